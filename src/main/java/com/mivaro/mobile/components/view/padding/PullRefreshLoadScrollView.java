/*
 * Wraps a ScrollView as the content of a pull-to-refresh and pull-to-load view, telling the base
 * class when the scroll position is at the top or bottom and supplying the header layout.
 * createContentView keeps the ScrollView it builds in mScrollView, which the readiness checks read
 * later. Before that view exists they report ready for refresh but not for load. Each method that
 * calls PatchProxy returns the proxy's result instead of running its own body when isSupported is
 * true.
 */
package com.mivaro.mobile.components.view.padding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;

public class PullRefreshLoadScrollView extends PullBaseView<ScrollView> {
	/**
	 * Shared by every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private ScrollView mScrollView;
	/**
	 * Only stored and returned by the two auto-load accessors here; the constructor sets it to
	 * true.
	 */
	private boolean mPullAutoLoadEnabled = false;

	public PullRefreshLoadScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Refresh, load and auto-load all start enabled; completeRefresh and completeLoad can turn
		// pull-load off later.
		setPullRefreshEnabled(true);
		setPullLoadEnabled(true);
		setPullAutoLoadEnabled(true);
	}

	@Override
	public ScrollView createContentView(Context context, AttributeSet attrs) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,
				attrs}, this, changeQuickRedirect,
				false, 2407, new Class[]{Context.class,
						AttributeSet.class},
				ScrollView.class);
		if (proxyResult.isSupported) {
			return (ScrollView) proxyResult
					.result;
		}
		// Kept in a field so the readiness checks measure the same view that is returned to the
		// base class.
		mScrollView = new ScrollView(context, attrs);
		return mScrollView;
	}

	public final void completeRefresh(boolean pullLoadable) {
		// The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the proxy's Object
		// array.
		if (PatchProxy.proxy(new Object[] { new Byte(
				pullLoadable ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false,
				2408, new Class[] { boolean.class },
				Void.TYPE).isSupported) {
			return;
		}
		onPullRefreshCompleted();
		// After a refresh ends, pull-load is enabled or disabled according to the argument.
		setPullLoadEnabled(pullLoadable);

	}

	public final void completeLoad(boolean autoLoad) {
		if (PatchProxy.proxy(new Object[] { new Byte(autoLoad ? (byte) 1 : (byte) 0) },
				this, changeQuickRedirect, false, 2409, new Class[] { boolean.class },
				Void.TYPE).isSupported) {
			return;
		}
		onPullLoadCompleted();
		// Passing false here disables pull-load once the current load has completed.
		setPullLoadEnabled(autoLoad);

	}

	private void autoLoad() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
				false, 2410, new Class[] {}, Void.TYPE)
				.isSupported) {
			return;
		}
		startLoading();
		resetFooterLayout();

	}

	@Override
	public void setPullAutoLoadEnabled(boolean pullAutoLoad) {
		mPullAutoLoadEnabled = pullAutoLoad;
	}

	@Override
	public boolean isPullAutoLoadEnabled() {
		return mPullAutoLoadEnabled;
	}

	@Override
	public boolean isReadyForRefresh() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
				false, 2411, new Class[] {}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		if (null == mScrollView) {
			return true;
		}
		if (mScrollView.getChildCount() == 0) {
			return true;
		}
		// A scrollY of 0 or less means the content is not scrolled down, so a downward pull can
		// refresh.
		if (mScrollView.getScrollY() <= 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isReadyForLoad() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
				false, 2412, new Class[] {}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		if (null == mScrollView) {
			// With no view or no child there is nothing to load past, so this returns false where
			// the refresh check returns true.
			return false;
		}
		if (mScrollView.getChildCount() == 0) {
			return false;
		}
		// Ready when the first child's bottom is in view: with a child height of 1500, a scrollY
		// of 700 and a view height of 800, 1500 <= 1500 gives true; at a scrollY of 600 it gives
		// false.
		if (mScrollView.getChildAt(0).getMeasuredHeight() <= mScrollView.getScrollY()
				+ mScrollView.getHeight()) {
			return true;
		}
		return false;
	}

	@Override
	public LoadingLayout createHeaderLoadingLayout(Context context,
			AttributeSet attrs) {
		PatchProxyResult proxyResult = PatchProxy
				.proxy(new Object[] { context, attrs }, this,
						changeQuickRedirect, false, 2413,
						new Class[] { Context.class, AttributeSet.class },
						LoadingLayout.class);
		if (proxyResult.isSupported) {
			return (LoadingLayout) proxyResult.result;
		}
		return new LionHeaderLoadingLayout(context);
	}

	@Override
	public LoadingLayout createFooterLoadingLayout(Context context,
			AttributeSet attrs) {
		return null;
	}

}
