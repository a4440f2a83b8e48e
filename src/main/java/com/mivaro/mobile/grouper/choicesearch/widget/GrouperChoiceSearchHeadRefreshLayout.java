/*
 * Draws the loading indicator as a light-grey strip with an icon and a hint text side by side, at
 * a fixed 42dp height. createLoadingView builds the row and keeps the views and resources that the
 * state callbacks and sizing methods use later. While pulling, the icon turns with the pull
 * fraction and the text shows the normal hint. When ready to release, the text switches to the
 * ready hint. While refreshing, the icon spins endlessly under the loading hint until
 * onPrepareReset cancels the spin.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.grouper.R;

public class GrouperChoiceSearchHeadRefreshLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mLinearLayout;
    private Resources mResources;
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * A full turn about the icon's centre: type 1 is Animation.RELATIVE_TO_SELF, so the 0.5, 0.5
     * pivot is the middle of the view.
     */
    private final RotateAnimation mRotateAnimation = new RotateAnimation(0.0F,
            360.0F, 1, 0.5F, 1, 0.5F);

    public GrouperChoiceSearchHeadRefreshLayout(Context context) {
        super(context);
        // Set once here to restart endlessly with a 2-second decelerating turn and no kept end
        // state. It only runs after onRefreshing attaches and starts it.
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(2000);
        mRotateAnimation.setInterpolator(new DecelerateInterpolator());
        mRotateAnimation.setFillAfter(false);
        final int backgroundColor = context.getResources().getColor(R.color.color_f2f2f2);
        setBackgroundColor(backgroundColor);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4943, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Kept because onMeasure and getContentHeight read it, so both rely on this method having
        // run first.
        mResources = context.getResources();

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setTextColor(mResources.getColor(R.color.color_666666));
        mTextView.setText(mResources
                .getString(R.string.cpt_ptr_header_hint_normal));
        mImageView = new ImageView(context);
        mImageView.setImageDrawable(mResources.getDrawable(R.drawable.icon_search_refresh));
        // One params object is shared by both children, and both wrap their content.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The icon goes in at index 0 and the text at index 1, which puts the icon left of the
        // hint.
        mLinearLayout.addView(mImageView, 0,
                linearLayoutParams);
        mLinearLayout.addView(mTextView, 1,
                linearLayoutParams);

        return mLinearLayout;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The cast requires the row's layout params to be FrameLayout.LayoutParams when inflation
        // finishes. The row is then centred at wrap-content size.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLinearLayout
                .getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        mLinearLayout.setLayoutParams(lp);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4945, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed height from the 42dp dimen. It must stay equal to getContentHeight. The children
        // are measured within the parent's width and this height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mResources.getDimensionPixelSize(R.dimen.android_public_space_42dp), MeasureSpec.EXACTLY));
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4946, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mResources.getDimensionPixelSize(R.dimen.android_public_space_42dp);
    }

    @Override
    public void onPull(float scaleOfLayout) {
        if (PatchProxy.proxy(new Object[]{new Float(scaleOfLayout)}, this, changeQuickRedirect, false, 4947, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPull(scaleOfLayout);
        // Rotation follows the pull fraction: 0.25 turns the icon to 90 degrees and 1.0 to a full
        // 360.
        mImageView.animate().rotation(scaleOfLayout * 360f).start();
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPrepareReset();
        // Cancels the endless spin only if onRefreshing has started it.
        if (mRotateAnimation != null && mRotateAnimation.hasStarted()) {
            mRotateAnimation.cancel();
        }
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onReset();
        // Only the hint text is restored; the icon's rotation is left as it was.
        mTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPullToRefresh();
        mTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onReleaseToRefresh();
        mTextView.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshing();
        // Cancels any pull-driven rotation still running so it does not compete with the spin,
        // then attaches the repeating rotation and starts it at once.
        mImageView.animate().cancel();
        mImageView.setAnimation(mRotateAnimation);
        mRotateAnimation.startNow();
        mTextView.setText(R.string.cpt_ptr_header_hint_loading);
    }

    @Override
    public void onNoMoreData()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No text or icon change is made here; only the base handling runs.
        super.onNoMoreData();
    }
}
