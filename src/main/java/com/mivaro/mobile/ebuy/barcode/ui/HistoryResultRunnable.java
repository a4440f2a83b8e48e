/*
 * Applies a freshly loaded history list to the owning task's activity, on the thread of the
 * handler it was posted to. A non-empty list resets the checked flag, shows the list and choose
 * label, swaps the adapter's items and refreshes the delete button. A null or empty list only
 * shows the empty state.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class HistoryResultRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArrayList items;
    final HistoryLoadTask owner;

    HistoryResultRunnable(HistoryLoadTask owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList arrayList = this.items;
        if (arrayList != null && arrayList.size() > 0) {
            this.owner.activity.hasCheckedItems = false;
            this.owner.activity.emptyView.setVisibility(View.GONE);
            this.owner.activity.historyList.setVisibility(View.VISIBLE);
            this.owner.activity.chooseText.setVisibility(View.VISIBLE);
            // historyAdapter must be set before this runs; no null check guards it here.
            this.owner.activity.historyAdapter.clearItems();
            this.owner.activity.historyAdapter.setItems(this.items);
            this.owner.activity.historyAdapter.notifyDataSetChanged();
            this.owner.activity.refreshDeleteButton();
            return;
        }
        this.owner.activity.showEmptyState();
    }
}
