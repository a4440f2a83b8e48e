/*
 * Reports a failed force delete of a group message when onTextCode is called. The entity is the
 * force-delete request message, and its id keys GroupMsgForceDeleteHelper's pending map. A
 * non-empty target id found there is removed and reported as a failed
 * ACTION_GROUP_MSG_FROCE_DELETE event through MessageNotifier, not the GroupEventNotifier that
 * forceDeleteAndNotify uses.
 */
package com.mivaro.mobile.yunxin.groupchat.handler;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.callback.TimeoutCallback;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupMsgForceDeleteEvent;

public final class ForceDeleteTimeoutCallback extends TimeoutCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final MsgEntity entity;

    ForceDeleteTimeoutCallback(long timeout, MsgEntity msg) {
        super(timeout);
        this.entity = msg;

    }

    @Override
    public void onTextCode(String text, int code) {
        if (!PatchProxy.proxy(new Object[]{text, Integer.valueOf(code)}, this, changeQuickRedirect, false, 15899, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            String id = GroupMsgForceDeleteHelper.getPending(this.entity.getMsgId());
            if (!TextUtils.isEmpty(id)) {
                // Removing the entry first keeps a second call for this message from reporting
                // again.
                GroupMsgForceDeleteHelper.removePending(this.entity.getMsgId());
                GroupMsgForceDeleteEvent event =
                        new GroupMsgForceDeleteEvent(GroupAction.ACTION_GROUP_MSG_FROCE_DELETE, id, false);
                event.setError("强制删除消息超时");
                MessageNotifier.getInstance().notifyEvent(event);
            }
        }
    }

    @Override
    public void onText(String text) {
    }
}
