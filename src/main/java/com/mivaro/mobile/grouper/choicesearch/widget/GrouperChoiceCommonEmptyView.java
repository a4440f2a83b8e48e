/*
 * A vertical, horizontally centred placeholder for empty results: an icon, a description line and
 * a smaller tip line, all built in code. Styled XML attributes give their starting image, colors,
 * text sizes and text. Where an attribute is missing, a default icon, gray tones and 15sp or 12sp
 * sizes are used instead. The public setters then change a single child view at any later time.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class GrouperChoiceCommonEmptyView extends LinearLayout{
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mIconImageView;
    private TextView mDesTextView;
    private TextView mTipTextView;

/*	构造函数 */
    public GrouperChoiceCommonEmptyView(Context context){
        // Passing null attrs means every styled attribute below is absent and falls back to its
        // default.
        this(context,null);
    }

/*	构造函数 */
    public GrouperChoiceCommonEmptyView(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no theme default style is looked up.
        this(context, attrs, 0);
    }

/*	构造函数 */
    public GrouperChoiceCommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCommonEmptyView(context, attrs);
    }

/*	构造函数 */
    public GrouperChoiceCommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This LinearLayout constructor only exists from API level 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        initCommonEmptyView(context, attrs);
    }

/*	初始化commonEmptyView */
    private void initCommonEmptyView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4904,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mIconImageView = new ImageView(context);
        mDesTextView = new TextView(context);
        mTipTextView = new TextView(context);
        // Children are added in order icon, description, tip. The 10dp and 5dp top margins space
        // each text line below the view before it.
        LayoutParams desTextViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mIconImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        desTextViewLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.android_public_space_10dp);
        addView(mDesTextView, desTextViewLayoutParams);
        LayoutParams tipTextViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipTextViewLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp);
        addView(mTipTextView, tipTextViewLayoutParams);
        // Both default-style arguments are 0 here, so the defStyleAttr passed to the constructor
        // has no effect on these attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GrouperCommonEmptyView, 0, 0);
        //apply drawable
        Drawable emptyDrawable = typedArray.getDrawable(R.styleable.GrouperCommonEmptyView_grouper_common_empty_view_icon);
        // With no icon attribute, the bundled empty-state mipmap is shown.
        if(emptyDrawable == null){
            emptyDrawable = ActivityCompat.getDrawable(context, R.mipmap.icon_empty);
        }
        mIconImageView.setImageDrawable(emptyDrawable);

        //apply des
        int desColor = typedArray.getColor(R.styleable.GrouperCommonEmptyView_grouper_common_empty_view_des_color, ActivityCompat.getColor(context, R.color.color_333333));
        mDesTextView.setTextColor(desColor);
        // A size of 0 means the attribute is absent. In that case 15sp is used; otherwise the XML
        // dimension is applied as raw pixels, since getDimensionPixelSize has already converted
        // it.
        int desSize = typedArray.getDimensionPixelSize(R.styleable.GrouperCommonEmptyView_grouper_common_empty_view_des_size, 0);
        if(desSize == 0){
            mDesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }else {
            mDesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, desSize);
        }
        // getString returns null when the attribute is absent, and TextView shows null as empty
        // text.
        String desText = typedArray.getString(R.styleable.GrouperCommonEmptyView_grouper_common_empty_view_des);
        mDesTextView.setText(desText);

        //apply tip
        int tipColor = typedArray.getColor(R.styleable.GrouperCommonEmptyView_grouper_common_empty_view_tip_color, ActivityCompat.getColor(context, R.color.color_666666));
        mTipTextView.setTextColor(tipColor);
        int tipSize = typedArray.getDimensionPixelSize(R.styleable.GrouperCommonEmptyView_grouper_common_empty_view_tip_size, 0);
        // Same rule as the description: with no tip size, 12sp is used, otherwise the pixel value.
        if(tipSize == 0){
            mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }else {
            mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipSize);
        }
        String tipText = typedArray.getString(R.styleable.GrouperCommonEmptyView_grouper_common_empty_view_tip);
        mTipTextView.setText(tipText);
        // The TypedArray is recycled only after every attribute has been read; it must not be
        // touched after this.
        typedArray.recycle();
    }

/*	设置tip */
    public void setTip(String tip){
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 4905, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        mTipTextView.setText(tip);
    }

/*	设置tip */
    public void setTip(@StringRes int tipRes){
        if (PatchProxy.proxy(new Object[]{new Integer(tipRes)}, this, changeQuickRedirect, false, 4906,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The resource id is resolved to a string and then passed through the String overload, so
        // both paths end in one text update.
        setTip(getContext().getString(tipRes));
    }

/*	设置tip sp大小 */
    public void setTipSize(int tipSizeSp){
        if (PatchProxy.proxy(new Object[]{new Integer(tipSizeSp)}, this, changeQuickRedirect, false, 4907,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Unlike the XML attribute, which is taken in pixels, this value is taken as sp.
        mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tipSizeSp);
    }

/*	设置tip颜色 */
    public void setTipColor(int tipColor){
        if (PatchProxy.proxy(new Object[]{new Integer(tipColor)}, this, changeQuickRedirect, false, 4908,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        mTipTextView.setTextColor(tipColor);
    }

/*	设置des */
    public void setDes(String des){
        if (PatchProxy.proxy(new Object[]{des}, this, changeQuickRedirect, false, 4909, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        mDesTextView.setText(des);
    }

/*	设置des */
    public void setDes(@StringRes int desRes){
        if (PatchProxy.proxy(new Object[]{new Integer(desRes)}, this, changeQuickRedirect, false, 4910,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The resource id is resolved and then passed through the String overload, as setTip does.
        setDes(getContext().getString(desRes));
    }

/*	设置des sp大小 */
    public void setDesSize(int desSizeSp){
        if (PatchProxy.proxy(new Object[]{new Integer(desSizeSp)}, this, changeQuickRedirect, false, 4911,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The value is taken as sp, while the matching XML attribute is applied in pixels.
        mDesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, desSizeSp);
    }

/*	设置des颜色 */
    public void setDesColor(int desColor){
        if (PatchProxy.proxy(new Object[]{new Integer(desColor)}, this, changeQuickRedirect, false, 4912,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        mDesTextView.setTextColor(desColor);
    }

/*	设置空视图 drawable */
    public void setEmptyDrawable(Drawable emptyImageDrawable){
        if (PatchProxy.proxy(new Object[]{emptyImageDrawable}, this, changeQuickRedirect, false, 4913,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        // Passing null removes the icon image.
        mIconImageView.setImageDrawable(emptyImageDrawable);
    }

}
