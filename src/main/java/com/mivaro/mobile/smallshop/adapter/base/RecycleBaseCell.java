package com.mivaro.mobile.smallshop.adapter.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.smallshop.adapter.RecycleBaseAdapter;
import com.mivaro.mobile.smallshop.adapter.RecycleBaseViewHolder;

/**
 * One row of a {@link RecycleBaseAdapter}: it holds its data (mData) and creates and binds its own
 * view. Subclasses set mContext (and mImageLoader when they load pictures).
 */
public abstract class RecycleBaseCell<T> {
    protected T mData;
    protected Activity mContext;
    protected ImageLoader mImageLoader;
    private RecycleBaseAdapter mAdapter;

    public RecycleBaseCell(T data) {
        mData = data;
    }

    public abstract int getItemType();

    public abstract RecycleBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecycleBaseViewHolder holder, int position);

    /** Called when the cell is added to an adapter. */
    public void initResource() {
    }

    /** Called when the cell leaves its adapter. */
    public void releaseResource() {
    }

    public void attach(RecycleBaseAdapter adapter) {
        mAdapter = adapter;
    }

    /** Takes the given cell out of the adapter this cell is in. */
    public void removeCurrentCell(RecycleBaseCell cell) {
        if (mAdapter != null) {
            mAdapter.remove(cell);
        }
    }
}
