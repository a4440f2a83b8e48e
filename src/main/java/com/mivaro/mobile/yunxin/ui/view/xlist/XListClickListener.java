/*
 * Click listener that asks the owning XListView to start loading more items whenever the view it
 * is attached to is clicked.
 */
package com.mivaro.mobile.yunxin.ui.view.xlist;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 加载更多
 */
public class XListClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect quickRedirect;
	final XListView xListView;

	XListClickListener(XListView xListView) {
		this.xListView = xListView;
	}
	@Override
	public void onClick(View v) {
		// A supported patch-proxy result skips the load-more call.
		if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 17850, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		xListView.startLoadMore();
	}
}
