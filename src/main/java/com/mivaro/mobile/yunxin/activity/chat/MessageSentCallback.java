/*
 * Sorts a send reply into one of three paths. A reply goes past the failure path only if it
 * succeeded and carries a type "140" entity with extend info. Special entities go to
 * handleSpecialMessage; all other entities are appended, redrawn and written to the database.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.base.callback.MessageCallback;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;

/**
 * 消息发送成功后把消息添加到聊天列表中，否则通知处理失败
 */
class MessageSentCallback implements MessageCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    MessageSentCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }


    @Override
    public void onMessage(RobotServiceMsgTemplate packet, boolean success, MsgEntity entity) {
        if (!PatchProxy.proxy(new Object[]{packet, new Byte(success ? (byte) 1 : (byte) 0), entity}, this, changeQuickRedirect, false, 13888, new Class[]{RobotServiceMsgTemplate.class, Boolean.TYPE, MsgEntity.class}, Void.TYPE).isSupported) {
            // A failed send, a null entity, any other type or missing extend info all take the
            // same route: a fixed message code posted to the fragment's handler.
            if (!success || entity == null || !"140".equals(entity.getMsgType()) || entity.getExtendInfo() == null) {
                this.chatFragment.handler.sendEmptyMessage(17081017);
            } else if (MessageUtils.isSpecialMessage(entity)) {
                ChatFragment.handleSpecialMessage(this.chatFragment, entity);
            } else {
                this.chatFragment.msgList.add(entity);
                this.chatFragment.refreshMessageList();
                // The entity is shown in the list before it is written to the database, and both
                // happen on the calling thread.
                DataBaseManager.insertMessage(this.chatFragment.hostActivity, entity);
            }
        }
    }
}
