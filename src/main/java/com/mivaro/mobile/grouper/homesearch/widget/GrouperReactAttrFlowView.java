/*
 * Lays out views made by a BaseAdapter as wrapping rows, with fixed gaps between items and between
 * rows. setAdapter rebuilds the children and links each child's click and long-click to the item
 * listeners by its position. onMeasure measures the children and counts rows through
 * getChildLines, which also records the smallest child height in mChildHeight. onLayout then
 * reuses that height for every row and places children left-aligned, right-aligned or with each
 * row centred, depending on the gravity value. Gaps, gravity and the row cap come from styled
 * attributes read in the constructor, and every method except the constructors and listener
 * setters first consults PatchProxy.
 */
package com.mivaro.mobile.grouper.homesearch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;

public class GrouperReactAttrFlowView extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default gap in dp for both intervals when the attribute is absent; dp2px converts it to
     * pixels.
     */
    private static final float DEFAULT_INTERVAL = 14.0f;
    /**
     * Written by getChildLines during measure and read by onLayout, so layout relies on a prior
     * measure pass. Every child is laid out at this height.
     */
    private int mChildHeight;
    /**
     * 3 is the default. A value of 5 fills rows from the right edge, 17 centres each row, and any
     * other value fills rows from the left.
     */
    private int mGravity;
    private int mHorizontalInterval;

    public interface OnFlowItemClickListener {
        void onFlowItemClick(View view, int i);
    }

    public interface OnFlowItemLongClickListener {
        void onFlowItemLongClick(View view, int i);
    }

    /**
     * Caps only the row count used for the measured height; onLayout does not read it.
     */
    private int mMaxLines;
    /**
     * Read by the per-child listeners at event time, so setting a listener after setAdapter still
     * takes effect. A null listener means the event is ignored.
     */
    OnFlowItemClickListener mItemClickListener;
    OnFlowItemLongClickListener mItemLongClickListener;
    private int mVerticalInterval;

    public GrouperReactAttrFlowView(Context context) {
        this(context, null);
    }

    public GrouperReactAttrFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrouperReactAttrFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These assignments must come before init, because its attribute reads fall back to the
        // current field values.
        mGravity = 3;
        mMaxLines = Integer.MAX_VALUE;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 5628, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Attribute indices 0 and 1 give the vertical and horizontal gaps, 2 the row cap and 3 the
        // gravity. recycle releases the array once it has been read.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.Android_Flow_View, defStyleAttr, 0);
        this.mVerticalInterval = (int) t.getDimension(0, dp2px(context, DEFAULT_INTERVAL));
        this.mHorizontalInterval = (int) t.getDimension(1, dp2px(context, DEFAULT_INTERVAL));
        this.mGravity = t.getInt(3, this.mGravity);
        this.mMaxLines = t.getInt(2, this.mMaxLines);
        t.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 5629, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super.onMeasure sets a measured width from the spec, which getChildLines reads as the
        // row width. measureChildren gives each child the measured width it reads. Both calls must
        // therefore come before getChildLines.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int countChild = getChildCount();
        // With no children getChildLines is skipped, which also leaves mChildHeight unchanged.
        int viewLine = countChild == 0 ? 0 : getChildLines(countChild);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        if (countChild == 0) {
            setMeasuredDimension(0, 0);
        } else if (modeH == Integer.MIN_VALUE || modeH == 0) {
            // For an AT_MOST or UNSPECIFIED height the rows are stacked: with mChildHeight 40, two
            // rows, a 14 px gap and no padding the height is 40*2 + 14 = 94.
            setMeasuredDimension(width, (this.mChildHeight * viewLine) + ((viewLine - 1) * this.mVerticalInterval) + getPaddingTop() + getPaddingBottom());
        } else {
            // An exact height is used as given, whatever the row count.
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 5630, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int count = getChildCount();
        if (count > 0) {
            // lineWidth is the space between the paddings. curWidth and curHeight track the next
            // left-aligned slot, and start tracks the next right-aligned edge. pos holds the x of
            // child i at index 2i and its y at 2i+1.
            int lineWidth = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
            int start = getMeasuredWidth() - getPaddingRight();
            int curHeight = getPaddingTop();
            int curWidth = getPaddingLeft();
            int[] pos = new int[count * 2];
            int startIndex = 0;
            for (int i = 0; i < count; i++) {
                View childView = getChildAt(i);
                if (childView.getVisibility() != GONE) {
                    int childWidth = childView.getMeasuredWidth();
                    // Each child is placed so that it ends at start. A child that would cross the
                    // left padding begins a new row back at the right edge.
                    if (this.mGravity == 5) {
                        if (start - childWidth < getPaddingLeft()) {
                            start = getMeasuredWidth() - getPaddingRight();
                            curHeight += this.mChildHeight + this.mVerticalInterval;
                        }
                        pos[i * 2] = start - childWidth;
                        pos[(i * 2) + 1] = curHeight;
                        start = (start - childWidth) - this.mHorizontalInterval;
                    } else if (this.mGravity == 17) {
                        if ((curWidth + childWidth) - getPaddingLeft() > lineWidth) {
                            // The space after the previous child, which ends the row, minus the
                            // right padding, is halved to get the shift.
                            int margin = (getMeasuredWidth() - pos[((i - 1) * 2)]) - getChildAt(i - 1).getMeasuredWidth();
                            int paddingRight = getPaddingRight();
                            int margin2 = (margin - paddingRight) / 2;
                            for (int j = startIndex; j < i; j++) {
                                pos[j * 2] = pos[j * 2] + margin2;
                            }
                            curWidth = getPaddingLeft();
                            curHeight += this.mChildHeight + this.mVerticalInterval;
                            startIndex = i;
                        }
                        pos[i * 2] = curWidth;
                        pos[(i * 2) + 1] = curHeight;
                        curWidth += childWidth + this.mHorizontalInterval;
                        // The last child closes the final row. Example: width 300, no padding, gap
                        // 14, two children of width 100 sit at 0 and 114; the space left is 300 -
                        // 114 - 100 = 86, so both shift by 43 to 43 and 157, leaving 43 px on each
                        // side.
                        if (i == count - 1) {
                            int margin3 = (getMeasuredWidth() - pos[i * 2]) - childView.getMeasuredWidth();
                            int paddingRight2 = getPaddingRight();
                            int margin4 = (margin3 - paddingRight2) / 2;
                            for (int j = startIndex; j < count; j++) {
                                pos[j * 2] = pos[j * 2] + margin4;
                            }
                        }
                    } else {
                        // A child that would pass lineWidth starts a new row at the left padding.
                        if ((curWidth + childWidth) - getPaddingLeft() > lineWidth) {
                            curWidth = getPaddingLeft();
                            curHeight += this.mChildHeight + this.mVerticalInterval;
                        }
                        pos[i * 2] = curWidth;
                        pos[(i * 2) + 1] = curHeight;
                        curWidth += childWidth + this.mHorizontalInterval;
                    }
                }
            }
            // Each child is laid out at its measured width but at the shared mChildHeight rather
            // than its own height.
            for (int i = 0; i < pos.length / 2; i++) {
                View child = getChildAt(i);
                child.layout(pos[i * 2], pos[(i * 2) + 1], pos[i * 2] + child.getMeasuredWidth(), pos[(i * 2) + 1] + this.mChildHeight);
            }
        }
    }

    /**
     * Simulates left-aligned wrapping over the visible children to count rows, starting from one.
     * Each child adds its width plus the gap, and a row breaks when the total minus that trailing
     * gap exceeds the inner width. Example: width 300, gap 14 and three children of width 100 give
     * 114, then 228, then 342, whose 328 exceeds 300, so a second row begins at 114: two rows. The
     * count is capped at mMaxLines. With no visible child it returns 1 and sets mChildHeight to 0.
     */
    private int getChildLines(int childCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(childCount)}, this, changeQuickRedirect, false, 5631, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int lines = 1;
        int width = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
        int curWidth = 0;
        int curHeight = 0;
        boolean seeded = false;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childWidth2 = childWidth + this.mHorizontalInterval;
            int childHeight = child.getMeasuredHeight();
            if (seeded) {
                // Keeps the smallest visible child height seen so far.
                childHeight = Math.min(curHeight, childHeight);
            }
            seeded = true;
            int curHeight2 = childHeight;
            int curWidth2 = curWidth + childWidth2;
            if (curWidth2 - this.mHorizontalInterval > width) {
                lines++;
                curWidth = childWidth2;
            } else {
                curWidth = curWidth2;
            }
            curHeight = curHeight2;
        }
        // Publishes the smallest visible height for the height formula in onMeasure and for
        // onLayout.
        this.mChildHeight = curHeight;
        if (lines > this.mMaxLines) {
            return this.mMaxLines;
        }
        return lines;
    }

    /**
     * A null adapter leaves the current children in place. Otherwise every child is removed and
     * one view per adapter position is built with no convertView or parent, so no views are
     * reused.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 5632, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported || adapter == null) {
            return;
        }
        removeAllViews();
        postInvalidate();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View view = adapter.getView(i, null, null);
            // The tag stores the position as an Integer, which both listeners read back to report
            // the item index.
            view.setTag(Integer.valueOf(i));
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5634, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (GrouperReactAttrFlowView.this.mItemClickListener != null) {
                        GrouperReactAttrFlowView.this.mItemClickListener.onFlowItemClick(v, ((Integer) v.getTag()).intValue());
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5635, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    if (GrouperReactAttrFlowView.this.mItemLongClickListener != null) {
                        GrouperReactAttrFlowView.this.mItemLongClickListener.onFlowItemLongClick(v, ((Integer) v.getTag()).intValue());
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            addView(view, position);
        }
        postInvalidate();
    }

    private float dp2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, this, changeQuickRedirect, false, 5633, new Class[]{Context.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Adding 0.5 makes the later int cast round to nearest: at density 2.75, 14 dp gives 38.5
        // + 0.5 = 39.0, cast to 39, where a plain cast of 38.5 would give 38.
        return (context.getResources().getDisplayMetrics().density * dpValue) + 0.5f;
    }

    public void setOnFlowItemClickListener(OnFlowItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setOnFlowItemLongClickListener(OnFlowItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }
}
