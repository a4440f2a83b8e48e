/*
 * Converts the finished check-update request into a call on the owning CheckUpdateTask's
 * UpdateCallback. It calls onUpdate with an UpdateInfo built from the payload when the result
 * succeeded and carries a data object, and onNoUpdate otherwise.
 */
package com.mivaro.mobile.microshop.base.version.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import org.json.JSONObject;

public class CheckUpdateListener implements SuningNetTask.OnResultListener {

    public static ChangeQuickRedirect patchRedirect;
    final CheckUpdateTask owner;

    CheckUpdateListener(CheckUpdateTask checkUpdateTask) {
        this.owner = checkUpdateTask;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        if (!PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, patchRedirect, false, 7446, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            if (suningNetResult.isSuccess()) {
                JSONObject jsonObject = (JSONObject) suningNetResult.getData();
                // Constructing UpdateInfo also writes plugin addresses to preferences before
                // onUpdate runs. The callback is read from the owner only at this point, so
                // checkUpdate must have set it first.
                if (jsonObject != null) {
                    UpdateInfo updateInfo = new UpdateInfo(jsonObject);
                    this.owner.callback.onUpdate(updateInfo);
                    return;
                }
                this.owner.callback.onNoUpdate();
                return;
            }
            this.owner.callback.onNoUpdate();
        }
    }
}
