/*
 * Deletes a downloader's local file on a separate thread, so the cancel call that starts it does
 * not wait on the deletion.
 */
package com.mivaro.mobile.download.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.download.util.DownloadFileUtils;

/**
 * 删除下载器本地文件的线程
 */
public class FileCleanupThread extends Thread {
    public static ChangeQuickRedirect patchRedirect;

    final FileDownloader owner;

    FileCleanupThread(FileDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads owner.localFile when the thread runs, not when the thread is created.
        DownloadFileUtils.deleteFile(owner.localFile);
    }
}
