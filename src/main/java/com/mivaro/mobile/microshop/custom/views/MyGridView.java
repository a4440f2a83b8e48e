/*
 * GridView that lays out at its full content height and draws thin gray divider lines between its
 * cells. onMeasure swaps the height spec for the largest AT_MOST size so every row is measured.
 * dispatchDraw then draws the children and strokes right and bottom edges per cell, leaving out
 * the right line in the last column and the bottom line in an incomplete last row. The number of
 * columns comes from the first child's width, so the cells are taken to share that width.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class MyGridView extends GridView {
    public static ChangeQuickRedirect patchRedirect;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 8721, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shifting by 2 keeps the size clear of the two high bits a MeasureSpec uses for its mode;
        // with AT_MOST and this bound the grid's height covers all rows instead of being limited
        // to the parent's size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 8722, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
        View v = this.getChildAt(0);
        if (v == null) {
            return;
        }
        // Despite its name this holds how many cells fit in a row, e.g. a 300 px grid with 100 px
        // cells gives 3.
        int columnWidth = this.getWidth() / v.getWidth();
        int count = this.getChildCount();
        Paint dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(getContext().getResources().getColor(R.color.color_dddddd));//纯色
        // Example with 7 cells and 3 per row: cells at i = 2 and 5 get only a bottom line, i = 6
        // is past 7 - 7 % 3 = 6 and gets only a right line, and the rest get both.
        for (int i = 0; i < count; i++) {
            v = this.getChildAt(i);
            if ((i + 1) % columnWidth == 0) {//最后一列不画右边线
                canvas.drawLine(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom(), dividerPaint);
            } else if ((i + 1) > (count - (count % columnWidth))) {//最后的C个不画底部线
                canvas.drawLine(v.getRight(), v.getTop(), v.getRight(), v.getBottom(), dividerPaint);
            } else {//右和底线都画
                canvas.drawLine(v.getRight(), v.getTop(), v.getRight(), v.getBottom(), dividerPaint);
                canvas.drawLine(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom(), dividerPaint);
            }
        }
        int residue = count % columnWidth;
        // With 7 cells and 3 per row the residue is 1, so the loop runs twice and draws vertical
        // lines at the last cell's right edge and one cell width further right, closing off the
        // empty slots in the last row.
        if (residue != 0) {//经过上面的操作，右边还有边距大小的空间没有边框，这里要补起来
            for (int i = 0; i < columnWidth - residue; i++) {
                v = this.getChildAt(count - 1);
                canvas.drawLine(v.getRight() + v.getWidth() * i, v.getTop(), v.getRight() + v.getWidth() * i, v.getBottom(), dividerPaint);
            }
        }
    }

}
