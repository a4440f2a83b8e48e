/*
 * Click handler for the thumbnail; tapping it behaves like tapping the play button, via playVideo.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import android.view.View;

public class VideoIconClickListener implements View.OnClickListener {

    final BaseVideoMessageView view;

    VideoIconClickListener(BaseVideoMessageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.playVideo();
    }

}
