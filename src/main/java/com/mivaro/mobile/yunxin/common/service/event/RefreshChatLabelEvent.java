/*
 * Event asking listeners to refresh a conversation label; it carries a refresh type string along
 * with the inherited action and message id.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 刷新会话标签消息体
 *
 */
public class RefreshChatLabelEvent extends MessageEvent2 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * refreshType is null until setFlag or setRefreshType is called.
     */
    public RefreshChatLabelEvent(MessageAction action, String msgId) {
        super(action, msgId);
    }

    /**
     * 刷新类型
     */
    private String refreshType;


    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15286, new Class[0], String.class);
        // Appends the base toString, so the action and msgId follow the refresh type.
        return proxy.isSupported ? (String) proxy.result : "RefreshChatLabelEvent [refreshType=" + this.refreshType + ", toString()=" + super.toString() + "]";
    }

    /* accessors under the names the callers use */
    /** The label refresh's flag is its refresh type. */
    public void setFlag(String flag) {
        this.refreshType = flag;
    }

    /**
     * Writes the same field as setFlag, so whichever is called last decides the refresh type.
     */
    public void setRefreshType(String refreshType) {
        this.refreshType = refreshType;
    }
}
