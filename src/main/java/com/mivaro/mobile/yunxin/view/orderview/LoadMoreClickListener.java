package com.mivaro.mobile.yunxin.view.orderview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 下拉更多点击过后的执行部分
 */
public class LoadMoreClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PullUploadListViewOrder owner;

    LoadMoreClickListener(PullUploadListViewOrder layout) {
        owner = layout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17985, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests the next page, then switches the footer from the button back to the loading
        // hint. loading is set before refresh, so scrolling meanwhile cannot start a second one.
        owner.loading = true;
        owner.adapter.refresh();
        owner.showLoadMoreHint();
    }
}
