package com.mivaro.mobile.yunxin.common.service.chat.manager;

import android.content.Context;

/**
 * Holds a Context for subclasses. Subclasses override release to free what they hold.
 */
public abstract class ContextHolder {
    protected Context context;

    /**
     * 设置上下文
     *
     * @param context 上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 释放资源，默认空实现
     */
    public void release() {

    }

    /** Binds the holder to the (service) context it works with. */
    public void init(Context context) {
        this.context = context;
    }
}
