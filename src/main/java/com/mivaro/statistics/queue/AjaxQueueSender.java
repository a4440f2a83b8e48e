/*
 * Drains the "sendQueueAjax" queue through QueueSender.run, uploading each stored record with
 * JsonUploader.sendAjax; run deletes the record only after that call returns true.
 */
package com.mivaro.statistics.queue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.DbManager;
import com.mivaro.statistics.upload.JsonUploader;

public final class AjaxQueueSender extends QueueSender{
    public static ChangeQuickRedirect changeQuickRedirect;

    public AjaxQueueSender(DbManager db, String appKey, JsonUploader uploader) {
        super(db, appKey, uploader);
    }

    @Override
    public final boolean sendRecord(String sysInfo, String typeData, String appKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sysInfo, typeData, appKey}, this, changeQuickRedirect,
                false, 20960, new Class[]{String.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return JsonUploader.sendAjax(sysInfo, typeData, appKey);
    }

    /**
     * Selects the rows run reads, and also forms the prefix, followed by a colon, stripped from
     * each record's type data before it is sent.
     */
    @Override
    public final String getQueueName() {
        return "sendQueueAjax";
    }
}
