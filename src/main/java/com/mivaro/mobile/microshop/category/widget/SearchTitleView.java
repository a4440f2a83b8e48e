/*
 * Draws a section title row: a small colored circle holding an icon, the title text, and a
 * one-pixel divider that fills the remaining width. initViews reads the styled attributes and
 * builds the three children in that order. It keeps the icon container, title view and oval
 * background in fields so the setters can change them later. The circle and the title share one
 * color, so setTitleColor recolors both and reapplies the background.
 */
package com.mivaro.mobile.microshop.category.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;

public class SearchTitleView extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	public SearchTitleView(Context context) {
		this(context, null);
	}

	public SearchTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context, attrs);
	}

	public SearchTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context, attrs);
	}

	/**
	 * Instance Variables
	 */
	private RelativeLayout iconContainer;
	private TextView titleView;
	private GradientDrawable background;

	/**
	 * Returns this so it can be chained with setTitleColor.
	 */
	public SearchTitleView setTitle(CharSequence title) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 8280, new Class[]{CharSequence.class}, SearchTitleView.class);
		if (result.isSupported) {
			return (SearchTitleView) result.result;
		}
		titleView.setText(title);
		return this;
	}

	/**
	 * The value is applied in sp units, whereas initViews sets the starting size in pixels.
	 */
	public void setTitleSize(int sizeDp) {
		if (PatchProxy.proxy(new Object[]{new Integer(sizeDp)}, this, changeQuickRedirect, false, 8281, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeDp);
	}

	public SearchTitleView setTitleColor(int color) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 8282, new Class[]{Integer.TYPE}, SearchTitleView.class);
		if (result.isSupported) {
			return (SearchTitleView) result.result;
		}
		titleView.setTextColor(color);
		// background is the same GradientDrawable already set on iconContainer; applyBackground
		// assigns it again after the color change.
		background.setColor(color);
		applyBackground();
		return this;
	}

	private void initViews(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8283, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		Resources resources = context.getResources();
		// Attributes are read by raw index into R.styleable.SearchTitleView, so each index must
		// match the position of the intended attribute in that array. Any attribute that is absent
		// falls back to the default given next to it.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchTitleView, 0, 0);
		// This one color serves both the circle behind the icon and the title text.
		int iconBackgroundColor = ta.getColor(0, resources.getColor(R.color.color_ff4c42));
		Drawable icon = ta.getDrawable(4);
		int titleSize = ta.getDimensionPixelSize(5, resources.getDimensionPixelSize(R.dimen.android_public_textsize_13sp));
		int dividerColor = ta.getColor(1, resources.getColor(R.color.color_dfdfdf));
		int margin = ta.getDimensionPixelSize(2, resources.getDimensionPixelSize(R.dimen.android_public_space_3dp));
		String title = ta.getString(3);
		// After recycle the TypedArray goes back to the system, so every value must be read from
		// ta before this line.
		ta.recycle();

		LinearLayout.LayoutParams contentLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLp.rightMargin = margin;
		// Add Icon View.
		iconContainer = new RelativeLayout(context);
		background = new GradientDrawable();
		// The oval shape turns the square 13dp container into a circle.
		background.setShape(GradientDrawable.OVAL);
		background.setColor(iconBackgroundColor);
		int iconSize = resources.getDimensionPixelSize(R.dimen.android_public_space_13dp);
		// Needs iconContainer and background to be assigned already, which is why it runs only
		// after both are created.
		applyBackground();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The icon itself is 7dp square, centered in the 13dp circle.
		lp.width = lp.height = getResources().getDimensionPixelSize(R.dimen.android_public_space_7dp);
		ImageView iconView = new ImageView(context);
		// Without an icon attribute, the default collection icon is used.
		iconView.setImageDrawable(icon == null ? getResources().getDrawable(R.mipmap.icon_collection_shape) : icon);
		iconContainer.addView(iconView, lp);
		LayoutParams iconContainerLp = new LayoutParams(iconSize, iconSize);
		addView(iconContainer, 0, iconContainerLp);


		// Add Title
		titleView = new TextView(context);
		titleView.setTextColor(iconBackgroundColor);
		// titleSize is already in pixels
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		// A missing or empty title attribute leaves the text unset, so setTitle can fill it later.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		LinearLayout.LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLp.leftMargin = getResources().getDimensionPixelSize(R.dimen.android_public_space_3dp);
		addView(titleView, 1, titleLp);

		// Add Divider
		ImageView line = new ImageView(context);
		line.setBackgroundColor(dividerColor);
		// Width 0, a height of 1 px and weight 1 make the divider take whatever width is left
		// after the icon and title, with a 5dp gap from the title.
		LinearLayout.LayoutParams divLp = new LayoutParams(0, 1, 1);
		divLp.leftMargin = getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp);
		addView(line, 2, divLp);
	}

	private void applyBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8284, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			iconContainer.setBackground(background);
		} else {
			iconContainer.setBackgroundDrawable(background);
		}
	}
}
