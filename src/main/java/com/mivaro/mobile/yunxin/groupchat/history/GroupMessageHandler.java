/*
 * Handler that shows a notification for a group's unread notice messages when that group receives
 * offline messages. It reads the context of its owning BaseGroupPlusBusiness only when handling a
 * message. It runs on the looper of the thread that created it.
 */
package com.mivaro.mobile.yunxin.groupchat.history;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;

import java.util.List;

/**
 * 群离线消息前台消息通知
 */

public class GroupMessageHandler extends Handler {
    public static ChangeQuickRedirect patchRedirect;
    final BaseGroupPlusBusiness owner;

    GroupMessageHandler(BaseGroupPlusBusiness owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 15849, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // 1003: 离线消息通知，obj 为群 id
        if (1003 == msg.what) {
            String groupId = (String) msg.obj;
            // Only a group whose mute state is 0 is notified. Any other state, or a null or empty
            // unread list, produces no notification, and messages with other what codes are
            // ignored.
            if (GroupChatDataBaseManager.queryGroupMuteState(owner.context, groupId) == 0) {
                List<NoticeMsgEntity> noticeMsgList = GroupChatDataBaseManager.queryGroupNoticeUnReadMsg(owner.context, groupId);
                if (noticeMsgList == null || noticeMsgList.isEmpty()) return;
                NoticeUtil.notifyMessage(owner.context, noticeMsgList, groupId);
            }
        }
    }
}
