package com.mivaro.statistics.queue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.upload.DataChecker;

/**
 * Sender for the "sendQueueJs" queue. Each record goes to DataChecker.sendJs unless a loaded patch
 * takes over sendRecord.
 */
public final class SendJsTask extends QueueSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the constructor
     *
     * @param dbHelper    Database helper
     * @param queueName   Queue name
     * @param dataChecker Data checker
     */
    public SendJsTask(DatabaseHelper dbHelper, String queueName, DataChecker dataChecker) {
        super(dbHelper, queueName, dataChecker);
    }

    /**
     * This is the Send record
     *
     * @param recordName Record name
     * @param recordData Record data
     * @param startTime  Start time
     */
    @Override
    public final boolean sendRecord(String recordName, String recordData, String startTime) {
        // When a patch covers this method, PatchProxy reports isSupported and its Boolean result
        // is returned instead of the normal send.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recordName, recordData, startTime}, this, changeQuickRedirect, false, 20974, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : DataChecker.sendJs(recordName, recordData, startTime);
    }

    /**
     * This is the Get queueName
     *
     * @return queueName
     */
    @Override
    public final String getQueueName() {
        // Fixed name; the queueName given to the constructor does not change it.
        return "sendQueueJs";
    }
}
