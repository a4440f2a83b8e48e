/*
 * Shows the footer of a pull-to-load view as one centered TextView, blue text on gray, whose text
 * follows the loading state: a pull prompt, a release prompt, a loading message, and a notice when
 * no more data remains. Both constructors put the layout into RESET. The state hooks overridden
 * from LoadingLayout rewrite mHintView, the view that createLoadingView builds and returns. Where
 * a method begins with PatchProxy.proxy, a Robust patch that reports isSupported replaces the
 * body, and its result is returned instead.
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

public class FooterLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by createLoadingView and dereferenced by every hook below, so those hooks rely on
     * that method having run first.
     */
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by both constructors and run after super, so the RESET state is applied once the
     * LoadingLayout part has been built.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4325, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        /* 默认显示为Reset状态 */
        setState(ILoadingLayout.State.RESET);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4326,
                new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Each call builds a fresh TextView and stores it, so the hooks update whichever view was
        // returned last.
        mHintView = new TextView(context);
        // 20 is in sp, the default unit of TextView.setTextSize(float); the padding is 30 raw
        // pixels above and below the text.
        mHintView.setTextSize(20);
        mHintView.setTextColor(Color.BLUE);
        mHintView.setPadding(0, 30, 0, 30);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setBackgroundColor(Color.GRAY);
        return mHintView;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4327, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // This is the height of the whole layout, not just the text, and it is 0 before the first
        // layout pass.
        return getHeight();
    }

    @Override
    public void onStateChanged(State curState, State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 4328,
                new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, void.class).isSupported) {
            return;
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4329, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the text changes here; visibility stays whatever the previous hook left it.
        mHintView.setText("pull to load");
    }

    @Override
    public void onPrepareReset() {
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4330, new Class[0], void.class).isSupported) {
            return;
        }
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("pull to load");
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4331, new Class[0], void.class).isSupported) {
            return;
        }
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("release to load");
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4332, new Class[0], void.class).isSupported) {
            return;
        }
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("on loading...");
    }

    @Override
    public void onNoMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4333, new Class[0], void.class).isSupported) {
            return;
        }
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("no more data");
    }

}
