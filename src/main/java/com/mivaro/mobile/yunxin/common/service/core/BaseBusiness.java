package com.mivaro.mobile.yunxin.common.service.core;

import android.content.Context;

/**
 * Business base under the name the message-notice business imports; the work is done by the
 * common base.
 */
public abstract class BaseBusiness extends com.mivaro.mobile.yunxin.common.service.business.BaseBusiness {
    public BaseBusiness(Context context) {
        super(context);
    }
}
