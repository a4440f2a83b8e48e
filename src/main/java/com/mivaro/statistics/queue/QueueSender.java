/*
 * Drains the records of one upload type from a queue kept in DbManager and sends them. Each
 * subclass supplies the queue through getQueueName and the upload call through sendRecord. run
 * reads the queue's rows, splits each stored value into system info and type data, and deletes a
 * row once it is sent or found to be malformed; a row whose send fails stays for a later run.
 * uploadLogFile handles log files separately: it uploads a zip only on Wi-Fi or when the record
 * asks for immediate sending, then removes the files and the record and reports the outcome to an
 * optional listener.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.tools.DbManager;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.upload.JsonUploader;
import com.mivaro.statistics.util.FileUtils;
import com.mivaro.statistics.util.NetworkUtils;

import java.io.File;
import java.io.IOException;

public abstract class QueueSender implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected JsonUploader uploader;
    public DbManager db;
    protected String appKey;

    public QueueSender(DbManager db, String appKey, JsonUploader uploader) {
        this.db = db;
        this.appKey = appKey;
        this.uploader = uploader;
    }

    /**
     * The cursor is closed in finally. An exception from a send or a delete ends the loop, leaving
     * the remaining rows for the next run.
     */
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20962, new Class[0], void.class).isSupported) {
            return;
        }
        Cursor cursor = db.queryQueue(getQueueName());
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String value = getStringColumn(cursor, "value");
                    int id = getIntColumn(cursor, "_id");
                    // A row with no value can never be sent, so it is dropped. An id of 0 or less,
                    // including the -1 that getIntColumn returns for a missing _id column, is
                    // never deleted.
                    if (TextUtils.isEmpty(value)) {
                        if (id > 0) {
                            db.deleteRecord(id);
                        }
                        continue;
                    }
                    // A stored record is "sys_data:<sysInfo>!@!<queueName>:<typeData>"
                    String[] data = value.split("!@!");
                    // A value that does not split into exactly two parts, such as one that holds
                    // the separator twice, is deleted without being sent.
                    if (data.length != 2) {
                        if (id > 0) {
                            db.deleteRecord(id);
                        }
                        continue;
                    }
                    // Both replace calls remove every occurrence, not only a leading one. For
                    // example, in queue sendQueueAnr the value sys_data:S!@!sendQueueAnr:T yields
                    // sysInfo S and typeData T.
                    String sysInfo = data[0].replace("sys_data:", "");
                    String typeData = data[1].replace(getQueueName() + ":", "");
                    StatisticsLog.debugLog("开始发送残留数据：sysInfo_" + sysInfo);
                    StatisticsLog.debugLog("开始发送残留数据：typeData_" + typeData);
                    // Only a successful send deletes the row; when sendRecord returns false the
                    // row remains and is tried again on a later run.
                    if (sendRecord(sysInfo, typeData, appKey)) {
                        if (id > 0) {
                            db.deleteRecord(id);
                        }
                    }
                }
            }
        } catch (Exception e) {
            StatisticsLog.logThrowableError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Get Integer value from cursor from the given column name.
     *
     * @param c       DB cursor
     * @param colName Name of the column to be searched value in
     * @return Integer value from the cursor
     */
    public static int getIntColumn(Cursor c, String colName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c, colName}, null, changeQuickRedirect, true, 20963,
                new Class[]{Cursor.class, String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Stays -1 when the column is absent; run treats ids of 0 or less as having no row to
        // delete.
        int i = -1;
        int columnIndex = c.getColumnIndex(colName);
        if (columnIndex >= 0) {
            i = c.getInt(columnIndex);
        }
        return i;
    }

    /**
     * Get String value from cursor from the given column name.
     *
     * @param c       DB cursor
     * @param colName Name of the column to be searched value in
     * @return String value from the cursor
     */
    public static String getStringColumn(Cursor c, String colName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c, colName}, null, changeQuickRedirect, true, 20964,
                new Class[]{Cursor.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays empty when the column is absent. Cursor.getString may return null for an SQL NULL
        // value, which TextUtils.isEmpty in run also treats as empty.
        String s = "";
        int columnIndex = c.getColumnIndex(colName);
        if (columnIndex >= 0) {
            s = c.getString(columnIndex);
        }
        return s;
    }

    /**
     * Must return true only when the record was delivered, because run deletes the row on true.
     */
    public abstract boolean sendRecord(String sysInfo, String typeData, String appKey);

    /**
     * Names the queue that run reads; the same name, followed by a colon, is the prefix stripped
     * from each record's type data.
     */
    public abstract String getQueueName();

    /**
     * 上传日志文件
     *
     * @param id          数据库中对应的记录id
     * @param logFileData 日志文件信息
     * @return 是否上传成功
     * @throws IOException
     */
    public final boolean uploadLogFile(long id, LogFileData logFileData,
                                          String appKey, CloudytraceLogFileUploadListener listener, boolean isUsePlugin) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id), logFileData, appKey, listener,
                new Byte(isUsePlugin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20965,
                new Class[]{long.class, LogFileData.class, String.class,
                CloudytraceLogFileUploadListener.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Uploading goes ahead only on Wi-Fi, or on any network when the record is flagged for
        // immediate sending. Otherwise the listener is told to retry later, and the record and
        // files are left untouched.
        String networkType = NetworkUtils.getNetworkType(StatisticsService.getInstance().context);
        StatisticsLog.debug("UploadLogFile:检测网络环境：当前网络" + networkType + " 是否立即发送：" + logFileData.isSendImmediately());
        if (TextUtils.equals(networkType, NetworkUtils.NetworkType.WIFI)
                || logFileData.isSendImmediately()) {
            StatisticsLog.debug("UploadLogFile:网络验证通过开始压缩文件。。。");
            File sourceDirectory = new File(logFileData.getLogPath());
            File zipFile = new File(logFileData.getLogZipPath());
            // A zip that fails the size check is deleted along with its record. The method then
            // returns false without notifying the listener.
            if (!SendLogFileTask.isWithinSizeLimit(zipFile)) {
                FileUtils.deleteFile(zipFile);
                StatisticsLog.debug("UploadLogFile:开始删除zip包 " + zipFile + ":" + !zipFile.exists());
                db.deleteRecord(id);
                StatisticsLog.debug("UploadLogFile:开始删除数据记录 " + id);
                return false;
            }
            // Both the appKey parameter and this sender's own appKey are passed to the upload.
            boolean isSuc = JsonUploader.uploadLogFile(appKey, zipFile, this.appKey);
            if (isSuc) {
                // SUCCESS is reported before any cleanup, so a listener can receive SUCCESS
                // followed by DELETE_FAILED for the same upload.
                notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult.SUCCESS, listener, isUsePlugin);
                StatisticsLog.debug("UploadLogFile:上传成功 " + logFileData.getLogZipPath());
                if (logFileData.isDeleteLogSourceFile()) {
                    final boolean isDeleted = FileUtils.deleteFile(sourceDirectory);
                    if (!isDeleted) {
                        notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult.DELETE_FAILED, listener, isUsePlugin);
                    }
                    StatisticsLog.debug("UploadLogFile:开始删除源文件夹 " + sourceDirectory + ":" + !sourceDirectory.exists());
                }
                // The zip and the record are removed even when deleting the source directory
                // failed.
                FileUtils.deleteFile(zipFile);
                StatisticsLog.debug("UploadLogFile:开始删除zip包 " + zipFile + ":" + !zipFile.exists());
                StatisticsLog.debug("UploadLogFile:开始删除数据记录" + id);
                db.deleteRecord(id);

            } else {
                // On failure the zip and the record are kept and the listener is not called,
                // leaving the record for a later attempt.
                StatisticsLog.debug("UploadLogFile:上传失败 " + logFileData.getLogZipPath());
            }
            return isSuc;
        } else {
            notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult.UPLOAD_IT_LATER, listener, isUsePlugin);
            return false;
        }
    }

    /**
     * Forwards the result's code only when a listener is given and isUsePlugin is false; in every
     * other case the result is dropped.
     */
    private static void notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult result,
                                           CloudytraceLogFileUploadListener listener,
                                           boolean isUsePlugin) {
        if (PatchProxy.proxy(new Object[]{result, listener, new Byte(isUsePlugin ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 20966,
                new Class[]{CloudytraceLogFileUploadListener.UploadLogFileResult.class,
                CloudytraceLogFileUploadListener.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (listener != null && !isUsePlugin) {
            listener.getUploadLogFileResult(result.getCode());
        }
    }

}
