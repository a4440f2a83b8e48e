/*
 * Orders download tasks by creation time, so an ascending sort puts the oldest task first. Ties
 * are broken by private file id.
 */
package com.mivaro.mobile.download.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

/**
 * 任务比较
 */
public class TaskComparator implements Comparator {
    public static ChangeQuickRedirect patchRedirect;
    final SuningDownloadService downloadService;
    TaskComparator(SuningDownloadService downloadService){
        this.downloadService = downloadService;
    }
    @Override
    public int compare(Object lh, Object rh) {
        // Both arguments are cast to FileDownloader, so any other element type throws
        // ClassCastException.
        return compareTasks((FileDownloader) lh, (FileDownloader)rh);
    }

    public int compareTasks(FileDownloader lh,FileDownloader rh){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lh,rh},
                this, patchRedirect, false, 3163, new Class[]{FileDownloader.class, FileDownloader.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The two long creation times are compared directly.
        int ln = Long.compare(lh.getCreateTime(), rh.getCreateTime());
        if (ln != 0) {
            return ln;
        }
        // Reached only when the creation times are equal. For example, ids 5 and 3 give 2, which
        // places lh after rh.
        ln = lh.getInfo().getPrivateFileId() - rh.getInfo().getPrivateFileId();
        if (ln != 0) {
            return ln;
        }
        // Zero means the creation time and the id are both equal.
        return 0;
    }
}
