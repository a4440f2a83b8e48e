/*
 * Runnable that sends the service's webViewData to the upload URL through DataChecker and logs the
 * result. It saves the data under sendQueueWebView on failure and then deletes the persisted
 * webviewData queue.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

/**
 * webview错误数据，将数据发送到服务器
 */
public final class SendWebViewDataTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SendWebViewDataTask(StatisticsService service1) {
        this.service = service1;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21740, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String ur = this.service.getUploadUrl();
        DataChecker.init(this.service.closeButton);
        boolean isSuccessM = DataChecker.sendWebViewData(ur, this.service.webViewData, this.service.getUploadOption());
        StatisticsLog.debugLog("------isSuccessM-----" + isSuccessM);
        if (!isSuccessM) {
            this.service.saveUnsentData(this.service.webViewData, "sendQueueWebView");
        }
        StatisticsLog.debugLog("--deletesaveddata-webviewData-");
        // This deletion follows success and failure alike, so after a failed send the batch is
        // kept only through the sendQueueWebView save.
        this.service.queueManager.deleteQueue("webviewData");

    }
}
