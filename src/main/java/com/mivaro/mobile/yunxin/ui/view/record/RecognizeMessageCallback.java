/*
 * Runs the timed loops of RecognizeLineWaveVoiceView on its handler. Message 0 redraws and
 * requeues itself every 100 ms. Any other value cancels that loop and, every 100 ms, prepends a
 * zero level and redraws, so the bars shrink from the center outward.
 */
package com.mivaro.mobile.yunxin.ui.view.record;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RecognizeMessageCallback implements Handler.Callback {
    public static ChangeQuickRedirect patchRedirect;
    final RecognizeLineWaveVoiceView view;

    RecognizeMessageCallback(RecognizeLineWaveVoiceView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 17819, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (message.what == 0) {
            view.postInvalidate();
            view.handler.sendEmptyMessageDelayed(0, 100);
        } else {
            view.handler.removeMessages(0);
            // prependLevel does not trim, so the list grows each tick until reset or detach.
            view.prependLevel(0);
            view.postInvalidate();
            view.handler.sendEmptyMessageDelayed(1, 100);
        }
        return false;
    }
}
