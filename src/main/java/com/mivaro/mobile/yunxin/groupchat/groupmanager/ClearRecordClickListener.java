/*
 * Handles the clear-history tap for the group shown by GroupManagerActivity. It logs a statistics
 * click, raises the group's minimum visible message version, deletes the stored messages, empties
 * the conversation's last-message entry and sets the activity's clearRecord flag. The context and
 * group id come from the activity it was built with, and it keeps no state of its own.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;
import com.mivaro.sastatistics.StatisticsProcessor;

public class ClearRecordClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final GroupManagerActivity activity;

    ClearRecordClickListener(
            GroupManagerActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy handles the call, the whole body is skipped and none of the database steps
        // run.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16203, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        StatisticsProcessor.setCustomEvent("comClick", "pageid$@$modid$@$eleid",
                "14312$@$1431201$@$143120107");

        //先更新聊天记录的最低可见版本号
        GroupMessageUtils.updateGroupMinVersion(activity.activity, activity.groupId);

        //删除数据库聊天记录
        GroupChatDataBaseManager.deleteGroupMsgByGroupId(activity.activity, activity.groupId);
        // The casts fix which overload is called, and null is passed as the last message once the
        // group's messages are deleted.
        GroupChatDataBaseManager.updateGroupConversationLastMsg((Context) activity.activity, (MsgEntity) null, activity.groupId);

        //标记为清空记录
        activity.clearRecord = true;
    }

}
