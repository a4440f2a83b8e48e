package com.mivaro.mobile.login.unionLogin.request;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Logs in at the passport with the one-time code another app of the maker handed back after the
 * user allowed it (LoginActivity.openEbuyApp). Results as ThirdPartyLoginTask: on success the
 * login cookies are set, on a refusal the data is the passport's JSON.
 */
public class PassportLoginTask extends SuningJsonTask {

    private final String authCode;

    public PassportLoginTask(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("authCode", authCode));
        params.add(new BasicNameValuePair("rememberMe", "true"));
        params.add(new BasicNameValuePair("loginChannel", "208000202003"));
        params.add(new BasicNameValuePair("jsonViewType", "true"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        return new BasicNetResult(json.optBoolean("success"), json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
