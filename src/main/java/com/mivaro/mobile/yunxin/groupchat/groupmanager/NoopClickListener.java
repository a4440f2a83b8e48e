/*
 * Consumes clicks and does nothing; the stored activity reference is never read here.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.view.View;

public class NoopClickListener implements View.OnClickListener {

    final GroupManagerActivity activity;

    NoopClickListener(
            GroupManagerActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }

}
