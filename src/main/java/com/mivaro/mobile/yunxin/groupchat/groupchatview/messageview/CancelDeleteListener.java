/*
 * Handler that confirmDelete passes with the dialog's first button label; its empty onClick adds
 * no behavior of its own.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview;

import android.view.View;

public class CancelDeleteListener implements View.OnClickListener {
    final GroupMessageOperator operator;

    CancelDeleteListener(GroupMessageOperator operator) {
        this.operator = operator;
    }

    @Override
    public void onClick(View v) {
    }
}
