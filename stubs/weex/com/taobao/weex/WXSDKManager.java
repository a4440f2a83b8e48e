// Stand-in for Weex (com.taobao.weex.WXSDKManager, old 0.1x API, not served): the live instances, the image
// adapter and the UI thread. There is no JS framework here, so an event fired to a page is logged (tag
// "weex") instead of reaching the page's handlers.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.utils.WXLogUtils;

import java.util.HashMap;
import java.util.Map;

public class WXSDKManager {
    private static WXSDKManager instance;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXSDKInstance> instances = new HashMap<>();
    IWXImgLoaderAdapter imgAdapter;

    public static synchronized WXSDKManager getInstance() {
        if (instance == null) {
            instance = new WXSDKManager();
        }
        return instance;
    }

    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> data) {
        if (!instances.containsKey(instanceId)) {
            WXLogUtils.e("fireEvent: no instance " + instanceId);
            return;
        }
        WXLogUtils.d("fireEvent " + instanceId + " " + ref + " " + type + " " + data);
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instances.get(instanceId);
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return imgAdapter;
    }

    void addInstance(WXSDKInstance wxInstance) {
        instances.put(wxInstance.getInstanceId(), wxInstance);
    }

    void removeInstance(WXSDKInstance wxInstance) {
        instances.remove(wxInstance.getInstanceId());
    }
}
