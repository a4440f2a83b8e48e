/*
 * Draws a horizontal row of dot images for a paged view and marks one of them as current. Each
 * constructor wraps an inner LinearLayout and fills it through addIndicatorView. That method
 * builds one ImageView per dot (8 unless changed) from the unselected image and margin stored at
 * that moment. updateGalleryEightIndicator later swaps images in the stored array. The setters
 * only store values, so they take effect on the next build or update.
 */
package com.mivaro.mobile.smallshop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IndicatorView  extends LinearLayout{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * 底部原点
     */
    private ImageView[] mGalleryInd;
    /**
     * Dot count read by both addIndicatorView and updateGalleryEightIndicator; it should equal
     * mGalleryInd's length whenever an update runs, since the update loop indexes the array by it.
     */
    private int mRealNum = 8;
    /**
     * 未选中的图片
     */
    private int mResUnselected;
    /**
     * 选中的图片
     */
    private int mResSelected;
    /**
     * 点与点之间的间隔
     */
    private int mSpaceMargin;


    public IndicatorView(Context context, int spaceMargin, int resUnselected, int selected) {
        super(context);
        mContext = context;

        this.mSpaceMargin = spaceMargin;
        this.mResUnselected = resUnselected;
        this.mResSelected = selected;
        LinearLayout linearLayout = new LinearLayout(mContext);
        addView(linearLayout);
        addIndicatorView(linearLayout);
    }

    /**
     * No attributes are read here, so the dots are built with image resource id 0 and zero margin
     * unless the setters and a later rebuild supply values.
     */
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LinearLayout linearLayout = new LinearLayout(mContext);
        addView(linearLayout);
        addIndicatorView(linearLayout);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LinearLayout linearLayout = new LinearLayout(mContext);
        addView(linearLayout);
        addIndicatorView(linearLayout);
    }

    public ImageView[] getGalleryInd() {
        return mGalleryInd;
    }

    /**
     * 真实个数
     *
     * @param realNum
     */
    public void setRealNum(int realNum) {
        this.mRealNum = realNum;
    }

    /**
     * 添加指示器视图
     *
     * @param linearLayout
     */
    public void addIndicatorView(LinearLayout linearLayout) {
        // When the Robust patch proxy reports the call as supported, the patched code has handled
        // it and the body is skipped; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{linearLayout},this,changeQuickRedirect,false,12324,new Class[]{LinearLayout.class},Void.TYPE).isSupported){
            return;
        }
        // Clearing first lets a repeated call rebuild the row instead of appending a second set of
        // dots.
        linearLayout.removeAllViews();
        mGalleryInd = new ImageView[mRealNum];
        for (int i = 0; i < mRealNum; i++) {
            mGalleryInd[i] = new ImageView(mContext);
            mGalleryInd[i].setImageResource(mResUnselected);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The margin goes on the left of every dot, including the first, so the row is shifted
            // by one spacing from the layout's edge.
            lp.leftMargin = mSpaceMargin;
            linearLayout.addView(mGalleryInd[i], lp);
        }
    }

    /*
     * 设置角标选中效果
     * @param count  设置当前位置
     */
    public void updateGalleryEightIndicator(int count) {
        if (PatchProxy.proxy(new Object[]{count},this,changeQuickRedirect,false,12325,new Class[]{int.class},Void.TYPE).isSupported){
            return;
        }
        // Wraps a growing position onto the dots: with 8 dots, count 10 gives index 2. A negative
        // count keeps its sign under Java's %, so -3 gives -3 and the check returns without
        // change. A dot count of zero makes this line throw ArithmeticException.
        int index = count % mRealNum;
        if (index < 0 || index >= mRealNum) {
            return;
        }
        // Every dot is reset before the current one is marked, so no earlier selection stays
        // highlighted.
        for (int i = 0; i < mRealNum; i++) {
            mGalleryInd[i].setImageResource(mResUnselected);
            mGalleryInd[i].setScaleType(ImageView.ScaleType.FIT_XY);
        }
        mGalleryInd[index].setImageResource(mResSelected);
    }

    /**
     * 未选中的图片
     *
     * @param resId
     */
    public void setResUnselected(int resId) {
        this.mResUnselected = resId;
    }

    /**
     * 选中的图片
     *
     * @param resId
     */
    public void setResSelected(int resId) {
        this.mResSelected = resId;
    }

    /**
     * 添加点与点之间的间隔
     *
     * @param margin
     */
    public void setSpaceMargin(int margin) {
        this.mSpaceMargin = margin;
    }
}
