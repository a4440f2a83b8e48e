package com.mivaro.mobile.smallshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays the views of an adapter out as blocks in rows, wrapping at the right edge, up to a maximum
 * number of rows (views that do not fit are not shown). A tap on a block reports its position.
 */
public class PinBlockView extends ViewGroup {

    public interface OnBlockItemClickListener {
        void onBlockItemClick(View v, int position);
    }

    private OnBlockItemClickListener mListener;
    private int mMaxLine = Integer.MAX_VALUE;
    private final int mSpacing;
    private int[][] mPositions = new int[0][];

    public PinBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
    }

    public void setOnBlockItemClickListener(OnBlockItemClickListener listener) {
        mListener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i, null, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onBlockItemClick(v, position);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int line = 1;
        mPositions = new int[getChildCount()][];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                line++;
                x = 0;
                if (line <= mMaxLine) {
                    y += rowHeight + mSpacing;
                    rowHeight = 0;
                }
            }
            mPositions[i] = line <= mMaxLine ? new int[]{x, y} : null;
            if (line <= mMaxLine) {
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + mSpacing;
        }
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, y + rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] pos = i < mPositions.length ? mPositions[i] : null;
            if (pos == null) {
                child.layout(0, 0, 0, 0);
            } else {
                child.layout(pos[0], pos[1], pos[0] + child.getMeasuredWidth(), pos[1] + child.getMeasuredHeight());
            }
        }
    }
}
