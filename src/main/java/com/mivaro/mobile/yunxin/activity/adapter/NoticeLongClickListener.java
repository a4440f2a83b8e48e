/*
 * Long-click handler that does nothing and returns false, so the press is not consumed and normal
 * click handling still follows.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

public class NoticeLongClickListener implements View.OnLongClickListener {
    final NoticeMsgAdapter adapter;

    NoticeLongClickListener(NoticeMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
