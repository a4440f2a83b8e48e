/*
 * Asks the server how many fans are about to expire and, on success, wraps the reply's data object
 * in a MemberFansOutDateBean. The request body is null, so no parameters are sent. Success needs a
 * head whose successFlg is "1"; otherwise the result fails with the server's errorMsg, or with no
 * message when the head is missing.
 */
package com.mivaro.mobile.grouper.member.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.member.bean.MemberFansOutDateBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONObject;

/**
 * 粉丝即将到期数量
 */
public class MemberFansOutDateCountTask extends SuningJsonTask {
    private String custNo;

    public void setParams(String custNo) {
        this.custNo = custNo;
    }

    @Override
    public String getUrl() {
        return new StringBuffer().append(EnvironmentUrls.sumisUrl)
                .append("sg/expireFansCount.json")
                .toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null rather than an empty list, as the other parameterless tasks here do.
        return null;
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
                    // The bean is built from the data object even when it is null, since only the
                    // head is checked.
                    MemberFansOutDateBean bean = new MemberFansOutDateBean(data);
                    return new BasicNetResult(true, bean);
                } else {
                    return new BasicNetResult(false, head.optString("errorMsg"));
                }
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error object is not inspected, so every transport failure looks the same to the
        // caller: unsuccessful, with an empty message.
        return new BasicNetResult(false, "");
    }
}
