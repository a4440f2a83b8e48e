/*
 * Hosts a RecyclerView inside the pull-to-refresh base view and tells the base when a pull may
 * start. The base gets the content view, header and footer through the create methods, and each
 * method keeps what it builds in a field. The scroll checks later read recyclerView, so
 * createRecyclerView must have run before isReadyForRefresh or isReadyForLoad is called. Refresh
 * is allowed once the list cannot scroll any further up, and loading more once it cannot scroll
 * any further down. Each non-trivial method first offers the call to PatchProxy; when the returned
 * result is supported, that result is returned and the method's own body is skipped.
 */
package com.mivaro.mobile.microshop.category.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;

public class PullToRefreshLayout extends PullBaseView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instance Variables.
     */

    private boolean pullAutoLoadEnabled;
    private RecyclerView recyclerView;
    private RefreshHeaderLayout headerLayout;
    private RefreshHeaderLayout footerLayout;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set Pull-To-Refresh Pattern.
        setPullAutoLoadEnabled(true);
    }

    @Override
    public View createContentView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    /**
     * Keeps the created list in recyclerView so canScrollUp and canScrollDown can query it. The
     * attributes given to this layout are passed straight on to the RecyclerView.
     */
    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context, attrs }, this, changeQuickRedirect,
                false, 8244, new Class[] { Context.class, AttributeSet.class }, RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        recyclerView = new RecyclerView(context, attrs);
        return recyclerView;
    }


    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 8245,
                new Class[] {}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !canScrollUp();
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 8246,
                new Class[] {}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !canScrollDown();
    }

    private boolean canScrollUp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 8247,
                new Class[] {}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Direction -1 asks whether the content can still move toward its start. Below API 14 a
        // positive scrollY on the RecyclerView itself also counts as being able to scroll up, on
        // top of the compat check.
        if (Build.VERSION.SDK_INT < 14) {
            return ViewCompat.canScrollVertically(recyclerView, -1) || recyclerView.getScrollY() > 0;
        } else {
            return ViewCompat.canScrollVertically(recyclerView, -1);
        }
    }

    private boolean canScrollDown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 8248,
                new Class[] {}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Mirror of canScrollUp with direction 1. Below API 14 a negative scrollY also counts as
        // being able to scroll down.
        if (Build.VERSION.SDK_INT < 14) {
            return ViewCompat.canScrollVertically(recyclerView, 1) || recyclerView.getScrollY() < 0;
        } else {
            return ViewCompat.canScrollVertically(recyclerView, 1);
        }
    }


    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context, attrs }, this, changeQuickRedirect,
                false, 8249, new Class[] { Context.class, AttributeSet.class }, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // Header and footer are both RefreshHeaderLayout instances, so both show the same arrow,
        // hint text and fixed 42dp height.
        headerLayout = new RefreshHeaderLayout(context);
        return headerLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context, attrs }, this, changeQuickRedirect,
                false, 8250, new Class[] { Context.class, AttributeSet.class }, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        footerLayout = new RefreshHeaderLayout(context);
        return footerLayout;
    }


    @Override
    public boolean isPullAutoLoadEnabled() {
        return pullAutoLoadEnabled;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        this.pullAutoLoadEnabled = pullAutoLoadEnabled;
    }
}
