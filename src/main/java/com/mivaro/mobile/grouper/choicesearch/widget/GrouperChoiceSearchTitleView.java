/*
 * Builds a horizontal title row in code: a small colored circle holding an icon, a label, and a
 * thin divider line that stretches over the remaining width. Every constructor ends in
 * initSearchTitleView, which reads styled attributes, creates the three children in order, and
 * keeps the circle's GradientDrawable and the label so later calls can change them. setText and
 * setColor return the view itself so calls can be chained, and setColor repaints both the label
 * and the circle through setBackGround. Each method first offers the call to PatchProxy and, when
 * that reports the call supported, returns its result without running its own body.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

import android.annotation.TargetApi;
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

public class GrouperChoiceSearchTitleView extends LinearLayout{
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Container for the colored circle; its background is the GradientDrawable and its only child
     * is the centered icon.
     */
    private RelativeLayout mIconBg;
    private TextView mTextView;
    /**
     * Oval whose fill follows the title color; it is kept so setColor can recolor it after
     * construction.
     */
    private GradientDrawable mGradientDrawable;

    public GrouperChoiceSearchTitleView(Context context) {
        this(context,null);
    }

    public GrouperChoiceSearchTitleView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * The one- and two-argument constructors chain here, so the children exist before any setter
     * can be called.
     */
    public GrouperChoiceSearchTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSearchTitleView(context,attrs);
    }

    /**
     * Only usable on API 21 and later, where the four-argument LinearLayout constructor exists; it
     * builds the same children.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GrouperChoiceSearchTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSearchTitleView(context, attrs);
    }

    /**
     * Replaces the label text and returns this, so setText(t).setColor(c) can be chained.
     */
    public GrouperChoiceSearchTitleView setText(CharSequence charSequence){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4972, new Class[]{CharSequence.class}, GrouperChoiceSearchTitleView.class);
        if (proxyResult.isSupported) {
            return (GrouperChoiceSearchTitleView) proxyResult.result;
        }
        mTextView.setText(charSequence);
        return this;
    }

    /**
     * The argument is applied as a size in scaled pixels, unlike the styled size read at
     * construction, which is in raw pixels; setTextSize(13) gives 13sp.
     */
    public void setTextSize(int unit){
        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4973, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unit);
    }

    /**
     * Applies one color to both the label and the circle fill, then reassigns the drawable to the
     * circle container.
     */
    public GrouperChoiceSearchTitleView setColor(int color){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 4974, new Class[]{Integer.TYPE}, GrouperChoiceSearchTitleView.class);
        if (proxyResult.isSupported) {
            return (GrouperChoiceSearchTitleView) proxyResult.result;
        }
        mTextView.setTextColor(color);
        mGradientDrawable.setColor(color);
        setBackGround();
        return this;
    }

    @SuppressWarnings("deprecation")
    private void initSearchTitleView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4975, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Children run left to right and are centered vertically, so the one-pixel divider sits at
        // the label's middle height.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Resources resources = context.getResources();

        // init attr
        TypedArray a = context.obtainStyledAttributes(attrs, com.mivaro.mobile.grouper.R.styleable.GrouperSearchTitleView, 0, 0);
        // Styleable indexes: 0 is the title color, 1 the divider color, 2 the spacing, 3 the text,
        // 4 the icon and 5 the text size. Each falls back to a resource default when unset, except
        // the text and the icon, which stay null.
        int color = a.getColor(0, resources.getColor(com.mivaro.mobile.grouper.R.color.color_ff4c42));
        Drawable icon = a.getDrawable(4);
        int textsize = a.getDimensionPixelSize(5,resources.getDimensionPixelSize(com.mivaro.mobile.grouper.R.dimen.android_public_textsize_13sp));
        int dividerColor = a.getColor(1,resources.getColor(com.mivaro.mobile.grouper.R.color.color_dfdfdf));
        int space = a.getDimensionPixelSize(2,resources.getDimensionPixelSize(com.mivaro.mobile.grouper.R.dimen.android_public_space_3dp));
        String text = a.getString(3);
        // The TypedArray must not be used after recycling, so every value is read before this
        // call.
        a.recycle();


        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = space;
        mIconBg = new RelativeLayout(context);
        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.OVAL);
        mGradientDrawable.setColor(color);
        // Pixel size of the circle, used below as both its width and height; 13dp at density 2
        // gives a 26px circle.
        float dimension = resources.getDimensionPixelSize(com.mivaro.mobile.grouper.R.dimen.android_public_space_13dp);
        // Must come after both mIconBg and mGradientDrawable exist, since it sets one as the
        // other's background.
        setBackGround();
        RelativeLayout.LayoutParams shapeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shapeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The icon is 7dp square and centered, which leaves a ring of circle color around it
        // inside the 13dp container.
        shapeParams.height = shapeParams.width = getResources().getDimensionPixelSize(com.mivaro.mobile.grouper.R.dimen.android_public_space_7dp);

        ImageView shapeView = new ImageView(context);
        // Falls back to a bundled shape icon when no icon attribute is given.
        shapeView.setImageDrawable(icon == null ? getResources().getDrawable(com.mivaro.mobile.grouper.R.mipmap.icon_collection_shape):icon );
        mIconBg.addView(shapeView,shapeParams);
        LayoutParams bgParams = new LayoutParams((int)dimension, (int)dimension);
        // Explicit indexes 0, 1 and 2 fix the child order as circle, label, divider.
        addView(mIconBg,0,bgParams);

        mTextView = new TextView(context);
        mTextView.setTextColor(color);
        // The styled size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled
        // again; a 13sp default resolved to 26px stays 26px.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        // Missing or empty text leaves the label blank until setText is called.
        if (!TextUtils.isEmpty(text)) {
            mTextView.setText(text);
        }
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = getResources().getDimensionPixelSize(com.mivaro.mobile.grouper.R.dimen.android_public_space_3dp);
        addView(mTextView,1,textParams);

        ImageView divider = new ImageView(context);
        divider.setBackgroundColor(dividerColor);
        // Zero width with weight 1 makes the divider take all the width left after the circle and
        // label; its height is one pixel.
        LayoutParams dividerParams = new LayoutParams(0, 1, 1.0f);
        dividerParams.leftMargin = getResources().getDimensionPixelSize(com.mivaro.mobile.grouper.R.dimen.android_public_space_5dp);
        addView(divider,2, dividerParams);

    }

    /**
     * Sets the circle drawable as the container background. It uses setBackground from API 16 on
     * and the deprecated setBackgroundDrawable below that.
     */
    private void setBackGround() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16){
            mIconBg.setBackground(mGradientDrawable);
        } else {
            mIconBg.setBackgroundDrawable(mGradientDrawable);
        }
    }
}
