/*
 * Close button for VideoPlayActivity that calls onImageFailed, stops and releases the media
 * player, clears the player and surface holder references, and finishes the screen.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class VideoPlayCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoPlayActivity activity;

    VideoPlayCloseListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onClick(View v) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13628, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception in this block is logged and swallowed, so finish below still runs.
        try {
            this.activity.onImageFailed();
            // stop runs only while the player is playing, while release runs for any non-null
            // player.
            if (this.activity.mediaPlayer != null && this.activity.mediaPlayer.isPlaying()) {
                this.activity.mediaPlayer.stop();
            }
            if (this.activity.mediaPlayer != null) {
                this.activity.mediaPlayer.release();
            }
            // Both references are cleared after release, so the activity no longer holds the
            // released player.
            this.activity.surfaceHolder = null;
            this.activity.mediaPlayer = null;
        } catch (Exception e) {
            SuningLog.i("VideoPlayActivity", "#fun=initData Exception=" + e.getMessage());
        }
        this.activity.finish();
    }
}
