/*
 * Draws a divider drawable after each child of a RecyclerView and reserves matching space for it,
 * on the axis chosen by mOrientation. getItemOffsets adds the divider's intrinsic height below
 * each item, or its intrinsic width to the right, and onDraw paints the divider into that gap
 * through drawVertical or drawHorizontal. Only the vertical path honours leftOffset and the
 * first/last skip flags. mDivider must be set before the list lays out or draws, since it is read
 * without a null check.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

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

public class GrouperChoiceSearchResultItemDecoration extends RecyclerView.ItemDecoration {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scratch rectangle reused for every child on each pass, so no Rect is allocated per frame.
     */
    private final Rect mBounds = new Rect();

    private boolean ignoreFirstDivider;
    private boolean ignoreLastDivider;
    private Drawable mDivider;
    private int mOrientation = LinearLayoutManager.VERTICAL;
    /**
     * Indents the divider's left edge in vertical mode only; the right edge and horizontal drawing
     * ignore it.
     */
    private int leftOffset;

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public boolean isIgnoreLastDivider() {
        return this.ignoreLastDivider;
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
        return this.mDivider;
    }

    public void setDivider(Drawable divider) {
        this.mDivider = divider;
    }

    public boolean isIgnoreFirstDivider() {
        return this.ignoreFirstDivider;
    }

    public void setIgnoreFirstDivider(boolean ignoreFirstDivider) {
        this.ignoreFirstDivider = ignoreFirstDivider;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // When PatchProxy reports the call as supported the body is skipped; the same guard opens
        // each method below.
        if (PatchProxy.proxy(new Object[]{canvas, parent, state}, this, changeQuickRedirect, false, 4954, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 4955, new Class[]{Canvas.class, RecyclerView.class},
                Void.TYPE).isSupported) {
            return;
        }
        // save/restore keeps the clipRect below from leaking into later drawing on this canvas.
        canvas.save();
        final int left;
        final int right;
        // getClipToPadding exists only from API 21; there, with clipping on, dividers span the
        // padded width and are clipped to the padded area, otherwise they span the full width
        // unclipped.
        if (Build.VERSION.SDK_INT >= 21) {
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft() + leftOffset;
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0 + leftOffset;
                final int width = parent.getWidth();
                right = width - 0;
            }
        } else {
            left = 0 + leftOffset;
            right = parent.getWidth() - 0;
        }
        final int childCount = parent.getChildCount();
        boolean isUnionMessageListAdapter = false;
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Only a UnionMessageListAdapter whose item count is non-zero and not a multiple of 20
        // qualifies: 45 items does, 0 or 40 do not.
        if (adapter != null && adapter instanceof UnionMessageListAdapter
                && adapter.getItemCount() != 0 && adapter.getItemCount() % 20 != 0) {
            isUnionMessageListAdapter = true;
        }
        // Indexes are visible children, not adapter positions. With 8 children, both flags set and
        // the special case, i runs 1 to 5.
        for (int i = ignoreFirstDivider ? 1 : 0 ; i < childCount - (ignoreLastDivider ? (isUnionMessageListAdapter ? 2 :1) : 0); i++
                ) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The divider sits at the bottom of the decorated bounds and follows translationY
            // during animations: bottom 300, translationY 4.4 and height 2 give a span of 302 to
            // 304.
            final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 4956, new Class[]{Canvas.class, RecyclerView.class},
                Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        final int top;
        final int bottom;
        // Same clipping rule as the vertical path but with no API check, and it draws after every
        // child.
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
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int right = mBounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 4957, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Space is reserved for every item, including those whose divider drawVertical skips, so
        // those still leave an empty gap.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
