/*
 * Marks a channel's stored messages as read and refreshes the unread notification, as a Runnable
 * the presenter can hand off. Nothing is written when the channel id is empty or the database
 * reports no unread messages.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;

/**
 * Task to mark channel messages as read in database
 */
public class MarkChannelReadTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ChatPresenter presenter;
    final String channelId;

    MarkChannelReadTask(ChatPresenter presenter, String channelId) {
        this.presenter = presenter;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16921,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The unread-count check skips the database write and the notify when nothing needs
        // clearing, for example when the count is 0.
        if (!TextUtils.isEmpty(channelId)
                && DataBaseManager.queryUnReadCount(presenter.view.getContext2(), channelId) > 0) {
            DataBaseManager.updateMessageReadState(presenter.view.getContext2(), channelId, 1);
            MessageUtils.notifyUpdateUnreadMsg(
                    presenter.view.getBaseActivity().getUserService2(),
                    MessageUtils.getNotifyUnreadMsgEntity(presenter.view.getContext2()));
        }
    }
}
