/*
 * Reports the send outcome of one text message entity to its ChatManager. A progress report is
 * broadcast as status 1 together with the entity. A failure code sets status 2 on the entity,
 * stops its tracking, drops the pending request, persists the status to the table matching the
 * entity's type, broadcasts the change and logs a failure statistic. Because the entity is held,
 * both the in-memory object and the listeners see the new status.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.service.callback.TimeoutCallback;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;

/**
 * {@link ChatManager#sendTextMessage(MsgEntity)}的底层回调
 * <p>
 * 发送失败整条消息作为失败处理。
 *
 */
public class SendTextCallback extends TimeoutCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatManager owner;
    final MsgEntity entity;

    /**
     * The timeout comes from TimeoutCallback's default constructor, and the start time is taken
     * when this callback is created.
     */
    SendTextCallback(ChatManager owner, MsgEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onText(String msgId) {
    }

    @Override
    public void onProgress(String msgId) {
        if (PatchProxy.proxy(new Object[]{msgId}, this, changeQuickRedirect, false, 15325, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("ChatManager", "_fun#sendTextMessage:onProgress msgId = " + msgId);
        owner.notifyMessageEvent(MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, msgId,
                1, entity);
    }

    @Override
    public void onTextCode(String msgId, int errorCode) {
        if (PatchProxy.proxy(new Object[]{msgId, new Integer(errorCode)}, this, changeQuickRedirect, false, 15324,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        SuningLog.w("ChatManager", "_fun#sendTextMessage:onFailed errorCode = " + errorCode);
        // The entity is set to status 2 before the database and broadcast steps, so the entity
        // passed to listeners already carries it.
        entity.setMsgStatus(2);
        SendMessageMonitor.getInstance().removeTracked(msgId);
        owner.removePendingRequest(msgId);
        // The branching mirrors ResendCallback but reads the type from the entity. A null type
        // falls through to the plain message row.
        if ("3".equals(entity.getMsgType())) {
            DataBaseManager.updateGroupMsgStatus(owner.context, 2, msgId);
            DataBaseManager.updateConversationStatus(owner.context, 2, msgId);
        } else if ("2".equals(entity.getMsgType())) {
            DataBaseManager.updateChannelMsgStatus(owner.context, 2, msgId);
            DataBaseManager.updateConversationStatus(owner.context, 2, msgId);
        } else {
            DataBaseManager.updateMsgStatus(owner.context, 2, msgId);
        }
        owner.notifyMessageEvent(MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, msgId,
                2, entity);
        // After the database and listener updates, the failure is also recorded in statistics
        // through StatisticsUtils.
        StatisticsUtils.getInstance(owner.context).logFailure(owner.context, "\u4e91\u4fe1\u8fde\u63a5",
                "", StatisticsUtils.joinWithDash("appsocketsend", "2100011"), "\u53d1\u6d88\u606f\u8d85\u65f6");
    }
}
