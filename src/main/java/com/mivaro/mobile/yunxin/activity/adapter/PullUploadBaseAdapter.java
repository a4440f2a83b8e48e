/*
 * Base for paged list adapters that add one footer row, holding a load button and a loading
 * layout, after the data rows. refresh calls the subclass's loadPage with the current page.
 * Results come back through onPageLoaded, which parks them in pendingData, advances the page
 * counter and informs the listener. They join items and reach observers only when commitPending
 * runs. clearData marks the adapter finished, and onPageLoaded then drops data until refresh
 * clears that flag.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.view.orderview.PullUploadListViewOrder;

import java.util.ArrayList;
import java.util.List;

public abstract class PullUploadBaseAdapter<T> implements SpinnerAdapter, PullUploadAdapter {

    private final int pageSize;
    /**
     * The page that refresh requests; only onPageLoaded advances it.
     */
    private int currentPage;

    private final DataSetObservable observable = new DataSetObservable();
    private PullUploadListViewOrder.DataLoadListener listener;

    private View loadButton;
    private View loadLayout;
    private View footerView;

    protected final List<T> items;
    /**
     * Data from the latest onPageLoaded that is not yet shown; each call replaces it.
     */
    private List<T> pendingData;
    private boolean finished;


    public PullUploadBaseAdapter(Context context, int pageSize) {
        this.pageSize = pageSize;
        // The page counter starts at 1, not 0, whatever the page size.
        this.currentPage = 1;
        items = new ArrayList<T>();

        // This one footer view is reused as the last row for the adapter's whole life.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_pullupload_footer, null, false);
        loadButton = footerView.findViewById(R.id.btn_pul_load);
        loadButton.setOnClickListener(new FooterClickListener(this));
        loadLayout = footerView.findViewById(R.id.ll_pul_load);
    }

    public PullUploadBaseAdapter(Context context) {
        this(context, 1);
    }


    public void onPageLoaded(boolean somethingChanged, List<T> newData) {
        // 已结束时忽略新数据
        if (isFinished()) {
            return;
        }

        pendingData = newData;

        // The page advances only when the load reports a change and brings at least one item. From
        // 1, a changed page of 10 items moves it to 2; an empty or unchanged result keeps it at 1,
        // so the next refresh asks for page 1 again.
        if (somethingChanged && !(pendingData == null || pendingData.isEmpty())) {
            currentPage++;
        }

        if (listener != null) {
            listener.onDataLoaded(this, somethingChanged, currentPage, hasMorePages());
        }
    }

    @Override
    public void setListener(PullUploadListViewOrder.DataLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isFooterHidden() {
        return (loadButton.getVisibility() == View.GONE
                && loadLayout.getVisibility() == View.GONE);
    }

    @Override
    public final void hideLoadMore() {
        // Each visibility is set only when it differs from the target, so repeated calls leave the
        // views untouched.
        if (loadLayout.getVisibility() != View.GONE) {
            loadLayout.setVisibility(View.GONE);
        }
        if (loadButton.getVisibility() != View.GONE) {
            loadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showLoadButton() {
        if (loadLayout.getVisibility() != View.GONE) {
            loadLayout.setVisibility(View.GONE);
        }
        if (loadButton.getVisibility() != View.VISIBLE) {
            loadButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideLoadButton() {
        if (loadButton.getVisibility() != View.GONE) {
            loadButton.setVisibility(View.GONE);
        }
    }


    public final int getCurrentPage() {

        return currentPage;
    }


    @Override
    public final int getPageSize() {

        return pageSize;
    }


    @Override
    public void clearData() {
        // Empties both committed and pending data but notifies no observers, so the list redraws
        // at the next commitPending.
        finished = true;
        items.clear();
        if (pendingData != null) {
            pendingData.clear();
            pendingData = null;
        }
    }

    @Override
    public boolean isFinished() {

        return finished;
    }


    @Override
    public final void refresh() {
        // Clears finished first so that onPageLoaded accepts the reply to this load.
        finished = false;
        loadPage(currentPage);
    }


    public abstract View getContentView(int position, View convertView, ViewGroup parent);


    public abstract void loadPage(int currentPage);


    public abstract boolean hasMorePages();


    public int getDataCount() {

        return items.size();
    }


    public Object getItemAt(int position) {

        return items.get(position);
    }


    public long getItemIdAt(int position) {

        return position;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public final int getViewTypeCount() {
        // Type 0 is reserved for the footer, so getItemTypeAt overrides must return values from 1
        // to getContentViewTypeCount.
        return getContentViewTypeCount() + 1;
    }


    public int getContentViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the last position is the footer. With 3 items, getCount is 4: positions 0 to 2 go
        // to getItemTypeAt and position 3 returns 0. With no items, the single position 0 is the
        // footer.
        if (!(getCount() <= 1 || position >= getCount() - 1)) {
            return getItemTypeAt(position);
        }
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }


    public int getItemTypeAt(int position) {
        return 1;
    }

    @Override
    public final int getCount() {
        return getDataCount() + 1;
    }

    @Override
    public final Object getItem(int position) {
        if (getItemViewType(position) == 0) {
            return null;
        }
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        if (getItemViewType(position) == 0) {
            return position;
        }
        return getItemIdAt(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return footerView;
        }
        // The shared footer can come back as a recycled view; passing null instead stops
        // getContentView from rebinding the footer as a data row.
        if (convertView == footerView) {
            convertView = null;
        }
        return getContentView(position, convertView, parent);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public void commitPending() {
        // Appends pending data after the committed items, and notifies observers even when nothing
        // was pending.
        if (pendingData != null && !pendingData.isEmpty()) {
            items.addAll(pendingData);
            pendingData.clear();
            pendingData = null;
        }
        observable.notifyChanged();
    }

    public List getItems() {
        return items;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }


    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }




}
