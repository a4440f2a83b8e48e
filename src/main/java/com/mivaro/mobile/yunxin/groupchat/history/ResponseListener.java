/*
 * Callback that receives the header and body of a checked response packet.
 */
package com.mivaro.mobile.yunxin.groupchat.history;

import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;

import java.util.Map;

/**
 * 异步消息应答监听回调
 */

public interface ResponseListener {
    void onResponse(Header2 header2, Map<String, ?> body);
}
