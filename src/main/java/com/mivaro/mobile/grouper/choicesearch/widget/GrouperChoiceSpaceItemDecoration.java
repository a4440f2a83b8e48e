/*
 * Spaces RecyclerView items by reserving the given number of pixels to the left of and below each
 * item, with no top or right offset; with space 8, each item gets 8px on its left and 8px below
 * it.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class GrouperChoiceSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int space;

    public GrouperChoiceSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.left = space;
        outRect.right = 0;
        outRect.bottom = space;
    }
}
