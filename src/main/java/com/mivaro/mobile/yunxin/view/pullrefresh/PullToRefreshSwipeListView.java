/*
 * Pull-to-refresh list built on SwipeListView. When the list-extras styled attribute is on, which
 * is the default, it also shows loading indicators as rows inside the list. handleStyledAttributes
 * creates a header row and a footer row, each holding a hidden loading layout; the header is added
 * to the list at once, the footer only on the first setAdapter2. onRefreshing shows the in-list
 * indicator on the side chosen by the mode and can jump the list to that edge, and onReset hides
 * it again and puts the list back at that edge. Both fall back to the base behaviour when extras
 * are off, and onRefreshing does the same when refresh is disabled or the list is empty.
 */
package com.mivaro.mobile.yunxin.view.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.view.pullrefresh.internal.LoadingLayout2;

public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase {
    public static ChangeQuickRedirect patchRedirect49;
    private LoadingLayout2 headerLoadingLayout;
    private LoadingLayout2 footerLoadingLayout;
    private FrameLayout footerContainer;
    /**
     * Read from the styled attributes. The in-list layouts are created only when it is true, so
     * onRefreshing and onReset use them only in that case.
     */
    private boolean extrasEnabled;
    /**
     * Makes sure setAdapter2 adds the footer row once, even when the adapter is replaced later.
     */
    private boolean footerAdded = false;

    /**
     * The refreshable view is a SwipeListView carrying the platform list id, built through
     * createListView.
     */
    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public PullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshSwipeListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshSwipeListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final PullToRefreshBase.Orientation getScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public void onRefreshing(boolean doScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(doScroll ? (byte) 1 : (byte) 0)}, this, patchRedirect49, false, 18069, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ListAdapter adapter = ((SwipeListView) refreshableView).getAdapter();
        // Any of these conditions leaves the refresh to the base class with the caller's scroll
        // choice. Otherwise the base is told not to scroll, and the in-list row is shown below.
        if (!this.extrasEnabled || !this.isPullToRefreshEnabled() || adapter == null || adapter.isEmpty()) {
            super.onRefreshing(doScroll);
            return;
        }
        super.onRefreshing(false);
        LoadingLayout2 originalLoadingLayout;
        LoadingLayout2 listViewLoadingLayout;
        LoadingLayout2 oppositeListViewLoadingLayout;
        int selection;
        int scrollToY;
        // Every mode other than MANUAL_REFRESH_ONLY and PULL_FROM_END refreshes at the start:
        // header side, first row, and a scroll target of the current scroll plus the header
        // height. Those two modes use the footer side, the last row index, and the current scroll
        // minus the footer height.
        if (this.getMode() != PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY && this.getMode() != PullToRefreshBase.Mode.PULL_FROM_END) {
            originalLoadingLayout = this.getHeaderLayout();
            listViewLoadingLayout = this.headerLoadingLayout;
            oppositeListViewLoadingLayout = this.footerLoadingLayout;
            selection = 0;
            scrollToY = this.getScrollY() + this.getHeaderHeight();
        } else {
            originalLoadingLayout = this.getFooterLayout();
            listViewLoadingLayout = this.footerLoadingLayout;
            oppositeListViewLoadingLayout = this.headerLoadingLayout;
            selection = ((SwipeListView) refreshableView).getCount() - 1;
            scrollToY = this.getScrollY() - this.getFooterHeight();
        }

        // The container's own loading layout is reset and put into its refreshing state. Of the
        // in-list layouts, only the one on the active side is made visible.
        originalLoadingLayout.reset();
        originalLoadingLayout.refreshing();
        oppositeListViewLoadingLayout.setVisibility(View.GONE);
        listViewLoadingLayout.setVisibility(View.VISIBLE);
        listViewLoadingLayout.show();
        // With doScroll, the header scroll is set to scrollToY, the list jumps to its edge row, and
        // the container then smooth-scrolls back to zero.
        if (doScroll) {
            disableScroll();
            setHeaderScroll(scrollToY);
            ((SwipeListView) refreshableView).setSelection(selection);
            smoothScrollTo(0);
        }
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect49, false, 18070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without extras no in-list layouts exist, so only the base reset runs.
        if (!this.extrasEnabled) {
            super.onReset();
            return;
        }
        LoadingLayout2 originalLoadingLayout;
        LoadingLayout2 listViewLoadingLayout;
        int scrollToHeight;
        int selection;
        boolean scrollLvToEdge;
        // Same side choice as in onRefreshing. The list counts as at its edge when it is within
        // one row of it: for a 30-item list on the footer side, selection is 29, and a last
        // visible position of 28 or 29 qualifies.
        if (this.getMode() != PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY && this.getMode() != PullToRefreshBase.Mode.PULL_FROM_END) {
            originalLoadingLayout = this.getHeaderLayout();
            listViewLoadingLayout = this.headerLoadingLayout;
            // The header height is negated for the start side, while the end side uses the footer
            // height as it is.
            scrollToHeight = -this.getHeaderHeight();
            selection = 0;
            scrollLvToEdge = Math.abs(((SwipeListView) refreshableView).getFirstVisiblePosition() - 0) <= 1;
        } else {
            originalLoadingLayout = this.getFooterLayout();
            listViewLoadingLayout = this.footerLoadingLayout;
            selection = ((SwipeListView) refreshableView).getCount() - 1;
            scrollToHeight = this.getFooterHeight();
            scrollLvToEdge = Math.abs(((SwipeListView) refreshableView).getLastVisiblePosition() - selection) <= 1;
        }

        // Only an in-list indicator left visible by onRefreshing is hidden here; otherwise the
        // base reset runs alone.
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {
            originalLoadingLayout.onRefreshComplete();
            listViewLoadingLayout.setVisibility(View.GONE);
            // During MANUAL_REFRESHING, or when the list has been scrolled away from its edge, the
            // list position and header scroll are left unchanged.
            if (scrollLvToEdge && this.getState() != PullToRefreshBase.State.MANUAL_REFRESHING) {
                ((SwipeListView) refreshableView).setSelection(selection);
                this.setHeaderScroll(scrollToHeight);
            }
        }
        // The base reset runs last, after the in-list row has been hidden and any offset has been
        // applied.
        super.onReset();
    }

    /**
     * createListView builds its list through this method, so overriding it changes the list object
     * while createListView still assigns the id.
     */
    public SwipeListView newListView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect49, false, 18072, new Class[]{Context.class, AttributeSet.class}, SwipeListView.class);
        if (result.isSupported) {
            return (SwipeListView) result.result;
        } else {
            SwipeListView lv = new SwipeListView(context, attrs);
            return lv;
        }
    }

    public SwipeListView createListView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect49, false, 18073, new Class[]{Context.class, AttributeSet.class}, SwipeListView.class);
        if (result.isSupported) {
            return (SwipeListView) result.result;
        } else {
            SwipeListView newLv = this.newListView(context, attrs);
            newLv.setId(android.R.id.list);
            return newLv;
        }
    }

    @Override
    public void setAdapter2(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, patchRedirect49, false, 18074, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The footer container exists only when extras are on. ListView on older platform versions
        // accepts footers only before setAdapter, so it is added before the adapter is forwarded;
        // the false argument makes the row non-selectable.
        if (null != footerContainer && !footerAdded) {
            ((SwipeListView) getRefreshableView()).addFooterView(footerContainer, null, false);
            footerAdded = true;
        }
        super.setAdapter2(adapter);
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        if (PatchProxy.proxy(new Object[]{a}, this, patchRedirect49, false, 18075, new Class[]{TypedArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base attributes are handled first. The extras attribute defaults to true when it is
        // absent.
        super.handleStyledAttributes(a);
        this.extrasEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);
        if (this.extrasEnabled) {
            // Both containers share one set of layout params: full width, wrapping height, centred
            // horizontally.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            FrameLayout headerContainer = new FrameLayout(this.getContext());
            // Each loading layout is created for a fixed side, PULL_FROM_START for the header and
            // PULL_FROM_END for the footer. Each starts hidden until onRefreshing shows it.
            this.headerLoadingLayout = this.createLoadingLayout(this.getContext(), PullToRefreshBase.Mode.PULL_FROM_START, a);
            this.headerLoadingLayout.setVisibility(View.GONE);
            headerContainer.addView(this.headerLoadingLayout, lp);
            ((SwipeListView) this.refreshableView).addHeaderView(headerContainer, null, false);
            // The header container has already been added to the list as a non-selectable row. The
            // footer container is only kept here, and setAdapter2 adds it to the list.
            this.footerContainer = new FrameLayout(this.getContext());
            this.footerLoadingLayout = this.createLoadingLayout(this.getContext(), PullToRefreshBase.Mode.PULL_FROM_END, a);
            this.footerLoadingLayout.setVisibility(View.GONE);
            this.footerContainer.addView(this.footerLoadingLayout, lp);
            // Scrolling while refreshing is turned on, unless the layout sets that attribute
            // explicitly.
            if (!a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
                this.setScrollingWhileRefreshingEnabled(true);
            }
        }
    }
}
