/*
 * Runs on ReadExecutor, inserting each label from a successful load into the database under the
 * host's shop channel. It then posts ReloadChannelsTask to the host's uiHandler, so the labels are
 * shown on that thread.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;

import java.util.List;

public class SaveChannelsTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChannelLoadCallback parent;
    final List items;

    SaveChannelsTask(ChannelLoadCallback callback, List list) {
        this.parent = callback;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14031, new Class[0], Void.TYPE).isSupported) {
            try {
                // An exception from any insert ends the loop early, but the reload is still
                // posted, so whatever was stored gets shown.
                for (ChatLabelEntity label : (List<ChatLabelEntity>) this.items) {
                    DataBaseManager.insertChatLabel(this.parent.host.hostActivity, this.parent.host.shopInfo.channelId, label);
                }
            } catch (Exception e) {
            }
            this.parent.host.uiHandler.post(new ReloadChannelsTask(this));
        }
    }
}
