/*
 * Reports a failed recall of a group message when onTextCode is called. The entity is the recall
 * request message. Its id is looked up in MsgCancelHelper, and if a non-empty id is registered
 * there, the registration is dropped and an ACTION_GROUP_MSG_CANCEL event for that id is posted
 * with a network-failure error text. onText does nothing.
 */
package com.mivaro.mobile.yunxin.groupchat.handler;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.common.service.callback.TimeoutCallback;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.event.GroupMsgForceDeleteEvent;

public final class CancelTimeoutCallback extends TimeoutCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final MsgEntity entity;

    CancelTimeoutCallback(long timeout, MsgEntity msg) {
        super(timeout);
        this.entity = msg;

    }

    @Override
    public void onTextCode(String text, int code) {
        // When PatchProxy reports isSupported, a redirect set in changeQuickRedirect has handled
        // the call and the body below is skipped.
        if (!PatchProxy.proxy(new Object[]{text, Integer.valueOf(code)}, this, changeQuickRedirect, false, 15890, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            String id = MsgCancelHelper.getCancelId(this.entity.getMsgId());
            if (!TextUtils.isEmpty(id)) {
                // Unregistering before notifying means a repeat call for the same message finds no
                // id and posts nothing.
                MsgCancelHelper.unregister(this.entity.getMsgId());
                GroupMsgForceDeleteEvent event =
                        new GroupMsgForceDeleteEvent(GroupAction.ACTION_GROUP_MSG_CANCEL, id, false);
                event.setError("消息撤回失败，请检查您的网络连接");
                GroupEventNotifier.getInstance().notifyEvent(event);
            }
        }
    }

    @Override
    public void onText(String text) {
    }
}
