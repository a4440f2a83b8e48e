/*
 * Drains the "sendQueueSocket" queue by overriding run instead of relying on sendRecord, which
 * only returns false. Each row's value is split on "!@!" into five prefixed fields. The prefixes
 * are stripped, and the five fields are passed with appKey to DataChecker.checkSocketData. A row
 * is deleted when its value is empty, when it does not split into exactly five parts, or when the
 * check returns true. Rows that fail the check stay in the table for a later run.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.upload.DataChecker;

/**
 * @desction socket队列，负责将本地的socket数据上传到服务器
 */
public final class SocketQueueTask extends QueueSender{
    public static ChangeQuickRedirect changeQuickRedirect;

    public SocketQueueTask(DatabaseHelper db, String queueName, DataChecker dataChecker) {
        super(db, queueName, dataChecker);
    }

    @Override
    public final boolean sendRecord(String first, String second, String third) {
        return false;
    }

    /**
     * 重写父类方法：逐条处理队列中的socket记录，
     * 空记录、格式不符或处理成功的记录被删除
     */
    @Override
    public final void run() {
        // A patch that handles run replaces the whole drain; nothing is queried or deleted
        // locally.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null cursor means nothing is processed, and both close calls are skipped.
        Cursor cursor = db.queryQueue("sendQueueSocket");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String socketData = cursor.getString(cursor.getColumnIndex("value"));
                    if (TextUtils.isEmpty(socketData)) {
                        db.deleteById(cursor.getInt(cursor.getColumnIndex("_id")));
                    } else {
                        // A value such as
                        // "sys_data:a!@!socket_data_basic:b!@!socket_data_rw:c!@!socket_data_exception:d!@!socket_data_time:e"
                        // yields five parts. String.split drops trailing empty strings, so a value
                        // with an empty last field yields four parts and is deleted.
                        String[] socketDataArr = socketData.split("!@!");
                        if (socketDataArr.length != 5) {
                            db.deleteById(cursor.getInt(cursor.getColumnIndex("_id")));
                        } else if (DataChecker.checkSocketData(socketDataArr[0].replace("sys_data:", ""), socketDataArr[1].replace("socket_data_basic:", ""), socketDataArr[2].replace("socket_data_rw:", ""), socketDataArr[3].replace("socket_data_exception:", ""), socketDataArr[4].replace("socket_data_time:", ""), appKey)) {
                            db.deleteById(cursor.getInt(cursor.getColumnIndex("_id")));
                        }
                    }
                }
            } catch (Throwable th) {
                // Closes the cursor on the failure path and rethrows. The normal path closes it
                // below.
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
        return "sendQueueSocket";
    }
}
