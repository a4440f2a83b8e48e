package com.mivaro.mobile.login.register.task;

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
 * Sends the registration code to an e-mail address. On a refusal the data is the message to show
 * (the server's msg).
 */
public class EmailCodeRequest extends SuningJsonTask {

    private final String email;

    public EmailCodeRequest(String email) {
        this.email = email;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/sendEmailCode.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("scene", "REG_NORMAL_EPP"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONObject ret = json.optJSONObject("ret");
        if (ret != null && "COMPLETE".equalsIgnoreCase(ret.optString("code"))) {
            return new BasicNetResult(true);
        }
        return new BasicNetResult(false, ret == null ? "" : ret.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }
}
