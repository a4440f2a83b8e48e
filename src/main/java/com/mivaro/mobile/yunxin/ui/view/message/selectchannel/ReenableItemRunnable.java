/*
 * Posted by ChannelItemClickListener with a 500 ms delay. When it runs, it re-enables the channel
 * grid the tap disabled, reaching the view through the listener's owner field.
 */
package com.mivaro.mobile.yunxin.ui.view.message.selectchannel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReenableItemRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChannelItemClickListener owner ;
    ReenableItemRunnable(ChannelItemClickListener owner){
        this.owner = owner ;
    }
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17711, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A grid that is null when the runnable runs is left alone.
        if (this.owner.owner.channelGrid != null) {
            this.owner.owner.channelGrid.setEnabled(true);
        }
    }
}
