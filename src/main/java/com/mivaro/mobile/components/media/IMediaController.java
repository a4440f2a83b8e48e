package com.mivaro.mobile.components.media;

import android.view.View;
import android.widget.MediaController;

/**
 * The controls an {@link IjkVideoView} drives: shown and hidden around playback, told the player
 * they control and when the play state changed.
 */
public interface IMediaController {
    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    void updatePlayState();

    void setOnVisibleChangedListener(OnVisibleChangedListener listener);

    interface OnVisibleChangedListener {
        void onVisibleChanged(boolean isShow);
    }
}
