/*
 * Provides a pull-to-refresh header built on LoadingLayout. It inflates the lion header layout,
 * reports its height, and answers the base class's state callbacks by changing the hint text, the
 * lion face image and the head's rotation. While the user drags, onPull turns the head in
 * proportion to the pull. onRefreshing starts an endless spin and sets mOnRefreshing, so onPull
 * leaves the rotation alone until onReset clears the flag; onPrepareReset removes the spin. When
 * an installed PatchProxy patch handles a method, that method's own body is skipped.
 */
package com.mivaro.mobile.components.view.padding;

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
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.view.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;

public class LionHeaderLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Two full turns. This is the rotation onPull reaches at scale 1, and also the start angle of
     * the refresh spin.
     */
    private static final float ROTATE_DEGREE = 720F;
    private ImageView mLionFace;
    private ImageView mLionHeader;
    private LinearLayout mHeaderContainer;

    private RotateAnimation mRotateAnimation;
    private TextView mHintTextView;
    /**
     * True from onRefreshing until onReset. While it is set, onPull does not touch the head's
     * rotation, so the running animation keeps control.
     */
    private boolean mOnRefreshing;

    public LionHeaderLoadingLayout(Context context) {
        super(context);
        init();
    }

    public LionHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Looks the child views up by id, so they must already be in this view's hierarchy. onReset
     * and resetHeader run at the end and dereference mHintTextView, mLionFace and mHeaderContainer
     * straight away.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mLionHeader = (ImageView) findViewById(R.id.lion_head);
        mLionFace = (ImageView) findViewById(R.id.lion_open);
        // Turns from 720 down to 0 degrees about the view's centre. It runs at constant speed for
        // 3000 ms per cycle and restarts forever, until clearAnimation in onPrepareReset.
        mRotateAnimation = new RotateAnimation(ROTATE_DEGREE, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(3000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        mHintTextView = (TextView) findViewById(R.id.lion_header_hint_textview);
        // Puts the hint, the face and the flag into the idle state before any pull, then sizes the
        // container.
        onReset();
        resetHeader();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2377, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflating with a null parent means layout attributes on the root element of the XML are
        // not applied.
        return LayoutInflater.from(context).inflate(R.layout.cpt_ptr_header_lion, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2378, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Before the first layout pass getHeight is 0. If the container is absent, the fallback is
        // 60 dp, for example 180 px at density 3.
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    /**
     * Adds the heights of two optional children. A missing id counts as 0, so with neither view
     * present the trigger is 0.
     */
    public int getRefreshTrigger() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2379, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        View ivlogo = findViewById(R.id.iv_title);
        View other = findViewById(R.id.ll_content);

        int logoHeight = (ivlogo != null) ? ivlogo.getHeight() : 0;
        int othHeight = (other != null) ? other.getHeight() : 0;

        return logoHeight + othHeight;
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLionHeader.clearAnimation();
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 2381, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
        mLionFace.setImageResource(R.drawable.cpt_ptr_lion_open);
        mOnRefreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts the spin, shows the closed face and sets the flag, so later onPull calls do not
        // compete with the animation.
        mLionHeader.startAnimation(mRotateAnimation);
        mLionFace.setImageResource(R.drawable.cpt_ptr_lion_close);
        mHintTextView.setText(R.string.cpt_ptr_header_hint_loading);
        mOnRefreshing = true;
    }

    @Override
    public void onPull(float scaleOfLayout) {
        if (PatchProxy.proxy(new Object[]{new Float(scaleOfLayout)}, this, changeQuickRedirect, false, 2386, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // During a refresh, drag updates are ignored.
        if (mOnRefreshing) {
            return;
        }
        // Rotation grows linearly with the pull: scale 0.25 gives 180 degrees and scale 1 gives
        // 720.
        mLionHeader.setRotation(scaleOfLayout * ROTATE_DEGREE);
    }

    public void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Makes the header container a square as wide as the screen, for example 1080×1080 px on a
        // 1080 px wide display. It replaces the container's params with FrameLayout ones.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                widthPixels, widthPixels);
        mHeaderContainer.setLayoutParams(params);
    }
}
