/*
 * Starts app pages from a Context. openWithBackground launches an activity by class name through
 * launch. openPromotionDetail builds a promotion page path and hands it to
 * PageRouterUtils.homeBtnForward. launch adapts the intent to whether the Context is an Activity
 * and can finish that Activity afterwards.
 */
package com.mivaro.mobile.ebuy.barcode.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.barcode.BarcodeApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class PageNavigator {
    public static ChangeQuickRedirect quickRedirect;

    private Context context;
    /**
     * When true, launch finishes the starting Activity after the new one starts; it has no effect
     * for a non-Activity Context.
     */
    private boolean finishAfterStart = false;

    public PageNavigator(Context context) {
        this(context, false);
    }

    public PageNavigator(Context context, boolean finishAfterStart) {
        this.context = context;
        this.finishAfterStart = finishAfterStart;
    }

    private void launch(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, quickRedirect, false, 3436, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean waslaunchedbyactivityorwindow = false;
        if (context instanceof Activity) {
            waslaunchedbyactivityorwindow = true;
        }
        if (!waslaunchedbyactivityorwindow) {
            // Starting an activity from a Context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finishAfterStart && waslaunchedbyactivityorwindow) {
            ((Activity) context).finish();
        }
    }

    /**
     * 以background参数启动配置的页面
     */
    public void openWithBackground( String commodityCode) {
        if (PatchProxy.proxy(new Object[]{commodityCode}, this, quickRedirect, false, 3437, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BarcodeApplication.getInstance().getUserToken()!=null){
            Intent intent = new Intent();
            // The string returned by getUserToken() is used as the target class name; when it is
            // null, nothing is launched.
            intent.setClassName(context, BarcodeApplication.getInstance().getUserToken());
            intent.putExtra("background", commodityCode);
            launch(intent);
        }
    }

    public void openPromotionDetail(String actId, String activityId) {
        if (PatchProxy.proxy(new Object[]{actId, activityId}, this, quickRedirect, false, 3438, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String moreForwardPath = SuningUrl.CUXIAO_SUNING_COM + "gyProDetail.html?actId=" + actId;
        if (!TextUtils.isEmpty(activityId)) {
            // activityId is appended only when non-empty: actId "A1" with activityId "" gives a
            // path ending in ?actId=A1. Neither value is URL-encoded.
            moreForwardPath += "&activityId=" + activityId;
        }
        PageRouterUtils.homeBtnForward(moreForwardPath);
    }
}
