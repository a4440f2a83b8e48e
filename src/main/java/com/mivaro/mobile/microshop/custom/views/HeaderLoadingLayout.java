/*
 * Pull-to-refresh header for LoadingLayout: a lion head that turns with the pull distance and
 * spins while refreshing, plus either a hint text or a static image. The base class gets its
 * content from createLoadingView, and each constructor then runs initViews to look up the child
 * views, build the spin animation and reset to idle. The pull callbacks update these views, and
 * the refreshing flag stops onPull from turning the head during the spin. Every override first
 * lets a Robust patch, found through changeQuickRedirect, replace it.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.grouper.R;

/**
 * Description : 下拉刷新头部
 */
public class HeaderLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RotateAnimation rotateAnimation;
    private ImageView lionHead;
    private ImageView lionOpen;
    private TextView hintText;
    private LinearLayout headerRoot;
    /**
     * Set by onRefreshing and cleared by onReset. While it is true, onPull leaves the head
     * rotation to the animation.
     */
    private boolean refreshing;

    /**
     * 是否显示刷新图标
     */
    private boolean showImage;

    /**
     * showImage is assigned after super(context) returns, so it is set before initViews reads it.
     */
    public HeaderLoadingLayout(Context context, boolean showImage) {
        super(context);
        this.showImage = showImage;
        initViews();
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        // Leaves showImage false, so this constructor shows the hint text instead of the image.
        super(context, attrs);
        initViews();
    }

    /**
     * findViewById searches this layout's children, so every lookup here depends on the view from
     * createLoadingView already being attached. The image lookup below is used without a null
     * check.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headerRoot = (LinearLayout) findViewById(R.id.pull_to_refresh_header_root);

        lionHead = (ImageView) findViewById(com.mivaro.dl.ebuy.R.id.lion_head);

        lionOpen = (ImageView) findViewById(com.mivaro.dl.ebuy.R.id.lion_open);

        // Turns from 720 to 0 degrees about its own center, which is two full turns per 3000ms
        // cycle, restarting at constant speed until clearAnimation.
        rotateAnimation = new RotateAnimation(720, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        hintText = (TextView) findViewById(com.mivaro.dl.ebuy.R.id.lion_header_hint_textview);

        ImageView iv_pull_refresh_img = (ImageView) findViewById(R.id.iv_pull_refresh_img);
        if (showImage){
            iv_pull_refresh_img.setVisibility(VISIBLE);
            hintText.setVisibility(GONE);
        }else {
            iv_pull_refresh_img.setVisibility(GONE);
            hintText.setVisibility(VISIBLE);
        }
        // Puts the hint text and the image into the idle state and clears refreshing.
        onReset();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8689, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View headerView = View.inflate(context, R.layout.header_lion_layout, null);
        return headerView;
    }

    @Override
    public int getContentHeight() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8690, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Falls back to 60dp when the root is missing, for example 180px at density 3. A root that
        // is found but not yet laid out gives 0.
        if (headerRoot != null) {
            return this.headerRoot.getHeight();
        }
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    /**
     * Unlike getContentHeight, this returns 0 rather than 60dp when the root is missing.
     */
    public int getHeaderHeight() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8691, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int headerHeight = 0;
        if (headerRoot != null) {
            headerHeight = this.headerRoot.getHeight();
        }
        return headerHeight;
    }


    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the spin started by onRefreshing; onReset does not clear the animation itself.
        lionHead.clearAnimation();
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 8693, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintText.setText(com.mivaro.dl.ebuy.R.string.cpt_ptr_header_hint_normal);
        lionOpen.setImageResource(com.mivaro.dl.ebuy.R.drawable.cpt_ptr_lion_open);
        refreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintText.setText(com.mivaro.dl.ebuy.R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintText.setText(com.mivaro.dl.ebuy.R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lionHead.startAnimation(rotateAnimation);
        // Switches to the closed image; onReset switches back to the open one.
        lionOpen.setImageResource(com.mivaro.dl.ebuy.R.drawable.cpt_ptr_lion_close);
        hintText.setText(com.mivaro.dl.ebuy.R.string.cpt_ptr_header_hint_loading);
        refreshing = true;
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 8698, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshing) {
            return;
        }
        // Maps pull progress to rotation at 720 degrees per unit of scale, so a scale of 0.25
        // turns the head 180 degrees.
        lionHead.setRotation(scale * 720);
    }
}
