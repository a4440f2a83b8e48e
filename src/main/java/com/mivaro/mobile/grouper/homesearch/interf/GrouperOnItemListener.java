package com.mivaro.mobile.grouper.homesearch.interf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Callbacks get the ViewHolder instead of a position. The child-click variant also passes the
 * clicked view.
 */
public interface GrouperOnItemListener {

    /**
     * item click事件
     * @param holder
     */
    void onItemClickListener(RecyclerView.ViewHolder holder);

    /**
     * long click 事件
     * @param holder
     */
    void onItemLongClickListener(RecyclerView.ViewHolder holder);

    /**
     * 子控件的事件
     * @param holder
     */
    void onItemChildClickListener(RecyclerView.ViewHolder holder, View v);

}
