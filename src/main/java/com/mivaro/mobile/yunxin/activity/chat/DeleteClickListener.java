/*
 * Deletes one notice message once the user confirms in the dialog. It reads the entry at the
 * long-pressed position from the list view, removes it from the database and the adapter, and
 * cancels its system notification. It then updates the empty-state view. All shared state
 * (dataList, noticeAdapter, activity) is read through the owning listener's fragment at click
 * time.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;

/**
 * 点击系统消息删除
 */
public class DeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final int position;
    final AdapterView adapterView;
    final MessageLongClickListener owner;

    DeleteClickListener(MessageLongClickListener owner, int position, AdapterView adapterView) {
        this.owner = owner;
        this.position = position;
        this.adapterView = adapterView;
    }

    @Override
    public void onClick(View v) {
        // When a redirect is installed and PatchProxy reports it handled the call, the rest of the
        // method is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13933, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (owner.fragment.dataList != null && !owner.fragment.dataList.isEmpty() && position <= owner.fragment.dataList.size()) {
            PushMsgEntity pushMsgEntity = (PushMsgEntity) adapterView.getItemAtPosition(position);
            if (null != pushMsgEntity) {
                DataBaseManager.deletePushMsgByMsgId(owner.fragment.activity, pushMsgEntity.getMsgId());
                SuningLog.i("NoticeMessageFragment", "position = " + position + " MsgId = " + owner.fragment.dataList.get(position - 1).getMsgId());
                owner.fragment.noticeAdapter.removeMsgById(pushMsgEntity.getMsgId());

                // Also cancels the matching system notification, so a deleted message does not
                // stay in the status bar.
                NoticeUtil.cancelNotification(owner.fragment.activity, pushMsgEntity.getMsgId());
            }

            // Passes whether entries remain after removal, so an emptied list passes false, the
            // same value the else branch uses.
            owner.fragment.setEmptyVisible(!owner.fragment.dataList.isEmpty());

        } else {
            owner.fragment.setEmptyVisible(false);
        }
    }

}
