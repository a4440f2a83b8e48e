/*
 * Empty click handler for the delete dialog's cancel button; it only stores the long-click
 * listener that created it.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;

/**
 * 取消按钮
 */
public class CancelClickListener2 implements View.OnClickListener {
    final MessageLongClickListener owner;

    CancelClickListener2(MessageLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 取消时无需处理
    }

}
