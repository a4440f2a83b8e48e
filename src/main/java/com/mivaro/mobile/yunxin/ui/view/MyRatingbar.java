/*
 * Shows a row of star images for a rating with one decimal place. The constructor reads sizes,
 * star count, the starting rating and the drawables from the RatingBar styleable, adds one empty
 * ImageView per star, and then applies the rating through setRating. setRating fills the stars
 * below the whole part and empties the rest. It then swaps the star at the whole-part index for
 * the drawable matching the tenths digit.
 */
package com.mivaro.mobile.yunxin.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.R;

import java.math.BigDecimal;

/**
 *         自定义的ratingBar控件，可以显示带一位小数的星级，如3.5、2.3等
 * 
 */
public class MyRatingbar extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	private int starCount;
	private float rating;
	private float starSize;
	private float starPadding;
	private Drawable emptyDrawable;
	private Drawable fillDrawable;
	private Drawable halfDrawable;


	private Drawable oneDrawable;
	private Drawable twoDrawable;
	private Drawable threeDrawable;
	private Drawable fourDrawable;


	private Drawable sixDrawable;
	private Drawable sevenDrawable;
	private Drawable eightDrawable;
	private Drawable nineDrawable;


	private StepSize stepSize;
	private boolean clickable;
	private OnRatingChangeListener listener;

	/**
	 * Records the flag in this class's own field only; the View's clickable state is left
	 * unchanged because super is not called.
	 */
	@Override
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	// 星点击步伐
	public enum StepSize {
		/**
		 * Half maps to 0 and Full to 1, matching the integer read from the stepSize attribute.
		 */
		Half(0), Full(1);

		public static ChangeQuickRedirect changeQuickRedirect;
		int value;

		/**
		 * Looks up the constant by its number; any value other than 0 or 1 throws
		 * IllegalArgumentException, so a bad stepSize attribute makes the constructor throw.
		 */
		public static StepSize fromValue(int value) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { value }, null,
					changeQuickRedirect, true, 17278, new Class[] { int.class },
					StepSize.class);
			if (result.isSupported) {
				return (StepSize) result.result;
			}

			for (StepSize step: StepSize.values()) {
				if (step.value == value) {
					return step;
				}
			}
			throw new IllegalArgumentException();
		}

		private StepSize(int value) {
			this.value = value;
		}
	}

	public MyRatingbar(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(HORIZONTAL);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.RatingBar);
		this.starSize = array.getDimension(R.styleable.RatingBar_starImageSize,
				20.0f);
		this.starPadding = array.getDimension(
				R.styleable.RatingBar_starPadding, 10.0f);
		// The starting rating is read from the starStep attribute, defaulting to 1.0.
		this.rating = array.getFloat(R.styleable.RatingBar_starStep, 1.0f);
		// The attribute defaults to 1, which is Full.
		this.stepSize = StepSize.fromValue(array.getInt(
				R.styleable.RatingBar_stepSize, 1));
		this.starCount = array.getInteger(R.styleable.RatingBar_starCount, 5);
		this.emptyDrawable = array
				.getDrawable(R.styleable.RatingBar_starEmpty);
		this.fillDrawable = array.getDrawable(R.styleable.RatingBar_starFill);
		this.halfDrawable = array.getDrawable(R.styleable.RatingBar_starHalf);

		this.oneDrawable = array.getDrawable(R.styleable.RatingBar_starOne);
        this.twoDrawable = array.getDrawable(R.styleable.RatingBar_starTwo);
        this.threeDrawable = array.getDrawable(R.styleable.RatingBar_starThree);
		this.fourDrawable = array.getDrawable(R.styleable.RatingBar_starFour);
		this.halfDrawable = array.getDrawable(R.styleable.RatingBar_starHalf);

		this.sixDrawable = array.getDrawable(R.styleable.RatingBar_starSix);
		this.sevenDrawable = array.getDrawable(R.styleable.RatingBar_starServen);
		this.eightDrawable = array.getDrawable(R.styleable.RatingBar_starEight);
		this.nineDrawable = array.getDrawable(R.styleable.RatingBar_starNine);


		this.clickable = array.getBoolean(R.styleable.RatingBar_clickable, true);
		array.recycle();

		// Each star starts empty and is added as a direct child in order, so child index i is star
		// i for setRating.
		for (int i = 0; i < starCount; i++) {
			ImageView imageView = createStarView();
			imageView.setImageDrawable(emptyDrawable);
			addView(imageView);
		}
		setRating(rating);
	}

	private ImageView createStarView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
				false, 17274, new Class[] {}, ImageView.class);
		if (result.isSupported) {
			return (ImageView) result.result;
		}

		ImageView imageView = new ImageView(getContext());
		// Each star is a square of starSize pixels, rounded, with starPadding as its right margin;
		// the defaults are 20 and 10 pixels.
		LayoutParams params = new LayoutParams(Math.round(starSize),
				Math.round(starSize));
		params.setMargins(0, 0, Math.round(starPadding), 0);
		imageView.setLayoutParams(params);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageDrawable(emptyDrawable);
		imageView.setMinimumWidth(10);
		imageView.setMaxHeight(10);
		return imageView;
	}

	public void setRating(float rating) {
		if (PatchProxy.proxy(new Object[] { rating }, this, changeQuickRedirect,
				false, 17275, new Class[] { float.class }, void.class)
				.isSupported) {
			return;
		}

		// A set listener hears the new value before the field and the star images change.
		if (listener != null) {
			listener.onRatingChanged(rating);
		}
		this.rating = rating;
		int ratingInt = (int) rating;
		try {
			// Going through the decimal strings makes the fraction exact: for 3.3, BigDecimal
			// gives 3.3 minus 3 = 0.3, which becomes the same float as 0.3f, while float
			// subtraction would give about 0.29999995 and miss the tolerance below.
			float frontRating = new BigDecimal(Float.toString(rating))
					.subtract(new BigDecimal(Integer.toString(ratingInt)))
					.floatValue();
			// For 3.5 with five stars, stars 0 to 2 get the fill image and stars 3 and 4 the empty
			// one, then star 3 takes the half image below.
			for (int i = 0; i < ratingInt; i++) {
				((ImageView) getChildAt(i)).setImageDrawable(fillDrawable);
			}
			for (int i = ratingInt; i < starCount; i++) {
				((ImageView) getChildAt(i)).setImageDrawable(emptyDrawable);
			}
			// The tolerance is about one float step, so in practice only an exact tenth matches; a
			// fraction such as 0.25, or a whole rating, leaves the star at that index as set
			// above.
			if(Math.abs(frontRating - 0.1f) < 0.00000001){
				((ImageView) getChildAt(ratingInt)).setImageDrawable(oneDrawable);
			} else if (Math.abs(frontRating - 0.2f) < 0.00000001) {
                ((ImageView) getChildAt(ratingInt)).setImageDrawable(twoDrawable);
            } else if (Math.abs(frontRating - 0.3f) < 0.00000001) {
                ((ImageView) getChildAt(ratingInt)).setImageDrawable(threeDrawable);
            } else if (Math.abs(frontRating - 0.4f) < 0.00000001) {
                ((ImageView) getChildAt(ratingInt)).setImageDrawable(fourDrawable);
            } else if (Math.abs(frontRating - 0.5f) < 0.00000001) {
                ((ImageView) getChildAt(ratingInt)).setImageDrawable(halfDrawable);
            }else if(Math.abs(frontRating - 0.6f) < 0.00000001){
				((ImageView) getChildAt(ratingInt)).setImageDrawable(sixDrawable);
			}else if(Math.abs(frontRating - 0.7f) < 0.00000001){
				((ImageView) getChildAt(ratingInt)).setImageDrawable(sevenDrawable);
			}else if(Math.abs(frontRating - 0.8f) < 0.00000001){
				((ImageView) getChildAt(ratingInt)).setImageDrawable(eightDrawable);
			} else if (Math.abs(frontRating - 0.9f) < 0.00000001) {
                ((ImageView) getChildAt(ratingInt)).setImageDrawable(nineDrawable);
            }
		} catch (Exception ignored) {
			// A rating whose whole part reaches starCount with a tenth left over, or one above
			// starCount, runs past the last child; the resulting exception stops the remaining
			// updates and is only logged.
			SuningLog.e("MyRatingbar","_fun#setStar:occurred exception");
		}
	}

	/**
	 * Called from setRating with the rating being applied.
	 */
	public interface OnRatingChangeListener {
		void onRatingChanged(float ratingCount);
	}
}
