package com.mivaro.mobile.download.core;

/**
 * description: 下载任务的回调
 */
public interface DownloadCallback {
    /**
     * 下载任务回调
     *
     * @param task 下载任务
     */
    void onTaskChanged(FileDownloader task);
}
