/*
 * Draws a divider drawable along the bottom edge of each visible RecyclerView child, or along the
 * right edge in the other orientation, and reserves that much space after every item through
 * getItemOffsets. onDraw picks the pass by orientation. Each pass clips the canvas to the padded
 * area when clipToPadding is on, places the divider flush with the child's decorated edge plus its
 * translation, and restores the canvas afterwards. setDivider must be called before the list lays
 * out or draws, because both passes and getItemOffsets read the drawable's intrinsic size.
 */
package com.mivaro.mobile.microshop.category.widget;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.message.adapter.UnionMessageListAdapter;

/**
 * Draws the divider drawable after each RecyclerView item.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration{

    /**
     * Hot-patch hook. In each method, the PatchProxy.proxy guard runs an installed patch in place
     * of the body when the patch reports that it supports the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scratch rect reused for every child, so drawing allocates nothing. Its contents are only
     * meaningful right after getDecoratedBoundsWithMargins fills it.
     */
    private final Rect bounds = new Rect();

    /**
     * When true, the vertical pass stops before the last visible child, or before the last two
     * when lastPaging is set. When false, every child from the start index gets a divider.
     */
    private boolean showLastDivider;

    /**
     * Left offset in pixels for vertical dividers. It is added to the left padding when clipping
     * applies.
     */
    private int inset;

    private Drawable divider;

    private int orientation = 1;

    /**
     * Skips the divider under child index 0, which is the first visible child and not necessarily
     * adapter position 0.
     */
    private boolean skipFirstDivider;




    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    public void setInset(int inset) {
        this.inset = inset;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setSkipFirstDivider(boolean skipFirstDivider) {
        this.skipFirstDivider = skipFirstDivider;
    }

    @Override public void onDraw(Canvas canvas, RecyclerView parent,
                                 RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{canvas, parent, state}, this, changeQuickRedirect, false, 8262, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a layout manager there are no laid-out children to decorate.
        if (parent.getLayoutManager() == null) {
            return;
        }
        // orientation 1: dividers below the items, otherwise to their right
        if (orientation == 1) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(final Canvas canvas, final RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 8263, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi
        if (Build.VERSION.SDK_INT >= 21 && parent.getClipToPadding()) {
            left = inset + parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            // The clip stops dividers of partly scrolled-out children from drawing over the
            // padding.
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = inset;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();

        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean lastPaging = false;
        // Only a UnionMessageListAdapter can set lastPaging, and only when its item count is
        // non-zero and not a multiple of 20. For example, 45 items gives 45 % 20 = 5, so
        // lastPaging is true, while 40 or 0 leaves it false.
        if((adapter != null) && (adapter instanceof UnionMessageListAdapter)) {
            if(adapter.getItemCount() != 0 && adapter.getItemCount() % 20 != 0) {
                lastPaging = true;
            }
        }
        // Example: 10 children with skipFirstDivider false, showLastDivider true and lastPaging
        // true give i = 0..7, which is eight dividers. With showLastDivider false, all ten are
        // drawn.
        for (int i = skipFirstDivider? 1 : 0; i < childCount
                - (showLastDivider? (lastPaging ? 2 : 1): 0); i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Decorated bounds include the bottom offset from getItemOffsets, so the divider fills
            // that reserved strip. Adding translationY makes it follow children during item
            // animations. For example, a bottom of 300 and an intrinsic height of 2 give bounds
            // 298..300.
            final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        // Restoring undoes the clip, so later drawing on this canvas is unaffected.
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void drawHorizontal(final Canvas canvas, final RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 8264, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        final int top;
        final int bottom;
        // No inset, skip or last-divider flag applies in this pass. Every visible child gets a
        // divider spanning top to bottom.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);

            // right is the decorated right edge plus translationX, and the divider takes its
            // intrinsic width to the left of that edge.
            final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override public void getItemOffsets(final Rect outRect, final View view,
                                         final RecyclerView parent, final RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 8265, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every item gets this offset, including children the vertical pass skips. Skipped
        // positions therefore keep an empty gap the height of the divider.
        if (orientation == 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
