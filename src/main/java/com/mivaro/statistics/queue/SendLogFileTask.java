/*
 * Works through the database queue "sendQueueLogFile" and passes each entry that is still usable
 * to the uploadLogFile routine inherited from QueueSender. run reads every row and splits its
 * value into a system-info string and a LogFileData JSON. When the zip that the JSON names still
 * exists, run uploads it. Empty, malformed or stale rows are deleted. The listener from the
 * four-argument constructor goes with every upload. isWithinSizeLimit is a separate static size
 * check on a single file.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.upload.DataChecker;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public final class SendLogFileTask extends QueueSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when the three-argument constructor is used. It is passed unchanged as the
     * listener argument of uploadLogFile.
     */
    private CloudytraceLogFileUploadListener listener;

    public SendLogFileTask(DatabaseHelper databaseHelper, String queueName, DataChecker dataChecker, CloudytraceLogFileUploadListener cloudytraceLogFileUploadListener) {
        super(databaseHelper, queueName, dataChecker);
        this.listener = cloudytraceLogFileUploadListener;
    }

    public SendLogFileTask(DatabaseHelper databaseHelper, String queueName, DataChecker dataChecker) {
        super(databaseHelper, queueName, dataChecker);
    }

    /**
     * This is the Get queueName
     *
     * @return queueName
     */
    @Override
    public final String getQueueName() {
        return "sendQueueLogFile";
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
        return false;
    }

    @Override
    public final void run() {
        // When PatchProxy reports isSupported, the redirected implementation has already handled
        // the call, and the queue is not read here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null cursor means nothing is processed and there is nothing to close.
        Cursor cursor = this.db.queryQueue("sendQueueLogFile");
        if (cursor != null) {
            try {
                try {
                    while (cursor.moveToNext()) {
                        int recordId;
                        Exception error;
                        try {
                            // If reading either column throws, control goes to the outer catch,
                            // where recordId becomes -1 because the row's id was never read.
                            String value = getStringColumn(cursor, "value");
                            recordId = getIntColumn(cursor, "_id");
                            try {
                                if (TextUtils.isEmpty(value)) {
                                    this.db.deleteRecord(recordId);
                                } else {
                                    StatisticsLog.debug("从数据库取出单条LogFileInfo信息：".concat(String.valueOf(value)));
                                    // A value such as "sys_data:abc!@!sendQueueLogFile:{...}"
                                    // splits into ["sys_data:abc", "sendQueueLogFile:{...}"].
                                    // String.split drops trailing empty parts, so
                                    // "sys_data:abc!@!" yields one field. A JSON that itself
                                    // contains "!@!" yields three fields. Both cases fail the
                                    // length check below.
                                    String[] fields = value.split("!@!");
                                    StatisticsLog.debug("解析LogFileInfo信息：" + Arrays.toString(fields));
                                    if (fields.length != 2) {
                                        StatisticsLog.debug("字段损坏开始删除数据记录" + recordId);
                                        this.db.deleteRecord(recordId);
                                    } else {
                                        // replace strips every occurrence of each marker, not only
                                        // a leading one, so the marker text would also be removed
                                        // from inside the payload.
                                        String systemInfo = fields[0].replace("sys_data:", "");
                                        String logFileJson = fields[1].replace("sendQueueLogFile:", "");
                                        StatisticsLog.debug("LogFile:systemInfo:" + systemInfo + "  LogFileData:" + logFileJson);
                                        LogFileData logFileData = LogFileData.fromJson(logFileJson);
                                        // A row whose JSON yields null is deleted.
                                        if (logFileData != null) {
                                            File logZipPath = new File(logFileData.getLogZipPath());
                                            StatisticsLog.debug("LogFile:检测" + logFileData.getLogZipPath() + "文件是否存在");
                                            // The row refers to the zip only by path. Once that
                                            // file is gone, the row cannot be uploaded.
                                            if (logZipPath.exists()) {
                                                try {
                                                    StatisticsLog.debug("LogFile:文件存在,开始上传");
                                                    // The final false goes into the parameter that
                                                    // UploadLogFileTask fills with its cacheMode.
                                                    uploadLogFile(recordId, logFileData, systemInfo, this.listener, false);
                                                } catch (IOException e) {
                                                    StatisticsLog.logErrorWithThrowable("Error on uploadFile:", e);
                                                    StatisticsLog.debug("LogFile:开始删除数据记录" + recordId);
                                                    this.db.deleteRecord(recordId);
                                                } catch (Exception e2) {
                                                    StatisticsLog.logErrorWithThrowable("Error on uploadFile:", e2);
                                                }
                                            } else {
                                                StatisticsLog.debug("LogFile:文件不存在,开始删除数据记录" + recordId);
                                                this.db.deleteRecord(recordId);
                                            }
                                        } else {
                                            this.db.deleteRecord(recordId);
                                        }
                                    }
                                }
                                // Skips the shared error handling at the end of the loop body,
                                // which is reached only through the two catch blocks.
                                continue;
                            } catch (Exception e3) {
                                error = e3;
                            }
                        } catch (Exception e4) {
                            recordId = -1;
                            error = e4;
                        }
                        // A record that cannot be read or handled is removed from the queue
                        StatisticsLog.logThrowableError(error);
                        StatisticsLog.debug("UploadLogFile:开始删除数据记录" + recordId);
                        this.db.deleteRecord(recordId);
                    }
                } catch (Exception e5) {
                    StatisticsLog.logThrowableError(e5);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns true only for an existing regular file strictly smaller than 5,242,880 bytes (5 ×
     * 1024 × 1024). A file of exactly 5,242,880 bytes gives false, and one of 5,242,879 bytes
     * gives true. A missing file, a directory or any exception gives false.
     */
    public static boolean isWithinSizeLimit(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 20976, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (!file.exists() || !file.isFile()) {
                return false;
            }
            boolean underLimit = file.length() < 5242880;
            StatisticsLog.debug("UploadLogFile:文件大小 " + file.length());
            return underLimit;
        } catch (Exception e) {
            StatisticsLog.logThrowableError(e);
            return false;
        }
    }
}
