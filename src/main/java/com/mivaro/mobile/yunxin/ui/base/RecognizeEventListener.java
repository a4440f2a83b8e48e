/*
 * Forwards speech-recognizer callbacks to a YXChatRecognizeVoiceView. Volume levels drive its
 * waveform, and the end of speech fades the waveform out. Recognized text is parsed from the
 * result JSON and handed to the view's countdownTask. The last result or an error ends
 * recognition. onBeginOfSpeech only logs, and onEvent ignores its arguments.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.voice.VoiceRecognizer;

/**
 * Recognize listener
 */
public class RecognizeEventListener implements RecognizerListener {
    public static ChangeQuickRedirect patchRedirect;
    final YXChatRecognizeVoiceView view;

    RecognizeEventListener(YXChatRecognizeVoiceView view) {
        this.view = view;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume), data}, this, patchRedirect, false, 16933,
                new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("voice recognize volume  " + volume);
        // waveView is optional; without it the volume is only logged.
        if (view.waveView != null) {
            view.waveView.pushLevel(volume);
        }
    }

    @Override
    public void onBeginOfSpeech() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16934,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("voice recognize start");
    }

    @Override
    public void onEndOfSpeech() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16935,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("voice recognize end");
        if (view.waveView != null) {
            view.waveView.fadeOut();
        }
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean last) {
        if (PatchProxy.proxy(new Object[]{recognizerResult, new Byte(last ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16936,
                new Class[]{RecognizerResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Results can arrive across several calls, and each parsed piece goes to countdownTask. If
        // the result or countdownTask is null, the text is dropped, but the last flag below is
        // still honoured.
        if (null != recognizerResult && view.countdownTask != null) {
            String text = VoiceRecognizer.parseResultJson(recognizerResult.getResultString());
            SuningLog.d("voice recognize result" + text);
            view.countdownTask.onResult(text);
        }
        // finishRecognizing runs once the recognizer marks the final result, even when that call
        // carried no usable text.
        if (last) {
            view.finishRecognizing();
        }
    }

    @Override
    public void onError(SpeechError speechError) {
        if (PatchProxy.proxy(new Object[]{speechError}, this, patchRedirect, false, 16937,
                new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != speechError) {
            SuningLog.d("voice recognize error" + speechError.getErrorDescription());
            // This one error code ends recognition the same way a final result does instead of
            // showing an error. Every other code, and a null error, falls through to showError.
            if (10118 == speechError.getErrorCode()) {
                view.finishRecognizing();
                return;
            }
        }
        view.showError();
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }
}
