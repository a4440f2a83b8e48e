/*
 * Lays out adapter-made views in left-to-right rows that wrap when the next item would pass the
 * usable width, and stops at a row limit. setAdapter clears the old children, then fillRows
 * measures each item and records its row and its left and top margins in a row map. attachRows
 * then optionally widens each row to the full width before adding the views. Each item view
 * carries its index as a tag, and its click and long-click relays look up this view's listeners at
 * tap time.
 */
package com.mivaro.mobile.microshop.pingou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;

import java.util.ArrayList;
import java.util.List;

public class PinBlockView extends RelativeLayout {
    public static ChangeQuickRedirect redirectPatch;
    private int availableWidth;
    /**
     * Width equals layout_width minus the left and right margins in pixels. It is computed only in
     * the constructor and copied to availableWidth on each setAdapter.
     */
    private int containerWidth;
    private int currentRow = 0;
    private int horizontalSpacing;
    OnBlockItemClickListener itemClickListener;
    OnBlockItemLongClickListener itemLongClickListener;
    /**
     * Rows are zero-based, so a limit of 2 allows rows 0 and 1.
     */
    private int maxRows = 999;
    public boolean selectable = false;
    private boolean stretchToFill;
    private int verticalSpacing;

    public interface OnBlockItemClickListener {
        void onBlockItemClick(View view, int i);
    }

    public interface OnBlockItemLongClickListener {
        void onBlockItemLongClick(View view, int i);
    }

    public PinBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
        readLayoutAttributes(context, attrs);
    }

    public void setOnBlockItemClickListener(OnBlockItemClickListener itemClickListener2) {
        this.itemClickListener = itemClickListener2;
    }

    public void setMaxRows(int maxRow) {
        this.maxRows = maxRow;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (!PatchProxy.proxy(new Object[]{adapter}, this, redirectPatch, false, 10327, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            // createRowMap runs before the empty check, so a null or empty adapter still removes
            // the previous items.
            this.availableWidth = this.containerWidth;
            SparseArray<List<View>> rowMap = createRowMap();
            if (adapter != null && adapter.getCount() != 0) {
                layoutItems(adapter, rowMap);
            }
        }
    }

    private void readStyleAttributes(Context context, AttributeSet attr) {
        if (!PatchProxy.proxy(new Object[]{context, attr}, this, redirectPatch, false, 10329, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.BlockView);
            // Indexes 0 to 2 of the BlockView styleable give the gap after each item in a row, the
            // extra gap between rows and whether rows are stretched. Missing values default to 0
            // and false.
            this.horizontalSpacing = typedArray.getDimensionPixelSize(0, 0);
            this.verticalSpacing = typedArray.getDimensionPixelSize(1, 0);
            this.stretchToFill = typedArray.getBoolean(2, false);
            typedArray.recycle();
        }
    }

    private void readLayoutAttributes(Context context, AttributeSet attr) {
        if (!PatchProxy.proxy(new Object[]{context, attr}, this, redirectPatch, false, 10330, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            // The reads below use positions in this array: 2 is layout_width, and 4 and 5 are the
            // left and right margins.
            TypedArray typedArray = context.obtainStyledAttributes(attr, new int[]{android.R.attr.id, android.R.attr.background, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_marginLeft, android.R.attr.layout_marginRight});
            try {
                this.containerWidth = typedArray.getDimensionPixelSize(2, -1);
            } catch (Exception e) {
                // If layout_width cannot be read as a dimension, the display width is used
                // instead.
                this.containerWidth = getResources().getDisplayMetrics().widthPixels;
            }
            // For example, a width of 1080 with margins of 30 and 30 leaves 1020 usable pixels.
            this.containerWidth -= typedArray.getDimensionPixelSize(4, 0) + typedArray.getDimensionPixelSize(5, 0);
            typedArray.recycle();
        }
    }

    private SparseArray<List<View>> createRowMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirectPatch, false, 10331, new Class[0], SparseArray.class);
        if (proxyResult.isSupported) {
            return (SparseArray) proxyResult.result;
        }
        // Clears the earlier children and resets the row counter, so a new layout starts at row 0
        // with one empty row.
        removeAllViews();
        this.currentRow = 0;
        SparseArray<List<View>> visibleViewMap = new SparseArray<>();
        visibleViewMap.put(this.currentRow, new ArrayList<>());
        return visibleViewMap;
    }

    private void layoutItems(BaseAdapter adapter, SparseArray<List<View>> visibleViewMap) {
        if (!PatchProxy.proxy(new Object[]{adapter, visibleViewMap}, this, redirectPatch, false, 10332, new Class[]{BaseAdapter.class, SparseArray.class}, Void.TYPE).isSupported) {
            fillRows(adapter, visibleViewMap);
            attachRows(visibleViewMap);
        }
    }

    private void fillRows(BaseAdapter adapter, SparseArray<List<View>> visibleViewMap) {
        if (!PatchProxy.proxy(new Object[]{adapter, visibleViewMap}, this, redirectPatch, false, 10333, new Class[]{BaseAdapter.class, SparseArray.class}, Void.TYPE).isSupported) {
            int itemCount = adapter.getCount();
            int x = 0;
            int y = 0;
            int i = 0;
            while (i < itemCount) {
                View convertView = adapter.getView(i, null, null);
                convertView.setTag(Integer.valueOf(i));
                convertView.setOnClickListener(new BlockClickListener(this));
                convertView.setOnLongClickListener(new BlockLongClickListener(this));
                // Measuring with UNSPECIFIED in both directions gives each item's natural size,
                // and that size decides wrapping.
                convertView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int actWidth = convertView.getMeasuredWidth();
                int actHeight = convertView.getMeasuredHeight();
                // Wraps when the item would pass the usable width: the next row starts at x 0, and
                // y grows by the vertical gap plus this item's measured height. An item wider than
                // an empty row stays on that row and overflows. For example, with width 1000, gap
                // 20 and widths 400, 400 and 300, x is 0, then 420, then 840 + 300 > 1000 moves
                // the third item to row 1.
                if (x + actWidth > this.availableWidth) {
                    if (visibleViewMap.get(this.currentRow) == null || visibleViewMap.get(this.currentRow).size() >= 1) {
                        y += this.verticalSpacing + actHeight;
                        this.currentRow++;
                        visibleViewMap.put(this.currentRow, new ArrayList<>());
                    }
                    x = 0;
                }
                // Every item gets a fixed height from a dimension resource and is placed by its
                // margins inside the RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.android_public_space_27dp));
                params.leftMargin = x;
                params.topMargin = y;
                convertView.setLayoutParams(params);
                visibleViewMap.get(this.currentRow).add(convertView);
                x += actWidth + this.horizontalSpacing;
                // An item that opens a row past the limit ends the loop: its row is dropped along
                // with it, and the remaining items are never laid out. With maxRows 0 even row 0
                // is removed, so nothing is shown.
                if (this.currentRow >= this.maxRows) {
                    visibleViewMap.remove(this.currentRow);
                    this.currentRow--;
                    return;
                }
                i++;
            }
        }
    }

    private void attachRows(SparseArray<List<View>> visibleViewMap) {
        if (!PatchProxy.proxy(new Object[]{visibleViewMap}, this, redirectPatch, false, 10334, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            for (int row = 0; row <= this.currentRow; row++) {
                int columnCount = visibleViewMap.get(row).size();
                int offsetX = 0;
                if (this.stretchToFill) {
                    // Spread the row's leftover width evenly as horizontal padding over its items.
                    View lastElementOfRow = visibleViewMap.get(row).get(columnCount - 1);
                    // Leftover width is availableWidth minus the last item's right edge, split
                    // across both sides of every item. For example, with width 1000 and two items
                    // where the last sits at 420 with width 400, the leftover is 180, so each side
                    // gets 45.
                    int paddingToFill = (this.availableWidth - (((RelativeLayout.LayoutParams) lastElementOfRow.getLayoutParams()).leftMargin + lastElementOfRow.getMeasuredWidth())) / (columnCount * 2);
                    int paddingIndex = 0;
                    while (paddingIndex < columnCount) {
                        View element = visibleViewMap.get(row).get(paddingIndex);
                        ((RelativeLayout.LayoutParams) element.getLayoutParams()).leftMargin += offsetX;
                        paddingIndex++;
                        // Each earlier item grew by 2 * paddingToFill, so item k shifts right by 2
                        // * k * paddingToFill. In the example the second item moves from 420 to
                        // 510 and ends at 1000. Integer division can leave a few pixels unused.
                        offsetX = paddingIndex * 2 * paddingToFill;
                        element.setPadding(element.getPaddingLeft() + paddingToFill, element.getPaddingTop(), element.getPaddingRight() + paddingToFill, element.getPaddingBottom());
                        addView(element);
                    }
                } else {
                    for (int i = 0; i < columnCount; i++) {
                        addView(visibleViewMap.get(row).get(i));
                    }
                }
            }
        }
    }
}
