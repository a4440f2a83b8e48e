/*
 * Runs on a background thread started by VoiceRecorder.startRecording and loops every 100 ms until
 * recording is cleared, posting the remaining seconds to the handler as arg1.
 */
package com.mivaro.mobile.yunxin.ui.voice;

import android.os.Message;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 刷新录制UI、定时器
 */
public class RecordTicker implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VoiceRecorder recorder;

    RecordTicker(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17161, new Class[0],
                void.class).isSupported) {
            return;
        }
        try {
            while (recorder.recording) {
                SystemClock.sleep(100);
                Message msg = new Message();
                msg.arg1 = recorder.remainingSeconds;
                recorder.handler.sendMessage(msg);
                // -1 is the value startRecording sets before the countdown's first tick, so
                // callback.onTick fires on this background thread only until the countdown first
                // updates the field.
                if (recorder.remainingSeconds == -1) {
                    if (recorder.callback != null) {
                        recorder.callback.onTick();
                    }
                }
            }
        } catch (Exception ex) {
            SuningLog.e("voice", ex.toString());
        }
    }
}
