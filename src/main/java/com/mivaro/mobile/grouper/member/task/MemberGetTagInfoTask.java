/*
 * Fetches the list of crowd tag names and returns them as a List of String. It sends no
 * parameters, and onNetResponse reads the tags array inside data, copying each element as a string
 * in order. Unlike the other tasks here it builds no bean. A successful reply without data or tags
 * still succeeds with an empty list.
 */
package com.mivaro.mobile.grouper.member.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取人群身份标签接口
 */
public class MemberGetTagInfoTask extends SuningJsonTask {

    @Override
    public String getUrl() {
        return new StringBuffer().append(EnvironmentUrls.sumisUrl)
                .append("sg/tagInfo.json")
                .toString();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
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
                    // Created before the null checks so that a successful result always carries a
                    // non-null list.
                    List<String> tags = new ArrayList<>();
                    if (data != null) {
                        JSONArray tagArr = data.optJSONArray("tags");
                        // The null test sits in the loop condition, so a missing tags array runs
                        // zero iterations; with three elements, indexes 0 to 2 are copied.
                        for (int i = 0; tagArr != null && i < tagArr.length(); i++) {
                            tags.add(tagArr.optString(i));
                        }
                    }
                    return new BasicNetResult(true, tags);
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
