/*
 * Stand-in for the Robust hot-fix runtime (com.meituan.robust). It fetches the patch list, makes sure each
 * patch is there and verifies it, reporting through the callback. Loading patch classes into the running
 * program is what no served package can do here, so every verified patch is reported as not applied.
 */
package com.meituan.robust;

import android.content.Context;
import java.util.List;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, false, patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                boolean present = patchManipulate.ensurePatchExist(patch);
                robustCallBack.onPatchFetched(present, false, patch);
                if (present && patchManipulate.verifyPatch(context, patch)) {
                    robustCallBack.logNotify("patch " + patch.getName() + " verified; class loading is not available", "PatchExecutor");
                }
                robustCallBack.onPatchApplied(false, patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
