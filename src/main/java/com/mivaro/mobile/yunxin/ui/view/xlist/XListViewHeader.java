/*
 * Pull-to-refresh header whose inflated content starts at zero height and is opened from outside
 * through setVisibleHeight. setHeaderState swaps the arrow image and tip text among three states
 * and starts the progress animation on entering loading. While pulling, rotateByPull turns the
 * progress image through one shared Matrix about the drawable's centre. reset() clears that
 * animation and returns the matrix to identity.
 */
package com.mivaro.mobile.yunxin.ui.view.xlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.R;

public class XListViewHeader extends LinearLayout {
	public static ChangeQuickRedirect quickRedirect;
	private LinearLayout headerContent;
	
	private ImageView arrowImage;
	private TextView tipText;
		
	/**
	 * Matches the branches in setHeaderState: 0 normal hint, 1 ready hint, 2 loading hint plus
	 * progress animation; any other value is stored but changes nothing on screen.
	 */
	private int headerState = 0;
	
	/**
	 * From the ptrRotateDrawableWhilePulling attribute, default true; picks which angle formula
	 * rotateByPull uses.
	 */
	private boolean rotateDrawableWhilePulling;
	private boolean isAnimationDrawable;
	/**
	 * Half the drawable's intrinsic size; stays 0 until a non-null drawable is set, so rotation
	 * turns about the image's top-left corner until then.
	 */
	private float pivotX;
	private float pivotY;

	private Matrix rotateMatrix;
	
	protected ImageView progressImage;
	static final Interpolator linearInterpolator = new LinearInterpolator();
	private Animation rotateAnimation;
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context, attrs);

	}
	
	private void init(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, quickRedirect, false, 17859, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		// Height 0 keeps the content collapsed until setVisibleHeight opens it.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		headerContent = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(headerContent, lp);
		setGravity(Gravity.BOTTOM);
		
		arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
		tipText = (TextView)findViewById(R.id.xlistview_header_tip_textview);
		applyStyledAttributes(context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh));
	}

	private void applyStyledAttributes(TypedArray a) {
		if (PatchProxy.proxy(new Object[]{a}, this, quickRedirect, false, 17860, new Class[]{TypedArray.class}, Void.TYPE).isSupported) {
			return;
		}
		
		rotateDrawableWhilePulling = a.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);
		a.recycle();
		progressImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		// setImageMatrix only takes effect under the MATRIX scale type, so the pull rotation
		// depends on this line.
		progressImage.setScaleType(ImageView.ScaleType.MATRIX);
		rotateMatrix = new Matrix();
		progressImage.setImageMatrix(rotateMatrix);

		// Two full counter-clockwise turns about the view's centre every 2000 ms at constant
		// speed, restarting forever.
		rotateAnimation = new RotateAnimation(0, -720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(linearInterpolator);
		rotateAnimation.setDuration(2000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	public void setProgressDrawable(Drawable drawable) {
		if (PatchProxy.proxy(new Object[]{drawable}, this, quickRedirect, false, 17861, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
			return;
		}
		progressImage.setImageDrawable(drawable);
		isAnimationDrawable = drawable instanceof AnimationDrawable;

		if (drawable != null) {
			pivotX = drawable.getIntrinsicWidth() / 2f;
			pivotY = drawable.getIntrinsicHeight() / 2f;
		}
	}

	public void rotateByPull(float percentage) {
		if (PatchProxy.proxy(new Object[]{percentage}, this, quickRedirect, false, 17862, new Class[]{float.class}, Void.TYPE).isSupported) {
			return;
		}
		if (this.rotateDrawableWhilePulling)
		{
			// Example: percentage 0.5 gives 45 degrees, 1.0 gives 90; nothing clamps it, so
			// pulling past 1.0 keeps turning.
			rotateMatrix.setRotate(90 * percentage, pivotX, pivotY);
		}
		else
		{
			// Stays at 0 until half way, then climbs to 180: 0.4 gives 0, 0.75 gives 90, 1.2
			// clamps to 180.
			float angle = Math.max(0f, Math.min(180f, percentage * 360 - 180));
			rotateMatrix.setRotate(angle , pivotX, pivotY);
		}
		progressImage.setImageMatrix(rotateMatrix);
	}

	private void resetMatrix() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17863, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The matrix is only created in applyStyledAttributes, so this guards calls made before it
		// exists.
		if (rotateMatrix != null) {
			rotateMatrix.reset();
			progressImage.setImageMatrix(rotateMatrix);
		}
	}
	
	public void setHeaderState(int state) {
		if (PatchProxy.proxy(new Object[]{state}, this, quickRedirect, false, 17864, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Repeating the current state returns early, so the loading animation is not restarted.
		if (state == headerState) {
		    return;
		}
		
		if (state == 0) {
			arrowImage.setImageResource(R.drawable.lion_open);
			tipText.setText(R.string.xlistview_header_hint_normal);
		} else if (state == 1) {

			arrowImage.setImageResource(R.drawable.lion_close);
			tipText.setText(R.string.xlistview_header_hint_ready);
		} else if (state == 2) {
			arrowImage.setImageResource(R.drawable.lion_open);	
			// A frame-by-frame AnimationDrawable plays its own frames; any other drawable is spun
			// with rotateAnimation.
			if(isAnimationDrawable) {
				((AnimationDrawable)progressImage.getDrawable()).start();
			} else {
				progressImage.startAnimation(rotateAnimation);
			}
			tipText.setText(R.string.xlistview_header_hint_loading);
		}

		headerState = state;
	}
	
	public void setVisibleHeight(int height) {
		if (PatchProxy.proxy(new Object[]{height}, this, quickRedirect, false, 17865, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		if (height < 0)
		    height = 0;
		LayoutParams lp = (LayoutParams)headerContent.getLayoutParams();
		lp.height = height;
		headerContent.setLayoutParams(lp);
	}
	
	public int getVisibleHeight() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17866, new Class[0], Integer.TYPE);
		if (patchProxyResult.isSupported) {
			return (Integer) patchProxyResult.result;
		}

		// Returns the last laid-out height, so right after setVisibleHeight it can lag the
		// requested value until the next layout.
		return headerContent.getHeight();
	}

	public void reset(String scrollY) {
		if (PatchProxy.proxy(new Object[]{scrollY}, this, quickRedirect, false, 17867, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Clearing the view animation and resetting the matrix leaves the image unrotated for the
		// next pull.
		progressImage.clearAnimation();
		resetMatrix();
	}
}
