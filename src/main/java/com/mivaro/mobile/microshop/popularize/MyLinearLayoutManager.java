/*
 * Measures every adapter item itself so that a RecyclerView can size itself to its content.
 * onMeasure walks all items through measureChild, which takes a view from the Recycler, measures
 * it, writes its size plus margins into the shared measuredSize array and returns the view to the
 * Recycler. onMeasure does not call the superclass and sets the measured size itself with
 * setMeasuredDimension. Laying out the children is left to LinearLayoutManager.
 */
package com.mivaro.mobile.microshop.popularize;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * A linear layout manager that measures its items itself to size the RecyclerView.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scratch array reused on every measureChild call: index 0 holds width plus horizontal
     * margins, index 1 holds height plus vertical margins.
     */
    private int[] measuredSize = new int[2];

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 10549, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getItemCount counts adapter items, not attached views. With zero items neither loop runs
        // and the measured height is 0.
        final int childCount = getItemCount();

        int width, height;
        int size;

        // Horizontal: the height is the first item's height. Vertical: the height is the sum of
        // all item heights, e.g. items 40, 50 and 60 px tall including margins give 150. In both
        // cases the width is the size held in widthSpec.
        switch (getOrientation()) {
            case HORIZONTAL:
                height = 0;
                for (int i = 0; i < childCount; i++) {
                    measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
                    width = measuredSize[0];
                    if (i == 0) {
                        height = measuredSize[1];
                    }
                }
                setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
                break;
            case VERTICAL:
                size = 0;
                for (int i = 0; i < childCount; i++) {
                    measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
                    size += measuredSize[1];
                    if (i == 0) {
                        width = measuredSize[0];
                    }
                }
                setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), size);
                break;
        }
    }

    /**
     * Fills measuredSize for one adapter position. The caller reads measuredSize right after each
     * call, so the values only need to hold until the next call.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSize) {
        if (PatchProxy.proxy(new Object[]{recycler, new Integer(position), new Integer(widthSpec), new Integer(heightSpec), measuredSize}, this, changeQuickRedirect, false, 10550, new Class[]{RecyclerView.Recycler.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        View view = null;
        // When getViewForPosition throws IndexOutOfBoundsException, the error is logged and
        // measuredSize keeps the values from the previous call.
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            SuningLog.e("MyLinearLayoutManager", e.getMessage());
        }
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            // The child height spec combines the parent's heightSpec, the vertical padding and the
            // child's own layout height. widthSpec is passed to the child unchanged, so padding
            // and margins do not narrow it.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(widthSpec, childHeightSpec);

            // Get decorated measurements
            measuredSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // The view was fetched only for measuring, so it goes back to the Recycler for the
            // layout pass to reuse.
            recycler.recycleView(view);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 10551, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Layout is done entirely by LinearLayoutManager; only measuring is replaced here.
        super.onLayoutChildren(recycler, state);
    }
}
