/*
 * Hosts a BusyWebView inside the pull-down frame of PullBaseView and supplies it as the content
 * view, with a header chosen by the static sHeaderType. A pull may start only while the web view's
 * core view is scrolled to the top. A completed pull reloads the page, and when the web view
 * reports that the reload has finished, onPullRefreshCompleted ends the refresh state. Pull-up
 * loading and the footer are switched off. Most methods first ask PatchProxy whether a redirect
 * handles the call; if it does, they return its result instead of running their own body.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;
import com.mivaro.mobile.ucwv.ui.BusyWebView;

/**
 * WebView 下拉刷新
 */

public class PullToRefreshWebview extends PullBaseView<BusyWebView> {

    /**
     * Passed to every PatchProxy.proxy call in this class, and each call passes its own integer
     * beside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected BusyWebView mBusyWebView;
    public static final int REFRESH_HEADER_LION = 1;
    public static final int REFRESH_HEADER_CAR = 2;
    public static final int REFRESH_HEADER_YOUTH = 3;

    /**
     * Read only when a header is created, so a change affects only headers built afterwards. Being
     * static, it applies to every instance. Any value other than 1 or 3 gives the car header.
     */
    public static int sHeaderType = REFRESH_HEADER_CAR;

    public interface OnRefreshCompleteListener<V extends View> {
        void onRefreshComplete();
    }

    public PullToRefreshWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both listeners use mBusyWebView, which is assigned only in createContentView. The
        // completion listener below dereferences it at once, so createContentView must already
        // have run when this constructor body starts.
        setOnRefreshListener(new IPullAction.OnRefreshListener<BusyWebView>() {
            @Override
            public void onRefresh(BusyWebView pullToRefreshBase) {
                if (PatchProxy.proxy(new Object[]{pullToRefreshBase}, this, changeQuickRedirect,
                        false, 13209, new Class[]{BusyWebView.class},
                        Void.TYPE).isSupported){
                    return;
                }
                mBusyWebView.reload(true);
            }
        });

        //刷新完成之后，需要取消刷新状态
        mBusyWebView.setOnRefreshCompleteListener(new OnRefreshCompleteListener() {
            @Override
            public void onRefreshComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                        false, 13210, new Class[0],
                        Void.TYPE).isSupported){
                    return;
                }
                onPullRefreshCompleted();
            }
        });
    }

    @Override
    public BusyWebView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect,
                false, 13205, new Class[]{Context.class, AttributeSet.class},
                BusyWebView.class);
        if (result.isSupported) return (BusyWebView) result.result;
        mBusyWebView = new BusyWebView(context, attrs);
        return mBusyWebView;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13206, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A pull can start a refresh only when the core view is not scrolled down at all.
        return mBusyWebView.getCoreView().getScrollY() == 0;
    }

    @Override
    public boolean isReadyForLoad() {
        return false;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect,
                false, 13207, new Class[]{Context.class, AttributeSet.class},
                LoadingLayout.class);
        if (result.isSupported){
            return (LoadingLayout) result.result;
        }
        if(sHeaderType == REFRESH_HEADER_LION) {
            mHeaderLayout = new RotateLoadingLayout2(context);
        } else if(sHeaderType == REFRESH_HEADER_YOUTH){
            mHeaderLayout = new RotateLoadingLayout3(context);
        } else {
            mHeaderLayout = new RotateLoadingLayout(context);
        }

        return mHeaderLayout;
    }

    private LoadingLayout mHeaderLayout;

    @Override
    public int getRefreshTrigger(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13208, new Class[0],
                Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // Returns zero when no header exists yet. A RotateLoadingLayout3 header matches neither
        // check and also reaches the final 0.
        if(mHeaderLayout == null) return 0;
        if (mHeaderLayout instanceof RotateLoadingLayout){
            return ((RotateLoadingLayout)mHeaderLayout).getRefreshTrigger();
        }

        if (mHeaderLayout instanceof RotateLoadingLayout2){
            return ((RotateLoadingLayout2)mHeaderLayout).getRefreshTrigger();
        }

        return 0;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return false;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {

    }
}
