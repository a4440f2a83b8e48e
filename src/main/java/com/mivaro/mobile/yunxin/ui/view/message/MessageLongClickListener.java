/*
 * A long press calls measureMenuWidth on the message view and returns true, which consumes the
 * press so no ordinary click follows.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.view.View;

/**
 * 消息长按的事件监听器
 */
public class MessageLongClickListener implements View.OnLongClickListener {

    final BaseHeaderMessageView messageView;

    MessageLongClickListener(BaseHeaderMessageView messageView) {
        this.messageView = messageView;
    }
    @Override
    public boolean onLongClick(View v) {
        messageView.measureMenuWidth();
        return true;
    }
}
