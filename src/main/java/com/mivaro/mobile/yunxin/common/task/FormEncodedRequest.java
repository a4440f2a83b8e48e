/*
 * Abstract SessionAuthTask2 base that declares a form-urlencoded body type and returns a null pair
 * list by default, leaving any body to subclasses.
 */
package com.mivaro.mobile.yunxin.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;

import java.util.List;

/**
 * Title: FormEncodedRequest
 * <p>
 * Description: 表单格式的请求
 */

public abstract class FormEncodedRequest extends SessionAuthTask2 {

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }
}
