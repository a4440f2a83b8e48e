/*
 * A ViewPager that can take one dimension from the measure spec it is given and size the other as
 * a fixed fraction of it. The ratios come from the CarRatioLayout styleable attributes when the
 * view is built, and the height ratio can also be changed later through setHeightRatio. onMeasure
 * reads the ratios on each pass and turns them into exact specs for the base ViewPager. Setting
 * both ratios above zero makes measuring throw.
 */
package com.mivaro.mobile.smallshop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.smallshop.R;

/**
 * 宽度不变，动态设置高度 自定义属性 app:h_to_w_ratio="0.5" 宽度不变，高度为宽度的一半 app:w_to_h_ratio="0.5"
 * 高度不变，宽度为高度的一半
 */
public class RatioViewPager extends ViewPager {

    private float mDrawableSizeRatio = -1;
    /**
     * Width as a fraction of height, from w_to_h_ratio; any value of zero or less means unused.
     */
    private float mWidthRatio = -1;
    /**
     * Height as a fraction of width, from h_to_w_ratio; any value of zero or less means unused.
     */
    private float mHeightRatio = -1;

    public RatioViewPager(Context context) {
        this(context, null);
    }

    public RatioViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Each ratio keeps its -1 default when its attribute is absent. With the one-argument
     * constructor, attrs is null and both ratios stay unset.
     */
    private void init(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 12615, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray mTypeArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.CarRatioLayout);
        mHeightRatio = mTypeArray
                .getFloat(R.styleable.CarRatioLayout_h_to_w_ratio, mHeightRatio);
        mWidthRatio = mTypeArray.getFloat(R.styleable.CarRatioLayout_w_to_h_ratio, mWidthRatio);
        mTypeArray.recycle();
    }

    /**
     * Only the stored ratio changes; the new value is used on the next measure pass.
     */
    public void setHeightRatio(float heightRatio) {
        this.mHeightRatio = heightRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12616, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A width-from-height rule and a height-from-width rule cannot both hold, so this
        // combination is rejected.
        if (mHeightRatio > 0 && mWidthRatio > 0) {
            throw new RuntimeException("高度和宽度不能同时设置百分比！！");
        }
        // Example: a height spec of 400 px with ratio 0.5 gives an exact width of (int) 200.0 =
        // 200, with height fixed at 400. The cast truncates any fraction.
        if (mWidthRatio > 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (height * mWidthRatio), MeasureSpec.EXACTLY), MeasureSpec
                    .makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else if (mHeightRatio > 0) {
            // Example: a width of 1080 with ratio 0.5 measures the pager at exactly 1080 by 540.
            // Both specs become EXACTLY whatever mode the parent passed.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec
                    .makeMeasureSpec((int) (width * mHeightRatio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
