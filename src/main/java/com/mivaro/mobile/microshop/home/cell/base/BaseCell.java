/*
 * Base for home-page cells: it holds the bound data, the activity, the image loader and the owning
 * adapter. removeCurrentCell defers a cell's removal from that adapter. The subclasses shown
 * assign the context and adapter fields in their constructors.
 */
package com.mivaro.mobile.microshop.home.cell.base;

import android.app.Activity;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;

public abstract class BaseCell<T> implements CellDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public T mData;
    public Activity mContext;
    //图片框架
    protected ImageLoader mImageLoader;
    //基类的Adapter
    protected CellAdapter mAdapter;

    public BaseCell(T mData) {
        this.mData = mData;
    }

    /**
     * 释放资源
     */
    public void releaseResource() {
    }

    public void removeCurrentCell(BaseCell cell) {
        if (PatchProxy.proxy(new Object[]{cell}, this, changeQuickRedirect, false, 9296,
                new Class[]{BaseCell.class}, void.class).isSupported) {
            return;
        }
        // With no adapter set, the removal request is dropped silently.
        if (mAdapter != null) {
            // new Handler() binds to the calling thread's Looper. Posting with zero delay queues
            // the removal until the current message, such as a bind pass, returns, so the adapter
            // is not changed mid-bind.
            final Handler handler = new Handler();
            Runnable r = new RemoveCellTask(this,cell);
            handler.postDelayed(r, 0);

        }
    }

}
