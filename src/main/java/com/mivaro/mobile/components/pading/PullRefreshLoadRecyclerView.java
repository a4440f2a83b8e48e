/*
 * Hosts a RecyclerView inside the PullBaseView pull container and decides when the list sits at
 * its top (refresh allowed) or shows its last item in full (load allowed). createContentView
 * builds the list and attaches a scroll listener; on each scroll, if auto-load is on and
 * isReadyForLoad holds, autoLoad starts loading. Callers end a refresh or load with
 * completeRefresh or completeLoad, whose hasMore argument also turns pull-to-load on or off. Most
 * methods first call PatchProxy.proxy and, when it reports a supported result, return that instead
 * of running their own body.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;

/**
 * RecyclerView加载布局
 */
public class PullRefreshLoadRecyclerView extends PullBaseView<RecyclerView> {
    /**
     * Static redirect handed to every PatchProxy.proxy guard in this class, together with that
     * method's arguments and signature types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView mRecyclerView;
    private boolean mPullAutoLoadEnabled = false;
    private boolean mHasMore;
    // 滑动监听
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 2124, new Class[]{RecyclerView.class, int.class, int.class}, void.class).isSupported) {
                return;
            }
            // 判读是否禁止了自动加载更多
            if (!isPullAutoLoadEnabled()) {
                return;
            }
            if (isReadyForLoad()) {
                autoLoad();
            }
        }
    };

    /**
     * Starts with refresh, pull-to-load and auto-load all on, and mHasMore true until a completion
     * call says otherwise.
     */
    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
        mHasMore = true;
    }

    @Override
    public RecyclerView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2116, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        if (result.isSupported) { return (RecyclerView) result.result; }
        mRecyclerView = new RecyclerView(context, attrs);
        // Without this listener onScrolled never runs and auto-load never fires.
        mRecyclerView.setOnScrollListener(mOnScrollListener);
        return mRecyclerView;
    }

    public final void completeRefresh(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2117, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        onPullRefreshCompleted();
        mHasMore = hasMore;
        // With hasMore false, pull-to-load is switched off; the separate auto-load switch keeps
        // whatever value it had.
        setPullLoadEnabled(hasMore);
    }

    public final void completeLoad(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2118, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        onPullLoadCompleted();
        mHasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    final void autoLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2119, new Class[0], void.class).isSupported) {
            return;
        }
        // Begins the loading state, then resets the footer layout.
        startLoading();
        resetFooterLayout();
    }

    /**
     * 如果不跟onScroll联系，肯定不行 这里只是自动加载的开关
     */
    @Override
    public void setPullAutoLoadEnabled(boolean pullLoadEnabled) {
        // Only stores the flag; onScrolled reads it on every scroll event.
        mPullAutoLoadEnabled = pullLoadEnabled;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2120, new Class[0], boolean.class);
        if (result.isSupported) { return (Boolean) result.result; }

        // Before createContentView has run there is no list, so refresh is allowed.
        if(null==mRecyclerView) return true;

        // 没有item，返回true
        if (mRecyclerView.getChildCount() == 0) {
            return true;
        }

        // 判断是否全部显示，是判断第一个item是否显示
        RecyclerView.LayoutManager  layoutManager = mRecyclerView.getLayoutManager();
        if(null==layoutManager) return true;
        // findViewByPosition returns null when adapter position 0 is not laid out, meaning the
        // list is scrolled past its first item.
        View firstVisibleItem = layoutManager.findViewByPosition(0);
        if(null==firstVisibleItem) return false;
        // Example: paddingTop 10 and first item top 10 gives 0, ready; top 4 gives -6, so the
        // first item is partly hidden and refresh waits.
        return firstVisibleItem.getTop() - mRecyclerView.getPaddingTop() >= 0;
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2121, new Class[0], boolean.class);
        if (result.isSupported) { return (Boolean) result.result; }

        // Unlike refresh, a missing list, an empty list or a missing layout manager all answer
        // false, so an empty list never triggers a load.
        if(null==mRecyclerView) return false;

        if (mRecyclerView.getChildCount() == 0) {
            return false;
        }

        RecyclerView.LayoutManager  layoutManager = mRecyclerView.getLayoutManager();
        if(null==layoutManager) return false;
        // getItemCount()-1 is the last adapter position; a null view means that item is not laid
        // out yet.
        View lastVisibleItem = layoutManager.findViewByPosition(layoutManager.getItemCount()-1);
        if(lastVisibleItem==null) return false;
        // Example: height 800, paddingBottom 20, last item bottom 780 gives 0, ready; bottom 790
        // gives -10, still partly hidden.
        return mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom() - lastVisibleItem.getBottom() >= 0;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2122, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) { return (LoadingLayout) result.result; }
        // Falls through to the base class header.
        return super.createHeaderLoadingLayout(context, attrs);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2123, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) { return (LoadingLayout) result.result; }
        // Falls through to the base class footer.
        return super.createFooterLoadingLayout(context, attrs);
    }
}
