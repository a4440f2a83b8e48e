/*
 * Forwards MediaPlayer's end-of-playback callback to VoicePlayManager.stop(). A finished clip
 * therefore fires onPlayStop and drops the player, sensor listener, audio focus and wake lock,
 * just as a manual stop does.
 */
package com.mivaro.mobile.yunxin.ui.voice;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect patchRedirect;
    final VoicePlayManager voicePlayManager;

    PlayCompletionListener(VoicePlayManager voicePlayManager2) {
        this.voicePlayManager = voicePlayManager2;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, patchRedirect, false, 17143, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.voicePlayManager.stop();
    }
}
