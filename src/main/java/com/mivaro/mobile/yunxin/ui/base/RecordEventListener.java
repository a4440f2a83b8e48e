/*
 * Relays the voice recorder's tick to the record view's handler as an empty message with what 128.
 * RecordMessageHandler answers that message by showing the press_to_speak toast.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.voice.VoiceRecorder;

/**
 * 录音回调的监听
 */
public class RecordEventListener implements VoiceRecorder.RecordCallback {
    public static ChangeQuickRedirect patchRedirect;
    final YXChatRecordVoiceView view;

    RecordEventListener(YXChatRecordVoiceView view) {
        this.view = view;
    }

    @Override
    public void onTick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16953,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.handler.sendEmptyMessage(128);
    }
}
