/*
 * Receives the speech recognizer's init result for VoiceRecognizer and writes the returned code to
 * the debug log. It changes no state, so a failed init shows only in the log.
 */
package com.mivaro.mobile.yunxin.ui.voice;

import com.iflytek.cloud.InitListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class RecognizerInitListener implements InitListener {
    public static ChangeQuickRedirect patchRedirect;
    final VoiceRecognizer owner;

    RecognizerInitListener(VoiceRecognizer owner2) {
        this.owner = owner2;
    }


    @Override
    public void onInit(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, patchRedirect, false, 17151, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("YXChatRecordVoiceView", "SpeechRecognizer init() code = " + code);
    }
}
