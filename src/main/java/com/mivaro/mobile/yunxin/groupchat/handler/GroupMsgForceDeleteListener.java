/*
 * Routes force-delete actions to GroupMsgForceDeleteHelper. The context form only drops the
 * pending entry for msgId. The two-id form drops the entry for currentMsgId and posts a
 * force-delete event through GroupEventNotifier.
 */
package com.mivaro.mobile.yunxin.groupchat.handler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.action.MessageActionListener;

public class GroupMsgForceDeleteListener implements MessageActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onGroupMsgAction(Context context, String msgId) {
        if (!PatchProxy.proxy(new Object[]{context, msgId}, this, changeQuickRedirect, false, 15902, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            GroupMsgForceDeleteHelper.forceDeleteByContext(context, msgId);
        }
    }

    @Override
    public void onGroupMsgAction(String currentMsgId, String actionMsgId) {
        // The event this triggers carries currentMsgId, not actionMsgId.
        if (!PatchProxy.proxy(new Object[]{currentMsgId, actionMsgId}, this, changeQuickRedirect, false, 15903, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            GroupMsgForceDeleteHelper.forceDeleteAndNotify(currentMsgId, actionMsgId);
        }
    }
}
