/*
 * A pull-to-refresh, pull-to-load list built on PullBaseView, whose content view is a
 * RestoreRecycleView. It also loads the next page automatically when scrolling reaches the last
 * item. The base class asks this class to create the content, header and footer views and to say
 * when the list sits at its top or bottom edge; the readiness checks inspect the recycler's first
 * and last adapter positions. Callers end each cycle with completeRefresh or completeLoad, which
 * record whether more data exists and switch pull-to-load to match.
 */
package com.mivaro.mobile.smallshop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.custom.views.RestoreRecycleView;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;
import com.mivaro.mobile.smallshop.R;

/**
 * 可以下拉刷新，上拉加载的RecyclerView
 */
public class RefreshLoadRecyclerView extends PullBaseView<RecyclerView> {
    /**
     * Assigned in createContentView; the edge checks treat null as "no content yet".
     */
    private RestoreRecycleView mRecyclerView;
    /**
     * Kept so getRefreshTrigger can ask the header for its threshold.
     */
    private HeaderLoadingLayout mHeaderLayout;
    private FooterLoadingLayout mFooterLayout;

    /**
     * Last value passed to completeRefresh or completeLoad.
     */
    private boolean mHasMore;
    /**
     * The constructor sets this to true after field initialisation, so auto-load is on by default.
     */
    private boolean mPullAutoLoadEnabled = false;

    public RefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
        mHasMore = true;
    }

    @Override
    public RestoreRecycleView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 12617, new Class[]{Context.class, AttributeSet.class}, RestoreRecycleView.class);
        if (result.isSupported) {
            return (RestoreRecycleView) result.result;
        }
        // The scroll listener drives auto-loading.
        mRecyclerView = new RestoreRecycleView(context, attrs);
        mRecyclerView.setOnScrollListener(mOnScrollListener);
        return mRecyclerView;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (PatchProxy.proxy(new Object[]{parcelable}, this, changeQuickRedirect, false, 12618, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception while restoring saved state is logged and dropped, so the view keeps its
        // current state instead of crashing.
        try {
            super.onRestoreInstanceState(parcelable);
        } catch (Exception e) {
            SuningLog.e("RefreshLoadRestoreRecyclerView", e.getMessage());
        }
    }

    /**
     * 完成刷新
     *
     * @param hasMore 是否还有数据进行加载
     */
    public final void completeRefresh(boolean hasMore) {
        // The boolean is passed to the patch hook boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12619, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Once no more data remains, pulling up no longer starts a load.
        onPullRefreshCompleted();
        this.mHasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    /**
     * 完成加载
     *
     * @param hasMore 是否还有数据进行加载
     */
    public final void completeLoad(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12620, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onPullLoadCompleted();
        this.mHasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    /**
     * Starts a load without a pull gesture and resets the footer so the loading row is shown.
     */
    final void autoLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 开始加载更多
        startLoading();
        // 显示Footer
        resetFooterLayout();
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullLoadEnabled) {
        this.mPullAutoLoadEnabled = pullLoadEnabled;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12622, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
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
        View firstVisibleChild = layoutManager.findViewByPosition(0);
        if (firstVisibleChild != null) {
            return firstVisibleChild.getTop() - mRecyclerView.getPaddingTop() >= 0;
        }
        return false;
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12623, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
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
        View lastVisibleChild = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        if (lastVisibleChild != null) {
            return lastVisibleChild.getBottom() - mRecyclerView.getPaddingBottom() - getHeight() <= 0;
        }
        return false;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12624, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mHeaderLayout != null) {
            return mHeaderLayout.getRefreshTrigger();
        } else {
            return super.getRefreshTrigger();
        }
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 12625, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // The bg_showImage attribute defaults to false when it is absent from the layout XML.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshLoadRecyclerView, 0, 0);
        boolean showImage = typedArray.getBoolean(R.styleable.RefreshLoadRecyclerView_bg_showImage, false);
        typedArray.recycle();
        mHeaderLayout = new HeaderLoadingLayout(context, showImage);
        return mHeaderLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 12626, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        mFooterLayout = new FooterLoadingLayout(context);
        return mFooterLayout;
    }

    /**
     * With auto-load on, every scroll callback that finds the last item in view calls autoLoad.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 12627, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 没有自动加载更多
            if (!isPullAutoLoadEnabled()) {
                return;
            }
            if (isReadyForLoad()) {
                autoLoad();
            }
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
}
