/*
 * Deletes barcode history in the background, then redraws the history screen with what remains.
 * queryHistory clears everything when the keyword is null or empty; otherwise it deletes the entry
 * matching the keyword and reloads. The returned list goes to showHistory on the main thread,
 * which writes directly to the activity's shared view fields and flags.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.helper.BarcodeHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;

import java.util.ArrayList;

public class HistoryQueryTask extends AsyncTask<Object, Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ScanCodeHistoryActivity activity;
    final String keyword;

    @Override
    public Object doInBackground(Object[] objArr) {
        return queryHistory((Integer[]) objArr);
    }

    @Override
    public void onPostExecute(Object obj) {
        showHistory((ArrayList) obj);
    }

    HistoryQueryTask(ScanCodeHistoryActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    public ArrayList<BarcodeRecord> queryHistory(Integer... params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3427, new Class[]{Integer[].class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        // An empty keyword clears the whole history
        if (TextUtils.isEmpty(this.keyword)) {
            return BarcodeHistoryManager.getInstance(this.activity).clearHistory();
        }
        // Any non-empty keyword is passed as is, and the manager both deletes and returns the
        // reloaded list.
        return BarcodeHistoryManager.getInstance(this.activity).deleteUrlAndReload(this.keyword);
    }

    public void showHistory(ArrayList<BarcodeRecord> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3428, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
        // A non-empty result replaces the adapter's contents; if the adapter is still null,
        // nothing on screen is updated.
        if (result != null && result.size() > 0) {
            if (this.activity.historyAdapter != null) {
                // The checked flag is reset because the adapter's items are replaced below.
                this.activity.hasCheckedItems = false;
                this.activity.emptyView.setVisibility(View.GONE);
                this.activity.historyList.setVisibility(View.VISIBLE);
                this.activity.chooseText.setVisibility(View.VISIBLE);
                this.activity.historyAdapter.clearItems();
                this.activity.historyAdapter.setItems(result);
                this.activity.historyAdapter.notifyDataSetChanged();
                this.activity.refreshDeleteButton();
                return;
            }
            return;
        }
        // With zero records or a null result, the screen leaves edit mode, restores the default
        // choose label and hides the bottom bar before showing the empty state.
        this.activity.editMode = false;
        this.activity.chooseText.setText(this.activity.getString(R.string.act_barcode_history_choice));
        this.activity.bottomLayout.setVisibility(View.GONE);
        this.activity.showEmptyState();
    }
}
