/*
 * Callbacks a download reports through: percent progress, saved path, or failure.
 */
package com.mivaro.mobile.yunxin.ui.chat.download;

public interface DownloadListener2 {

    public void onProgress(int progress);

    public void onSuccess(String url, String filePath);

    public void onFailure();
}
