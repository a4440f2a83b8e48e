/*
 * Base holder for the member lists that keeps the view type it was created with, giving every
 * subclass the same constructor shape for the adapter's generic type.
 */
package com.mivaro.mobile.grouper.member.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseMemberViewHolder extends RecyclerView.ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int mViewType;

    public BaseMemberViewHolder(int viewType, View itemView) {
        super(itemView);
        this.mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }
}
