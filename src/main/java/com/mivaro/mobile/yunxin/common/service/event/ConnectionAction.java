/*
 * Lists the connection states passed to MessageNotifier.notifyConnectEvent, which hands the chosen
 * constant, along with a message string, to every registered ResponseCallback.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 链接行为类，成功、失败等枚举值
 *
 */
public enum ConnectionAction {
    /**
     * 链接成功
     */
    ACTION_CONN_SUCCESS,
    /**
     * 链接中
     */
    ACTION_CONNING,
    /**
     * 链接失败
     */
    ACTION_CONN_FAILED,
    /**
     * 无权限
     */
    ACTION_CONN_NO_PERMISSION,
    /**
     * 重复登录
     */
    ACTION_CONN_CONFLICT,
    /**
     * 心跳超时
     */
    ACTION_CONN_HEART_TIMEOUT,
    /**
     * 重新连接
     */
    ACTION_CONN_RECONNECT,
    /**
     * 未登录
     */
    ACTION_CONN_NO_LOGIN,
    /**
     * 上报状态成功
     */
    ACTION_CONN_REPORTED, ACTION_CONN_DOWNGRADE,
    /**
     * 新中台refreshToken失效
     */
    ACTION_CONN_REFRESH_TOKEN_INVALID,
    /**
     * 新中台thirdToken失效
     */
    ACTION_CONN_THIRD_TOKEN_INVALID;

    /**
     * A static redirect slot like the ones the event classes pass to PatchProxy.proxy; this enum
     * declares no methods that consult it.
     */
    public static ChangeQuickRedirect patchRedirect;
}
