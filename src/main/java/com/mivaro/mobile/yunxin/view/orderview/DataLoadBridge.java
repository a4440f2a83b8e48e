/*
 * Receives load results from the adapter and posts each one as a LoadResultRunnable to the owner's
 * handler. The owner's footer, flags and adapter are then changed on the thread whose looper that
 * handler uses, not in the caller of onDataLoaded.
 */
package com.mivaro.mobile.yunxin.view.orderview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.activity.adapter.PullUploadAdapter;

/**
 * 加载显示的内容桥梁
 */
public class DataLoadBridge implements PullUploadListViewOrder.DataLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * List view whose handler is used here and whose adapter and flags the posted runnable reads
     * and updates.
     */
    final PullUploadListViewOrder owner;

    DataLoadBridge(PullUploadListViewOrder layout) {
        owner = layout;
    }

    @Override
    public void onDataLoaded(PullUploadAdapter adapter, boolean firstPage, int count, boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{adapter, new Byte(firstPage ? (byte) 1 : (byte) 0), new Integer(count), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17986, new Class[]{PullUploadAdapter.class, boolean.class, int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.handler.post(new LoadResultRunnable(this, adapter, hasMore, firstPage, count));
    }

}
