/*
 * Pull-to-refresh container built on PullBaseView whose content is a RestoreRecycleView with a
 * RefreshScrollListener attached. The overridden create methods build the list, the header and the
 * footer and keep references to them, which isReadyForRefresh, isReadyForLoad and
 * getRefreshTrigger inspect to tell whether the list sits at its top or bottom and how far a pull
 * must go. Callers end a refresh or a load with completeRefresh or completeLoad, which also decide
 * whether pull-load stays enabled.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;
import com.mivaro.mobile.grouper.R;

public class RefreshLoadRecyclerView extends PullBaseView {
    /**
     * Static hook checked at the start of most methods here; when PatchProxy reports the call as
     * supported, its result is returned or the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last value passed to completeRefresh or completeLoad; starts true.
     */
    private boolean hasMore;
    /**
     * Set by createRecyclerView; the readiness checks treat null as an empty list.
     */
    private RestoreRecycleView recyclerView;
    /**
     * Kept so getRefreshTrigger can use the header's height.
     */
    private HeaderLoadingLayout headerLayout;
    private FooterLoadingLayout footerLayout;
    /**
     * Backs the overridden auto-load getter and setter; ends up true because the constructor body
     * calls the setter after this initializer runs.
     */
    private boolean autoLoadEnabled = false;
    /**
     * Listener constructed with this container and attached to the list in createRecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener = new RefreshScrollListener(this);

    public RefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Refresh, pull-load and auto-load all start enabled, with hasMore true until a completion
        // call says otherwise.
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
        hasMore = true;
    }

    @Override
    public View createContentView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    /**
     * Create recycler view ,any of {@link RecyclerView}'s subclass is ok, You can overwrite
     * this create whatever {@link RecyclerView} you want.
     *
     * @param context Context
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @return RecyclerView
     */
    public RestoreRecycleView createRecyclerView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8780, new Class[]{Context.class, AttributeSet.class}, RestoreRecycleView.class);
        if (result.isSupported) {
            return (RestoreRecycleView) result.result;
        }
        // The list gets scrollListener before it is returned, and the field keeps it for the
        // readiness checks.
        recyclerView = new RestoreRecycleView(context, attrs);
        recyclerView.setOnScrollListener(scrollListener);
        return recyclerView;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 8781, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Restore failures from the base class are logged under a fixed tag and swallowed rather
        // than thrown.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            SuningLog.e("RefreshLoadRestoreRecyclerView", e.getMessage());
        }
    }

    public final void completeRefresh(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8782, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the refresh first, then records hasMore and leaves pull-load enabled only when more
        // data remains; false keeps it off until a later call passes true.
        onPullRefreshCompleted();
        this.hasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    public final void completeLoad(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8783, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same order as completeRefresh, for a finished load.
        onPullLoadCompleted();
        this.hasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    final void startLoadingAndResetFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading starts before the footer is reset.
        startLoading();
        resetFooterLayout();
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return autoLoadEnabled;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        this.autoLoadEnabled = pullAutoLoadEnabled;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8785, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no list, no laid-out children or no layout manager nothing is scrolled, so refresh
        // is allowed.
        if (recyclerView == null) {
            return true;
        }
        if (recyclerView.getChildCount() == 0) {
            return true;
        }
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }
        // findViewByPosition returns position 0 only while that item is laid out; once it scrolls
        // away the answer is false.
        final View firstVisibleChild = layoutManager.findViewByPosition(0);
        if (firstVisibleChild != null) {
            // Ready when item 0's top is at or below the list's top padding. Example: paddingTop 8
            // and top 8 give 0, ready; top -20 means partly scrolled off, not ready.
            return firstVisibleChild.getTop() - recyclerView.getPaddingTop() >= 0;
        }
        return false;
    }

    @Override
    public boolean isReadyForLoad() {
        //是否为最后一个Item
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8786, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (recyclerView == null) {
            // Unlike the refresh check, each missing piece here means not ready.
            return false;
        } else if (recyclerView.getChildCount() == 0) {
            return false;
        } else {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return false;
            } else {
                // Looks up the last adapter position, which is non-null only while that item is
                // laid out.
                final View lastVisibleChild = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
                if (lastVisibleChild != null) {
                    // Ready when the last item's bottom, less the list's bottom padding, stays
                    // within this container's height. Example: height 1000, paddingBottom 0,
                    // bottom 980 gives -20, ready; bottom 1040 gives 40, not ready.
                    return lastVisibleChild.getBottom() - recyclerView.getPaddingBottom() - getHeight() <= 0;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8787, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (headerLayout != null) {
            // Once the header exists, a pull must reach its height; before that the base value is
            // used.
            return headerLayout.getHeaderHeight();
        } else {
            return super.getRefreshTrigger();
        }
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8788, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // Index 0 of the RefreshLoadRecyclerView styleable is read as a boolean, default false,
        // and passed to the header as showImage.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshLoadRecyclerView, 0, 0);
        boolean showImage = typedArray.getBoolean(0, false);
        typedArray.recycle();
        headerLayout = new HeaderLoadingLayout(context, showImage);
        return headerLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8789, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        } else {
            footerLayout = new FooterLoadingLayout(context);
            return footerLayout;
        }
    }
}
