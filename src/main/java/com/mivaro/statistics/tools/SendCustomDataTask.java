package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.upload.DataChecker;

/**
 * 自定义数据，将数据发送到服务器
 */
public final class SendCustomDataTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;


    SendCustomDataTask(StatisticsService service) {
        this.service = service;
    }

    @Override public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21737, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String ur = this.service.getUploadUrl();
        DataChecker.init(this.service.closeButton);
        // Sends customData, not pendingCustomData; the pending field is sent by
        // SendPendingCustomDataTask.
        boolean isSuccessSendQue = DataChecker.sendCustomData(ur, this.service.customData, this.service.getUploadOption());
        if (!isSuccessSendQue) {
            this.service.saveUnsentData(this.service.customData, "sendQueuecus");
        }
        StatisticsLog.debugLog("--deletesaveddata-custom_data-");
        // Clears pendingCustomData regardless of the result; on failure only customData was saved,
        // under "sendQueuecus".
        this.service.pendingCustomData = "";
    }
}
