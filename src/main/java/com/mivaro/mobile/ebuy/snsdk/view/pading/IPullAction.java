package com.mivaro.mobile.ebuy.snsdk.view.pading;

import android.view.View;

/**
 * What a pull-to-refresh view offers: pull down to refresh, pull up (or reach the end) to load
 * more, with listeners that receive the content view.
 */
public interface IPullAction<T extends View> {

    void setPullRefreshEnabled(boolean pullRefreshEnabled);

    void setPullLoadEnabled(boolean pullLoadEnabled);

    void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled);

    boolean isPullAutoLoadEnabled();

    void setOnRefreshListener(OnRefreshListener<T> refreshListener);

    void setOnLoadListener(OnLoadListener<T> loadListener);

    void onPullRefreshCompleted();

    void onPullLoadCompleted();

    T getContentView();

    LoadingLayout getHeaderLoadingLayout();

    interface OnRefreshListener<V> {
        void onRefresh(V view);
    }

    interface OnLoadListener<V> {
        void onLoad(V view);
    }
}
