/*
 * Returning true for every event marks it as consumed, so the view's own touch handling never runs
 * for it.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * 接收事件并且丢弃的触摸监听器
 */
public class ConsumingTouchListener implements View.OnTouchListener {
    final SessionsFragment chatController;

    ConsumingTouchListener(SessionsFragment chatController) {
        this.chatController = chatController;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
