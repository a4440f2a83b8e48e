/*
 * Posted by SaveChannelsTask to the fragment's uiHandler after the inserts. It shows the labels of
 * the thread held by the originating ChannelLoadCallback, on the handler's thread.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReloadChannelsTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SaveChannelsTask task;

    ReloadChannelsTask(SaveChannelsTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14032, new Class[0], Void.TYPE).isSupported) {
            this.task.parent.host.showLabels(this.task.parent.threadId);
        }
    }
}
