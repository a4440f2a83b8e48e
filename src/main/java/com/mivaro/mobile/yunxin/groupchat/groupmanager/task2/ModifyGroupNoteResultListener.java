/*
 * Turns the note task's result into a message code and success flag and passes both to the owning
 * processor's notifyResult.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * @Description: (修改群公告结果监听器)
 */
public class ModifyGroupNoteResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ModifyGroupNoteProcessor processor;

    ModifyGroupNoteResultListener(ModifyGroupNoteProcessor processor) {
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 16273, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result and an unsuccessful one are treated alike, so a non-"Y" code, a parse
        // failure and a network error all report false.
        if (null != suningNetResult && suningNetResult.isSuccess()) {
            // The two codes separate success from failure for handler messages; this class does
            // not interpret their values.
            processor.notifyResult(589876, true);
        } else {
            SuningLog.w("ModifyGroupNoteProcessor", "_fun#onResult:result is empty");
            processor.notifyResult(589877, false);
        }
    }
}
