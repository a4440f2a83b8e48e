/*
 * Wraps a RecyclerView in the pull-to-refresh base view and supplies its content view, header,
 * footer and the tests that decide when a pull may start. createContentView,
 * createHeaderLoadingLayout and createFooterLoadingLayout each store what they build in a field.
 * mRecyclerView therefore stays null until createContentView has run, and the scroll checks read
 * it after that. A pull down is allowed only when the list can no longer scroll up, and a pull up
 * only when it can no longer scroll down. Every method except the constructor and the auto-load
 * accessors first asks PatchProxy, and returns the patch's result when it reports the call as
 * supported.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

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

/**
 * 下拉刷新、上拉加载布局
 */
public class GrouperChoicePullToRefreshLayout extends PullBaseView<RecyclerView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in createContentView and read by both scroll checks, so those checks depend on the
     * content view having been created first.
     */
    private RecyclerView mRecyclerView;
    private GrouperChoiceSearchHeadRefreshLayout mGrouperChoiceSearchHeadRefreshLayout;
    /**
     * The footer is built from the same class as the header, so pull-up loading shows the same
     * icon and hint text as pull-down refresh.
     */
    private GrouperChoiceSearchHeadRefreshLayout mSearchFootRefreshLayout;
    /**
     * The overridden accessors read and write this field rather than any base-class state.
     */
    private boolean  pullAutoLoadEnabled;

    public GrouperChoicePullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every instance inflated through this constructor starts with auto-load on pull-up
        // switched on.
        setPullAutoLoadEnabled(true);
    }

    /**
     * Exposes the base class's refreshing state under a public name; isPullToLoading below does
     * the same for loading.
     */
    public boolean isPullToRefreshing(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4926, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isPullRefreshing();
    }

    public boolean isPullToLoading(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4927, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isPullLoading();
    }

    @Override
    public RecyclerView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4928, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        mRecyclerView = new RecyclerView(context, attrs);
        return mRecyclerView;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4929, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Ready for refresh only at the very top, because direction -1 asks whether the list can
        // still scroll toward its start.
        return !canChildScrollUp();
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4930, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Direction 1 asks about scrolling toward the end, so a load is ready only once the list
        // can scroll no further down.
        return !canChildScrollDown();
    }

    private boolean canChildScrollUp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4931, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Below API 14 a positive scrollY also counts as scrolled away from the top, in addition
        // to the ViewCompat check.
        if (Build.VERSION.SDK_INT < 14) {
            return (ViewCompat.canScrollVertically(mRecyclerView, -1) || mRecyclerView.getScrollY() > 0);
        } else {
            return ViewCompat.canScrollVertically(mRecyclerView, -1);
        }
    }

    private boolean canChildScrollDown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4932, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (Build.VERSION.SDK_INT < 14) {
            return (ViewCompat.canScrollVertically(mRecyclerView, 1) || mRecyclerView.getScrollY() < 0);
        } else {
            return ViewCompat.canScrollVertically(mRecyclerView, 1);
        }
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4933, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // Each call builds a new header and overwrites the stored reference.
        mGrouperChoiceSearchHeadRefreshLayout = new GrouperChoiceSearchHeadRefreshLayout(context);
        return mGrouperChoiceSearchHeadRefreshLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4934, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        mSearchFootRefreshLayout = new GrouperChoiceSearchHeadRefreshLayout(context);
        return mSearchFootRefreshLayout;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return pullAutoLoadEnabled;//上拉自动加载
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        this.pullAutoLoadEnabled = pullAutoLoadEnabled;
    }
}
