/*
 * Entry points that turn a URL into local file paths and hand the work to a shared pool. download
 * and downloadVoice skip the network when the save file already exists, and otherwise run a
 * DownloadTask. downloadVideo runs a resumable MessageDownloadTask and records it in runningTasks
 * by URL until TaskRemover drops it when the task ends. File names come from the MD5 of the URL,
 * so one URL always maps to the same save and temp paths.
 */
package com.mivaro.mobile.yunxin.ui.chat.download;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util2.Md5Utils;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadUtils {

    /**
     * At most three downloads run at once. Later ones wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * 下载的正在执行的任务
     */
    static Map<String, MessageDownloadTask> runningTasks = new ConcurrentHashMap<>();

    /**
     * 通用下载文件
     *
     * @param context
     * @param url
     * @param savePath
     * @param listener
     */
    public static void download(Context context, String url,
            String savePath, String tempPath, DownloadListener2 listener) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            if (listener != null) {
                listener.onFailure();
            }
            SuningLog.w("DownloadUtils", "_fun#download: invalid params");
            return;
        }
        // An existing save file counts as done and is reported as success at once, with no request
        // made.
        if (new File(savePath).exists()) {
            SuningLog.i("DownloadUtils", "_fun#download: the save file exist");
            if (listener != null) {
                listener.onSuccess(url, savePath);
            }
            return;
        }
        executor.execute(new DownloadTask(context, url, savePath, tempPath, listener));
    }

    /**
     * 语音下载
     *
     * @param context
     * @param url
     * @param listener
     */
    public static void downloadVoice(Context context, String url, DownloadListener2 listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure();
            }
            SuningLog.w("DownloadUtils", "_fun#downloadVideoFile: invalid params");
            return;
        }
        // Voice files go in the video directory as md5.amr, with md5.tmp as the temp file.
        String savePath = new StringBuffer(PathUtils.getVideoDirectory())
                .append(Md5Utils.md5(url))
                .append(".amr").toString();
        String tempPath = new StringBuffer(PathUtils.getVideoDirectory())
                .append(Md5Utils.md5(url))
                .append(".tmp").toString();
        download(context, url, savePath, tempPath, listener);

    }

    /**
     * 视频消息下载
     * 避免同一个视频重复下载
     *
     * @param entity
     * @param url
     * @param listener
     */
    public static void downloadVideo(MsgEntity entity, String url, DownloadListener2 listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure();
            }
            SuningLog.w("DownloadUtils", "_fun#downloadVideoFile: invalid params");
            return;
        }
        // 避免同一个视频重复下载
        if (isDownloading(url)) {
            // A second request for a URL that is already running returns with no callback to its
            // listener. Only the first caller's listener hears the result.
            return;
        }
        // This path has no check for an existing save file, so each call that isn't already
        // running starts a task.
        String savePath = new StringBuffer(PathUtils.getVideoDirectory())
                .append(Md5Utils.md5(url))
                .append(".mp4").toString();
        String tempPath = new StringBuffer(PathUtils.getVideoDirectory())
                .append(Md5Utils.md5(url))
                .append(".tmp").toString();

        MessageDownloadTask messageDownloadTask = new MessageDownloadTask(entity, url, savePath, tempPath, listener, new TaskRemover());
        // Registered before execute so the entry exists before the task can finish and remove it.
        // The other order could leave an entry behind that blocks this URL.
        runningTasks.put(url, messageDownloadTask);
        executor.execute(messageDownloadTask);
    }

    /**
     * 该url是否在下载
     *
     * @param url
     * @return
     */
    public static boolean isDownloading(String url) {
        // True from the put in downloadVideo until TaskRemover removes the URL on success or
        // failure.
        return runningTasks == null ? false : runningTasks.get(url) != null;
    }


}
