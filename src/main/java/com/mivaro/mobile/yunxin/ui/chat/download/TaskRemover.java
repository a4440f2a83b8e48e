/*
 * Removes a finished video download's URL from DownloadUtils.runningTasks, so that URL can be
 * downloaded again.
 */
package com.mivaro.mobile.yunxin.ui.chat.download;

public final class TaskRemover implements MessageDownloadTask.TaskFinishListener {

    TaskRemover() {
    }

    @Override
    public void onTaskFinished(String key) {
        if (DownloadUtils.runningTasks != null) {
            DownloadUtils.runningTasks.remove(key);
        }
    }
}
