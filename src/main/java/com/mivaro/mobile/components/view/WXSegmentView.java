/*
 * A LinearLayout that hosts a Weex page. Each constructor creates a WXSDKInstance that reports
 * back to this view, setRenderUrl starts an asynchronous render from a URL, and the root view the
 * instance produces replaces this layout's children. The instance is the only shared state:
 * createWeexInstance first tears down any existing one, and destory releases it and leaves
 * mInstance null. Render success and errors are only logged. Each method first offers its call to
 * PatchProxy and skips its own body when that call is reported supported.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class WXSegmentView extends LinearLayout implements IWXRenderListener {
    private static final String TAG = "WXSegmentView";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null after destory, and nothing here recreates it. The render methods use it directly.
     */
    protected WXSDKInstance mInstance;
    private Context mContext;

    public WXSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        createWeexInstance();
    }

    public WXSegmentView(Context context) {
        super(context);
        mContext = context;
        createWeexInstance();
    }

    public void setRenderUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2317, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty URL is ignored, so no render starts and the existing children stay.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        renderPageByURL(url);
    }

    public void destory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        destroyWeexInstance();
    }

    private void createWeexInstance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Destroying first means a repeated call never leaves an earlier instance registered with
        // this view.
        destroyWeexInstance();
        mInstance = new WXSDKInstance(mContext);
        mInstance.registerRenderListener(this);
    }

    private void destroyWeexInstance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mInstance != null) {
            // Unregistering before destroy stops the old instance's callbacks from reaching this
            // view.
            mInstance.registerRenderListener(null);
            mInstance.destroy();
            mInstance = null;
        }
    }

    /**
     * Renders from a template string instead of a URL, and url only fills the bundleUrl option.
     */
    private void renderPage(String template, String url) {
        if (PatchProxy.proxy(new Object[]{template, url}, this, changeQuickRedirect, false, 2321, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        renderPage(template, url, null);
    }

    private void renderPage(String template, String url, String opts) {
        if (PatchProxy.proxy(new Object[]{template, url, opts}, this, changeQuickRedirect, false, 2322, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Uses the same bundleUrl option and page name as the URL path. opts is passed as the
        // fourth render argument and is null when called from the two-argument overload.
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        mInstance.setTrackComponent(true);
        mInstance.render("WXSegmentView", template, options, opts, WXRenderStrategy.APPEND_ASYNC);
    }

    private void renderPageByURL(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2323, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        renderPageByURL(url, null);
    }

    private void renderPageByURL(String url, String opts) {
        if (PatchProxy.proxy(new Object[]{url, opts}, this, changeQuickRedirect, false, 2324, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        mInstance.setTrackComponent(true);
        // With APPEND_ASYNC this call returns before rendering finishes. The result arrives later
        // through onViewCreated and then onRenderSuccess or onException.
        mInstance.renderByUrl("WXSegmentView", url, options, opts, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (PatchProxy.proxy(new Object[]{instance, view}, this, changeQuickRedirect, false, 2325, new Class[]{WXSDKInstance.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps one rendered root here, even when a page is rendered again.
        WXSegmentView.this.removeAllViews();
        WXSegmentView.this.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (PatchProxy.proxy(new Object[]{instance, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 2326, new Class[]{WXSDKInstance.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "render onRenderSuccess width " + width + " height " + height);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (PatchProxy.proxy(new Object[]{instance, errCode, msg}, this, changeQuickRedirect, false, 2327, new Class[]{WXSDKInstance.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(TAG, "render onException errcode " + errCode + " msg " + msg);
    }
}
