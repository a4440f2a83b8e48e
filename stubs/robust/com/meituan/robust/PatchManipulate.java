/* Stand-in for the Robust hot-fix runtime (com.meituan.robust): the app's side of fetching and checking patches. */
package com.meituan.robust;

import android.content.Context;
import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
