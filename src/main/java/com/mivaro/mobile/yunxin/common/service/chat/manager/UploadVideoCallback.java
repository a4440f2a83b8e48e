/*
 * Takes one video message entity through upload. Each progress report sets status 1 and the
 * percentage on the entity and broadcasts it. Success copies the uploaded content onto the entity,
 * sets status 1 at 100 percent, saves the extra and content to the group or plain message row, and
 * then hands the entity to enqueueMessage. Failure sets status 2, persists it, refreshes the group
 * conversation for group messages and broadcasts with progress 0. The videoMsg argument is read
 * for its content only on success and is only logged on failure.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.UploadVideoProcessor;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;

/**
 * UploadVideoProcessor 的回调
 */
public class UploadVideoCallback implements UploadVideoProcessor.UploadVideoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatManager owner;
    final MsgEntity entity;

    UploadVideoCallback(ChatManager owner, MsgEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onUploadSuccess(MsgEntity videoMsg, String url) {
        if (PatchProxy.proxy(new Object[]{videoMsg, url}, this, changeQuickRedirect, false, 15326, new Class[]{MsgEntity.class, String.class},
                void.class).isSupported) {
            return;
        }
        SuningLog.i("ChatManager", "_fun#UploadVideoProcessor:upload success url = " + url);
        // Only the uploaded content (the urls UploadVideoProcessor wrote into videoMsg's content) is
        // copied from videoMsg; the packet sends it. The entity is the object that is saved and queued.
        entity.setUploadedContent(videoMsg.getMsgContent());
        // Progress is set to 100 because the upload step is over, so the entity reaches the
        // database and the queue with status 1 and a full bar.
        entity.setMsgStatus(1);
        entity.setProgress(100);
        // Only type "3" has its own content update. Every other type, including "2", goes to the
        // plain message row, unlike the three-way split in SendTextCallback.
        if ("3".equals(entity.getMsgType())) {
            DataBaseManager.updateGroupMsgContent(owner.context, entity.getMsgExtra(), entity.getMsgContent(), entity.getMsgId());
        } else {
            DataBaseManager.updateMsgContent(owner.context, entity.getMsgExtra(), entity.getMsgContent(), entity.getMsgId());
        }
        // Enqueueing comes after the database write, so the stored row already holds the uploaded
        // content when the entity is queued.
        owner.enqueueMessage(entity);
    }

    @Override
    public void onUploadProgress(MsgEntity videoMsg, int progress) {
        if (PatchProxy.proxy(new Object[]{videoMsg, new Integer(progress)}, this, changeQuickRedirect, false, 15327,
                new Class[]{MsgEntity.class, int.class}, void.class).isSupported) {
            return;
        }
        entity.setMsgStatus(1);
        entity.setProgress(progress);
        owner.notifyMessageStatus(MessageAction.ACTION_OUT_IMAGE_PROGRESS, entity.getMsgId(),
                1, progress, null, entity);
    }

    @Override
    public void onUploadFailed(MsgEntity videoMsg) {
        if (PatchProxy.proxy(new Object[]{videoMsg}, this, changeQuickRedirect, false, 15328, new Class[]{MsgEntity.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("ChatManager", "onFailed videoMsg = " + videoMsg);
        // The failure path reads and writes entity, the object that is saved and queued.
        entity.setMsgStatus(2);
        // Group failures also refresh the group conversation from the entity's channel, time and
        // content type. Other types update only the message status.
        if ("3".equals(entity.getMsgType())) {
            DataBaseManager.updateGroupMsgStatus(owner.context, 2, entity.getMsgId());
            DataBaseManager.updateGroupConversation(owner.context, entity.getChannelId(), entity.getMsgTime(), entity.getMsgContentType(), entity.getMsgId());
        } else {
            DataBaseManager.updateMsgStatus(owner.context, 2, entity.getMsgId());
        }
        // Progress 0 is passed with status 2, so a listener that reads the explicit progress
        // argument resets its bar.
        owner.notifyMessageStatus(MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, entity.getMsgId(), 2, 0, null, entity);
    }
}
