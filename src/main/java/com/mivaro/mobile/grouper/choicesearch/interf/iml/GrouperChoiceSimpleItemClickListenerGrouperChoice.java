/*
 * Base listener for callers that only need plain item clicks: long clicks and child clicks are
 * empty no-ops, and onItemClickListener is left abstract for subclasses to implement.
 */
package com.mivaro.mobile.grouper.choicesearch.interf.iml;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.grouper.choicesearch.interf.GrouperChoiceOnItemListener;

public abstract class GrouperChoiceSimpleItemClickListenerGrouperChoice implements GrouperChoiceOnItemListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onItemChildClickListener(RecyclerView.ViewHolder holder, View v) {
    }

    @Override
    public void onItemLongClickListener(RecyclerView.ViewHolder holder) {
    }

}
