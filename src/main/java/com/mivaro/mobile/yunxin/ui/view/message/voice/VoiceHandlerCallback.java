/*
 * Turns what-codes posted by the voice view and its player callback into actions on the view. Code
 * 1 starts the icon animation, code 2 returns it to the first frame and stops it, and code 3 shows
 * the speaker toast.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voice;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VoiceHandlerCallback implements Handler.Callback {
    final BaseVoiceMessageView view;

    public static ChangeQuickRedirect changeRedirect;

    VoiceHandlerCallback(BaseVoiceMessageView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeRedirect, false, 17774, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        switch (msg.what) {
            case 1:
                view.voiceAnimation.start();
                break;

            case 2:
                view.voiceAnimation.selectDrawable(0);
                view.voiceAnimation.stop();
                break;

            case 3:
                view.switchToSpeaker();
                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards; other codes are
        // ignored.
        return false;
    }
}
