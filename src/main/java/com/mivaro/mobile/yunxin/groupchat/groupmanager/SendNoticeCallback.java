/*
 * Handles the server reply to publishing a group notice, and hides the loading view shown by
 * SendNoticeClickListener for every reply. On success it sets the group's notice state, stores the
 * new notice as JSON in the local group table and shows a toast. It then broadcasts a
 * GroupNewNoticeEvent for the group and closes the editor with finishWithResult(true). On failure
 * it only shows a toast and the editor stays open.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupNoticeEntity;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.event.GroupNewNoticeEvent;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.ModifyGroupNoteProcessor;

public class SendNoticeCallback implements ModifyGroupNoteProcessor.ModifyResultCallback{
    public static ChangeQuickRedirect patchRedirect;
    final SendNoticeClickListener sendClickListener;

    SendNoticeCallback(SendNoticeClickListener listener){
        sendClickListener = listener;
    }
    @Override
    public void onModifyResult(boolean flag)
    {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16251,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sendClickListener.noticeActivity.hideInnerLoadView();
        if (flag) {
            // Sets the group's notice state to 0 before the new notice itself is saved.
            GroupChatDataBaseManager.updateGroupNoticeState(sendClickListener.noticeActivity.activity, sendClickListener.noticeActivity.groupId, 0);
            // The entity records the edited text, the server time formatted as the publish time,
            // and the current user id.
            GroupNoticeEntity notice = new GroupNoticeEntity();
            notice.setNoteContent(sendClickListener.noticeActivity.editedNotice);
            notice.setUserAppCode("");
            notice.setPublishTime(DataUtils.formatDateTime(DataUtils.getServerTime()));
            notice.setUserId(DataBaseManager.getUserId(sendClickListener.noticeActivity.activity));
            try {
                String json = new Gson().toJson(notice);
                GroupChatDataBaseManager.updateGroupNotice(sendClickListener.noticeActivity.activity, sendClickListener.noticeActivity.groupId, json);
            } catch (Exception e) {
                SuningLog.e("GroupNoticeEditActivity", "" + e.toString());
            }
            sendClickListener.noticeActivity.showToast("");
            // Listeners are notified before the editor finishes.
            GroupEventNotifier.getInstance().notifyEvent(new GroupNewNoticeEvent(GroupAction.ACTION_GROUP_NEW_NOTICE, sendClickListener.noticeActivity.groupId));
            sendClickListener.noticeActivity.finishWithResult(true);
        } else {
            sendClickListener.noticeActivity.showToast("");
        }
    }
}
