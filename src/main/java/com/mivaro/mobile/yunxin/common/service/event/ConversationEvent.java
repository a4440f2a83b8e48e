/*
 * Event that carries a ConversationCreateInfoEntity alongside the action and message id held by
 * MessageEvent2, so listeners registered for the event's action receive the conversation details.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationCreateInfoEntity;

/**
 * 该类 Maybe 消息事件
 *
 */
public class ConversationEvent extends MessageEvent2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 实体类
     */
    private ConversationCreateInfoEntity entity;

    /**
     * Action and msgId go to MessageEvent2's fields; the entity is stored as given, and nothing
     * here checks it for null.
     */
    public ConversationEvent(MessageAction action, String msgId, ConversationCreateInfoEntity entity) {
        super(action, msgId);
        this.entity = entity;
    }

    /**
     * 获取实体类
     *
     * @return 实体类对象
     */
    public ConversationCreateInfoEntity getEntity() {
        return entity;
    }

    public String toString() {
        // PatchProxy.proxy is asked first, under index 15266; when it reports isSupported, its
        // result replaces the string built below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15266, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For example, a null entity gives "ConversationEvent [entity=null,
        // toString()=MessageEvent{...}]".
        return "ConversationEvent [entity=" + this.entity + ", toString()=" + super.toString() + "]";
    }
}
