package com.mivaro.mobile.yunxin.common.service.callback;

import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;

/**
 * Description : 接收event事件
 **/
public interface EventListener {

    /**
     * 接收event事件
     */
     void onEvent(MessageEvent2 event);
}
