package com.mivaro.mobile.yunxin.common.service.callback;

import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;

/**
 * Description : 接收服务器返回信息
 **/
public interface ResponseCallback {

    /**
     * 返回服务器消息
     * @param action    事件类型
     * @param msg   返回的消息内容
     */
     void onResponse(ConnectionAction action, String msg);
}
