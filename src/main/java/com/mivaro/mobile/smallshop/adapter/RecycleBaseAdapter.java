package com.mivaro.mobile.smallshop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.mobile.smallshop.adapter.base.RecycleBaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of cells of mixed kinds: each cell gives its view type and
 * creates and binds its own view. The adapter keeps its own copy of the cells it is given.
 */
public class RecycleBaseAdapter<C extends RecycleBaseCell> extends RecyclerView.Adapter<RecycleBaseViewHolder> {
    private final List<C> mData = new ArrayList<>();

    /** Replaces the cells with the given ones and redraws. */
    public void setData(List<? extends C> data) {
        for (C cell : mData) {
            cell.releaseResource();
        }
        mData.clear();
        addAll(data);
    }

    /** Appends cells and redraws. */
    public void addAll(List<? extends C> data) {
        if (data != null) {
            for (C cell : data) {
                cell.attach(this);
                cell.initResource();
                mData.add(cell);
            }
        }
        notifyDataSetChanged();
    }

    public void remove(RecycleBaseCell cell) {
        int index = mData.indexOf(cell);
        if (index >= 0) {
            mData.remove(index);
            cell.releaseResource();
            notifyItemRemoved(index);
        }
    }

    /** Drops every cell; the caller redraws. */
    public void clear() {
        for (C cell : mData) {
            cell.releaseResource();
        }
        mData.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public RecycleBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (C cell : mData) {
            if (cell.getItemType() == viewType) {
                return cell.onCreateViewHolder(parent, viewType);
            }
        }
        throw new IllegalStateException("no cell of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecycleBaseViewHolder holder, int position) {
        mData.get(position).onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
