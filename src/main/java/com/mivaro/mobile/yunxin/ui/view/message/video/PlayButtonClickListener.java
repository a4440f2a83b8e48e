/*
 * Click handler for the play button that forwards to playVideo, which chooses between local
 * playback and downloading.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import android.view.View;

public class PlayButtonClickListener implements View.OnClickListener {

    final BaseVideoMessageView view;

    PlayButtonClickListener(BaseVideoMessageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.playVideo();
    }

}
