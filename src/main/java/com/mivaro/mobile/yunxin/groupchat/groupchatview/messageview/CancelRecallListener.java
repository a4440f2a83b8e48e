/*
 * Handler that recallMessage passes to the no-network dialog; its empty onClick adds no behavior
 * beyond the dialog's own.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview;

import android.view.View;

public class CancelRecallListener implements View.OnClickListener {
    final GroupMessageOperator operator;

    CancelRecallListener(GroupMessageOperator operator) {
        this.operator = operator;
    }

    @Override
    public void onClick(View v) {
    }
}
