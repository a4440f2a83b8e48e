/*
 * Loads one page of members of a crowd group. setParams stores the group id and a zero-based page
 * index, and getRequestBody turns them into the groupId and pageIndex parameters. On success
 * onNetResponse wraps the data object in a MemberCrowdPersonListBean. A missing head, a successFlg
 * other than "1" or a transport error each give a failed result.
 */
package com.mivaro.mobile.grouper.member.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdPersonListBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 人群身份人群-成员列表
 */
public class MemberCrowdPersonListTask extends SuningJsonTask {
    private String groupId;
    /**
     * Zero-based on the client side; the request adds one before sending.
     */
    private int pageIndex;

    public void setParams(String groupId, int pageIndex) {
        this.groupId = groupId;
        this.pageIndex = pageIndex;
    }

    @Override
    public String getUrl() {
        return new StringBuffer().append(EnvironmentUrls.sumisUrl)
                .append("sg/getGroupMember.json")
                .toString();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("groupId", groupId));
        // Converts to one-based numbering for the request: pageIndex 0 is sent as "1" and
        // pageIndex 2 as "3". Passing an already one-based value would skip a page.
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex + 1)));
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
                    // The bean receives the data object as returned, which is null if the reply
                    // has no data object, because only the head is checked.
                    MemberCrowdPersonListBean bean = new MemberCrowdPersonListBean(data);
                    return new BasicNetResult(true, bean);
                } else {
                    return new BasicNetResult(false, head.optString("errorMsg"));
                }
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
