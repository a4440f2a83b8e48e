/*
 * Adapts the base web view into a page host that reports loading, titles and closing to the
 * attached plugin interface or activity. Construction keeps the context as an activity when it is
 * one and turns on JS alerts; the loading indicator and the title are then pushed to
 * pluginInterface, and messages from the page are routed through onMessage. A pull-to-refresh
 * reload sets a flag that the next onPageFinished message reads to notify the listener and then
 * clears. Most methods first ask PatchProxy whether a patch handles the call and, if so, return
 * early or return its result.
 */
package com.mivaro.mobile.ucwv.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SNWebChromeClient;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.view.ptr.PullToRefreshWebview;

import org.json.JSONException;
import org.json.JSONObject;

public class BusyWebView extends SuningWebView {
    /**
     * Passed to the PatchProxy checks that open most methods here; a check that reports
     * isSupported replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only when the constructor's context is an Activity and cleared on destroy, so null means
     * no loading indicator and no fallback finish on close.
     */
    private Activity mActivity;
    /**
     * Defaults to true; setEnableLoadingProgressShow and enableLoading both write this same flag.
     */
    private boolean enableLoading = true;
    /**
     * Set by reload(boolean) and reset on every onPageFinished message, so it covers just one page
     * load.
     */
    private boolean isPullToRefresh = false;
    private PullToRefreshWebview.OnRefreshCompleteListener mOnRefreshCompleteListener;

    public BusyWebView(Context context) {
        super(context);
        castAndJSAlert(context);
    }

    public BusyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        castAndJSAlert(context);
    }

    public BusyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        castAndJSAlert(context);
    }

    private void castAndJSAlert(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13038, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-Activity context, such as an application context, leaves mActivity null.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        setJSAlertEnable(true);
    }

    public void setOnRefreshCompleteListener(PullToRefreshWebview.OnRefreshCompleteListener listener) {
        this.mOnRefreshCompleteListener = listener;
    }

    @Override
    public void displayLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Showing needs an activity, the enable flag and a plugin interface, but hiding below only
        // needs the plugin interface, so a hide is still sent after loading is disabled.
        if (this.mActivity != null && enableLoading && pluginInterface != null) {
            pluginInterface.showLoadingProgress();
        }
    }

    @Override
    public void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pluginInterface != null) {
            pluginInterface.hideLoadingProgress();
        }
    }

    @Override
    public void handleTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 13039, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            // Only the text before the first colon is kept, e.g. "Cart:Checkout" becomes "Cart".
            // For ":" alone split returns an empty array, so the title stays ":".
            String[] arr = title.split(":");
            if (arr.length > 0) {
                title = arr[0];
            }
            if (pluginInterface != null) {
                pluginInterface.showTitle(title);
            }
            this.mPageTitle = title;
            // A title such as ":Home" splits to an empty first part, so statistics fall back to
            // the current URL.
            if (TextUtils.isEmpty(this.mPageTitle)) {
                mStatisticTitle = getCurLoadUrl();
            } else {
                mStatisticTitle = title;
            }
        } else {
            mStatisticTitle = getCurLoadUrl();
        }
    }

    public void setEnableLoadingProgressShow(boolean enableLoading) {
        this.enableLoading = enableLoading;
    }

    @Override
    public Object onMessage(String what, Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{what, obj}, this, changeQuickRedirect, false, 13045, new Class[]{String.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The listener fires only for a load started by reload(true); the flag is cleared even
        // without a listener.
        if ("onPageFinished".equals(what)) {
            if (mOnRefreshCompleteListener != null && isPullToRefresh) {
                mOnRefreshCompleteListener.onRefreshComplete();
            }
            isPullToRefresh = false;
        } else if ("onReceivedError".equals(what)) {
            // Expects a JSONObject with errorCode, description and url; if a key is missing, the
            // JSONException is logged and onReceivedError is not called.
            JSONObject error = (JSONObject) obj;
            try {
                onReceivedError(error.getInt("errorCode"), error.getString("description"), error.getString("url"));
            } catch (JSONException e) {
                SuningLog.e(this, e);
            }
        } else if ("close".equals(what)) {
            // Closing prefers the activity's own finishSelf, then the plugin interface, then a
            // plain Activity.finish.
            if (mActivity instanceof SNPluginInterface) {
                ((SNPluginInterface) mActivity).finishSelf();
            } else if (pluginInterface != null) {
                pluginInterface.finishSelf();
            } else if (mActivity != null) {
                mActivity.finish();
            }
        }
        // Every message, handled or not, returns null.
        return null;
    }

    public void reload(boolean isPullToRefresh) {
        // The boolean is handed to PatchProxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isPullToRefresh ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13042, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isPullToRefresh = isPullToRefresh;
        reload();
    }

    @Override
    public boolean cacheUsable() {
        // Always reports the cache as unusable.
        return false;
    }

    public void enableLoading(boolean enable) {
        this.enableLoading = enable;
    }

    public String getFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13043, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Delegates to the chrome client, which makeWebChromeClient builds here as an
        // SNWebChromeClient.
        return getWebChromeClient().getFileName();
    }

    @Override
    public SNWebChromeClient makeWebChromeClient(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13044, new Class[]{Context.class}, SNWebChromeClient.class);
        if (result.isSupported) {
            return (SNWebChromeClient) result.result;
        }
        return new SNWebChromeClient(context, this);
    }

    /**
     * No-op hooks; onReceivedError is reached from the onReceivedError message and can be
     * overridden.
     */
    public void setClearTop(boolean clearTop) {
    }

    public boolean getClearTop() {
        return false;
    }

    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base view is destroyed first, then the activity reference is dropped.
        super.destroy();
        destroyActivity();
    }

    private void destroyActivity() {
        if (mActivity != null) {
            mActivity = null;
        }
    }
}
