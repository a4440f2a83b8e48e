/*
 * Click listener with an empty onClick, so a view given it reacts to a tap with no action.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    final GroupChatFragment fragment;

    NoOpClickListener(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
    }
}
