/*
 * Packs one log directory into a size-checked zip in the cache folder "cloudyTrace_files" and
 * records it in the "sendQueueLogFile" queue, which SendLogFileTask drains. After that, run either
 * uploads the zip at once or signals the caller. Along the way, run checks the directory and
 * merges the extra parameters with the current system info into a packageInfo JSON. It then trims
 * the cache and writes that JSON into the directory as packageInfo.json, zips the directory and
 * checks the zip before storing the LogFileData row. Failures go through notifyResult, which
 * writes an error line with writeErrorLog and informs the listener; cache mode skips both.
 */
package com.mivaro.statistics.queue;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.tools.DatabaseHelper;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.upload.DataChecker;
import com.mivaro.statistics.util.FileUtils;
import com.mivaro.statistics.util.JsonUtils;
import com.mivaro.statistics.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class UploadLogFileTask extends QueueSender {

    /**
     * The interface Upload callback.
     */
    public interface UploadCallback {
        /**
         * On complete.
         */
        void onComplete();
    }

    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result has
     * isSupported set, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * run mutates this object, filling in packageInfo and logZipPath before it is serialized into
     * the queue row.
     */
    private LogFileData logFileInfo;
    private DatabaseHelper dbHelper;
    private UploadCallback callback;
    /**
     * When this is a HashMap, run adds the system info into the caller's own map. writeErrorLog
     * also hands it to uploadLogDirectory.
     */
    private Object extraParams;
    /**
     * In cache mode, the zip name leaves out the directory name, no error lines are written and
     * the listener is never called. The flag is also forwarded to uploadLogFile.
     */
    private boolean cacheMode;
    /**
     * Holds the row id returned by saveToQueue. It is set only on the success path, just before
     * being passed to uploadLogFile.
     */
    private long dbRowId;
    private CloudytraceLogFileUploadListener listener;

    public UploadLogFileTask(DatabaseHelper databaseHelper, String queueName, DataChecker dataChecker, LogFileData logFileData, Object extraParams, boolean cacheMode, UploadCallback uploadCallback, CloudytraceLogFileUploadListener cloudytraceLogFileUploadListener) {
        super(databaseHelper, queueName, dataChecker);
        this.logFileInfo = logFileData;
        this.extraParams = extraParams;
        this.dbHelper = databaseHelper;
        this.callback = uploadCallback;
        this.cacheMode = cacheMode;
        this.listener = cloudytraceLogFileUploadListener;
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
        // A supported redirect replaces the whole packaging run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File zipFile = null;
        File packageInfoFile = null;
        try {
            String logPath = this.logFileInfo.getLogPath();
            File logDir = new File(logPath);
            // checkPackageDir reports its own failure result. No file has been created yet, so
            // returning here skips nothing that needs cleanup.
            if (!checkPackageDir(logDir)) {
                StatisticsLog.logError("上传目录不是有效文件夹：".concat(String.valueOf(logPath)));
                return;
            }
            Object obj = this.extraParams;
            Map<String, String> systemInfoMap = StatisticsService.getInstance().getSystemInfo().toMap();
            String packageInfo;
            if (obj == null || !(obj instanceof HashMap)) {
                packageInfo = JsonUtils.toJson(systemInfoMap);
            } else {
                HashMap hashMap = (HashMap) obj;
                // putAll lets system-info values replace caller values stored under the same key.
                hashMap.putAll(systemInfoMap);
                packageInfo = JsonUtils.toJson(hashMap);
            }
            StatisticsLog.debug("解析传入的map参数，并转化成json:" + packageInfo);
            this.logFileInfo.setPackageInfo(packageInfo);
            String zipPath;
            // Names have the form <time>_<identifier>_<d>.zip in cache mode and
            // <time>_<identifier>_<d>_<dirName>.zip otherwise, where d is 0 to 9 from nextInt(10).
            // For a directory named logs, the second form ends in _d_logs.zip.
            if (this.cacheMode) {
                File cacheDirectory = FileUtils.getCacheDirectory(StatisticsService.getInstance().context, "cloudyTrace_files");
                String absolutePath = cacheDirectory.getAbsolutePath();
                String separator = File.separator;
                StringBuilder sb = new StringBuilder();
                sb.append(StatisticsUtils.getFormattedLocalTime());
                sb.append("_");
                sb.append(StatisticsService.getInstance().getSystemInfo().getIdentifier());
                sb.append("_");
                sb.append(new Random().nextInt(10));
                sb.append(".zip");
                zipPath = absolutePath + separator + sb.toString();
            } else {
                File cacheDirectory2 = FileUtils.getCacheDirectory(StatisticsService.getInstance().context, "cloudyTrace_files");
                String absolutePath2 = cacheDirectory2.getAbsolutePath();
                String separator = File.separator;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StatisticsUtils.getFormattedLocalTime());
                sb2.append("_");
                sb2.append(StatisticsService.getInstance().getSystemInfo().getIdentifier());
                sb2.append("_");
                sb2.append(new Random().nextInt(10));
                sb2.append("_");
                sb2.append(logDir.getName());
                sb2.append(".zip");
                zipPath = absolutePath2 + separator + sb2.toString();
            }
            File cacheDirectory3 = FileUtils.getCacheDirectory(StatisticsService.getInstance().context, "cloudyTrace_files");
            // Space is freed before anything is written. If trimCache cannot bring the cache
            // within its limit, run returns with no result notification and nothing to clean up.
            if (!trimCache(new File(cacheDirectory3.getAbsolutePath()))) {
                return;
            }
            StatisticsLog.debug("UploadLogFile:压缩目标文件存在,是个目录");
            // The JSON is written inside the log directory so that the zip made next contains it.
            String packageInfoPath = FileUtils.writeStringToFile(this.logFileInfo.getPackageInfo(), this.logFileInfo.getLogPath(), "packageInfo.json");
            StatisticsLog.debug("UploadLogFile:开始写入" + packageInfoPath);
            packageInfoFile = new File(packageInfoPath);
            if (!TextUtils.isEmpty(packageInfoPath) && packageInfoFile.exists()) {
                StatisticsLog.debug("UploadLogFile:写入packageInfo.json成功");
                StatisticsLog.debug("UploadLogFile:开始压缩文件 ".concat(String.valueOf(zipPath)));
                ZipUtils.zipFile(logDir.getPath(), zipPath);
                zipFile = new File(zipPath);
                // checkZipSize already notifies ZIP_FAILED or ZIP_TOO_LARGE. A false result only
                // logs and then falls through to deleting the zip and packageInfo.json.
                if (checkZipSize(zipFile)) {
                    StatisticsLog.debug("UploadLogFile:压缩成功 " + zipPath);
                    this.logFileInfo.setLogZipPath(zipPath);
                    // From here on, the zip must stay on disk because the queued row refers to it
                    // through logZipPath. The success path returns before the cleanup at the end
                    // of run.
                    this.dbRowId = StatisticsService.getInstance().saveToQueue(this.logFileInfo.toJsonWithZip(), "sendQueueLogFile");
                    StringBuilder sb3 = new StringBuilder("存入数据库id:");
                    sb3.append(this.dbRowId);
                    StatisticsLog.debug(sb3.toString());
                    // Once packageInfo.json is inside the zip, it is removed from the log
                    // directory.
                    FileUtils.deleteFile(packageInfoFile);
                    StatisticsLog.debug("UploadLogFile:开始删除packageInfo.json:" + !packageInfoFile.exists());
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS);
                    // The zip is uploaded now when there is no callback or isSendImmediately is
                    // true. Otherwise the callback is told that packaging is done, and the zip
                    // waits in the queue.
                    if (this.callback == null || this.logFileInfo.isSendImmediately()) {
                        uploadLogFile(this.dbRowId, this.logFileInfo, StatisticsService.getInstance().getSystemInfo().toString(), this.listener, this.cacheMode);
                        return;
                    } else {
                        this.callback.onComplete();
                        return;
                    }
                }
                StatisticsLog.logError("UploadLogFile:压缩包大小超过限制");
            } else {
                // Reached when writeStringToFile returns an empty path or the file does not exist.
                // packageInfoFile may still be set, and the cleanup below deletes it.
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.PACKAGE_WRITE_FAILED);
                StatisticsLog.logError("UploadLogFile:写入packageInfo失败，path:".concat(String.valueOf(packageInfoPath)));
            }
        } catch (IOException e) {
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
            StatisticsLog.logThrowable(e);
        }
        // Clean up whatever was left behind by a failed packaging attempt
        if (zipFile != null) {
            FileUtils.deleteFile(zipFile);
            StatisticsLog.debug("UploadLogFile:开始删除zip包 " + zipFile + ":" + (!zipFile.exists()));
        }
        if (packageInfoFile != null) {
            FileUtils.deleteFile(packageInfoFile);
            StatisticsLog.debug("UploadLogFile:开始删除packageInfo.json: " + packageInfoFile + ":" + (!packageInfoFile.exists()));
        }
    }

    /**
     * Appends one line to SDKLog.log in a new time-named folder under cloudyTrace_log and starts
     * an upload of that folder. The line has the form "<yyyy-MM-dd HH:mm:ss.SSS>\t(<pid>) ERR…
     * <msg>". Returns false when inCacheMode is true, when appending gives an empty path, or on any
     * exception.
     */
    private boolean writeErrorLog(String msg, boolean inCacheMode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg, Byte.valueOf(inCacheMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20978, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (inCacheMode) {
            return false;
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // The timestamp keeps millisecond precision and uses the default locale and time zone.
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Calendar.getInstance().getTimeInMillis());
            stringBuffer.append(format.toString());
            stringBuffer.append("\t");
            stringBuffer.append("(");
            stringBuffer.append(android.os.Process.myPid());
            stringBuffer.append(") ");
            stringBuffer.append("ERR/16842961");
            stringBuffer.append(" ");
            stringBuffer.append(msg);
            String stringBuffer2 = stringBuffer.toString();
            StatisticsLog.debug("UploadLogFile:写入错误日志：".concat(String.valueOf(stringBuffer2)));
            File cacheDirectory = FileUtils.getCacheDirectory(StatisticsService.getInstance().context, "cloudyTrace_log");
            // Each call names its folder by the current formatted local time, so calls that fall
            // within the same formatted time append to the same SDKLog.log.
            String absolutePath = cacheDirectory.getAbsolutePath() + File.separator + StatisticsUtils.getFormattedLocalTime();
            if (TextUtils.isEmpty(FileUtils.appendStringToFile(stringBuffer2, absolutePath + File.separator + "SDKLog.log"))) {
                return false;
            }
            // The new folder is uploaded through the service together with this task's
            // extraParams. The boolean flags are passed as they stand.
            StatisticsService.getInstance().uploadLogDirectory(absolutePath, this.extraParams, false, true, true, false, true, null);
            return true;
        } catch (Exception e) {
            StatisticsLog.logThrowableError(e);
            return false;
        }
    }

    /**
     * True only for an existing directory whose total size is at most the service's cache limit.
     * The bound is inclusive, so a size equal to the limit passes. A missing path, a non-directory
     * or an exception gives false, and trimCache then keeps deleting.
     */
    private static boolean isCacheWithinLimit(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 20979, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (!file.exists() || !file.isDirectory()) {
                return false;
            }
            long directorySize = FileUtils.getDirectorySize(file);
            boolean withinLimit = directorySize <= StatisticsService.getInstance().getCacheSizeLimit();
            StringBuilder sb = new StringBuilder();
            sb.append("UploadLogFile:文件夹大小 ");
            sb.append(directorySize);
            sb.append(" 缓存区大小：");
            sb.append(StatisticsService.getInstance().getCacheSizeLimit());
            sb.append(withinLimit ? "符合阀值" : "不符合阀值");
            StatisticsLog.debug(sb.toString());
            return withinLimit;
        } catch (Exception e) {
            StatisticsLog.logThrowable(e);
            return false;
        }
    }

    private void notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult uploadLogFileResult) {
        if (PatchProxy.proxy(new Object[]{uploadLogFileResult}, this, changeQuickRedirect, false, 20980, new Class[]{CloudytraceLogFileUploadListener.UploadLogFileResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every result other than ZIP_SUCCESS becomes an error line holding the result's code, its
        // message and the log path.
        if (uploadLogFileResult != CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS) {
            StringBuilder sb = new StringBuilder();
            sb.append("UploadLogFile:");
            sb.append("resultCode:");
            sb.append(uploadLogFileResult.getCode());
            sb.append(" resultMsg:");
            sb.append(uploadLogFileResult.getMsg());
            sb.append(" 日志路径：");
            sb.append(this.logFileInfo.getLogPath());
            writeErrorLog(sb.toString(), this.cacheMode);
        }
        // The listener receives only the numeric code, and only outside cache mode.
        if (this.listener == null || this.cacheMode) {
            return;
        }
        this.listener.getUploadLogFileResult(uploadLogFileResult.getCode());
    }

    /**
     * Repeatedly deletes the first entry of listFilesByTime, which is logged as the earliest
     * created, until isCacheWithinLimit passes. It returns false as soon as the list is empty or a
     * delete fails, so it cannot spin on a cache it cannot shrink. For example, File.delete fails
     * on a non-empty directory, so a cache whose first entry is such a directory returns false
     * after one attempt.
     */
    private static boolean trimCache(File file) {
        boolean deleted;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 20981, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        while (!isCacheWithinLimit(file)) {
            List<File> listFilesByTime = FileUtils.listFilesByTime(file.getAbsolutePath());
            if (!listFilesByTime.isEmpty()) {
                File file2 = listFilesByTime.get(0);
                StringBuilder sb = new StringBuilder("删除创建时间最早的文件：");
                sb.append(file2.getAbsolutePath());
                sb.append(" 创建时间：");
                sb.append(file2.lastModified());
                StatisticsLog.debugLog(sb.toString());
                deleted = file2.delete();
            } else {
                deleted = false;
            }
            if (!deleted) {
                return false;
            }
        }
        StatisticsLog.debugLog("缓存目录大小合格，开始压缩文件放入存储");
        return true;
    }

    private boolean checkPackageDir(File file) {
        boolean hasContent;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 20983, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (!file.exists() || !file.isDirectory()) {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.FILE_NO_EXIST);
                return false;
            }
            // The result is read by its sign: positive means there is content to zip, zero maps to
            // EMPTY_DIRECTORY and a negative value maps to LOG_FILE_TOO_LARGE.
            long directorySizeLimited = FileUtils.getDirectorySizeLimited(file, 10485760L, 500);
            StatisticsLog.debug("UploadLogFile:文件夹大小 " + directorySizeLimited);
            if (directorySizeLimited <= 0) {
                hasContent = false;
            } else {
                hasContent = true;
            }
            if (!hasContent) {
                if (directorySizeLimited == 0) {
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.EMPTY_DIRECTORY);
                } else {
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.LOG_FILE_TOO_LARGE);
                }
            }
            return hasContent;
        } catch (Exception e) {
            StatisticsLog.logThrowableError(e);
            return false;
        }
    }

    /**
     * Uses the same strict bound as SendLogFileTask.isWithinSizeLimit: a zip below 5,242,880 bytes
     * passes, and one of exactly 5,242,880 bytes fails with ZIP_TOO_LARGE. A missing or non-file
     * path reports ZIP_FAILED. An exception returns false without notifying.
     */
    private boolean checkZipSize(File file) {
        boolean underLimit;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 20982, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (!file.exists() || !file.isFile()) {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
                return false;
            }
            if (file.length() < 5242880) {
                underLimit = true;
            } else {
                underLimit = false;
            }
            StatisticsLog.debug("UploadLogFile:文件大小 " + file.length());
            if (!underLimit) {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_TOO_LARGE);
            }
            return underLimit;
        } catch (Exception e) {
            StatisticsLog.logThrowableError(e);
            return false;
        }
    }
}
