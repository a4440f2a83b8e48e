/*
 * Enforces the recording time limit. Each second it writes the seconds left into
 * VoiceRecorder.remainingSeconds, which RecordTicker forwards to the UI handler, and when the
 * 62-second timer set by VoiceRecorder ends it stops the recording.
 */
package com.mivaro.mobile.yunxin.ui.voice;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 定时器，实时刷新录音时间
 */
public class RecordCountdown extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VoiceRecorder recorder;

    RecordCountdown(VoiceRecorder recorder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.recorder = recorder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 17162,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        // Truncates to whole seconds; for example, 61500 ms left gives 61.
        recorder.remainingSeconds = ((int) millisUntilFinished) / 1000;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17163, new Class[0],
                void.class).isSupported) {
            return;
        }
        SuningLog.i("voice", "end voice recording to file:" + recorder.remainingSeconds);
        // Zero marks that the limit was reached; stopRecording then clears recording, which ends
        // the ticker loop.
        recorder.remainingSeconds = 0;
        recorder.stopRecording();
    }
}
