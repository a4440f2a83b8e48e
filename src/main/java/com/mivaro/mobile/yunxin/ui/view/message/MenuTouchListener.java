/*
 * Maps a finger lift on one of three menu item views, item_0 to item_2 by view id, to the matching
 * entry of the menu view's item array and passes it to onMenuItemSelected.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.yunxin.ui.R;

/**
 * 聊天消息长按菜单的点击事件监听器
 */
public class MenuTouchListener implements View.OnTouchListener {

    final BaseMenuMessageView menuView;

    MenuTouchListener(BaseMenuMessageView menuView) {
        this.menuView = menuView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int id = v.getId();
            if (id == R.id.item_0) {
                menuView.onMenuItemSelected(menuView.getMenuItems()[0]);
            } else if (id == R.id.item_1) {
                menuView.onMenuItemSelected(menuView.getMenuItems()[1]);
            } else if (id == R.id.item_2) {
                menuView.onMenuItemSelected(menuView.getMenuItems()[2]);
            }
        }
        // It returns true for every event, including down and move, which consumes the touch so
        // click listeners on these views do not fire.
        return true;
    }
}
