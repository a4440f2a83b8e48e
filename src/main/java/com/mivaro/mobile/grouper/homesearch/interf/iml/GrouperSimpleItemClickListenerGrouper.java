/*
 * Gives empty bodies for the long-click and child-click callbacks, so a subclass of this abstract
 * listener only has to implement what the interface still leaves abstract.
 */
package com.mivaro.mobile.grouper.homesearch.interf.iml;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.grouper.homesearch.interf.GrouperOnItemListener;

public abstract class GrouperSimpleItemClickListenerGrouper implements GrouperOnItemListener{
    @Override
    public void onItemLongClickListener( RecyclerView.ViewHolder child) {

    }

    @Override
    public void onItemChildClickListener( RecyclerView.ViewHolder child, View v) {

    }

}
