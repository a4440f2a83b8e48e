/*
 * Event that carries a HomeCMSBean to its subscribers; the bean is set once at construction and
 * read through getBean.
 */
package com.mivaro.mobile.microshop.home.event;

import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;
import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * <p>
 * Description:
 * 首页cms 传递bean
 */

public class CmsBeanEvent extends SuningEvent {
    private HomeCMSBean bean;

    public CmsBeanEvent(HomeCMSBean bean) {
        this.bean = bean;
    }

    public HomeCMSBean getBean() {
        return bean;
    }
}
