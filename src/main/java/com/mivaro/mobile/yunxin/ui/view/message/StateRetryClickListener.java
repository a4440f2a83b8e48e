/*
 * A click on a failed message's error icon reports the position and entity captured at bind time
 * to the state view's message callback. It does nothing when no callback is set.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.view.View;

import com.mivaro.mobile.yunxin.common.bean.MsgEntity;

/**
 * 发送失败消息的错误图标点击事件监听器
 */
public class StateRetryClickListener implements View.OnClickListener {

    final BaseStateMessageView stateView;
    final int position;
    final MsgEntity entity;

    StateRetryClickListener(BaseStateMessageView stateView, int position, MsgEntity entity) {
        this.stateView = stateView;
        this.position = position;
        this.entity = entity;
    }
    @Override
    public void onClick(View v) {
        if (stateView.messageCallback != null) {
            stateView.messageCallback.onRetry(position, entity);
        }
    }
}
