/*
 * Lays out child views in wrapped rows, like a tag cloud, with each row aligned left, right or
 * centered. onMeasure measures the children, then computeLineCount counts the rows they fill and
 * records rowHeight, the smallest child height; the view's height comes from those two values
 * unless the height spec is EXACTLY. onLayout then walks the children again and gives each an x,y
 * position row by row from rowHeight and the spacing fields, so it relies on a measure pass having
 * set rowHeight first. setAdapter fills the view from a BaseAdapter and tags each child with its
 * adapter position.
 */
package com.mivaro.mobile.microshop.custom.views;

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
 * 动态添加tag属性view 自定义View
 */
public class ReactAttrFlowView extends ViewGroup {
    /**
     * Static hook checked at the start of several methods: when PatchProxy reports the call as
     * supported, the method returns at once or returns the proxy's result, and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 行间隙 */
    private int lineSpacing;
    /** 列间隙 */
    private int itemSpacing;
    /** 最大行数 */
    private int maxLines;
    /** 行群对齐方式 */
    private int alignment;
    /** 行高，取子控件中的最小高度 */
    private int rowHeight;
    /**
     * Click callback stored by setOnItemClickListener; package-private, so other classes in this
     * package can read it.
     */
    ItemClickListener itemClickListener;
    /**
     * Long-click callback; package-private like itemClickListener.
     */
    ItemLongClickListener itemLongClickListener;

    /**
     * Code-only constructor; passes no attributes, so every setting takes its default.
     */
    public ReactAttrFlowView(Context context) {
        this(context, null);
    }

    public ReactAttrFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * alignment and maxLines get their defaults before initAttributes runs, because initAttributes
     * passes the current values as fallbacks when the XML gives none; the two spacings fall back
     * to 14dp instead.
     */
    public ReactAttrFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.alignment = Gravity.LEFT;
        this.maxLines = Integer.MAX_VALUE;
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 8772, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Indices 0 to 3 are positions in the Android_Flow_View styleable array, used below as 0
        // line spacing, 1 item spacing, 2 max lines and 3 alignment.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Android_Flow_View, defStyle, 0);

        //行间隙
        this.lineSpacing = (int) a.getDimension(0, toPixels(context, 14));
        //列间隙
        this.itemSpacing = (int) a.getDimension(1, toPixels(context, 14));
        //行群对齐方式
        this.alignment = a.getInt(3, this.alignment);
        //最大行数
        this.maxLines = a.getInt(2, this.maxLines);
        // All four values are read before recycling, since the TypedArray must not be used
        // afterwards.
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8773, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super.onMeasure runs first so this view's measured width exists when computeLineCount
        // reads getMeasuredWidth, and measureChildren follows so every child's measured size is
        // ready too.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        // Not called without children, which also leaves rowHeight at whatever the last measure
        // set.
        int lineCount = count == 0 ? 0 : this.computeLineCount(count);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (count == 0) {
            // No children: the view collapses to zero size whatever the specs say.
            setMeasuredDimension(0, 0);
        } else if (heightSpecMode != MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.UNSPECIFIED) {
            // EXACTLY height spec: the parent's height is used as given, and the row count is
            // ignored.
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        } else {
            // Each row takes rowHeight plus lineSpacing, less one trailing spacing, plus vertical
            // padding. Example: rowHeight 40, lineSpacing 14, 3 rows, no padding gives (14 + 40) *
            // 3 - 14 = 148. Width is always the spec size.
            setMeasuredDimension(widthSpecSize, (this.lineSpacing + rowHeight) * lineCount - lineSpacing + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 8774, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int childCount  = getChildCount();
        if (childCount <= 0) {
            return;
        }
        // space is the usable row width inside horizontal padding; pre_childWidth is the
        // right-hand cursor for RIGHT alignment and starts at the inner right edge.
        int space = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int pre_childWidth = getMeasuredWidth() - getPaddingRight();
        // lineNum is the top y of the current row and lineIndex the left x cursor; both start
        // inside the padding.
        int lineNum = getPaddingTop();
        int lineIndex = getPaddingLeft();
        // Child i's x and y go to indices 2i and 2i+1; this loop fills them and the next loop
        // applies them.
        int[] position = new int[childCount * 2];
        // Index of the first child on the current row, so CENTER alignment can shift that whole
        // row at once.
        int start = 0;
        for (int i_id = 0; i_id < childCount; i_id++) {
            View v = getChildAt(i_id);
            // GONE children take no room and get no position in this pass.
            if (v.getVisibility() != GONE) {
                int childWidth = v.getMeasuredWidth();
                if (this.alignment == Gravity.RIGHT) {
                    //如果剩余宽度不够添加自控件 换行
                    if (pre_childWidth - childWidth < getPaddingLeft()) {
                        // RIGHT alignment fills rows from the right edge leftward and wraps when a
                        // child would cross the left padding. Example: width 500, no padding,
                        // itemSpacing 10, children 200 wide: first at x 300 (cursor 290), second
                        // at 90 (cursor 80), third wraps since 80 - 200 < 0 and lands at 300 on
                        // the next row.
                        pre_childWidth = getMeasuredWidth() - getPaddingRight();
                        // The next row starts rowHeight plus lineSpacing lower.
                        lineNum = lineNum + rowHeight + lineSpacing;
                    }
                    //添加控件 子控件坐标
                    position[i_id * 2] = pre_childWidth - childWidth;
                    position[i_id * 2 + 1] = lineNum;
                    //调高首个子控件坐标
                    pre_childWidth -= childWidth + itemSpacing;
                } else if (this.alignment == Gravity.CENTER) {
                    //如果剩余宽度不够添加自控件 换行
                    if (lineIndex > getPaddingLeft() && lineIndex + childWidth - getPaddingLeft() > space) {
                        // CENTER places children left-aligned first; when a row closes, the gap
                        // between its last child's right edge and the inner right edge is halved
                        // and every child from start onward moves right by that half. Example:
                        // width 500, no padding, last child at x 300 and 120 wide leaves 80, so
                        // the row shifts 40. The lineIndex > paddingLeft test keeps an over-wide
                        // first child on its row instead of wrapping before it.
                        int centerWidth = getMeasuredWidth() - position[(i_id - 1) * 2] - getChildAt(i_id - 1).getMeasuredWidth() - getPaddingRight();
                        for (int i = start; i < i_id; i++) {
                            position[i * 2] = position[i * 2] + (centerWidth / 2);
                        }
                        lineIndex = getPaddingLeft();
                        lineNum = lineNum + rowHeight + lineSpacing;
                        // The child being placed opens the new row.
                        start = i_id;
                    }
                    //添加控件 子控件坐标
                    position[i_id * 2] = lineIndex;
                    position[i_id * 2 + 1] = lineNum;
                    //调高首个子控件坐标
                    lineIndex += childWidth + itemSpacing;
                    // The final row never reaches the wrap test, so the last visible child
                    // triggers the same centering here.
                    if (isLastVisible(i_id)) {
                        int centerWidth = getMeasuredWidth() - position[i_id * 2] - v.getMeasuredWidth() - getPaddingRight();
                        for (int i = start; i < childCount; i++) {
                            position[i * 2] = position[i * 2] + (centerWidth / 2);
                        }
                    }
                } else {
                    //如果剩余宽度不够添加自控件 换行
                    if (lineIndex + childWidth - getPaddingLeft() > space) {
                        // LEFT or any other alignment value wraps when the child's right edge,
                        // counted from the left padding, would pass space. Example: space 300, no
                        // padding, cursor at 230, child 100 wide: 330 > 300, so the child starts
                        // the next row at x 0.
                        lineIndex = getPaddingLeft();
                        lineNum = lineNum + rowHeight + lineSpacing;
                    }
                    //添加控件 子控件坐标
                    position[i_id * 2] = lineIndex;
                    position[i_id * 2 + 1] = lineNum;
                    //调高首个子控件坐标
                    lineIndex += childWidth + itemSpacing;
                }
            }
        }
        // Second pass applies the positions; each child keeps its measured width but is given
        // rowHeight as its height, not its own measured height.
        for (int i_id = 0; i_id < position.length / 2; i_id++) {
            View v = getChildAt(i_id);
            v.layout(position[i_id * 2], position[i_id * 2 + 1], position[i_id * 2] + v.getMeasuredWidth(), position[i_id * 2 + 1] + rowHeight);
        }
    }

    /**
     * True when no child after index is visible, so index is the last non-GONE child; also true
     * for the final index.
     */
    private boolean isLastVisible(int index) {
        for (int i = index + 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                return false;
            }
        }
        return true;
    }

    private int computeLineCount(int childCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(childCount)}, this, changeQuickRedirect, false, 8775, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Starts at one row, since onMeasure only calls this with at least one child.
        int count = 1;
        int space = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int total = 0;

        for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            // Each width carries one itemSpacing; the trailing spacing is taken off in the wrap
            // test below.
            int childWidth = child.getMeasuredWidth() + this.itemSpacing;
            int childHeight = child.getMeasuredHeight();
            // rowHeight becomes the smallest measured child height; the first child resets it so a
            // value from an earlier measure does not carry over.
            rowHeight = (i != 0) ? Math.min(rowHeight, childHeight) : childHeight;
            total += childWidth;
            // Example: space 300, itemSpacing 10, widths 100, 120, 90: totals 110, 240 (230 fits),
            // then 340 (330 > 300), so a second row starts with total 100, giving 2 rows.
            if (total - this.itemSpacing > space) {
                ++count;
                total = childWidth;
            }
        }
        // Capped at maxLines; the count only feeds the height computed in onMeasure.
        return count > this.maxLines ? this.maxLines : count;
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(BaseAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 8776, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null adapter leaves the current children untouched.
        if (null != adapter) {
            removeAllViews();
            this.postInvalidate();
            int childCount = adapter.getCount();
            for (int index = 0; index < childCount; index++) {
                // Each view is built fresh, with no convertView or parent passed to getView.
                View view = adapter.getView(index, null, null);
                // The tag stores the adapter position as an Integer.
                view.setTag(index);
                view.setOnClickListener(new ReactAttrClickListener(this));
                view.setOnLongClickListener(new ReactAttrLongClickListener(this));
                addView(view, index);
            }
            this.postInvalidate();
        }

    }

    private float toPixels(Context context, float dpi) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpi)}, this, changeQuickRedirect, false, 8777, new Class[]{Context.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Density is applied and 0.5 added so the caller's int cast rounds to nearest. Example:
        // 14dp at density 3 gives 42.5, cast to 42.
        float px = dpi * context.getResources().getDisplayMetrics().density + 0.5F;
        return px;
    }


    /**
     * view被点击事件
     */
    public interface ItemClickListener {
        /**
         * @param item     被点击view
         * @param position 被点击的position
         */
        void onItemClick(View item, int position);
    }


    /**
     * Replaces any earlier callback; null is stored as given.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * view被长按事件
     */
    public interface ItemLongClickListener {
        /**
         * @param item     被点击view
         * @param position 被点击的position
         */
        void onItemLongClick(View item, int position);
    }
}
