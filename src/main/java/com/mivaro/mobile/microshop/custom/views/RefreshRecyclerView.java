/*
 * Pull-to-refresh container built on PullBaseView with a TouchRecyclerView as content and a header
 * but no footer. Auto-load stays off: the setter ignores its argument and the getter always
 * returns false. The list, header and readiness checks work as in the other refresh containers
 * here, with getRefreshTrigger using the header height and completeRefresh deciding whether
 * pull-load stays enabled.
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

public class RefreshRecyclerView extends PullBaseView {
    /**
     * Static hook checked at the start of most methods here; when PatchProxy reports the call as
     * supported, its result is used instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last value passed to completeRefresh; starts true.
     */
    private boolean hasMore;
    /**
     * Built in createRecyclerView; the readiness checks treat null as an empty list.
     */
    private TouchRecyclerView recyclerView;
    private HeaderLoadingLayout headerLayout;
    /**
     * Always false, since the overridden setter writes false whatever it is given.
     */
    private boolean autoLoadEnabled = false;
    /**
     * Constructed with this container and attached to the list in createRecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener = new RefreshRecyclerScrollListener(this);

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        // This call has no effect, because the override below stores false.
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
    public TouchRecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8802, new Class[]{Context.class, AttributeSet.class}, TouchRecyclerView.class);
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
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 8803, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions from the base restore are logged under a fixed tag and not rethrown.
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            SuningLog.e("RefreshLoadRestoreRecyclerView", e.getMessage());
        }
    }

    public final void completeRefresh(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8804, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The refresh ends first; pull-load then stays enabled only when hasMore is true, and
        // false keeps it off until a later call passes true.
        onPullRefreshCompleted();
        this.hasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }


    final void startLoadingAndResetFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading starts before the footer is reset.
        startLoading();
        resetFooterLayout();
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        // The argument is ignored, so auto-load can never be turned on, including by the
        // constructor.
        autoLoadEnabled = false;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        // Constant false, matching the setter.
        return false;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8806, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no list, no children or no layout manager, refresh is allowed.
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
        // Position 0 is found only while laid out; once it scrolls away the result is false.
        final View firstVisibleChild = layoutManager.findViewByPosition(0);
        if (firstVisibleChild != null) {
            // Ready when item 0's top is at or below the list's top padding. Example: paddingTop
            // 12, top 12 gives 0, ready; top 4 gives -8, not ready.
            return firstVisibleChild.getTop() - recyclerView.getPaddingTop() >= 0;
        }
        return false;
    }

    @Override
    public boolean isReadyForLoad() {
        //是否为最后一个Item
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8807, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each missing piece means not ready to load.
        if (recyclerView == null) {
            return false;
        } else if (recyclerView.getChildCount() == 0) {
            return false;
        } else {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return false;
            } else {
                // The last adapter position is non-null only while that item is laid out.
                final View lastVisibleChild = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
                if (lastVisibleChild != null) {
                    // Example: container height 600, paddingBottom 10, last item bottom 590 gives
                    // -20, so it counts as ready.
                    return lastVisibleChild.getBottom() - recyclerView.getPaddingBottom() - getHeight() <= 0;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8808, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A pull must reach the header's height once the header exists; before that the base value
        // applies.
        if (headerLayout != null) {
            return headerLayout.getHeaderHeight();
        }
        return super.getRefreshTrigger();
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8809, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // Built without image; the attributes are not read.
        headerLayout = new HeaderLoadingLayout(context, false);
        return headerLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        // Returns null, so this container builds no footer layout of its own.
        return null;
    }
}
