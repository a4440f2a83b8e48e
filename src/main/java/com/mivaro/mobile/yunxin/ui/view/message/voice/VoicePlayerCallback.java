/*
 * Forwards VoicePlayManager playback events to the view's handler. Start and stop become
 * what-codes 1 and 2 for the icon animation, and a proximity change posts code 3. The UI work
 * therefore runs on the handler's thread rather than on the caller's.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voice;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager;

public class VoicePlayerCallback implements VoicePlayManager.VoicePlayListener {
    final BaseVoiceMessageView view;

    public static ChangeQuickRedirect changeRedirect;

    VoicePlayerCallback(BaseVoiceMessageView view) {
        this.view = view;
    }

    @Override
    public void onPlayStart() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.handler.sendEmptyMessage(1);
    }

    @Override
    public void onPlayStop() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.handler.sendEmptyMessage(2);
    }

    @Override
    public void onProximityChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The speaker toast for code 3 appears 500 ms after the proximity change rather than at
        // once.
        Message message = new Message();
        message.what = 3;
        view.handler.sendMessageDelayed(message, 500);
    }
}
