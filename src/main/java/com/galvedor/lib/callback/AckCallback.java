package com.galvedor.lib.callback;

/**
 * 消息已读回调
 */
public interface AckCallback {

    /**
     * 成功
     */

    public void onSuccess(String s);
    /**
     * 失败
     */

    public void onFailure(String s);
}
