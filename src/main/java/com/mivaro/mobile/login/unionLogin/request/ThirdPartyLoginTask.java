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
 * Logs in at the passport with another platform's credential: the WeChat or Alipay auth code,
 * the QQ access token or the wallet's code, named by its provider (WeiXinSNAllianceLoginProvider,
 * AppQQProvider, AppAlipayProvider, EppProvider). On success the passport has set the login
 * cookies. On a refusal the data is the passport's JSON: either isBinding with the platform
 * account (unionId, nickname, providerType, gender, figureurl) when it is bound to no account
 * yet, or errorCode and snapshotId when the account is at risk.
 */
public class ThirdPartyLoginTask extends SuningJsonTask {

    private final String credential;
    private final String provider;

    public ThirdPartyLoginTask(String credential, String provider) {
        this.credential = credential;
        this.provider = provider;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("oauthProvider", provider));
        params.add(new BasicNameValuePair("code", credential));
        params.add(new BasicNameValuePair("rememberMe", "true"));
        params.add(new BasicNameValuePair("loginChannel", "208000202003"));
        params.add(new BasicNameValuePair("jsonViewType", "true"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json.optBoolean("success")) {
            return new BasicNetResult(true, json);
        }
        return new BasicNetResult(false, json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
