package com.mivaro.mobile.smallshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider below each row of a vertical RecyclerView, drawn with the given drawable. The callback
 * can turn it off per row (divider type other than 0); with showLast false the last row has none.
 */
public class SmallDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        int getDividerType(int position);

        int getType(int position);
    }

    private final Drawable mDivider;
    private final DecorationCallback mCallback;
    private final boolean mShowLast;

    public SmallDecoration(Context context, Drawable divider, DecorationCallback callback, boolean showLast) {
        mDivider = divider;
        mCallback = callback;
        mShowLast = showLast;
    }

    private boolean hasDivider(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION || mCallback.getDividerType(position) != 0) {
            return false;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return mShowLast || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, Math.max(mDivider.getIntrinsicHeight(), 1));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, parent.getChildAdapterPosition(child))) {
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + Math.max(mDivider.getIntrinsicHeight(), 1));
                mDivider.draw(c);
            }
        }
    }
}
