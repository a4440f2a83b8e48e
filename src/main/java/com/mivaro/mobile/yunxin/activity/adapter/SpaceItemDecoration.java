/*
 * Gives every RecyclerView item the same left and right offset, in pixels, and no top or bottom
 * offset, so neighbouring items sit twice that apart: a spacing of 8 gives 16.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing=0;

    public SpaceItemDecoration(int spacing){
        this.spacing=spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left=spacing;
        outRect.right=spacing;
    }
}
