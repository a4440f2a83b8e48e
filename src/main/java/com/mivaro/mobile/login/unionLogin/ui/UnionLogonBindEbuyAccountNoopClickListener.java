/*
 * Click handler with an empty onClick body, so a click on the view it is set on triggers no
 * action.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

/**
 * 占位按钮的点击器
 */
public class UnionLogonBindEbuyAccountNoopClickListener implements View.OnClickListener {
    final UnionLogonBindEbuyAccountActivity activity;

    UnionLogonBindEbuyAccountNoopClickListener(UnionLogonBindEbuyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
