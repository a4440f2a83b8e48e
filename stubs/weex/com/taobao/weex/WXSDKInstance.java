// Stand-in for Weex (com.taobao.weex.WXSDKInstance, old 0.1x API, not served): one page. render() builds
// the page's views from a DOM tree given as JSON ({"type","ref","attr","style","event","children"}) with
// the registered components; a JS bundle needs Weex's JS framework, which is not here, so it is reported to
// the render listener through onException. Rendering happens on the UI thread; renderByUrl fetches first.
package com.taobao.weex;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    private static int sNextId;
    private final Context mContext;
    private final String mInstanceId;
    private IWXRenderListener mRenderListener;
    private boolean mTrackComponent;
    private final List<IWXActivityStateListener> mActivityStateListeners = new ArrayList<>();
    private boolean mDestroyed;

    public WXSDKInstance(Context context) {
        mContext = context;
        synchronized (WXSDKInstance.class) {
            mInstanceId = String.valueOf(++sNextId);
        }
        WXSDKManager.getInstance().addInstance(this);
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void setTrackComponent(boolean trackComponent) {
        mTrackComponent = trackComponent;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerActivityStateListener(IWXActivityStateListener listener) {
        if (listener != null && !mActivityStateListeners.contains(listener)) {
            mActivityStateListeners.add(listener);
        }
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        render(pageName, template, options, jsonInitData, -1, -1, flag);
    }

    public void render(String pageName, final String template, Map<String, Object> options, String jsonInitData,
                       final int width, final int height, WXRenderStrategy flag) {
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderNow(template, width, height);
            }
        }, 0);
    }

    public void renderByUrl(final String pageName, final String url, final Map<String, Object> options,
                            final String jsonInitData, final WXRenderStrategy flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    render(pageName, out.toString("UTF-8"), options, jsonInitData, flag);
                } catch (Exception e) {
                    reportException("wx_network_error", "cannot load " + url + ": " + e);
                }
            }
        }, "weex-render").start();
    }

    private void renderNow(String template, int width, int height) {
        if (mDestroyed || mRenderListener == null) {
            return;
        }
        JSONObject json = null;
        if (!TextUtils.isEmpty(template)) {
            try {
                Object parsed = JSON.parse(template);
                if (parsed instanceof JSONObject) {
                    json = (JSONObject) parsed;
                }
            } catch (RuntimeException e) {
                json = null;
            }
        }
        if (json == null) {
            mRenderListener.onException(this, "wx_create_instance_error", "no JS framework to run this bundle");
            return;
        }
        WXComponent root = WXComponentFactory.newInstance(this, WXDomObject.parse(json, this), null);
        if (root == null) {
            mRenderListener.onException(this, "wx_create_instance_error", "unknown root component " + json.getString("type"));
            return;
        }
        mRenderListener.onViewCreated(this, root.getHostView());
        mRenderListener.onRenderSuccess(this, width, height);
    }

    private void reportException(final String errCode, final String msg) {
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mRenderListener != null) {
                    mRenderListener.onException(WXSDKInstance.this, errCode, msg);
                }
            }
        }, 0);
    }

    public void onActivityCreate() {
    }

    public void onActivityPause() {
        for (IWXActivityStateListener listener : new ArrayList<>(mActivityStateListeners)) {
            listener.onActivityPause();
        }
    }

    public void onActivityResume() {
        for (IWXActivityStateListener listener : new ArrayList<>(mActivityStateListeners)) {
            listener.onActivityResume();
        }
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void destroy() {
        mDestroyed = true;
        mActivityStateListeners.clear();
        WXModuleManager.destroyInstanceModules(mInstanceId);
        WXSDKManager.getInstance().removeInstance(this);
    }
}
