/*
 * Routes a click on a history delete control to the owning activity. An instance built with
 * clearAll calls deleteRecord with an empty string instead of a record's scan image value; any
 * other instance deletes only the selected records.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearHistoryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final boolean clearAll;
    final ScanCodeHistoryActivity activity;

    ClearHistoryClickListener(ScanCodeHistoryActivity activity, boolean clearAll) {
        this.activity = activity;
        this.clearAll = clearAll;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // When PatchProxy reports support, a redirected body has already run, so the default body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3432, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.clearAll) {
            this.activity.deleteRecord("");
        } else {
            this.activity.deleteSelected();
        }
    }
}
