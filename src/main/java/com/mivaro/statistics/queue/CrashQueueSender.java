/*
 * Drains the "sendQueuecrash" queue through QueueSender.run, uploading each stored record with
 * JsonUploader.sendCrash; run deletes the record only after that call returns true.
 */
package com.mivaro.statistics.queue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.DbManager;
import com.mivaro.statistics.upload.JsonUploader;

public final class CrashQueueSender extends QueueSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CrashQueueSender(DbManager db, String appKey, JsonUploader uploader) {
        super(db, appKey, uploader);
    }

    @Override
    public final boolean sendRecord(String sysInfo, String typeData, String appKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sysInfo, typeData, appKey}, this, changeQuickRedirect,
                false, 20969, new Class[]{String.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return JsonUploader.sendCrash(sysInfo, typeData, appKey);
    }

    /**
     * Lower-case "crash" here: the match against stored records and the prefix strip in run are
     * case-sensitive, so stored records must be spelled the same way.
     */
    @Override
    public final String getQueueName() {
        return "sendQueuecrash";
    }
}
