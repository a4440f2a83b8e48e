/*
 * Runs on the UI thread after a voice download. If the downloaded file exists, it records the path
 * in the message's fileUrl field and restarts playback; otherwise it logs a warning.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;

import java.io.File;

public class VoiceFileReadyTask implements Runnable {
    final BaseVoiceMessageView view;
    final String path;

    public static ChangeQuickRedirect changeRedirect;

    VoiceFileReadyTask(BaseVoiceMessageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17780, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The view's filePath is updated before the check, so it holds this path even when the
        // file turns out to be missing.
        view.filePath = path;
        File file = new File(view.filePath);
        if (file.exists() && file.isFile()) {
            MessageUtils.setJsonMsgField(view.msgEntity, "fileUrl", path);
            view.setHeadLongClickListener();
        } else {
            SuningLog.w("接收的语音不存在");
        }
    }
}
