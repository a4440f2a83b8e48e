/*
 * Collects Robust's patch-loading progress into one report: log and exception notices append to a
 * shared buffer, and onPatchApplied sends either a success with elapsed time or a failure carrying
 * that buffer to BPSTools.
 */
package com.mivaro.mobile.microshop.patch;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustCallBack;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.microshop.SuningApplication;

import java.util.List;

public class PatchCallBack implements RobustCallBack {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Taken when the object is built, so the success duration runs from construction to
     * onPatchApplied, not from the apply step alone.
     */
    private long startTime = SystemClock.uptimeMillis();
    private StringBuffer logBuffer;

    public PatchCallBack() {
        // Starts the BPSTools measurement under the same "PatchCallBack" name that onPatchApplied
        // later completes.
        BPSTools.start(SuningApplication.getInstance(), "PatchCallBack");
        this.logBuffer = new StringBuffer();
    }

    /**
     * List and single fetch results are ignored; only the apply outcome is reported.
     */
    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> list) {
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : 0), patch}, this, patchRedirect, false, 10144, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result) {
            BPSTools.success(SuningApplication.getInstance(), "PatchCallBack", SystemClock.uptimeMillis() - this.startTime);
        } else {
            // The failure report carries every message logged since construction, including those
            // PatchManipulateImp sends through logNotify.
            BPSTools.fail(SuningApplication.getInstance(), "PatchCallBack", "", "-1", this.logBuffer.toString());
        }
    }

    @Override
    public void logNotify(String log, String where) {
        if (PatchProxy.proxy(new Object[]{log, where}, this, patchRedirect, false, 10145, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each entry is two lines: the source tag, then the message.
        this.logBuffer.append(where);
        this.logBuffer.append("\n");
        this.logBuffer.append(log);
        this.logBuffer.append("\n");
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        if (PatchProxy.proxy(new Object[]{throwable, where}, this, patchRedirect, false, 10146, new Class[]{Throwable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.logBuffer.append(where);
        this.logBuffer.append("\n");
        // Only the throwable's message is kept, so a throwable without a message adds the text
        // null.
        this.logBuffer.append(throwable.getMessage());
        this.logBuffer.append("\n");
    }
}
