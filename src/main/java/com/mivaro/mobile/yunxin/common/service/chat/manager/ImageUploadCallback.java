/*
 * Relays upload events for one outgoing message entity to its ChatManager. Success passes the URL
 * and the entity to onMediaUploaded. Each progress report marks the entity as in progress and
 * broadcasts it. Failure passes the entity to markSendFailed. The owner and the entity are final,
 * so each instance is tied to one message.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.processor.UploadFileProcessor;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;

/**
 * UploadFileProcessor 的回调
 */

public class ImageUploadCallback implements UploadFileProcessor.UploadFileCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ChatManager owner;
    final MsgEntity entity;

    ImageUploadCallback(ChatManager owner, MsgEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onUploadSuccess(String url) {
        // When a patch redirect supports the call, the body below is skipped and nothing reaches
        // the owner.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15329, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        owner.onMediaUploaded(url, entity);
    }

    @Override
    public void onProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 15330, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Status 1 and the progress are written onto the entity before notifying, so listeners
        // that read the entity see the same values that are passed as arguments.
        entity.setMsgStatus(1);
        entity.setProgress(progress);
        owner.notifyMessageStatus(MessageAction.ACTION_OUT_IMAGE_PROGRESS, entity.getMsgId(),
                1, progress, null, entity);
    }

    @Override
    public void onUploadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15331, new Class[0], void.class).isSupported) {
            return;
        }
        owner.markSendFailed(entity);
    }
}
