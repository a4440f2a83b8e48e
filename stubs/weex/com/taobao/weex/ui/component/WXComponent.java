// Stand-in for Weex (com.taobao.weex.ui.component.WXComponent, old 0.1x API, not served): a native view made
// for one DOM node; the style's width and height (px) become its layout size.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXActivityStateListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXComponent implements IWXActivityStateListener {
    private final WXSDKInstance mInstance;
    private final WXDomObject mDomObj;
    private View mHost;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this(instance, dom, parent, false);
    }

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        mInstance = instance;
        mDomObj = dom;
    }

    protected abstract View initComponentHostView(Context context);

    /** Called once the host view exists, to bind the node's data to it. */
    protected void onHostViewInitialized(View host) {
    }

    void createView() {
        mHost = initComponentHostView(mInstance.getContext());
        mHost.setLayoutParams(new ViewGroup.LayoutParams(size("width", ViewGroup.LayoutParams.MATCH_PARENT),
                size("height", ViewGroup.LayoutParams.WRAP_CONTENT)));
        onHostViewInitialized(mHost);
    }

    private int size(String key, int defaultSize) {
        Object value = mDomObj.getStyles().get(key);
        if (value == null) {
            return defaultSize;
        }
        try {
            return (int) Float.parseFloat(value.toString().replace("px", "").trim());
        } catch (NumberFormatException e) {
            return defaultSize;
        }
    }

    public View getHostView() {
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getInstanceId() {
        return mInstance.getInstanceId();
    }

    public WXDomObject getDomObject() {
        return mDomObj;
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {
    }
}
