/*
 * Event reporting the result of a message recall: whether it succeeded, which message it
 * concerned, and an error string for failures.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 消息撤回结果(撤回成功/撤回失败)
 *
 */
public class MsgCancelEvent extends MessageEvent2 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 是否撤回成功
     */
    private boolean success;

    /**
     * 被撤消息ID
     */
    private String cancelMsgId;

    /**
     * ErrorCode 错误信息
     */
    private String error;


    /**
     * msgId is stored twice, as MessageEvent2's msgId and as cancelMsgId; the two match until
     * setMsgId changes only the base copy.
     */
    public MsgCancelEvent(MessageAction action, String msgId, boolean success) {
        super(action, msgId);
        // The defaults are replaced at once for success and cancelMsgId, and only error keeps its
        // "" default. For example, (ACTION_CANCEL_MESSAGE, "m1", true) gives success true,
        // cancelMsgId "m1" and getError "", not null.
        this.success = false;
        this.cancelMsgId = "";
        this.error = "";
        this.cancelMsgId = msgId;
        this.success = success;
    }

    /**
     * 获的撤回失败原因
     *
     * @return error
     */
    public String getError() {
        return this.error;
    }

    /**
     * 设置失败错误信息
     *
     * @param error
     */
    public void setError(String error) {
        // Overwrites the "" default; a null argument is stored as given.
        this.error = error;
    }

    /**
     * 获取是否撤回成功
     *
     * @return 是否撤回成功 true:成功 false：失败
     */
    public boolean getSuccess() {
        return this.success;
    }

    /**
     * 获取被撤回消息ID
     *
     * @return 消息ID
     */
    public String getCancelMsgId() {
        return this.cancelMsgId;
    }


    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15283, new Class[0], String.class);
        // Leaves out the action and the base msgId; cancelMsgId stands for the message id here.
        return proxy.isSupported ? (String) proxy.result : "MsgCancelEvent{success=" + this.success + ", cancelMsgId='" + this.cancelMsgId + '\'' + ", error='" + this.error + '\'' + '}';
    }
}
