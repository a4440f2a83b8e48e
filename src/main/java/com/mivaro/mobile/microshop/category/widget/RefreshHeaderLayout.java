/*
 * Builds the loading indicator used by the pull-to-refresh header and footer: a horizontal row
 * with an arrow image and a hint text, centered in a strip fixed at 42dp tall. The base loading
 * layout drives it through state callbacks. While pulling, the arrow turns in proportion to the
 * pull; reset and release-ready switch the hint text; refreshing swaps the pull rotation for an
 * endlessly repeating spin; and the reset preparation stops that spin. createLoadingView assigns
 * resources and the child views, so it must run before measuring, getContentHeight or any state
 * callback, since each of these dereferences those fields.
 */
package com.mivaro.mobile.microshop.category.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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

/**
 * 下拉刷新布局
 */
public class RefreshHeaderLayout extends LoadingLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	public RefreshHeaderLayout(Context context) {
		super(context);
		// Sets up the spin used while refreshing: one full turn about the arrow's center every
		// 2000 ms, restarting forever and slowing toward the end of each turn. With fillAfter
		// false, the animation's transform is not kept once it stops.
		rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setDuration(2000);
		rotateAnimation.setInterpolator(new DecelerateInterpolator());
		rotateAnimation.setFillAfter(false);
		setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f2));
	}

	/**
	 * Instance Variables
	 */
	private Resources resources;
	private TextView hintView;
	private ImageView arrowView;
	private LinearLayout container;
	/**
	 * Field initializers run after super(context) returns and before the constructor body, so this
	 * animation already exists when the constructor configures it.
	 */
	private final RotateAnimation rotateAnimation = new RotateAnimation(0,
			360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);

	@Override
	public View createLoadingView(Context context, AttributeSet attrs) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8251, new Class[]{Context.class, AttributeSet.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);

		resources = context.getResources();

		hintView = new TextView(context);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		hintView.setTextColor(resources.getColor(com.mivaro.mobile.yunxin.R.color.color_666666));
		// The row starts with the normal hint, which onReset and onPullToRefresh later restore.
		hintView.setText(resources.getString(com.mivaro.dl.ebuy.R.string.cpt_ptr_header_hint_normal));

		arrowView = new ImageView(context);
		arrowView.setImageDrawable(resources.getDrawable(R.drawable.icon_search_refresh));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The arrow sits at index 0 and the hint at index 1, so the icon always comes before the
		// text.
		container.addView(arrowView, 0, layoutParams);
		container.addView(hintView, 1, layoutParams);
		return container;
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8252, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// The cast requires container to already hold FrameLayout.LayoutParams at this point. The
		// row is then centered at wrap-content size inside the fixed-height strip.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		container.setLayoutParams(layoutParams);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8253, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Height is always 42dp, whatever the parent asks. getContentHeight returns the same
		// dimension, so change both together. The children are measured within the parent's width
		// and this height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.android_public_space_42dp), MeasureSpec.EXACTLY));
	}


	@Override
	public int getContentHeight() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8254, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Must stay the same dimension that onMeasure forces, or the reported height and the
		// measured height would differ.
		return resources.getDimensionPixelSize(R.dimen.android_public_space_42dp);
	}

	@Override
	public void onPull(float scale) {
		if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 8255, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.onPull(scale);
		// The pull fraction maps linearly to degrees: a scale of 0.25 turns the arrow to 90°, and
		// 1.0 gives a full 360°. Each call starts a new property animation toward the latest
		// angle.
		arrowView.animate().rotation(scale * 360f).start();
	}

	@Override
	public void onPrepareReset() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8256, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPrepareReset();
		// Cancels the endless spin started in onRefreshing; without this, it would keep repeating
		// after the refresh ends.
		if (rotateAnimation != null && rotateAnimation.hasStarted()) {
			rotateAnimation.cancel();
		}
	}

	@Override
	public void onReset() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8257, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onReset();
		// Puts back the normal hint, replacing the ready or loading text left by earlier states.
		hintView.setText(com.mivaro.dl.ebuy.R.string.cpt_ptr_header_hint_normal);
	}

	@Override
	public void onPullToRefresh() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8258, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPullToRefresh();
		hintView.setText(com.mivaro.dl.ebuy.R.string.cpt_ptr_header_hint_normal);
	}

	@Override
	public void onReleaseToRefresh() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8259, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onReleaseToRefresh();
		// Shown once the pull has gone far enough that releasing would start a refresh.
		hintView.setText(com.mivaro.dl.ebuy.R.string.cpt_ptr_header_hint_ready);
	}

	@Override
	public void onRefreshing() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8260, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onRefreshing();
		// The pull rotation animator is cancelled first so it stops changing the rotation. The
		// RotateAnimation is then applied on top of whatever rotation the pull left.
		arrowView.animate().cancel();
		arrowView.setAnimation(rotateAnimation);
		// startNow begins the spin at once instead of waiting for the next draw after
		// setAnimation.
		rotateAnimation.startNow();
		hintView.setText(com.mivaro.dl.ebuy.R.string.cpt_ptr_header_hint_loading);
	}

	@Override
	public void onNoMoreData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8261, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Adds nothing to the base behaviour; the hint and arrow are left as they were.
		super.onNoMoreData();

	}
}
