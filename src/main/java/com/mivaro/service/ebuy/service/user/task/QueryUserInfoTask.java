/*
 * Requests the member's base information, with queryEppActiveStat=1 fixed in the URL, and wraps
 * the reply's result object in a UserInfo together with the logon id given to the constructor. A
 * reply counts only when status is success and result is present. Otherwise the result is a plain
 * failure, and a network error passes the error's message on.
 */
package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询用户信息
 */
public class QueryUserInfoTask extends SuningJsonTask {
    private String logonId;

    public QueryUserInfoTask(String username) {
        logonId = username;
    }

    @Override
    public String getUrl() {
        // The sit environment puts msi-web/ before the path; every other environment value uses
        // the bare api/ path.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/queryMemberBaseInfo.do?queryEppActiveStat=1";
        } else {
            return SuningUrl.MY_API_SUNING_COM + "api/member/queryMemberBaseInfo.do?queryEppActiveStat=1";
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // An empty list: no body parameters are added, since the only query parameter is already
        // in the URL.
        return new ArrayList<NameValuePair>();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("QueryUserInfoTask response " + jsonObject);
        String status = jsonObject.optString("status");
        if ("success".equals(status)) {
            JSONObject object = jsonObject.optJSONObject("result");
            if (object != null) {
                // logonId is not read from the reply; it comes from the constructor argument.
                return new BasicNetResult(true, new UserInfo(object, logonId));
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.getMessage());
    }
}
