/*
 * Routes recall actions to GroupMsgCancelHelper. The context form only clears the pending recall
 * for msgId. The two-id form clears the pair for currentMsgId and posts a cancel event carrying
 * actionMsgId.
 */
package com.mivaro.mobile.yunxin.groupchat.handler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.action.MessageActionListener;

public class GroupMsgCancelListener implements MessageActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onGroupMsgAction(Context context, String msgId) {
        if (!PatchProxy.proxy(new Object[]{context, msgId}, this, changeQuickRedirect, false, 15900, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            GroupMsgCancelHelper.cancelGroupMsg(context, msgId);
        }
    }

    @Override
    public void onGroupMsgAction(String currentMsgId, String actionMsgId) {
        if (!PatchProxy.proxy(new Object[]{currentMsgId, actionMsgId}, this, changeQuickRedirect, false, 15901, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            GroupMsgCancelHelper.cancelAndNotify(currentMsgId, actionMsgId);
        }
    }
}
