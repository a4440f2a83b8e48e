/*
 * Attaching this listener makes a view clickable while doing nothing, so its taps are consumed
 * without action.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.view.View;

/**
 * 不做任何处理的点击事件监听器
 */
public class EmptyClickListener implements View.OnClickListener {

    final BaseMenuMessageView menuView;

    EmptyClickListener(BaseMenuMessageView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {

    }
}
