/*
 * Gives RecyclerView items alternating horizontal gaps so that two columns sit apart. Even layout
 * positions get the gap on their right edge, odd positions get it on their left, and every item
 * gets a fixed bottom gap. Both sizes are fixed at construction and read on each offset pass.
 */
package com.mivaro.mobile.microshop.grade.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 交替设置左右间距
 */
public class AlternatingSpaceDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeRedirect;
    private int horizontalSpace;
    private int bottomSpace;

    public AlternatingSpaceDecoration(int horizontalSpace, int bottomSpace) {
        this.horizontalSpace = horizontalSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // If the Robust patch hook claims this method, the patched version has already run and
        // this body is skipped; otherwise the offsets below are computed.
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state},
                this, changeRedirect, false, 8934, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class},
                Void.TYPE).isSupported) {
            return;
        }

        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = horizontalSpace;
        outRect.bottom = bottomSpace;

        // Example with horizontalSpace 16: position 0 gets left 0 and right 16, and position 1
        // gets left 16 and right 0, which leaves a 32 gap between the pair. The bottom stays at
        // bottomSpace in both cases.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0;
            outRect.right = horizontalSpace;
        } else {
            outRect.left = horizontalSpace;
            outRect.right = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (PatchProxy.proxy(new Object[]{c, parent, state},
                this, changeRedirect, false, 8935, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class},
                Void.TYPE).isSupported) {
            return;
        }

        super.onDraw(c, parent, state);
    }
}
