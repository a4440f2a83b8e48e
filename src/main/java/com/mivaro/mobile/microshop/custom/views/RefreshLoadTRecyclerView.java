/*
 * Pull-to-refresh container built on PullBaseView whose content is a TouchRecyclerView with a
 * PullAutoLoadScrollListener attached. The overridden create methods build the list, a header
 * without image and a footer, keeping references that isReadyForRefresh, isReadyForLoad and
 * getRefreshTrigger inspect to tell whether the list sits at its top or bottom and how far a pull
 * must go. Unlike RefreshLoadRecyclerView it defines no completeRefresh or completeLoad of its
 * own.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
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

public class RefreshLoadTRecyclerView extends PullBaseView {
    /**
     * Static hook checked at the start of most methods here; a supported PatchProxy result
     * replaces the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean hasMore;
    /**
     * Built in createRecyclerView; while null, the readiness checks act as if the list were empty.
     */
    private TouchRecyclerView recyclerView;
    private HeaderLoadingLayout headerLayout;
    private FooterLoadingLayout footerLayout;
    /**
     * Backs the overridden auto-load getter and setter; the constructor body runs after this
     * initializer and sets it to true.
     */
    private boolean autoLoadEnabled = false;
    /**
     * Constructed with this container and attached to the list in createRecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener = new PullAutoLoadScrollListener(this);

    public RefreshLoadTRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Refresh, pull-load and auto-load all start enabled.
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
        hasMore = true;
    }

    @Override
    public View createContentView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public TouchRecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8791, new Class[]{Context.class, AttributeSet.class}, TouchRecyclerView.class);
        if (result.isSupported) {
            return (TouchRecyclerView) result.result;
        }
        recyclerView = new TouchRecyclerView(context, attrs);
        // The listener is attached before the list is returned, and the field keeps the list for
        // the readiness checks.
        recyclerView.setOnScrollListener(scrollListener);
        return recyclerView;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 8792, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the base restore is logged and swallowed rather than thrown.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            SuningLog.e("RefreshLoadRestoreRecyclerView", e.getMessage());
        }
    }

    final void startLoadingAndResetFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading starts first, then the footer is reset.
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8796, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // No list, no laid-out children or no layout manager all count as being at the top.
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
        // Non-null only while adapter position 0 is laid out; if it has scrolled off, the result
        // is false.
        final View firstVisibleChild = layoutManager.findViewByPosition(0);
        if (firstVisibleChild != null) {
            // Example: paddingTop 0, top 0 gives ready; top -15 means the first item is partly
            // scrolled off.
            return firstVisibleChild.getTop() - recyclerView.getPaddingTop() >= 0;
        }
        return false;
    }

    @Override
    public boolean isReadyForLoad() {
        //是否为最后一个Item
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8797, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each missing piece here means not ready to load.
        if (recyclerView == null) {
            return false;
        } else if (recyclerView.getChildCount() == 0) {
            return false;
        } else {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return false;
            } else {
                // The last adapter position is found only while that item is laid out.
                final View lastVisibleChild = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
                if (lastVisibleChild != null) {
                    // Ready when the last item's bottom, less bottom padding, does not pass this
                    // container's height. Example: height 800, bottom 790, no padding gives -10,
                    // ready.
                    return lastVisibleChild.getBottom() - recyclerView.getPaddingBottom() - getHeight() <= 0;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8798, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The header height becomes the pull distance once the header exists; until then the base
        // value applies.
        if (headerLayout != null) {
            return headerLayout.getHeaderHeight();
        }
        return super.getRefreshTrigger();
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8799, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // The header here is always built without image, and the attributes are not read.
        headerLayout = new HeaderLoadingLayout(context, false);
        return headerLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8800, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        footerLayout = new FooterLoadingLayout(context);
        return footerLayout;
    }
}
