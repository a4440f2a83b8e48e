/*
 * A click forwards the message by calling forwardMessage on the menu view this listener was built
 * for.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.view.View;

/**
 * 聊天消息长按菜单的点击事件监听器
 */
public class MenuClickListener implements View.OnClickListener{

    final BaseMenuMessageView menuView;

    MenuClickListener(BaseMenuMessageView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.forwardMessage();
    }
}
