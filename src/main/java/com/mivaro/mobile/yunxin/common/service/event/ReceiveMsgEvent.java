/*
 * Event for an incoming message that pairs the action and message id with the received MsgEntity.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;

/**
 * 事件消息类
 *
 */
public class ReceiveMsgEvent extends MessageEvent2 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * msgEntity stays null until setMsgEntity is called, so listeners may see null when the sender
     * skipped it.
     */
    public ReceiveMsgEvent(MessageAction action, String msgId) {
        super(action, msgId);
    }

    /**
     * msg消息实体类
     */
    private MsgEntity msgEntity;


    /**
     * 获取消息实体类
     *
     * @return 消息实体类
     */
    public MsgEntity getMsgEntity() {
        return this.msgEntity;
    }

    /**
     * 设置消息实体类
     *
     * @param msgEntity 消息实体类
     */
    public void setMsgEntity(MsgEntity msgEntity) {
        this.msgEntity = msgEntity;
    }


    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15285, new Class[0], String.class);
        // Appends MessageEvent2's toString, so the action, msgId, chatType and transfer-dialog
        // flag follow the entity.
        return proxy.isSupported ? (String) proxy.result : "ReciveMsgEvent [msgEntity=" + this.msgEntity + ", toString()=" + super.toString() + "]";
    }

    /* accessors under the names the callers use */
    private String flag;

    /**
     * Stored only; toString does not print flag.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }
}
