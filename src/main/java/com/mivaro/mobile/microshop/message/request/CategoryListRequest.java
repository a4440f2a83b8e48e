/*
 * Request for the current customer's message categories. custNum must be set first; it is sent as
 * the only body parameter to message/queryCategorys.json. The reply's "categoris" array is parsed
 * into UnionMessage objects, which UnionMessageAdapter displays.
 */
package com.mivaro.mobile.microshop.message.request;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.message.bean.UnionMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 联盟消息列表
 * @Title: CategoryListRequest
 * @Package com.mivaro.mobile.microshop.message.request
 */

public class CategoryListRequest extends JsonResultTask {

    private String custNum;

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public Object parseNetWorkData(JSONObject object) {
        // optJSONArray returns null when "categoris" is missing or is not an array, and that null
        // goes straight to parseUnionMessages.
        return UnionMessage.parseUnionMessages(object.optJSONArray("categoris"));
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // A custNum never set is sent as a null value.
        params.add(new BasicNameValuePair("custNum", custNum));
        return params;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "message/queryCategorys.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
