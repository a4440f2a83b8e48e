/*
 * Long-press handler for the thumbnail that shows the message menu and returns true, so the press
 * is consumed.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import android.view.View;

public class VideoIconLongClickListener implements View.OnLongClickListener {

    final BaseVideoMessageView view;

    VideoIconLongClickListener(BaseVideoMessageView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        view.showMenu();
        return true;
    }

}
