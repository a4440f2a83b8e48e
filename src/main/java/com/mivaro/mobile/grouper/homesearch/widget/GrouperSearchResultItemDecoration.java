/*
 * Draws a divider after each visible child of a RecyclerView and reserves the space for it.
 * getItemOffsets adds the divider's intrinsic height below every item, or its intrinsic width to
 * the right when not vertical. onDraw then paints the divider into that space through drawVertical
 * or drawHorizontal. The orientation, divider, left inset and skip flags are plain fields read on
 * every pass, so they should be set before the list draws. mDivider must be non-null, because both
 * offsets and drawing read its size without a check.
 */
package com.mivaro.mobile.grouper.homesearch.widget;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.message.adapter.UnionMessageListAdapter;

/**
 * 表格ItemDecoration
 */
public class GrouperSearchResultItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static value handed to every PatchProxy.proxy call below; whenever the returned result
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable mDivider;              // 条目分割线的
    /**
     * Only compared against LinearLayoutManager.VERTICAL, so any other value, not just HORIZONTAL,
     * selects the horizontal drawing and offset path.
     */
    private int mOrientation = LinearLayoutManager.VERTICAL;     // 列表方向

    /**
     * Reused for every child's decorated bounds while drawing instead of creating a rectangle per
     * child.
     */
    private final Rect mBounds = new Rect();
    private boolean ignoreLastDivider;                  // 忽略最后一个条目的分隔线

    /**
     * Pixels added to the divider's left edge in vertical mode only; drawHorizontal never reads
     * it.
     */
    private int leftOffset;
    /**
     * When true, vertical drawing starts at child index 1, so the first attached child gets no
     * line, though getItemOffsets still reserves its gap.
     */
    private boolean ignoreFirstDivider;

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public boolean isIgnoreLastDivider() {
        return ignoreLastDivider;
    }

    public void setIgnoreLastDivider(boolean ignoreLastDivider) {
        this.ignoreLastDivider = ignoreLastDivider;
    }

    public int getLeftOffset() {
        return leftOffset;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public Drawable getDivider() {
        return mDivider;
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
    }

    public boolean isIgnoreFirstDivider() {
        return ignoreFirstDivider;
    }

    public void setIgnoreFirstDivider(boolean ignoreFirstDivider) {
        this.ignoreFirstDivider = ignoreFirstDivider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this,
                changeQuickRedirect, false, 5647, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    // 纵向列表：在每个条目底部绘制分割线
    private void drawVertical(Canvas c, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{c, parent}, this,
                changeQuickRedirect, false, 5648, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        c.save();
        final int left;
        final int right;
        // ViewGroup.getClipToPadding exists only from Lollipop, so older devices take the
        // unclipped span from leftOffset to the full width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft() + leftOffset;
                right = parent.getWidth() - parent.getPaddingRight();
                // Clipping to the padded area keeps the lines of partly scrolled children out of
                // the padding.
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = leftOffset;
                right = parent.getWidth();
            }
        } else {
            left = leftOffset;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean hasLoadMore = false;
        if (adapter != null && adapter instanceof UnionMessageListAdapter) {
            if (adapter.getItemCount() != 0 && adapter.getItemCount() % 20 != 0) {
                // 条目数非0且不是20的整数倍时，忽略末尾分割线需多跳过一个子View
                hasLoadMore = true;
            }
        }
        // Indexes count attached children, not adapter positions. Example: with ignoreLastDivider
        // on and 10 children, the loop normally stops before index 9; with an adapter of 35 items
        // (35 % 20 = 15) hasLoadMore is set, it stops before index 8, and the last two children
        // get no line.
        for (int i = ignoreFirstDivider ? 1 : 0; i < childCount - (ignoreLastDivider ? (hasLoadMore ? 2 : 1) : 0); i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY keeps the line with its child while item animations move it; the
            // line fills the bottom intrinsic-height pixels of the decorated bounds, which is the
            // gap getItemOffsets reserved.
            final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        // Undoes the save above so the clip does not carry over to later drawing on this canvas.
        c.restore();
    }

    @SuppressLint("NewApi")
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{c, parent}, this,
                changeQuickRedirect, false, 5649, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        c.save();
        final int top;
        final int bottom;
        // Mirrors the vertical case on the other axis: with padding clipping, the line spans only
        // the padded height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // Right edge of the decorated bounds plus translationX; the line fills the rightmost
            // intrinsic-width pixels, matching the right offset from getItemOffsets.
            final int right = mBounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this,
                changeQuickRedirect, false, 5650, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item gets this gap, including those whose line drawVertical skips, so skipped
            // positions still show empty space of the divider's height.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
