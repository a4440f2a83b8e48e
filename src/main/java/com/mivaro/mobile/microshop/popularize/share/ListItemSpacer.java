/*
 * Sizes and spaces the gallery items. fitWidth narrows each item to the parent width minus 2 ×
 * (edge + spacing) dp. applyEdgeSpacing gives every item side padding and adds an outer margin
 * only to the first and last items. With both values at 25dp, the first item starts 50dp from the
 * left and, being 100dp narrower than the list, ends 50dp from the right, so it sits centred.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class ListItemSpacer {

    private int edgePaddingDp = 25;
    private int itemSpacingDp = 25;

    public static ChangeQuickRedirect changeQuickRedirect;

    public void fitWidth(ViewGroup vg, View item) {
        if (PatchProxy.proxy(new Object[]{vg, item}, this, changeQuickRedirect, false, 10607, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires RecyclerView.LayoutParams, so the item must be a RecyclerView child.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item.getLayoutParams();
        layoutParams.width = vg.getWidth() - DimenUtils.dip2px(item.getContext(), (edgePaddingDp + itemSpacingDp) * 2);
        item.setLayoutParams(layoutParams);
    }

    public void applyEdgeSpacing(View item, int position, int itemCount) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), new Integer(itemCount)}, this, changeQuickRedirect, false, 10608, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int padding = DimenUtils.dip2px(item.getContext(), edgePaddingDp);
        item.setPadding(padding, 0, padding, 0);
        // Only position 0 gets a left margin and only the last position gets a right margin, each
        // of padding + itemSpacingDp; with a single item both apply.
        setMargins(item, position == 0 ? padding + DimenUtils.dip2px(item.getContext(), itemSpacingDp) : 0, 0, position == itemCount - 1 ? padding + DimenUtils.dip2px(item.getContext(), itemSpacingDp) : 0, 0);
    }

    private void setMargins(View v, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 10609, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Layout params are reapplied only when a margin differs, so rebinding an unchanged item
        // causes no extra layout request.
        if (layoutParams.leftMargin != l || layoutParams.topMargin != t || layoutParams.rightMargin != r || layoutParams.bottomMargin != b) {
            layoutParams.setMargins(l, t, r, b);
            v.setLayoutParams(layoutParams);
        }
    }
}
