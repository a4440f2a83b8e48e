/*
 * Click listener that does nothing on click and only keeps a reference to the
 * SubscribeMsgConfirmListener that built it.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    final SubscribeMsgConfirmListener owner;

    EmptyClickListener(SubscribeMsgConfirmListener subscribeMsgConfirmListener) {
        this.owner = subscribeMsgConfirmListener;
    }

    @Override
    public void onClick(View v) {
    }
}
