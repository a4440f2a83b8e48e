/*
 * Long-press handler for the play button that opens the message menu; returning true consumes the
 * press, so no click follows.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import android.view.View;

public class PlayButtonLongClickListener implements View.OnLongClickListener {

    final BaseVideoMessageView view;

    PlayButtonLongClickListener(BaseVideoMessageView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        view.showMenu();
        return true;
    }

}
