/*
 * Deletes one history entry when its control is clicked. The row position captured at construction
 * is looked up in the list's HistoryAdapter, and that record's scan image value is passed to the
 * activity's deleteRecord.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.barcode.adapter.HistoryAdapter;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;

import java.util.List;

public class HistoryItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ScanCodeHistoryActivity activity;
    final AdapterView adapterView;
    final int position;

    HistoryItemClickListener(ScanCodeHistoryActivity activity, AdapterView adapterView, int position) {
        this.activity = activity;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3433, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list's adapter must be a HistoryAdapter, or this cast throws.
        List<BarcodeRecord> items = ((HistoryAdapter) this.adapterView.getAdapter()).getItems();
        // A null or empty item list makes the click do nothing; the stored position is not
        // otherwise checked against the list size.
        if (items != null && !items.isEmpty()) {
            BarcodeRecord bookmark = items.get(this.position);
            String barcode = bookmark.getScanImg();
            this.activity.deleteRecord(barcode);
        }
    }
}
