/*
 * Wraps a RecyclerView in the pull-to-refresh base view and uses the same search header layout
 * class for both the top refresh indicator and the bottom load indicator. The base class calls
 * createContentView and the two create*LoadingLayout methods, and this class keeps the views they
 * return. The readiness checks then ask the stored RecyclerView whether it can still scroll, so a
 * refresh pull starts only at the top of the list and a load pull only at the bottom. All methods
 * but the constructor and the auto-load getter and setter first pass their arguments to
 * PatchProxy, and when its result reports isSupported they return that result instead of running
 * the body.
 */
package com.mivaro.mobile.grouper.homesearch.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;

public class GrouperPullToRefreshLayout extends PullBaseView<RecyclerView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by createContentView, and both scroll checks dereference it, so those checks need
     * createContentView to have run first.
     */
    private RecyclerView mRecyclerView;
    /**
     * Backing flag for the overridden auto-load getter and setter; the setter stores it here
     * without calling the base implementation.
     */
    private boolean pullAutoLoadEnabled;

    /**
     * Kept from createHeaderLoadingLayout and createFooterLoadingLayout. Both are the same class,
     * so the header and footer share one look and one set of hint strings.
     */
    private GrouperSearchHeadRefreshLayout mGrouperSearchHeadRefreshLayout;
    private GrouperSearchHeadRefreshLayout mSearchFootRefreshLayout;

    public GrouperPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Auto-load starts enabled; callers can turn it off later through the setter.
        setPullAutoLoadEnabled(true);
    }

    /**
     * Public wrappers that expose the base class's refreshing and loading states under these
     * names.
     */
    public boolean isPullToRefreshing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5619, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isPullRefreshing();
    }

    public boolean isPullToLoading() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5620, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isPullLoading();
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView
    public RecyclerView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5621, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        this.mRecyclerView = new RecyclerView(context, attrs);
        return this.mRecyclerView;
    }

    /**
     * True only when the list cannot scroll any further up, which is when a downward pull may
     * begin a refresh.
     */
    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5622, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !canChildScrollUp();
    }

    /**
     * True only when the list cannot scroll any further down, which is when an upward pull may
     * begin a load.
     */
    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5623, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !canChildScrollDown();
    }

    /**
     * A direction of -1 asks whether the list can scroll toward its start. Below API 14 the view's
     * own scrollY is also checked, and any positive offset counts as able to scroll up.
     */
    private boolean canChildScrollUp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5624, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (Build.VERSION.SDK_INT < 14) {
            if (ViewCompat.canScrollVertically(this.mRecyclerView, -1) || this.mRecyclerView.getScrollY() > 0) {
                return true;
            }
            return false;
        }
        return ViewCompat.canScrollVertically(this.mRecyclerView, -1);
    }

    /**
     * Mirror of canChildScrollUp with direction 1; below API 14 a negative scrollY also counts as
     * able to scroll down.
     */
    private boolean canChildScrollDown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5625, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (Build.VERSION.SDK_INT < 14) {
            if (ViewCompat.canScrollVertically(this.mRecyclerView, 1) || this.mRecyclerView.getScrollY() < 0) {
                return true;
            }
        } else if (ViewCompat.canScrollVertically(this.mRecyclerView, 1)) {
            return true;
        }
        return false;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5626, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        this.mGrouperSearchHeadRefreshLayout = new GrouperSearchHeadRefreshLayout(context);
        return this.mGrouperSearchHeadRefreshLayout;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5627, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        this.mSearchFootRefreshLayout = new GrouperSearchHeadRefreshLayout(context);
        return this.mSearchFootRefreshLayout;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView
    public boolean isPullAutoLoadEnabled() {
        return this.pullAutoLoadEnabled;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView
    public void setPullAutoLoadEnabled(boolean enabled) {
        this.pullAutoLoadEnabled = enabled;
    }
}
