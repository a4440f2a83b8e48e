/*
 * A queue sender for slow-page performance records: its per-record step passes three strings to
 * DataChecker.checkSlowPerfData and returns that check's boolean to the QueueSender base, and the
 * queue name it reports is fixed.
 */
package com.mivaro.statistics.queue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.upload.DataChecker;

/**
 * @desction 慢页面，性能数据队列，负责将本地的数据上传到服务器
 */
public final class SlowPerfSender extends QueueSender{
    public static ChangeQuickRedirect changeQuickRedirect;

    public SlowPerfSender(DatabaseHelper db, String queueName, DataChecker dataChecker) {
        super(db, queueName, dataChecker);
    }

    @Override
    public final boolean sendRecord(String first, String second, String third) {
        // If a hot patch is installed for this method, PatchProxy returns its result and the local
        // check below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second, third}, this, changeQuickRedirect, false, 20984, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return DataChecker.checkSlowPerfData(first, second, third);
    }

    @Override
    public final String getQueueName() {
        // Fixed table name. The queueName passed to the constructor is not read here.
        return "sendQueueSlowPerf";
    }
}
