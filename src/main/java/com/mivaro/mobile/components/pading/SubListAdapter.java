/*
 * The contract PullUpLoadListView needs from its adapter. The adapter loads a page on request,
 * reports each result to the listener it is given, can be cancelled, and owns the footer loading
 * and retry views the list view switches between.
 */
package com.mivaro.mobile.components.pading;

import android.widget.ListAdapter;

@Deprecated
public interface SubListAdapter extends ListAdapter {

    int getFirstPageNum();

    int getLoadPageNum();

    boolean isCancelLoad();

    void cancelLoad();

    void setOnLoadCompletedListener(PullUpLoadListView.OnLoadCompletedListener listener);

    void loadPage();

    boolean isRetryLoadInvisible();

    void showLoadingView();

    void hideLoadRetryView();

    void showRetryView();

    boolean hasMore();

    void notifyDataSetChanged();
}
