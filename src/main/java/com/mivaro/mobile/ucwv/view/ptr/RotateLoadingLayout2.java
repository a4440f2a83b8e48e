/*
 * Draws a lion-head refresh header. Pulling turns the head in step with the pull, and refreshing
 * spins it continuously and swaps the face to a closed image. Reset restores the open face and the
 * normal hint. init builds the spin animation once and looks up the views, then calls onReset and
 * resetHeader. mOnRefreshing blocks pull-driven rotation while the spin runs.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ucwv.R;

/**
 * 狮子头旋转的下拉刷新头部
 */
public class RotateLoadingLayout2 extends LoadingLayout {

    /**
     * onPull turns the head by this angle for a full pull, and the spin animation covers the same
     * angle in each cycle.
     */
    private static final float ROTATE_DEGREE = 720f;

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mLionHeader, mLionFace;

    /**
     * True from onRefreshing until onReset.
     */
    private boolean mOnRefreshing;

    private TextView mHintTextView;

    private RotateAnimation mRotateAnimation;

    private LinearLayout mHeaderContainer;

    public RotateLoadingLayout2(Context context) {
        super(context);
        init();
    }

    public RotateLoadingLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13225, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);

        mLionHeader = (ImageView) findViewById(R.id.lion_head);
        mLionFace = (ImageView) findViewById(R.id.lion_open);

        // Spins from 720° down to 0 around the head's centre, so the head turns counter-clockwise.
        // Each cycle takes 3000 ms at a linear rate and repeats without end, which is 240° per
        // second until clearAnimation stops it.
        mRotateAnimation = new RotateAnimation(ROTATE_DEGREE, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(3000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);

        // This hint id differs from the car header's, and it must exist in the inflated layout
        // because onReset below sets its text.
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);

        onReset();
        resetHeader();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attributeSet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect,
                false, 13226, new Class[]{Context.class, AttributeSet.class},
                View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ucwv_pull_to_refresh_header3, null);
        return view;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13227, new Class[0],
                Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        if(mHeaderContainer != null){
            return mHeaderContainer.getHeight();
        }

        // Uses the same 60 dp fallback as the car header when the container wasn't found.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    public int getRefreshTrigger(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13228, new Class[0],
                Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // Looks both views up on every call. A missing view adds 0, so the trigger can be 0 before
        // layout or when neither id exists.
        View ivTitle = findViewById(R.id.iv_title);
        View llContent = findViewById(R.id.ll_content);
        int offset = 0;
        if (ivTitle != null){
            offset += ivTitle.getHeight();
        }
        if (llContent != null){
            offset += llContent.getHeight();
        }

        return offset;
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13229, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        // Stops the spin. The rotation property that onPull set is a separate value and stays as
        // it was.
        mLionHeader.clearAnimation();
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect,
                false, 13230, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class},
                Void.TYPE).isSupported){
            return;
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13231, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
        mLionFace.setImageResource(R.drawable.ucwv_lion_open);

        mOnRefreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13232, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13233, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13234, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        mLionHeader.startAnimation(mRotateAnimation);
        // Shows the closed face for the whole refresh; onReset brings back the open one.
        mLionFace.setImageResource(R.drawable.ucwv_lion_close);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);

        mOnRefreshing = true;
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{scale}, this, changeQuickRedirect,
                false, 13235, new Class[]{float.class},
                Void.TYPE).isSupported){
            return;
        }
        if(mOnRefreshing) return;
        // Rotation follows the pull directly: scale 0.25 gives 180° and scale 1 gives 720°. There
        // is no clamp, so a pull past 1 keeps turning the head.
        mLionHeader.setRotation(scale * ROTATE_DEGREE);
    }

    public void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13236, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        // Makes the header container a square as wide as the screen in pixels, matching the car
        // header.
        int width = getResources().getDisplayMetrics().widthPixels;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);

        mHeaderContainer.setLayoutParams(lp);
    }
}
