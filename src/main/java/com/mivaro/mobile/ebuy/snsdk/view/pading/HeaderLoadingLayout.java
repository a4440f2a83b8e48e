/*
 * Shows the header of a pull-to-refresh view as one centered TextView, red text on gray, whose
 * text follows the refresh state: a pull prompt, a release prompt and a refreshing message. Both
 * constructors put the layout into RESET. The state hooks overridden from LoadingLayout rewrite
 * mHintView, which createLoadingView builds and returns. Where a method begins with
 * PatchProxy.proxy, a Robust patch that reports isSupported replaces the body, and its result is
 * returned instead.
 */
package com.mivaro.mobile.ebuy.snsdk.view.pading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HeaderLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in createLoadingView and dereferenced by every hook, so those hooks need that
     * method to have run first.
     */
    private TextView mHintView;

    public HeaderLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from both constructors after super, so the starting RESET state is set once the
     * LoadingLayout part exists.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4334, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        /* 默认显示为Reset状态 */
        setState(ILoadingLayout.State.RESET);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4335,
                new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Each call makes a new TextView, and the field always points at the one returned last.
        mHintView = new TextView(context);
        mHintView.setTextSize(20);
        // Red sets the header apart from the footer's blue; size 20 is in sp, and the 30-pixel
        // padding sits above and below the text.
        mHintView.setTextColor(Color.RED);
        mHintView.setPadding(0, 30, 0, 30);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setBackgroundColor(Color.GRAY);
        return mHintView;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4336, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // This is the full laid-out height of this layout, and it is 0 until the layout has been
        // measured and placed.
        return getHeight();
    }

    @Override
    public void onStateChanged(State curState, State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 4337,
                new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, void.class).isSupported) {
            return;
        }
        // Only the patch check is added here; the state handling itself stays in LoadingLayout.
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4338, new Class[0], void.class).isSupported) {
            return;
        }
        mHintView.setText("pull to refresh");
    }

    @Override
    public void onPrepareReset() {
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4339, new Class[0], void.class).isSupported) {
            return;
        }
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("pull to refresh");
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4340, new Class[0], void.class).isSupported) {
            return;
        }
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("release to refresh");
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4341, new Class[0], void.class).isSupported) {
            return;
        }
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("on refreshing...");
    }

    @Override
    public void onNoMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4342, new Class[0], void.class).isSupported) {
            return;
        }
        mHintView.setVisibility(View.VISIBLE);
        // NO_MORE_DATA shows the same prompt as RESET and PULL_TO_REFRESH, so the header gives no
        // separate end-of-data message.
        mHintView.setText("pull to refresh");
    }
}
