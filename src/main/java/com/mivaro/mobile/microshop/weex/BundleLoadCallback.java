/*
 * Receives the result of fetching a Weex bundle for a WXPageActivity, then either renders the
 * bundle or hides the page. On success the response body is decoded as UTF-8. If that text is
 * non-empty, it goes to the activity's Weex instance for asynchronous rendering, and the bundle
 * URL is recorded in the activity's shared renderParams map. An empty or undecodable body, or an
 * error callback, hides the loading view and the container instead.
 */
package com.mivaro.mobile.microshop.weex;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.event.DispatchEvent;
import com.mivaro.mobile.weex.event.FpReport;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.UnsupportedEncodingException;

public class BundleLoadCallback implements FpReport {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXPageActivity activity;
    final String url;

    BundleLoadCallback(WXPageActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(DispatchEvent dispatchEvent) {
        // When a Robust patch installed in changeQuickRedirect supports this method, the patch has
        // already run and the original body is skipped.
        if(PatchProxy.proxy(new Object[]{dispatchEvent}, this, changeQuickRedirect, false, 11752, new Class[]{DispatchEvent.class}, Void.TYPE).isSupported){
            return;
        }
        try {
            // With no Weex instance there is nothing to render into, so the response is dropped
            // and the views are left as they are.
            if (activity.weexInstance == null) {
                return;
            }
            SuningLog.e("WXPageActivity", "into--[http:onSuccess] url:"+url);
            activity.renderParams.put("bundleUrl", url);

            String template=null;
            try {
                // OutOfMemoryError is caught as well, so a body too large to turn into a String
                // leaves template null and falls into the hide-the-page branch below.
                template = new String(dispatchEvent.response.body, "utf-8");
            }catch (UnsupportedEncodingException e) {
                SuningLog.e("SNWEEX",e);
            }catch (OutOfMemoryError e) {
                SuningLog.e("SNWEEX",e);
            }
            if (!TextUtils.isEmpty(template)) {
                // The height given is the container height minus headerHeight, e.g. a 1800 px
                // container under a 150 px header renders at 1650 px. The width comes from the
                // screen, not the container.
                activity.weexInstance.render("WXPageActivity", template, activity.renderParams, null, ScreenWidthUtils.getScreenWidth(activity), activity.container.getHeight() - activity.headerHeight, WXRenderStrategy.APPEND_ASYNC);
            } else {
                activity.hideLoadingView();
                activity.container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            SuningLog.e("SNWEEX",e);
        }
    }

    @Override
    public void onError(DispatchEvent dispatchEvent) {
        if(PatchProxy.proxy(new Object[]{dispatchEvent}, this, changeQuickRedirect, false, 11753, new Class[]{DispatchEvent.class}, Void.TYPE).isSupported){
            return;
        }
        SuningLog.e("WXPageActivity", "into--[http:onError]");
        try {
            activity.hideLoadingView();
            activity.container.setVisibility(View.GONE);
        } catch (Exception e) {
            SuningLog.e("SNWEEX",e);
        }
    }
}
