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
 * Sends the SMS code that binds a platform account (scene REG_WEBCHAT, REG_QQ or REG_UNION_EPP)
 * to a phone number. The server first checks the number: code cmf_online (or E4700A05,
 * E007_aliasNotNull) means it already belongs to an account, cmf_offline that it belongs to a
 * store account; a refresh (the user chose to go on anyway) skips that check. On a refusal the
 * data is the server's ret object (code, msg).
 */
public class SmsCodeSendTask extends SuningJsonTask {

    private final String phone;
    private final String scene;
    private final boolean refresh;

    public SmsCodeSendTask(String phone, String scene, boolean refresh) {
        this.phone = phone;
        this.scene = scene;
        this.refresh = refresh;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/unionSendCode.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobileNum", phone));
        params.add(new BasicNameValuePair("scene", scene));
        params.add(new BasicNameValuePair("continuation", refresh ? "1" : "0"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONObject ret = json.optJSONObject("ret");
        if (ret == null) {
            return new BasicNetResult(false);
        }
        if ("COMPLETE".equalsIgnoreCase(ret.optString("code"))) {
            return new BasicNetResult(true);
        }
        return new BasicNetResult(false, ret);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
