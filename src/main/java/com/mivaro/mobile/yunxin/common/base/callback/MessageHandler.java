/*
 * Abstract handler that takes a YxUserInfo in onPacket; shouldIntercept returns false unless a
 * subclass overrides it.
 */
package com.mivaro.mobile.yunxin.common.base.callback;

import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;

public abstract class MessageHandler {

    public abstract void onPacket(YxUserInfo musePacket);

    public boolean shouldIntercept() {
        return false;
    }
}
