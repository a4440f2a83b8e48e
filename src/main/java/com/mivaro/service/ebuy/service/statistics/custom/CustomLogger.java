/*
 * Buffers, stores and periodically uploads statistics logs through one shared CustomLogger
 * instance. Records that pass the current filter are held in memory per file name and then handed
 * in batches to SaveLogTask, which appends them to files in a local cache directory and rotates a
 * file once it grows past the single-file limit. A Handler on the main looper fires every
 * uploadDuration milliseconds of the filter. Each time, it flushes the buffers and queues an
 * UploadLogTask, which copies matching files into an upload directory within a total size cap,
 * deletes expired local files and passes the directory to the CustomUploader. Both task types go
 * through one priority queue given to the TaskDispatcher and are ordered by a shared creation
 * counter. make builds a CustomHttpLog from a finished network task.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.json.SuningBaseRequest;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.statistics.custom.core.TaskDispatcher;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements Handler.Callback so the delayed upload messages posted to mHandler arrive in
 * handleMessage.
 */
public class CustomLogger implements Handler.Callback {
    /**
     * Written logs live in <cache>/CustomLogger/local, and copies waiting for upload live in
     * <cache>/CustomLogger/upload.
     */
    private static final String LOG_LOCAL_DIR_NAME = "local";
    private static final String LOG_UPLOAD_DIR_NAME = "upload";
    private static final String LOG_FILE_DIR_NAME = "CustomLogger";
    /**
     * 本地日志有效期，超过有效期无论是否上传均删除；毫秒
     */
    private static final long LOCAL_LIFE_TIME = 24 * 60 * 60 * 1000;
    /**
     * 待上传日志文件总大小上限；Byte
     */
    private static final long MAX_UPLOAD_SIZE = 5 * 1024 * 1024;
    /**
     * 存储日志单个文件的大小上限；Byte
     */
    private static final long MAX_SINGLE_SIZE = 1024 * 1024;
    /**
     * Joins moduleId and logType in file names and also comes before the rotation and upload
     * timestamps, which filterByFileName relies on.
     */
    private static final String LOG_FILE_NAME_SEPARATOR = "_";
    private static final String LOG_FILE_SUFFIX = ".json";
    private static final String TAG = "CustomLogger";

    /**
     * Handed to each PatchProxy.proxy call of the outer class; the nested task classes pass their
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held for the whole of UploadLogTask.run, so two UploadLogTask runs never overlap.
     */
    public static final Object UPLOAD_LOCK = new Object();

    /**
     * volatile so the double-checked locking in get publishes a fully constructed instance.
     */
    private static volatile CustomLogger customLogger;
    /**
     * Set to null when the directory cannot be created; getLogFilePath, SaveLogTask and
     * UploadLogTask check for null before use.
     */
    private File logLocalDir;
    private File logUploadDir;
    private CustomUploader mLogUploader;
    private CustomLog.Filter mLogFilter;
    /**
     * Counts addTask calls and is read only for a debug log line.
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();
    /**
     * Shared by both task types. Each task takes the next value when it is constructed, and the
     * queue orders tasks by that value.
     */
    private final AtomicLong mTaskOrder = new AtomicLong();
    private final PriorityBlockingQueue<Runnable> mWorkQueue = new PriorityBlockingQueue<>();
    private TaskDispatcher mDispatcher;
    /**
     * Buffers of JSON lines keyed by target file name, guarded by this map's own monitor in
     * saveLog(CustomLog) and flushTempLog.
     */
    private final Map<String, List<String>> mTempLogMap = new HashMap<>();
    /**
     * Bound to the main looper, so handleMessage and the periodic flush run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);


    /**
     * When PatchProxy.proxy reports isSupported, its result is returned in place of the body; most
     * methods here open with the same guard. Otherwise, double-checked locking creates the
     * instance once. Only the first call uses the context, and later calls ignore it.
     */
    public static CustomLogger get(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,19882,new Class[]{Context.class},CustomLogger.class);
        if(result.isSupported){
            return (CustomLogger) result.result;
        }
        if (customLogger == null) {
            synchronized (CustomLogger.class) {
                if (customLogger == null) {
                    customLogger = new CustomLogger(context);
                }
            }
        }
        return customLogger;
    }

    /**
     * Returns <cache>/name, or null when no cache directory is available.
     */
    private static File getDiskCacheDir(Context context, String logFileDirName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,logFileDirName},null,changeQuickRedirect,true,19883,new Class[]{Context.class, String.class},File.class);
        if(result.isSupported){
            return (File) result.result;
        }
        File cacheDir;
        // Uses the external cache when storage is mounted or not removable, and falls back to the
        // internal cache otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            SuningLog.e(TAG, "get disk cache dir fail.");
            return null;
        }
        return new File(cacheDir, logFileDirName);
    }

    /**
     * A directory that cannot be made is left null. This disables saving (local) or copying for
     * upload (upload) instead of failing here.
     */
    public CustomLogger(Context context) {
        File file = getDiskCacheDir(context, LOG_FILE_DIR_NAME);
        logLocalDir = new File(file, LOG_LOCAL_DIR_NAME);
        if (!logLocalDir.exists() && !logLocalDir.mkdirs()) {
            SuningLog.e(TAG, "create log local dir fail. " + logLocalDir.getAbsolutePath());
            logLocalDir = null;
        }
        logUploadDir = new File(file, LOG_UPLOAD_DIR_NAME);
        if (!logUploadDir.exists() && !logUploadDir.mkdirs()) {
            SuningLog.e(TAG, "create log upload dir fail. " + logUploadDir.getAbsolutePath());
            logUploadDir = null;
        }

        // The dispatcher shares mWorkQueue with addTask, the only place in this class that adds
        // tasks to it.
        mDispatcher = new TaskDispatcher(mWorkQueue);
    }

    public void setLogUploader(CustomUploader uploader) {
        this.mLogUploader = uploader;
    }

    public CustomUploader getLogUploader() {
        return mLogUploader;
    }

    /**
     * Replacing the filter re-arms the upload timer with the new filter's uploadDuration.
     */
    public void setLogFilter(CustomLog.Filter filter) {
        if (PatchProxy.proxy(new Object[]{filter},this,changeQuickRedirect,false,19884,new Class[]{CustomLog.Filter.class},Void.TYPE).isSupported){
            return;
        }
        this.mLogFilter = filter;
        timingUpload();
    }

    public CustomLog.Filter getLogFilter() {
        return mLogFilter;
    }

    /**
     * stop() first clears pending upload messages and quits the dispatcher, so repeated starts
     * leave one timer. Then the timer is armed and the dispatcher is started.
     */
    public void start() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19885,new Class[0],Void.TYPE).isSupported){
            return;
        }
        stop();
        timingUpload();
        mDispatcher.start();
    }

    /**
     * Removing every message first keeps at most one upload pending. A null filter, or an
     * uploadDuration of zero or less, leaves no timer, so uploads pause until a filter with a
     * positive duration is set. With 60000, handleMessage runs after 60 s and re-arms.
     */
    private void timingUpload() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19886,new Class[0],Void.TYPE).isSupported){
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        long duration = mLogFilter == null ? -1 : mLogFilter.uploadDuration;
        if (duration > 0) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(), duration);
        }
    }

    public void stop() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19887,new Class[0],Void.TYPE).isSupported){
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mDispatcher.quit();
    }

    public int getSequenceNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19888,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        return mSequenceGenerator.incrementAndGet();
    }

    /**
     * Starts the dispatcher whenever isAlive is false, so adding a task after stop() resumes
     * processing. Returns the same task.
     */
    public Runnable addTask(Runnable task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task},this,changeQuickRedirect,false,19889,new Class[]{Runnable.class},Runnable.class);
        if(result.isSupported){
            return (Runnable) result.result;
        }
        if (!mDispatcher.isAlive()) {
            start();
        }
        // Each call advances the counter, only to number this debug line.
        SuningLog.d(TAG, "execute number: " + getSequenceNumber());
        mWorkQueue.add(task);
        return task;
    }

    public void saveLog(final String fileName, final String logs) {
        if(PatchProxy.proxy(new Object[]{fileName,logs},this,changeQuickRedirect,false,19890,new Class[]{String.class,String.class},Void.TYPE).isSupported){
            return;
        }
        addTask(new SaveLogTask(fileName, logs));
    }

    /**
     * Logs are dropped when no filter is set or the filter rejects them. An accepted log is
     * buffered under its file name. When a buffer holds more than TEMP_MAX_NUM entries, which
     * happens on the 21st, all entries are joined with newlines, the buffer is cleared and one
     * SaveLogTask is queued.
     */
    public void saveLog(CustomLog customLog) {
        if(PatchProxy.proxy(new Object[]{customLog},this,changeQuickRedirect,false,19891,new Class[]{CustomLog.class},Void.TYPE).isSupported){
            return;
        }
        if (mLogFilter != null && mLogFilter.filter(customLog)) {
            synchronized (mTempLogMap) {
                String key = getCustomLogFileName(customLog.getModuleId(), customLog.getLogType());
                List<String> logLength = mTempLogMap.get(key);
                if (logLength == null) {
                    logLength = new ArrayList<>();
                    mTempLogMap.put(key, logLength);
                }

                logLength.add(customLog.getLogJSONString());
                if (logLength.size() > TEMP_MAX_NUM) {
                    StringBuffer logs = new StringBuffer();
                    for (String log : logLength) {
                        logs.append(log).append("\n");
                    }
                    logLength.clear();
                    // This call only enqueues, so holding the map lock here does not wait on file
                    // I/O.
                    saveLog(key, logs.toString());
                }
            }
        }
    }

    /**
     * Turns every nonempty buffer into its own SaveLogTask; empty lists stay in the map for reuse.
     */
    public void flushTempLog() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19892,new Class[0],Void.TYPE).isSupported){
            return;
        }
        synchronized (mTempLogMap) {
            for (Map.Entry<String, List<String>> entry : mTempLogMap.entrySet()) {
                List<String> list = entry.getValue();
                if (list == null || list.isEmpty()) {
                    continue;
                }
                SuningLog.i(TAG, "flushTempLog : key -> " +
                        entry.getKey() + ", size : " + list.size());
                StringBuffer logs = new StringBuffer();
                for (String log : list) {
                    logs.append(log).append("\n");
                }
                list.clear();
                saveLog(entry.getKey(), logs.toString());
            }
        }
    }

    /**
     * Returns "" when the local directory could not be created; otherwise returns the path whether
     * or not the file exists.
     */
    public String getLogFilePath(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName},this,changeQuickRedirect,false,19893,new Class[]{String.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if (logLocalDir == null) {
            return "";
        }
        return new File(logLocalDir, fileName).getAbsolutePath();
    }

    /**
     * ("home", 3) gives "home_3"; a null or empty moduleId gives "_3".
     */
    public static final String getCustomLogFileName(String moduleId, int logType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleId,new Integer(logType)},null,changeQuickRedirect,true,19894,new Class[]{String.class, int.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if (moduleId == null) {
            return LOG_FILE_NAME_SEPARATOR + logType;
        }
        return moduleId + LOG_FILE_NAME_SEPARATOR + logType;
    }

    /**
     * Matching rules. An empty moduleId with logType -1 matches every file. An empty moduleId with
     * a type compares the second "_" segment ("x_3" matches 3). A moduleId with -1 matches the
     * prefix "moduleId_". Both set match the name "moduleId_type" or the prefix "moduleId_type_".
     * Rotated names such as "home_3_12345" keep the prefix, so they match too; "home_30" does not.
     */
    public static final boolean filterByFileName(String fileName, CustomLog.Filter filter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName,filter},null,changeQuickRedirect,true,19895,new Class[]{String.class, CustomLog.Filter.class},Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(fileName) || filter == null) {
            return false;
        }
        if (TextUtils.isEmpty(filter.moduleId)) {
            if (filter.logType == -1) {
                return true;
            }
            // A name built from a null moduleId, "_3", splits into ["", "3"], so strings[1] is the
            // type there as well.
            String[] strings = fileName.split(LOG_FILE_NAME_SEPARATOR);
            return strings.length > 1 && strings[1].equals(String.valueOf(filter.logType));
        }

        if (filter.logType == -1) {
            return fileName.startsWith(filter.moduleId + LOG_FILE_NAME_SEPARATOR);
        }
        String logName = getCustomLogFileName(filter.moduleId, filter.logType);
        return fileName.equals(logName) || fileName.startsWith(logName + LOG_FILE_NAME_SEPARATOR);
    }

    /**
     * Copies the whole source with one channel transfer; FileOutputStream creates or truncates
     * dest. Any IOException reaches the caller after the channels are closed.
     */
    private static void copyFile(File src, File dest) throws IOException {
        if(PatchProxy.proxy(new Object[]{src,dest},null,changeQuickRedirect,true,19896,new Class[]{File.class, File.class},Void.TYPE).isSupported){
            return;
        }
        FileChannel inChannel = null, outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Returns 0 when there is no context or no ActivityManager, so the log records 0 instead of
     * failing.
     */
    private static long getAvailMem(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19897,
                new Class[]{Context.class}, long.class);
        if (result.isSupported){
            return (Long) result.result;
        }
        if (context == null) {
            return 0;
        }

        Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (service == null || !(service instanceof ActivityManager)) {
            return 0;
        }

        ActivityManager activityManager = (ActivityManager) service;
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        return memInfo.availMem;
    }

    /**
     * Joins the masked form of each cookie stored for the URL, each followed by "|", for example
     * "a=; path=/|b=; path=/|". An empty URL, no cookies or a malformed URI give "".
     */
    private static String getCookies(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},null,changeQuickRedirect,true,19898,new Class[]{String.class},String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            URI uri = new URI(url);
            List<HttpCookie> cookies = SuningCaller.getInstance().getCookies(uri);
            if (cookies == null || cookies.isEmpty()) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (HttpCookie cookie : cookies) {
                sb.append(getCookieString(cookie)).append("|");
            }
            return sb.toString();
        } catch (URISyntaxException e) {
            SuningLog.e(TAG, e);
        }
        return "";
    }

    private static String getCookieString(HttpCookie cookie) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookie},null,changeQuickRedirect,true,19899,new Class[]{HttpCookie.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if (cookie == null) {
            return "";
        }

        // The name and attributes come from a copy with an empty value, so the value is not logged.
        HttpCookie shown = (HttpCookie) cookie.clone();
        shown.setValue("");
        // A version 1 cookie is returned exactly as HttpCookie.toString renders the masked copy.
        if (cookie.getVersion() == 1) {
            return shown.toString();
        }

        // For version 0, toString gives only name=value, so path, domain and secure are appended
        // here.
        StringBuffer sb = new StringBuffer(shown.toString());

        // An empty path is set to "/" on the passed cookie itself. A version 0 cookie "sid" with
        // no path that is marked secure comes out as "sid=; path=/; secure".
        if (TextUtils.isEmpty(cookie.getPath())) {
            cookie.setPath("/");
        }
        sb.append("; path=").append(cookie.getPath());
        if (!TextUtils.isEmpty(cookie.getDomain())) {
            sb.append("; domain=").append(cookie.getDomain());
        }
        if (cookie.getSecure()) {
            sb.append("; secure");
        }

        return sb.toString();
    }

    /**
     * Returns null without a task or an application. Otherwise fills a CustomHttpLog from the
     * task's timings, response and request, plus available memory, network state, the current
     * local time and masked cookies.
     */
    public static CustomHttpLog make(SuningNetTask task, SNApplication application,
                                     String moduleId, String description) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, application,moduleId, description},null,
                changeQuickRedirect,true,19900,new Class[]{SuningNetTask.class, SNApplication.class,
                String.class, String.class},CustomHttpLog.class);
        if(result.isSupported){
            return (CustomHttpLog) result.result;
        }
        if (task == null || application == null) {
            return null;
        }
        CustomHttpLog customLog = new CustomHttpLog();
        // moduleId becomes part of a file name, so each whitespace character or \ / : * ? " < > |
        // is replaced by "&": "home/list page" becomes "home&list&page".
        Matcher matcher = FILE_NAME_PATTERN.matcher(moduleId);
        if (matcher.find()) {
            String newMId = matcher.replaceAll("&");
            SuningLog.w(TAG, "change moduleId from [" + moduleId + "] to [" + newMId + "]");
            moduleId = newMId;
        }
        customLog.setModuleId(moduleId);
        customLog.setAvailableMemory(getAvailMem(application.getApplication()));
        NetConnectService netConnectService = application.getNetConnectService();
        if (netConnectService != null) {
            customLog.setNetworkType(netConnectService.getMobileNetType());
            customLog.setSignalStrength(netConnectService.getSignalStrength());
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        customLog.setLogTime(dateFormat.format(new Date()));
        customLog.setDescription(description);
        Request request = task.getOriginalRequest();
        // With no request the URL is "", which makes getCookies return "" as well.
        String url = request == null ? "" : request.getOriginUrl();
        customLog.setHttpUrl(url);
        customLog.setRequestTime(task.getRequestTimeMs());
        customLog.setResponseCode(task.getResponseCode());
        customLog.setResDataSize(task.getResponseSize());
        customLog.setJsonParseTime(task.getParseTimeMs());
        customLog.setCookie(getCookies(url));
        // Only a SuningBaseRequest whose body flags equal 32 is marked http_2.0; every other case
        // is http_1.1.
        if (request instanceof SuningBaseRequest) {
            SuningBaseRequest baseRequest = (SuningBaseRequest) request;
            if (baseRequest.getBodyFlags() == 32) {
                customLog.setProtocol("http_2.0");
            } else {
                customLog.setProtocol("http_1.1");
            }
        } else {
            customLog.setProtocol("http_1.1");
        }
        return customLog;
    }

    /**
     * flushTempLog queues its SaveLogTasks before the UploadLogTask is created. Their lower order
     * values make them run first, so the upload sees those entries on disk. timingUpload then
     * re-arms the timer, which makes the cycle periodic.
     */
    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,19901,new Class[]{Message.class},Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        flushTempLog();
        addTask(new UploadLogTask());
        timingUpload();
        return true;
    }

    /**
     * Buffers flush once they exceed this count, so batches hold 21 entries.
     */
    private static final int TEMP_MAX_NUM = 20;

    /**
     * Appends one batch of text to a file in the local directory, rotating the file first when it
     * is over MAX_SINGLE_SIZE.
     */
    private class SaveLogTask implements Comparable<Runnable>, Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mmFileName;
        private String mmContent;
        /**
         * The order is taken at construction, not when the task is queued.
         */
        private final long mmOrder = mTaskOrder.getAndIncrement();


        private SaveLogTask(String fileName, String content) {
            this.mmFileName = fileName;
            this.mmContent = content;
        }

        @Override
        public void run() {
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19902,new Class[0],Void.TYPE).isSupported){
                return;
            }
            if (logLocalDir == null || mmFileName == null || mmContent == null) {
                return;
            }
            // Boot-relative milliseconds, used only to name a rotated file.
            long start = SystemClock.elapsedRealtime();
            File oFile = new File(logLocalDir, mmFileName);
            try {
                if (!oFile.exists() && !oFile.createNewFile()) {
                    return;
                }
                // A 1.2 MiB "home_3" is copied to "home_3_<start>", then deleted and recreated
                // empty, so the new batch begins a fresh file. The rotated copy still matches
                // filterByFileName. If the delete or the recreate fails, the batch is not written.
                if (oFile.length() > MAX_SINGLE_SIZE) {
                    File targetFile = new File(logLocalDir, oFile.getName() + "_" + start);
                    copyFile(oFile, targetFile);
                    if (!oFile.delete() || !oFile.createNewFile()) {
                        return;
                    }
                    SuningLog.w(TAG, "store " + oFile.getAbsolutePath()
                            + "\n in " + targetFile.getAbsolutePath());
                }
                // Opened in append mode; getBytes uses the platform default charset.
                FileOutputStream outputStream = new FileOutputStream(oFile, true);
                try {
                    outputStream.write(mmContent.getBytes());
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            } catch (Exception e) {
                // Any failure is logged and this batch is not written again.
                SuningLog.e(TAG, e);
            }
        }

        /**
         * Tasks compare by creation order, so the queue runs them first in, first out.
         */
        @Override
        public int compareTo(Runnable o) {
            return compareOrder(mmOrder, o);
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19903,new Class[0],String.class);
            if(result.isSupported){
                return (String) result.result;
            }
            return "Save " + (mmContent == null ? "EMPTY" : mmContent) +
                    " in " + (mmFileName == null ? "none" : mmFileName);
        }
    }

    /**
     * Under UPLOAD_LOCK, copies matching local files into the upload directory within
     * MAX_UPLOAD_SIZE, deletes expired local files, then hands the upload directory to the
     * uploader.
     */
    private class UploadLogTask implements Comparable<Runnable>, Runnable {
        private final long mmOrder = mTaskOrder.getAndIncrement();
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19904,new Class[0],Void.TYPE).isSupported){
                return;
            }
            synchronized (UPLOAD_LOCK) {
                if (logLocalDir == null || !logLocalDir.exists()) {
                    return;
                }
                // Boot-relative time, used only in the names of upload copies.
                long current = SystemClock.elapsedRealtime();
                File[] files = logLocalDir.listFiles();
                if (files == null || files.length < 1) {
                    return;
                }
                // Copying and uploading need a filter that is under its size limit and hits the
                // member id and app version, plus an upload directory. Without these, the loop
                // still deletes expired files.
                boolean uploadEnable = mLogFilter != null
                        && !mLogFilter.isOverMaxSize()
                        && mLogFilter.isMemberIdHit()
                        && mLogFilter.appVersionHit
                        && logUploadDir != null;
                long sumSize = 0;
                if (uploadEnable) {
                    // Starts the running total from files left in the upload directory by earlier
                    // passes.
                    File[] uFiles = logUploadDir.listFiles();
                    if (uFiles != null && uFiles.length > 0) {
                        for (File file : uFiles) {
                            sumSize += file.length();
                        }
                    }
                }
                for (File file : files) {
                    if (uploadEnable && filterByFileName(file.getName(), mLogFilter)) {
                        // With 4.5 MiB already waiting, a 0.6 MiB file gives 5.1 MiB > 5 MiB, so
                        // it stays local until space frees or it expires.
                        if (file.length() + sumSize > MAX_UPLOAD_SIZE) {
                            SuningLog.w(TAG, "upload dir over MAX size. ");
                        } else if (file.length() > 0) {
                            // With current 5000, "home_3" is copied as "home_3_5000.json".
                            File targetFile = new File(logUploadDir, file.getName() + "_" + current + LOG_FILE_SUFFIX);
                            try {
                                copyFile(file, targetFile);
                                sumSize += file.length();
                                SuningLog.d(TAG, "copy " + file.getAbsolutePath()
                                        + "\n to " + targetFile.getAbsolutePath());
                            } catch (Exception e) {
                                targetFile.delete();
                                SuningLog.e(TAG, e);
                            } finally {
                                // The local file is deleted in finally whether the copy succeeded
                                // or failed; on failure the partial target is removed as well.
                                file.delete();
                            }
                        }
                    }
                    // Age uses the wall clock against lastModified. For a file deleted just above,
                    // lastModified is 0, so the test passes but delete returns false and nothing
                    // is logged.
                    if (System.currentTimeMillis() - file.lastModified() > LOCAL_LIFE_TIME) {
                        if (file.delete()) {
                            SuningLog.w(TAG, "over time, delete : " + file.getAbsolutePath());
                        }
                    }
                }
                if (uploadEnable) {
                    String[] listFiles = logUploadDir.list();
                    if (listFiles == null || listFiles.length < 1) {
                        return;
                    }
                    if (mLogUploader == null) {
                        return;
                    }
                    SuningLog.i(TAG, "upload " + logUploadDir.getAbsolutePath());
                    // The uploader receives the whole directory and the filter; the next pass's
                    // sumSize counts whatever is still in the directory.
                    mLogUploader.upload(logUploadDir, mLogFilter);
                }
            }
        }

        @Override
        public int compareTo(Runnable o) {
            return compareOrder(mmOrder, o);
        }
    }

    /**
     * A lower order sorts first, which gives first-in, first-out across both task types. Any other
     * Runnable counts as order 0, so a task of order 5 compared with it returns 1 and runs after
     * it.
     */
    private static int compareOrder(long order, Runnable other) {
        long otherOrder = 0;
        if (other instanceof SaveLogTask) {
            otherOrder = ((SaveLogTask) other).mmOrder;
        } else if (other instanceof UploadLogTask) {
            otherOrder = ((UploadLogTask) other).mmOrder;
        }
        return order < otherOrder ? -1 : (order > otherOrder ? 1 : 0);
    }

    /**
     * Matches whitespace and each of \ / : * ? " < > |, the characters make replaces in moduleId.
     */
    private static final Pattern FILE_NAME_PATTERN = Pattern.compile("[\\s\\\\/:\\*\\?\\\"<>\\|]");
}
