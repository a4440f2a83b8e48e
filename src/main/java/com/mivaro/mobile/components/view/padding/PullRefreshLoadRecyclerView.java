/*
 * Adapts PullBaseView to a RecyclerView content view, with the lion header and no footer layout.
 * isReadyForRefresh and isReadyForLoad report whether the list sits at its top or bottom edge by
 * checking where the first or last adapter position is laid out. Callers end a refresh or a load
 * with completeRefresh or completeLoad. They pass whether more data exists, which turns
 * pull-to-load on or off. mRecyclerView is set in createContentView and read by both readiness
 * checks.
 */
package com.mivaro.mobile.components.view.padding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;

public class PullRefreshLoadRecyclerView extends PullBaseView<RecyclerView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing field for the overridden setPullAutoLoadEnabled and isPullAutoLoadEnabled pair.
     */
    private boolean mPullAutoLoadEnabled = false;
    private RecyclerView mRecyclerView;

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        // Field initializers run after super() returns, so the false initializer is already
        // applied. This call then leaves mPullAutoLoadEnabled true.
        setPullAutoLoadEnabled(true);

    }

    @Override
    public RecyclerView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2400, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        if (proxyResult.isSupported) {
            return (RecyclerView) proxyResult.result;
        }
        // Kept for the readiness checks, which treat null as not yet created.
        mRecyclerView = new RecyclerView(context, attrs);
        return mRecyclerView;
    }

    public final void completeRefresh(boolean isHasMoreData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHasMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2401, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the refresh state first, then enables pull-to-load only when more data exists, so a
        // final page stops further loads.
        onPullRefreshCompleted();
        setPullLoadEnabled(isHasMoreData);
    }

    public final void completeLoad(boolean isHasMoreData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHasMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2402, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onPullLoadCompleted();
        setPullLoadEnabled(isHasMoreData);
    }

    private void autoLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startLoading();
        resetFooterLayout();
    }

    @Override
    public void setPullAutoLoadEnabled(boolean enabled) {
        mPullAutoLoadEnabled = enabled;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2404, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A missing view, no children or no layout manager all count as being at the top, so a
        // refresh can start on an empty list.
        if (mRecyclerView == null) {
            return true;
        }
        if (mRecyclerView.getChildCount() == 0) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }
        // If adapter position 0 is not laid out, the list is scrolled past its first item.
        View firstChild = layoutManager.findViewByPosition(0);
        if (firstChild == null) {
            return false;
        }
        int paddingTop = mRecyclerView.getPaddingTop();
        // For example, padding 16 with first child top 16 gives 0, which counts as the top; top 10
        // gives -6, which means scrolled.
        int top = firstChild.getTop() - paddingTop;
        if (top >= 0) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2405, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Unlike the refresh check, every missing piece answers false, so a load never starts from
        // an empty list.
        if (mRecyclerView == null) {
            return false;
        }
        if (mRecyclerView.getChildCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        // Looks up the last adapter position; if it is not laid out, the list has not reached its
        // end.
        View lastChild = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        if (lastChild == null) {
            return false;
        }
        // Gap between the last child and the inner bottom edge. For example, height 1000, padding
        // 0 and last bottom 980 give 20, which counts as the end.
        int bottom = mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom() - lastChild.getBottom();
        if (bottom >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2406, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (proxyResult.isSupported) {
            return (LoadingLayout) proxyResult.result;
        }
        // attrs is not passed on; the header is built with the one-argument constructor.
        return new LionHeaderLoadingLayout(context);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return null;
    }
}
