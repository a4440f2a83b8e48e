/*
 * Drains the "sendQueuesys" queue the same way as the socket queue. Each row's value must split on
 * "!@!" into exactly five parts with the sys, run, http, perf and time prefixes. The stripped
 * parts go with appKey to DataChecker.checkSysData. Empty rows, rows with the wrong part count,
 * and rows the check accepts are deleted; the others are kept for a later run.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.upload.DataChecker;

/**
 * @desction sys队列，负责将本地的sys数据上传到服务器
 */
public final class SysQueueTask extends QueueSender{
    public static ChangeQuickRedirect changeQuickRedirect;

    public SysQueueTask(DatabaseHelper db, String queueName, DataChecker dataChecker) {
        super(db, queueName, dataChecker);
    }

    @Override
    public final boolean sendRecord(String first, String second, String third) {
        return false;
    }

    /**
     * 重写父类方法：逐条处理队列中的sys记录，
     * 空记录、格式不符或处理成功的记录被删除
     */
    @Override
    public final void run() {
        // When a patch handles run, the local queue processing is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Cursor cursor = db.queryQueue("sendQueuesys");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String log = getStringColumn(cursor, "value");
                    // The id is read before the value is inspected so that every delete branch can
                    // use it.
                    int id = getIntColumn(cursor, "_id");
                    if (TextUtils.isEmpty(log)) {
                        db.deleteById(id);
                    } else {
                        // Trailing empty fields are dropped by split, so a record ending in "!@!"
                        // has fewer than five parts and is removed.
                        String[] logArr = log.split("!@!");
                        if (logArr.length != 5) {
                            db.deleteById(id);
                        } else if (DataChecker.checkSysData(logArr[0].replace("sys_data:", ""), logArr[1].replace("run_data:", ""), logArr[2].replace("http_data:", ""), logArr[3].replace("perf_data:", ""), logArr[4].replace("time_data:", ""), appKey)) {
                            db.deleteById(id);
                        }
                    }
                }
            } catch (Throwable th) {
                // The cursor is released before the exception propagates. The success path closes
                // it after the loop.
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public final String getQueueName() {
        return "sendQueuesys";
    }
}
