/*
 * Draws the pull indicator for the pull-to-refresh list as an icon followed by a 13 sp hint text,
 * at a fixed height taken from a dimension resource. The base LoadingLayout drives it through
 * state callbacks. While pulling, the icon turns in proportion to the pull, and the release and
 * refresh states swap the hint string. Refreshing replaces that turn with an endless rotation,
 * which reset preparation cancels. createLoadingView builds the views and stores the Resources
 * that measurement and getContentHeight read, so it must run before either. All methods except the
 * constructor first consult PatchProxy.
 */
package com.mivaro.mobile.grouper.homesearch.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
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

public class GrouperSearchHeadRefreshLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mImageView;
    private LinearLayout mLinearLayout;
    /**
     * Turns a full circle about the view's own centre. The constructor makes it repeat endlessly
     * at two seconds per turn, slowing toward the end of each turn.
     */
    private final RotateAnimation mRotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
    /**
     * Assigned in createLoadingView; onMeasure and getContentHeight dereference it.
     */
    private Resources mResources;
    private TextView mTextView;

    public GrouperSearchHeadRefreshLayout(Context context) {
        super(context);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(2000);
        mRotateAnimation.setInterpolator(new DecelerateInterpolator());
        // With fillAfter false, the icon's transformation is not kept once the animation ends.
        mRotateAnimation.setFillAfter(false);
        setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f2));
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5636, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mResources = context.getResources();
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        mTextView.setTextColor(mResources.getColor(R.color.color_666666));
        mTextView.setText(mResources.getString(R.string.cpt_ptr_header_hint_normal));
        mImageView = new ImageView(context);
        mImageView.setImageDrawable(mResources.getDrawable(R.drawable.icon_search_refresh));
        // One WRAP_CONTENT params object is shared by both children, with the icon at index 0 and
        // the text at index 1.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.addView(mImageView, 0, params);
        mLinearLayout.addView(mTextView, 1, params);
        return mLinearLayout;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The cast needs mLinearLayout to hold FrameLayout params. Gravity 17 and a width and
        // height of -2, which is WRAP_CONTENT, size it to its content within this layout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLinearLayout.getLayoutParams();
        lp.gravity = 17;
        lp.width = -2;
        lp.height = -2;
        mLinearLayout.setLayoutParams(lp);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 5638, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Height is fixed to android_public_space_42dp. getContentHeight returns the same value,
        // so the two must stay equal. The children are measured within the parent's width and
        // this height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mResources.getDimensionPixelSize(R.dimen.android_public_space_42dp), MeasureSpec.EXACTLY));
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5639, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mResources.getDimensionPixelSize(R.dimen.android_public_space_42dp);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 5640, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPull(scale);
        // The rotation tracks the pull fraction: a scale of 0.5 turns the icon to 180 degrees and
        // 1 to a full turn. Each call starts a new property animation toward that angle.
        mImageView.animate().rotation(360.0f * scale).start();
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPrepareReset();
        // Stops the refresh spin before the layout resets, but only if the spin was started.
        if (mRotateAnimation != null && mRotateAnimation.hasStarted()) {
            mRotateAnimation.cancel();
        }
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onReset();
        // Reset and pull-to-refresh both restore the normal hint; release-ready and refreshing set
        // their own.
        mTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPullToRefresh();
        mTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onReleaseToRefresh();
        mTextView.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshing();
        // The property animation from onPull is cancelled first, so that rotation stops before the
        // endless spin starts immediately.
        mImageView.animate().cancel();
        mImageView.setAnimation(mRotateAnimation);
        mRotateAnimation.startNow();
        mTextView.setText(R.string.cpt_ptr_header_hint_loading);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout
    public void onNoMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only delegates; the hint text stays as it is.
        super.onNoMoreData();
    }
}
