/*
 * Sets the gaps around items in a RecyclerView that shows items two per row after a run of header
 * items. Header positions get no offsets. Every other item gets a bottom gap, plus side gaps
 * chosen by which column it falls in. The alternate mode counts the first five items after the
 * headers as one group and restarts the column count after them.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 描述：RecyclerView 每个Item 之间的间隔设置
 */


public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int spacing;
    /**
     * Outer margin used only in the default mode: on the left of even-offset items and on the
     * right of odd-offset ones.
     */
    private int edgeSpacing;
    private boolean useAlternateLayout;
    /**
     * Number of leading positions treated as headers; it is 0 until setHeaderCount is called.
     */
    private int headerCount;

    public GridItemDecoration(int spacing, int edgeSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    public void setAlternateLayout(boolean useAlternateLayout) {
        this.useAlternateLayout = useAlternateLayout;
    }

    public void setHeaderCount(int count) {
        headerCount = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 9493, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        outRect.top = 0;
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = spacing;

        // NO_POSITION (-1) is below any non-negative headerCount, so such a view gets no offsets.
        int position = parent.getChildLayoutPosition(view);

        if (position < headerCount) {
            outRect.bottom = 0;
        } else if (!useAlternateLayout) {
            SuningLog.e("buding", "position:" + position + "   num:" + headerCount);
            // With headerCount 2, spacing 10 and edgeSpacing 16, position 3 gets left 10 and right
            // 16, and position 4 gets left 16 and right 0.
            if ((position - headerCount) % 2 != 0) {
                outRect.left = spacing;
                outRect.right = edgeSpacing;
                SuningLog.e("buding", "outRect.left:" + outRect.left + "     outRect.right:" + outRect.right);
            } else {
                outRect.left = edgeSpacing;
                SuningLog.e("buding", "outRect.left:" + outRect.left);
            }
        } else {
            SuningLog.e("buding", "HomeCommodityItemDecoration--- num is" + headerCount);
            // With headerCount 2, positions 2 to 6 count columns from 2 and later positions count
            // from 7, so position 7 gets left 0 and position 8 gets left 10; the right offset
            // stays 0 in this mode.
            if (position < headerCount + 5) {
                if ((position - headerCount) % 2 != 0) {
                    outRect.left = spacing;
                }
            } else {
                if ((position - headerCount - 5) % 2 != 0) {
                    outRect.left = spacing;
                }
            }
        }
    }
}
