/*
 * Decides where a decoded scan goes and restarts scanning on request. handleScanResult sends
 * records that carry both a commodity code and a supply code to a promotion or shop page. All
 * other records go to openUrl, which launches an activity through PageNavigator. On a
 * restart_preview message, the nested ResultHandler reinitialises the camera and decoder of the
 * owning CaptureActivity.
 */
package com.mivaro.mobile.ebuy.barcode.helper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.base.BarcodeBaseActivity;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;
import com.mivaro.mobile.ebuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.lang.ref.WeakReference;

/**
 * 路由处理类
 */
public class ScanResultRouter {
    public static ChangeQuickRedirect quickRedirect;

    private BarcodeBaseActivity activity;
    private final Handler handler = new ResultHandler(this);


    /**
     * @param activity 跳转界面的activity
     */
    public ScanResultRouter(BarcodeBaseActivity activity) {
        this.activity = activity;
    }

    private static class ResultHandler extends Handler {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * A weak reference, so a queued message does not keep the router and its activity
         * reachable; handleMessage returns early once either is gone.
         */
        private final WeakReference<ScanResultRouter> ownerRef;

        public ResultHandler(ScanResultRouter owner) {
            ownerRef = new WeakReference<ScanResultRouter>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, quickRedirect, false, 3476, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            if (ownerRef.get() == null || ownerRef.get().activity == null) {
                return;
            }

            //重新初始化相机并继续扫码
            if (msg.what == R.id.restart_preview) {
                    try {
                        // The cast assumes the router was built with a CaptureActivity; any other
                        // activity throws ClassCastException, which the catch below logs.
                        CaptureActivity captureActivity = (CaptureActivity) ownerRef.get().activity;
                        captureActivity.initCameraAndDecoder(captureActivity.surfaceHolder);
                        // When decodeHandler is null, the preview restart is skipped and only the
                        // camera and decoder are reinitialised.
                        if (captureActivity.decodeHandler != null) {
                            captureActivity.decodeHandler.restartPreviewAndDecode();
                        }
                    } catch (Exception e) {
                        SuningLog.e(this, e);
                    }
            }
        }
    }

    public void handleScanResult(BarcodeRecord result) {
        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 3462, new Class[]{BarcodeRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        PageNavigator navigator = new PageNavigator(activity);
        if (!TextUtils.isEmpty(result.getCommodityCode()) && !TextUtils.isEmpty(result.getSupplyCode())) {
            if (!TextUtils.isEmpty(result.getPgActivityId())) {
                // The pg activity id is passed as actId with an empty activityId, so
                // openPromotionDetail adds no activityId parameter.
                navigator.openPromotionDetail(result.getPgActivityId(), "");
            } else {
                // adId joins the two codes with an underscore: commodity "123" and supply "456"
                // give adId=123_456.
                String url = "https://microshop.example/index.html?adTypeCode=1013&adId=" + result.getCommodityCode() + "_" + result.getSupplyCode();
                PageRouterUtils.homeBtnForward(url);
            }
        } else {
            // Records missing either code go to openUrl with getScanImg(), which PageNavigator
            // puts in the "background" extra.
            openUrl(result.getScanImg());
        }
    }

    private void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 3468, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageNavigator navigator = new PageNavigator(activity );
        navigator.openWithBackground(url);
    }
}
