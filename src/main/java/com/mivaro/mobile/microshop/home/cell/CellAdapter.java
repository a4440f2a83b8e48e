package com.mivaro.mobile.microshop.home.cell;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.mobile.microshop.home.cell.base.BaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of cells: each cell gives its view type, builds its view
 * holder and binds its own data.
 */
public class CellAdapter<T extends BaseCell> extends RecyclerView.Adapter<CellViewHolder> {

    private final List<T> cells = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return cells.get(position).getItemType();
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (T cell : cells) {
            if (cell.getItemType() == viewType) {
                cell.initResource();
                return cell.onCreateViewHolder(parent, viewType);
            }
        }
        throw new IllegalStateException("no cell of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        cells.get(position).onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    public List<T> getCells() {
        return cells;
    }

    public List<T> getCellList() {
        return cells;
    }

    public List<T> getData() {
        return cells;
    }

    /** Replaces all cells. */
    public void setCells(List<? extends T> list) {
        cells.clear();
        if (list != null) {
            cells.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<? extends T> list) {
        setCells(list);
    }

    public void setItems(List<? extends T> list) {
        setCells(list);
    }

    public void updateCells(List<? extends T> list) {
        setCells(list);
    }

    /** Adds cells after the current ones. */
    public void addCells(List<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = cells.size();
        cells.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addData(List<? extends T> list) {
        addCells(list);
    }

    public void addItems(List<? extends T> list) {
        addCells(list);
    }

    public void appendCells(List<? extends T> list) {
        addCells(list);
    }

    public void appendItems(List<? extends T> list) {
        addCells(list);
    }

    /** Removes one cell; a cell not in the list is ignored. */
    public void removeCell(BaseCell cell) {
        int index = cells.indexOf(cell);
        if (index >= 0) {
            cells.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, cells.size() - index);
        }
    }

    /** Removes all cells, releasing what each holds. */
    public void clearCells() {
        for (T cell : cells) {
            cell.releaseResource();
        }
        cells.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clearCells();
    }

    public void clearItems() {
        clearCells();
    }

    public void clear() {
        clearCells();
    }

    public void resetCells() {
        clearCells();
    }
}
