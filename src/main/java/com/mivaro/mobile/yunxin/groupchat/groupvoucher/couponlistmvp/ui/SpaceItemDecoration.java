/*
 * Gives every RecyclerView item the same top, left and right margin and no bottom margin.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {


    public static ChangeQuickRedirect patchRedirect;
    /**
     * Spacing in pixels; the activity converts from dp before passing it in.
     */
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    //设置item的偏移量
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state},
                this, patchRedirect, false, 16512,
                new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // With the top offset set on each item and the bottom offset zero, adjacent items are one
        // spacing apart and the first item is also offset from the top of the list.
        outRect.top = spacing;
        outRect.bottom = 0;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
