/*
 * Contract for a paged ListAdapter with a load-more footer; PullUploadBaseAdapter implements it
 * and reports each arriving page to the listener set here.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.widget.ListAdapter;

import com.mivaro.mobile.yunxin.view.orderview.PullUploadListViewOrder;

public interface PullUploadAdapter extends ListAdapter {
    void setListener(PullUploadListViewOrder.DataLoadListener listener);

    boolean isFooterHidden();

    void hideLoadMore();

    void showLoadButton();

    void hideLoadButton();

    int getPageSize();

    void clearData();

    boolean isFinished();

    void refresh();

    void commitPending();
}
