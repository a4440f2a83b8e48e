/*
 * Lays out clickable item views in wrapping rows, with fixed gaps between items and between rows.
 * setAdapter creates one child per adapter position and tags it with that position, which the
 * click and long-click listeners report back. onMeasure measures the children and then calls
 * getChildLines, which counts rows at the current width and sets mChildHeight, the single row
 * height shared by all items. onLayout uses that height and the interval fields to place each
 * child with left, right or center alignment. init reads the spacing, gravity and row cap from the
 * Android_Flow_View styleable, and most methods first defer to PatchProxy when a patch supports
 * the call.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;

/**
 * 多个tab的流式布局
 */
public class GrouperChoiceReactAttrFlowView extends ViewGroup {
    /* 默认间距 14dp */
    private static final float DEFAULT_INTERVAL = 14;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gap in pixels between rows; mHorizontalInterval is the gap between items in a row. Both
     * default to 14dp converted by dp2px.
     */
    private int mVerticalInterval;
    private int mHorizontalInterval;
    /* Gravity 支持 left，right，center */
    private int mGravity = Gravity.LEFT;
    /* 最多支持布局多少行 */
    private int mMaxLines = Integer.MAX_VALUE;
    /* 行高，取各Item中最小的height */
    private int mChildHeight;

    public GrouperChoiceReactAttrFlowView(Context context) {
        this(context, null);
    }

    public GrouperChoiceReactAttrFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrouperChoiceReactAttrFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 4935, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Attributes are read by raw index. getDimension returns pixels, which are truncated to
        // int here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Android_Flow_View, defStyleAttr, 0);
        // 属性下标：0 竖直间距，1 水平间距，2 最大行数，3 对齐方式
        mVerticalInterval = (int) ta.getDimension(0, dp2px(context, DEFAULT_INTERVAL));
        mHorizontalInterval = (int) ta.getDimension(1, dp2px(context, DEFAULT_INTERVAL));
        mGravity = ta.getInt(3, mGravity);
        mMaxLines = ta.getInt(2, mMaxLines);

        // The TypedArray must be recycled after the last read and not touched afterwards.
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4936, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super sets a default measured size so that getChildLines can read getMeasuredWidth.
        // measureChildren then gives each child its own measured size, which the row count needs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        // getChildLines also refreshes mChildHeight, which the height formula below uses, so it
        // has to run before the branch. With no children it is skipped and the view collapses to
        // 0x0.
        int maxLine = count == 0 ? 0 : getChildLines(count);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (count == 0) {
            setMeasuredDimension(0, 0);
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // For wrap-content, the height is rows times (row height plus gap), minus the one
            // trailing gap, plus vertical padding. For example, 3 rows of 40px with a 14px gap and
            // 10px padding top and bottom give 54*3-14+20 = 168.
            setMeasuredDimension(widthSize, (mChildHeight + mVerticalInterval) * maxLine - mVerticalInterval + getPaddingTop() + getPaddingBottom());
        } else {
            // With EXACTLY, the parent's height is used as given, whatever the rows need.
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 4937, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int count = getChildCount();
        if (count <= 0) {
            return;
        }

        int maxChildWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        int right = getMeasuredWidth() - getPaddingRight();

        int left = getPaddingLeft();

        // lastRow is the index of the first child in the current row, which center gravity uses.
        // currentRow is the top y of the row being filled.
        int lastRow = 0, currentRow = getPaddingTop();

        // Holds x at 2i and y at 2i+1 for child i. All positions are worked out first and applied
        // afterwards, because center gravity shifts a whole row once it is complete.
        int[] dimension = new int[count * 2];

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            // Right gravity fills each row from the right edge leftward, so items run in reverse
            // order within a row. A row wraps when the next item would cross the left padding.
            if (mGravity == Gravity.RIGHT) {
                if (right - childWidth < getPaddingLeft()) {
                    right = getMeasuredWidth() - getPaddingRight();
                    currentRow = currentRow + mChildHeight + mVerticalInterval;
                }
                dimension[i * 2] = right - childWidth;
                dimension[i * 2 + 1] = currentRow;
                right = right - childWidth - mHorizontalInterval;
            } else if (mGravity == Gravity.CENTER) {
                // The row is full, so half the free space to the right of the previous item is
                // added to every x from lastRow to i-1. For example, with width 300, no padding
                // and the previous item ending at 260, leftMargin = (300-260)/2 = 20.
                if (left + childWidth - getPaddingLeft() > maxChildWidth) {
                    int leftMargin = (getMeasuredWidth() - dimension[(i - 1) * 2] - getChildAt(i - 1).getMeasuredWidth() - getPaddingRight()) / 2;
                    for (int j = lastRow; j < i; j++) {
                        int pos = j * 2;
                        dimension[pos] += leftMargin;
                    }
                    lastRow = i;
                    left = getPaddingLeft();
                    currentRow = currentRow + mChildHeight + mVerticalInterval;
                }
                dimension[i * 2] = left;
                dimension[i * 2 + 1] = currentRow;
                left = left + childWidth + mHorizontalInterval;

                // The last child ends the final row without ever reaching the wrap test, so that
                // row is centred here in the same way.
                if (i == count - 1) {
                    int leftMargin = (getMeasuredWidth() - dimension[i * 2] - child.getMeasuredWidth() - getPaddingRight()) / 2;
                    for (int j = lastRow; j < count; j++) {
                        int pos = j * 2;
                        dimension[pos] += leftMargin;
                    }
                }
            } else {
                // Left gravity wraps when the item's right edge, measured from the left padding,
                // would pass the usable row width.
                if (left + childWidth - getPaddingLeft() > maxChildWidth) {
                    left = getPaddingLeft();
                    currentRow = currentRow + mChildHeight + mVerticalInterval;
                }
                dimension[i * 2] = left;
                dimension[i * 2 + 1] = currentRow;
                left = left + childWidth + mHorizontalInterval;
            }
        }

        // Each child is given mChildHeight as its height rather than its own measured height.
        for (int i = 0; i < dimension.length / 2; i++) {
            View child = getChildAt(i);
            child.layout(dimension[i * 2], dimension[i * 2 + 1], dimension[i * 2] + child.getMeasuredWidth(), dimension[i * 2 + 1]
                    + mChildHeight);
        }
    }

    /**
     * Counts rows the same way left gravity lays them out. Each visible child adds its width plus
     * one gap, and a new row starts when the running total minus the trailing gap exceeds the
     * usable width. For example, with width 200, gap 14 and three children of 80: 80 and 174 fit,
     * 268 does not, so the count is 2. The result is capped at mMaxLines.
     */
    private int getChildLines(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 4938, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int lans = 1;

        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int tempWidth = 0;
        boolean seeded = false;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth() + mHorizontalInterval;
            int childHeight = child.getMeasuredHeight();
            // The first visible child seeds mChildHeight, so a value from an earlier pass is not
            // carried over. Later children can only lower it.
            if (seeded) {
                childHeight = Math.min(mChildHeight, childHeight);
            }
            seeded = true;
            mChildHeight = childHeight;
            tempWidth += childWidth;
            if (tempWidth - mHorizontalInterval > width) {
                lans++;
                tempWidth = childWidth;
            }
        }

        return lans > mMaxLines ? mMaxLines : lans;
    }

    /**
     * Replaces all children with fresh views from the adapter. A null adapter returns early and
     * keeps the current children.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 4939, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter == null) {
            return;
        }
        removeAllViews();
        postInvalidate();

        final int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            // Views are requested with no recycled view and no parent.
            View view = adapter.getView(i, null, null);
            // Both listeners cast this tag back to int, so it must stay an Integer position.
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4941, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mItemClickListener != null) {
                        mItemClickListener.onFlowItemClick(v, (int) v.getTag());
                    }
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4942, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.onFlowItemLongClick(view, (int) view.getTag());
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            addView(view, i);
        }

        postInvalidate();
    }

    /**
     * Multiplies by the display density and adds 0.5 so that a later int cast rounds to the
     * nearest pixel. For example, 14dp at density 2.75 gives 38.5+0.5 = 39.0, which becomes 39.
     */
    private float dp2px(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, this, changeQuickRedirect, false, 4940, new Class[]{Context.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }

    /**
     * Both listeners are optional. With none set, a click or long press on an item does nothing
     * further.
     */
    OnFlowItemClickListener mItemClickListener;
    OnFlowItemLongClickListener mItemLongClickListener;

    public void setOnFlowItemClickListener(OnFlowItemClickListener l) {
        this.mItemClickListener = l;
    }

    public void setOnFlowItemLongClickListener(OnFlowItemLongClickListener l) {
        this.mItemLongClickListener = l;
    }

    public interface OnFlowItemClickListener {
        void onFlowItemClick(View v, int position);
    }

    public interface OnFlowItemLongClickListener {
        void onFlowItemLongClick(View v, int position);
    }

}
