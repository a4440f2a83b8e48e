/*
 * A queue sender for web page content and performance records: its per-record step passes three
 * strings to DataChecker.checkWebViewData and returns that boolean to the QueueSender base, under
 * a fixed queue name.
 */
package com.mivaro.statistics.queue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.upload.DataChecker;

/**
 * @desction 页面内容，性能数据队列，负责将本地的数据上传到服务器
 */
public final class WebViewQueueTask extends QueueSender{
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebViewQueueTask(DatabaseHelper db, String queueName, DataChecker dataChecker) {
        super(db, queueName, dataChecker);
    }

    @Override
    public final boolean sendRecord(String first, String second, String third) {
        // If a patch handles sendRecord, its boolean is returned and the local check is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second, third}, this, changeQuickRedirect, false, 20987, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return DataChecker.checkWebViewData(first, second, third);
    }

    @Override
    public final String getQueueName() {
        // The name is constant and does not depend on the queueName constructor argument.
        return "sendQueueWebView";
    }
}
