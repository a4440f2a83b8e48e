/*
 * Reacts to network type changes from NetworkBroadCast and records the new type in the chat
 * service's pushType. When no connection conflict is recorded, a change either stops the
 * connection (network down) or posts a delayed network-changed message to the service's
 * ChatHandler.
 */
package com.mivaro.mobile.yunxin.common.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.helper.NetworkBroadCast;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;

public class NetworkChangeListenerImpl implements NetworkBroadCast.NetworkListener {
    public static ChangeQuickRedirect patchRedirect;
    final YXBaseChatService chatService;

    NetworkChangeListenerImpl(YXBaseChatService chatService) {
        this.chatService = chatService;
    }

    @Override
    public void onNetworkChanged(int connectType) {
        if (!PatchProxy.proxy(new Object[]{new Integer(connectType)}, this, patchRedirect, false, 15080, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            SuningLog.i("YXBaseChatService", "Network state changed : " + connectType + ", old state = " + this.chatService.pushType + ",isConnConflict = " + this.chatService.isConnConflict);
            // A callback carrying the same type as before does nothing, so only a real switch
            // leads to work.
            if (this.chatService.pushType != connectType) {
                this.chatService.pushType = connectType;
                if (!this.chatService.isConnConflict) {
                    // Removing any pending message before posting debounces rapid switches: after
                    // changes at 0 s and 1 s, only one message runs, at about 3 s.
                    this.chatService.handler.removeMessages(24585);
                    if (NetworkUtils.isNetworkAvailable(this.chatService.that)) {
                        this.chatService.handler.sendEmptyMessageDelayed(24585, 2000);
                    } else {
                        this.chatService.stopConnection(false);
                    }
                }
            }
        }
    }
}
