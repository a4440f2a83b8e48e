/*
 * Ignores every click, so a view given this listener takes taps and does nothing with them.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

public class EmptyViewClickListener implements View.OnClickListener {
    final GroupManagerActivity activity;
    EmptyViewClickListener(GroupManagerActivity outer) {
        this.activity = outer;
    }
    @Override
    public void onClick(View v) {
    }
}
