/*
 * Group-chat version of the base chat service. It registers the group message handlers on top of
 * the inherited ones and hands offline sync and group refresh to a GroupSyncController. It also
 * reads pending group messages from the group database and marks an outgoing message as failed.
 * Each method first offers the call to the Robust PatchProxy, and when a patch reports
 * isSupported, the patch's result replaces the body. markMessageFailed writes the status to the
 * entity and the database, removes the id from both send monitors, rewrites the conversation's
 * last message when it matches, and then broadcasts a SendMsgEvent so listeners see the change.
 */
package com.mivaro.mobile.yunxin.service;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.common.service.chat.manager.GroupSendMessageMonitor;
import com.mivaro.mobile.yunxin.common.service.chat.manager.SendMessageMonitor;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview.GroupChatMsgReadBusiness;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChangeBusiness;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChangeNoticeBusiness;
import com.mivaro.mobile.yunxin.groupchat.message.business.GroupMessageListBusiness;
import com.mivaro.mobile.yunxin.groupchat.message.business.GroupPushBusiness;
import com.mivaro.mobile.yunxin.groupchat.handler.GroupMsgRouter;
import com.mivaro.mobile.yunxin.groupchat.query.GroupSyncController;
import com.mivaro.mobile.yunxin.groupchat.query.GroupSyncer;

import java.util.List;

public class ChatService extends YXBaseChatService {

    /**
     * Read by PatchProxy.proxy on every call; while no patch is installed here, each method falls
     * through to its own body.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Created with the service and never reassigned in this class, which is why refreshGroups
     * calls it without a null check.
     */
    private GroupSyncer helper = new GroupSyncController(); // 群组同步助手

     @Override
    public void initHandlers() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 16546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The inherited handlers are registered first and the six group handlers are added after
        // them, each built with that; the push handler also gets the user service.
        super.initHandlers();
        handlerRegistry.registerHandler(new GroupChangeNoticeBusiness(that));
        handlerRegistry.registerHandler(new GroupPushBusiness(that, getUserService()));
        handlerRegistry.registerHandler(new GroupMessageListBusiness(that));
        handlerRegistry.registerHandler(new GroupChangeBusiness(that));
        handlerRegistry.registerHandler(new GroupMsgRouter(that));
        handlerRegistry.registerHandler(new GroupChatMsgReadBusiness(that));

    }

    /**
     * 同步离线消息
     */
    @Override
    public void syncMessages(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, redirect, false, 16547, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != helper) {
            helper.syncMessages(context);
        }
    }

    @Override
    public List<MsgEntity> queryPointMessageAllSending(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, redirect, false, 16548, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The query runs against the group chat database, and its list is returned unchanged.
        return GroupChatDataBaseManager.queryPointMessageAllSending(context);
    }

    @Override
    public void markMessageFailed(MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, redirect, false, 16549, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity is ignored, so there is no database write, no monitor change and no event.
        if (null == entity) {
            return;
        }
        // The same status value 2 goes to the in-memory entity, the database row and the event
        // below, so all three agree.
        entity.setStatus(2);

        Context context = that;
        //更新数据库消息状态
        DataBaseManager.updateGroupMessageSendStatus(context, 2,
                entity.getMsgId());

        // Removed from both send monitors so neither keeps tracking this id, whichever of them had
        // registered it.
        SendMessageMonitor.getInstance().removeTracked(entity.getMsgId());
        GroupSendMessageMonitor.getInstance().removeTracked(entity.getMsgId());

        // The conversation is looked up by the message's contact id, passed here as the group id.
        ConversationEntity conversationEntity = GroupChatDataBaseManager.queryGroupConversationByGroupId
                (that, entity.getContactId());
        // The conversation is rewritten from this entity only when its stored last-message text
        // equals this message's id; an empty or different value leaves it untouched.
        if (conversationEntity != null && !TextUtils.isEmpty(conversationEntity.getLastMsgText()) &&
                conversationEntity.getLastMsgText().equals(entity.getMsgId())) {
            //重置会话列表最后一条消息
            GroupChatDataBaseManager.updateGroupConversationLastMsg(context, entity, entity
                    .getContactId());
        }

        //通知消息发送失败
        SendMsgEvent event = new SendMsgEvent(MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, entity
                .getMsgId());
        event.setMsgStatus(2);
        // The event carries the whole entity as well as the id and status, so listeners can update
        // without reloading the message.
        event.setEntity(entity);
        MessageNotifier.getInstance().notifyEvent(event);
    }

    @Override
    public void refreshGroups(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, redirect, false, 16550, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike syncMessages there is no null check here; this relies on the field initializer.
        helper.refreshGroups(context);
    }
}
