/*
 * Completion callback that rewinds the finished MediaPlayer to position 0, leaving it at the start
 * for the next playback, unless a supported Robust patch handles the call instead.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提示声完成监听
 */
public class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect patchRedirect;
    final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, patchRedirect, false, 3405, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        mediaPlayer.seekTo(0);
    }
}
