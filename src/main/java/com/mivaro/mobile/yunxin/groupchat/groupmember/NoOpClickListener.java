/*
 * Click listener whose onClick does nothing; it stores the activity reference but never reads it.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.view.View;

/**
 * 《群聊》空点击监听
 */

public class NoOpClickListener implements View.OnClickListener {
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    NoOpClickListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
