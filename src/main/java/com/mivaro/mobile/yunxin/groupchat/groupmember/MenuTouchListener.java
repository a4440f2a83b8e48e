/*
 * Touch handler for the two buttons in the member popup, acting when the finger lifts: the ban
 * button toggles the selected member's ban and the remove button asks for confirmation.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.groupchat.R;

/**
 * 《群聊》弹出框点击监听
 */

public class MenuTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    MenuTouchListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 16370, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only ACTION_UP acts, so a press that slides off the button still acts once the finger
        // lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int viewId = v.getId();
            if (viewId == R.id.group_member_banned) {//禁言按钮
                // When forbidStatus is "1" the toggle is skipped, but the popup still closes.
                if (!"1".equals(activity.forbidStatus)) {
                    activity.toggleBan();//反转禁言
                }
                activity.popupWindow.dismiss();
            } else if (viewId == R.id.group_member_remove) {//移除按钮
                activity.confirmRemoveMember();//确认移出群成员
                activity.popupWindow.dismiss();
            }
        }
        // Consumes every event, DOWN included, so the buttons' own click handling does not run.
        return true;
    }
}
