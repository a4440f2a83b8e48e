/*
 * Fetches personal identity details for one customer. setParams stores the customer number and a
 * type string, and getRequestBody sends them as custNum and type. A reply whose head has
 * successFlg "1" is turned into a MemberPersonInfoBean from its data object. Other replies fail
 * with the server's errorMsg, or with no message when the head is missing.
 */
package com.mivaro.mobile.grouper.member.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.member.bean.MemberPersonInfoBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取个人身份信息
 */
public class MemberPersonInfoTask extends SuningJsonTask {
    /**
     * Both fields are null until setParams runs, and getRequestBody reads them as they are at that
     * moment, so setParams must come first.
     */
    private String custNum;
    private String type;

    public void setParams(String custNum, String type) {
        this.custNum = custNum;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return new StringBuffer().append(EnvironmentUrls.sumisUrl)
                .append("sg/personal/info.json")
                .toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        // type is forwarded as given, with no check or default in this class.
        params.add(new BasicNameValuePair("type", type));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response == null) {
            return new BasicNetResult(false);
        } else {
            JSONObject head = response.optJSONObject("head");
            if (head == null) {
                return new BasicNetResult(false);
            } else {
                if ("1".equals(head.optString("successFlg"))) {
                    JSONObject data = response.optJSONObject("data");
                    MemberPersonInfoBean bean = new MemberPersonInfoBean(data);
                    return new BasicNetResult(true, bean);
                } else {
                    return new BasicNetResult(false, head.optString("errorMsg"));
                }
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Any transport error becomes a failure with an empty message, the same as in the other
        // tasks here.
        return new BasicNetResult(false, "");
    }
}
