package com.mivaro.mobile.yunxin.common.service.logic;

import android.content.Context;

/**
 * Business base under the name the queue and read-receipt services import (request / response /
 * getServiceCode); the work is done by the common base.
 */
public abstract class BaseBusiness extends com.mivaro.mobile.yunxin.common.service.business.BaseBusiness {
    public BaseBusiness(Context context) {
        super(context);
    }
}
