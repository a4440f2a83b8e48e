/*
 * Layout callback that copies the header content's measured height into the owning XListView's
 * headerHeight after a layout pass, then unregisters itself so the copy happens once.
 */
package com.mivaro.mobile.yunxin.ui.view.xlist;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 异步获取header高度
 */
public class XListGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	public static ChangeQuickRedirect quickRedirect;
	final XListView xListView;

	XListGlobalLayoutListener(XListView xListView) {
		this.xListView = xListView;
	}

    @Override
    public void onGlobalLayout() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17849, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // getHeight only holds a laid-out size after layout, which is why this is read from the
        // layout callback.
        xListView.headerHeight = xListView.headerContent.getHeight();
        xListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
   }
}
