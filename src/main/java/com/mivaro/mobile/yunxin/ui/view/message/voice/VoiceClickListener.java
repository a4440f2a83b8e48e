/*
 * Handles a click on a voice bubble. It refuses playback with a toast when the voice switch is
 * off, and stops playback when the tapped message is the one playing. Otherwise it asks the view
 * to start playing the message.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voice;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager;

public class VoiceClickListener implements View.OnClickListener {
    final BaseVoiceMessageView view;

    public static ChangeQuickRedirect changeRedirect;

    VoiceClickListener(BaseVoiceMessageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 17778, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!YxSwitchConfig.getInstance().needVideoVoiceSwitch(view.activity)) {
            view.activity.showToast("语音业务暂时关闭，无法播放");
            return;
        }
        // a click on the message that is playing stops it
        if (view.msgEntity == VoicePlayManager.getInstance(view.activity).getMsgEntity()
                && VoicePlayManager.getInstance(view.activity).isPlaying()) {
            VoicePlayManager.getInstance(view.activity).stop();
            return;
        }
        // This branch is also reached for the same message after its clip has ended, so the clip
        // plays again; the check above compares object identity, not message ids.
        view.setHeadLongClickListener();
    }
}
