/*
 * Event reporting whether a conversation can be evaluated; it keeps its own channel id field in
 * place of MessageEvent2's.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 该类 Maybe 消息事件
 *
 */
public class EvaluationEvent extends MessageEvent2 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The channelId argument reaches MessageEvent2 as the msgId, so getMsgId returns it, while
     * getChannelId returns null until setChannelId is called.
     */
    public EvaluationEvent(MessageAction action, String channelId) {
        super(action, channelId);
    }

    /**
     * 会话ID
     */
    private String channelId2;
    /**
     * 是否可评价
     */
    private boolean canEvaluation;

    /**
     * 获取是否可评价
     */
    public boolean getCanEvaluation() {
        return canEvaluation;
    }

    /**
     * 设置是否可评价
     */
    public void setCanEvaluation(boolean canEvaluation) {
        this.canEvaluation = canEvaluation;
    }

    /**
     * 获取会话Id
     */
    @Override
    public String getChannelId() {
        // Reads channelId2 rather than the base field, because both the getter and the setter are
        // overridden here.
        return channelId2;
    }

    /**
     * 设置会话Id
     */
    @Override
    public void setChannelId(String channelId) {
        this.channelId2 = channelId;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15268, new Class[0], String.class);
        // Lists only channelId2 and canEvaluation; the action and msgId from the superclass are
        // not shown.
        return proxy.isSupported ? (String) proxy.result : "EvaluationEvent [channelId=" + this.channelId2 + ", canEvaluation=" + this.canEvaluation + "]";
    }

    /* accessors under the names the callers use */
    /* a new or resolved conversation may be evaluated */
    public void setEvaluated(boolean evaluated) {
        // setEvaluated, setResolved and setCanEvaluation all write the same flag, so the last call
        // wins; for example, setEvaluated(true) then setResolved(false) leaves getCanEvaluation
        // false.
        this.canEvaluation = evaluated;
    }

    public void setResolved(boolean resolved) {
        this.canEvaluation = resolved;
    }
}
