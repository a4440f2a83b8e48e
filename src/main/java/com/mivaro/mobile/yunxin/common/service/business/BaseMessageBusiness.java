package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

/**
 * Business base the group read-receipt business extends (getBusinessCode / onResponse).
 */
public abstract class BaseMessageBusiness extends BaseBusiness {
    public BaseMessageBusiness(Context context) {
        super(context);
    }
}
