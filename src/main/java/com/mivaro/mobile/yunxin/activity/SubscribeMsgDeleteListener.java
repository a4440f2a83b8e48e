/*
 * Performs the delete confirmed in the long-press dialog for one list position. It reads the item
 * at that position and removes the message by id from the database, the adapter and the
 * notification tray. It then updates the legacy package mode according to whether the list is now
 * empty. The position is captured when the dialog opens, so the item read on click is whatever
 * sits at that position at that moment.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;

public class SubscribeMsgDeleteListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SubscribeMsgItemLongClickListener outerListener;

    final AdapterView adapterView;

    final int position;

    SubscribeMsgDeleteListener(SubscribeMsgItemLongClickListener outerListener, AdapterView adapterView, int position) {
        this.outerListener = outerListener;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13587, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item means nothing is removed and the mode is left unchanged.
        PushMsgEntity msgEntity = (PushMsgEntity) adapterView.getItemAtPosition(position);
        if (msgEntity == null) {
            return;
        }
        if (position <= outerListener.activity.msgList.size()) {
            // The removal order is database, then adapter, then notification; all three steps use
            // the same message id.
            DataBaseManager.deletePushMsgByMsgId(outerListener.activity.activity, msgEntity.getMsgId());
            outerListener.activity.adapter.removeMsgById(msgEntity.getMsgId());
            NoticeUtil.cancelNotification(outerListener.activity.activity, msgEntity.getMsgId());
            // Emptiness is read after the adapter removal; false is passed when the list is empty
            // and true otherwise.
            if (outerListener.activity.msgList != null && outerListener.activity.msgList.isEmpty()) {
                outerListener.activity.updateLegacyPackageMode(false);
            } else {
                outerListener.activity.updateLegacyPackageMode(true);
            }
        }
    }
}
