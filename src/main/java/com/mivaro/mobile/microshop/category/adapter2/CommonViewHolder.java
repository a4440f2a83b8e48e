/*
 * Row holder for the adapters here: it caches child lookups by id, offers chainable setters for
 * text, visibility, background and size, and turns clicks into events on the owning adapter's
 * relay. A click on the row itself becomes onItemSelected, and a click on a child registered with
 * setChildClickListener becomes onItemClick. Both are dropped while the holder has no valid
 * adapter or layout position.
 */
package com.mivaro.mobile.microshop.category.adapter2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 *
 * @desc : 通用的 ViewHolder 填充
 *
 */
public class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final LoadMoreAdapter adapter;
    private final SparseArray<View> views;
    private final Resources resources;
    private Context context;


    public CommonViewHolder(View itemView, LoadMoreAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.views = new SparseArray<>();
        this.resources = itemView.getContext().getResources();
        this.context = itemView.getContext();
    }

    public Resources getResources() {
        return resources;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Each id is looked up once and later calls are served from the SparseArray; the cast to VIEW
     * is unchecked, so a wrong type argument fails only where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <VIEW extends View> VIEW findView(int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        return (VIEW) view;
    }

    /**
     * Package-private so the adapter can wire the whole-row click when it creates the holder.
     */
    CommonViewHolder setClickListener() {
        itemView.setOnClickListener(this);
        return this;
    }

    public CommonViewHolder setBackground(int resId, Drawable drawable) {
        // setBackground exists only from API 16; older releases take setBackgroundDrawable
        // instead.
        if (Build.VERSION.SDK_INT >= 16) {
            findView(resId).setBackground(drawable);
        } else {
            findView(resId).setBackgroundDrawable(drawable);
        }
        return this;
    }

    public CommonViewHolder setChildClickListener(int resId) {
        findView(resId).setOnClickListener(this);
        return this;
    }

    public CommonViewHolder setText(int resId, CharSequence text) {
        ((TextView) findView(resId)).setText(text);
        return this;
    }

    public CommonViewHolder setVisible(int resId, boolean visible) {
        return setVisibility(resId, visible, false);
    }

    /**
     * visible wins; otherwise gone picks GONE over INVISIBLE, and setVisible always passes false,
     * so it hides with INVISIBLE.
     */
    public CommonViewHolder setVisibility(int resId, boolean visible, boolean gone) {
        findView(resId).setVisibility(
                visible ? View.VISIBLE :
                        gone ? View.GONE : View.INVISIBLE);
        return this;
    }

    /**
     * Passing MATCH_PARENT for either side leaves that side as it was. The cast requires the row
     * to already carry RecyclerView.LayoutParams.
     */
    public CommonViewHolder setSize(int width, int height) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = width;
        }
        if (height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = height;
        }
        itemView.setLayoutParams(layoutParams);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (isPositionInvalid()) return;
        if (v == itemView) {
            if (hasAdapter()) adapter.getEventRelay().onItemSelected(this);
        } else {
            if (hasAdapter()) adapter.getEventRelay().onItemClick(this, v);
        }
    }

    private boolean isPositionInvalid() {
        // 适配器位置或布局位置无效
        return getAdapterPosition() == RecyclerView.NO_POSITION || getLayoutPosition() == RecyclerView.NO_POSITION;
    }

    /**
     * Always returns false, so the long press is not consumed; only a press on the row itself is
     * forwarded, to the relay's onItemRecycled.
     */
    @Override
    public boolean onLongClick(View v) {
        if (isPositionInvalid()) return false;
        if (v == itemView) {
            if (hasAdapter()) adapter.getEventRelay().onItemRecycled(this);
            return false;
        }
        return false;
    }

    private boolean hasAdapter() {
        return adapter != null && adapter.getEventRelay() != null;
    }

}
