/*
 * Abstract SessionAuthTask2 base that declares a UTF-8 JSON body type and returns a null pair list
 * by default, leaving any body to subclasses.
 */
package com.mivaro.mobile.yunxin.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;

import java.util.List;

/**
 * Title: JsonRequest
 * <p>
 * Description: JSON 格式的请求
 */

public abstract class JsonRequest extends SessionAuthTask2 {

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

}
