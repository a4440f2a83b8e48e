/*
 * Forwards the result of a network task to a PgFloorProductCell, together with the view captured
 * when the callback was built. The constructor is package-private, so only code in this package
 * creates it.
 */
package com.mivaro.mobile.microshop.pingou.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class NetResultCallback implements SuningNetTask.OnResultListener {
    /**
     * Cell that receives the result; fixed at construction.
     */
    final PgFloorProductCell parent;
    /**
     * View passed back unchanged, so the cell knows which row the result belongs to.
     */
    final View view;

    NetResultCallback(PgFloorProductCell parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        // When PatchProxy reports the call as supported, the redirected implementation has run and
        // the original body is skipped.
        if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, patchRedirect, false, 10229, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cell handles the result for the view that was tapped.
        parent.onAddToCartResult(suningNetTask, suningNetResult, view);
    }
}
