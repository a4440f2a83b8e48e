/*
 * Receives the outcome of the identity refresh that ConnectionBusiness starts for retCode "2001".
 * On success with a response and a context it saves the new session info in ConnectionManager;
 * with a null response, a null context or a failure it clears the session info instead. Each path
 * then notifies MessageNotifier with ACTION_CONN_FAILED and the stored key.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.processor.CustomerIdentityRefreshProcessor;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;

public class RefreshTokenCallback implements CustomerIdentityRefreshProcessor.IdentityCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ConnectionBusiness outer;
    /**
     * Holds the retCode passed in by ConnectionBusiness, for example "2001", and serves only as
     * the prefix of the notification text.
     */
    final String sessionKey;

    RefreshTokenCallback(ConnectionBusiness outer, String key) {
        this.outer = outer;
        this.sessionKey = key;
    }

    @Override
    public void onSuccess(SessionInfoEntity response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15124, new Class[]{SessionInfoEntity.class}, Void.TYPE).isSupported) return;
        // With a null response or context, nothing is saved; the session is cleared as on failure.
        if (response == null || outer.context == null) {
            ConnectionManager.getInstance().clearSessionInfo();
            MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_FAILED, sessionKey + " error ");
            return;
        }
        // The session is saved before listeners are notified, so handlers of the event see the new
        // session info.
        ConnectionManager.getInstance().saveSessionInfo(response);
        MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_FAILED, sessionKey + " error ");
    }

    @Override
    public void onFailure(int refreshErrorCode) {
        if (PatchProxy.proxy(new Object[]{refreshErrorCode}, this, changeQuickRedirect, false, 15125, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
        ConnectionManager.getInstance().clearSessionInfo();
        MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_FAILED, sessionKey + " error ");
    }
}
