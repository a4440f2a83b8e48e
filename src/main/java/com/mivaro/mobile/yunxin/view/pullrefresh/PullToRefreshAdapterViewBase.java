/*
 * Base for pull-to-refresh containers whose refreshable view is an AbsListView. Each constructor
 * registers this object as the list's scroll listener, so onScroll and onScrollStateChanged see
 * every scroll and pass it on to an optional second listener. While a refresh listener is held,
 * reaching the end of the list and then stopping calls onRefresh. Whether a pull may begin is
 * decided from the list's own position, through isListAtTop and isListAtBottom. Most methods first
 * offer the call to PatchProxy and return its result instead when it reports isSupported.
 */
package com.mivaro.mobile.yunxin.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements AbsListView.OnScrollListener {
   public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by onScroll when the last visible row is the final item or the one before it, and read
     * when scrolling goes idle.
     */
    private boolean atEnd;
    private AbsListView.OnScrollListener scrollListener;
    private PullToRefreshBase.OnRefreshListener refreshListener;
    private View overlayView;
    /**
     * While true, onScrollChanged leaves overlayView where it is; only a false value makes the
     * overlay follow the container's scroll.
     */
    private boolean overlayFixed = true;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisiblesItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisiblesItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 18002, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshListener != null) {
            // Example: first 5, visible 10 and total 16 give 15 >= 15, so atEnd is true, and being
            // one row short of the end already counts. An empty list never counts as at the end.
            atEnd = totalItemCount > 0 && firstVisiblesItem + visibleItemCount >= totalItemCount - 1;
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisiblesItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, patchRedirect, false, 18003, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fires only on the change to idle and not on every scroll frame, so a refresh starts once
        // a fling or drag has stopped at the end.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && refreshListener != null && atEnd) {
            refreshListener.onRefresh();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Hands the adapter straight to the inner list; PullToRefreshSwipeListView overrides it to add
     * its footer row first.
     */
    public void setAdapter2(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, patchRedirect, false, 18004, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        ((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
    }

    public void setOnItemClickListener2(AdapterView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 18006, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ((AbsListView) refreshableView).setOnItemClickListener(listener);
    }

    @Override
    public boolean isReadyForPullStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18007, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return isListAtTop();
        }
    }

    @Override
    public boolean isReadyForPullEnd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18008, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return isListAtBottom();
        }
    }

    /**
     * The base handling runs first; the overlay then moves to the negated offsets, so a container
     * scroll of (0, 40) places it at (0, -40).
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, patchRedirect, false, 18009, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != overlayView && !overlayFixed) {
            overlayView.scrollTo(-l, -t);
        }
    }

    /**
     * A list with no adapter or no items counts as at the top, so an empty list can always be
     * pulled. Otherwise position 0 or 1 must be first visible, and the first child's top must not
     * be above the list view's getTop(); for example, position 0 with child top 0 and list top 0
     * gives true.
     */
    private boolean isListAtTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18010, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Adapter adapter = ((AbsListView) refreshableView).getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (((AbsListView) refreshableView).getFirstVisiblePosition() <= 1) {
            View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
            // Without a laid-out child there is nothing to measure, so the method falls through to
            // false.
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= ((AbsListView) refreshableView).getTop();
            }
        }
        return false;
    }

    /**
     * Mirror of isListAtTop for the bottom edge: a list with no adapter or no items counts as at
     * the bottom.
     */
    private boolean isListAtBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18011, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Adapter adapter = ((AbsListView) refreshableView).getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // count is the last index, and the test accepts that index or the one before it; with 20
        // items count is 19, and any last visible position of 18 or more goes on to the child
        // check.
        int count = ((AbsListView) refreshableView).getCount() - 1;
        int lastVisiblePosition = ((AbsListView) refreshableView).getLastVisiblePosition();
        if (lastVisiblePosition >= count - 1) {
            // getChildAt counts only attached children, starting from the first visible one, so
            // the adapter position is turned into a child index; for example, last 18 and first 9
            // give child 9.
            View lastVisibleChild = ((AbsListView) refreshableView).getChildAt(lastVisiblePosition - ((AbsListView) refreshableView).getFirstVisiblePosition());
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= ((AbsListView) refreshableView).getBottom();
            }
        }
        return false;
    }
}
