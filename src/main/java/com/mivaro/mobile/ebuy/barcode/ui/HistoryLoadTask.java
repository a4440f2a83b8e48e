/*
 * Loads the saved barcode history off the main thread and hands it to the activity for display.
 * doInBackground calls loadAllHistory, which reads every record through the BarcodeHistoryManager
 * singleton. onPostExecute then calls postResults, which posts a HistoryResultRunnable to the
 * activity's handler, and that runnable draws either the list or the empty state.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.helper.BarcodeHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;

import java.util.ArrayList;

public class HistoryLoadTask extends AsyncTask<Object, Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ScanCodeHistoryActivity activity;

    @Override
    public Object doInBackground(Object[] objArr) {
        return loadAllHistory((Integer[]) objArr);
    }

    @Override
    public void onPostExecute(Object obj) {
        postResults((ArrayList) obj);
    }

    HistoryLoadTask(ScanCodeHistoryActivity activity) {
        this.activity = activity;
    }

    public ArrayList<BarcodeRecord> loadAllHistory(Integer... params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3429, new Class[]{Integer[].class}, ArrayList.class);
        // The Integer arguments go only to PatchProxy; the default path ignores them.
        return proxy.isSupported ? (ArrayList) proxy.result : BarcodeHistoryManager.getInstance(this.activity).loadHistory();
    }

    public void postResults(ArrayList<BarcodeRecord> records) {
        if (PatchProxy.proxy(new Object[]{records}, this, changeQuickRedirect, false, 3430, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(records);
        // The runnable reaches the activity through this task's activity field.
        this.activity.handler.post(new HistoryResultRunnable(this, records));
    }
}
