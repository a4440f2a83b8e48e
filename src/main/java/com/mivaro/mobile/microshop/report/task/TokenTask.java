/*
 * Asks the server for a token without building any request parameters. It reduces the reply to a
 * result: success with the token string, or failure with the server's error message or with no
 * message.
 */
package com.mivaro.mobile.microshop.report.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONObject;

/**
 * 模块名称: Token
 */

public class TokenTask extends SuningJsonTask {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "/token/getToken.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are built for this request.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object responObj) {
        return parseToken((JSONObject) responObj);
    }

    public SuningNetResult parseToken(JSONObject responObj) {
        // A missing level (the whole reply, the head or the data) ends in a failed result with no
        // message.
        if (responObj == null)
            return new BasicNetResult(false);
        JSONObject head = responObj.optJSONObject("head");
        if (head == null)
            return new BasicNetResult(false);
        String successFlag = head.optString("successFlg");
        // Only the exact text "1" counts as success, and a missing flag reads as "". For example,
        // successFlg "0" with errorMsg "x" returns a failure carrying "x".
        if (!"1".equals(successFlag)) {
            return new BasicNetResult(false, head.optString("errorMsg"));
        }
        JSONObject data = responObj.optJSONObject("data");
        if (data == null)
            return new BasicNetResult(false);
        // optString gives "" when the key is absent, so a reply with data but no token still
        // succeeds, with an empty token.
        String token = data.optString("token");
        return new BasicNetResult(true, token);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
