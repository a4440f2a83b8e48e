/*
 * Click handler whose onClick is empty; attaching it to a view gives that view a listener that
 * performs no action when clicked.
 */
package com.mivaro.mobile.login.unionLogin.ui;

import android.view.View;

/**
 * 占位组件点击监听器
 */
public class UnionLogonBindEbuyAccountPlaceholderClickListener implements View.OnClickListener {
    final UnionLogonBindEbuyAccountActivity activity;

    UnionLogonBindEbuyAccountPlaceholderClickListener(UnionLogonBindEbuyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
