/*
 * Deletes one pushed message, identified by entityId, from SubscribeMsgActivity. It removes the
 * database row, drops the message from the adapter, cancels its notification, and then tells the
 * activity whether messages remain. The activity is reached through the owning
 * SubscribeMsgConfirmListener.
 */
package com.mivaro.mobile.yunxin.activity;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;

public class SubscribeItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String entityId;
    final SubscribeMsgConfirmListener owner;

    SubscribeItemClickListener(SubscribeMsgConfirmListener subscribeMsgConfirmListener, String entityId) {
        this.owner = subscribeMsgConfirmListener;
        this.entityId = entityId;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13589, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        DataBaseManager.deletePushMsgByMsgId(this.owner.activity.activity, this.entityId);
        this.owner.activity.adapter.removeMsgById(this.entityId);
        // The notification cancel is skipped for a null or empty id, but the database and adapter
        // removals above are not.
        if (!TextUtils.isEmpty(this.entityId)) {
            NoticeUtil.cancelNotification(this.owner.activity.activity, this.entityId);
        }
        // A null msgList counts as non-empty, so updateLegacyPackageMode(false) runs only when the
        // list exists and is empty.
        if (this.owner.activity.msgList == null || !this.owner.activity.msgList.isEmpty()) {
            this.owner.activity.updateLegacyPackageMode(true);
        } else {
            this.owner.activity.updateLegacyPackageMode(false);
        }
    }
}
