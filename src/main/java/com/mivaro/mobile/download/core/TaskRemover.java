/*
 * Acts as a callback that drops the given task from the service's shared static task collection
 * and stops the service once nothing remains.
 */
package com.mivaro.mobile.download.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 任务删除
 */
public class TaskRemover implements DownloadCallback {
    public static ChangeQuickRedirect patchRedirect;
    final SuningDownloadService downloadService;
    TaskRemover(SuningDownloadService downloadService){
        this.downloadService = downloadService;
    }

    @Override
    public void onTaskChanged(FileDownloader task) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task},
                this, patchRedirect, false, 3164, new Class[]{FileDownloader.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // A null collection or a null task makes the call do nothing.
        if (SuningDownloadService.downloadTasks == null || task == null){
            return;
        }
        // Locking the shared collection keeps the removal and the emptiness check together. Other
        // code holding the same lock cannot add a task between them and then find the service
        // stopped.
        synchronized (SuningDownloadService.downloadTasks){
            SuningDownloadService.downloadTasks.remove(task.getInfo().getPrivateFileId());
            if (SuningDownloadService.downloadTasks.size() == 0){
                downloadService.stopSelf();
            }
        }
    }
}
