package com.mivaro.mobile.login.register.task;

import android.os.Bundle;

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
 * Registration by an upward SMS, after the user sent it: asks for the identification code the
 * server made from that SMS, to fill in as the registration code. The data is a Bundle with
 * identification (empty while the SMS has not arrived) and resultMsg, null when the answer has no
 * ret.
 */
public class GetVerifyCodeTask extends SuningJsonTask {

    private final String account;

    public GetVerifyCodeTask(String account) {
        this.account = account;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/getIdentification.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONObject ret = json.optJSONObject("ret");
        if (ret == null) {
            return new BasicNetResult(false);
        }
        Bundle bundle = new Bundle();
        bundle.putString("resultMsg", ret.optString("msg"));
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            for (String key : new String[]{"identification"}) {
                bundle.putString(key, data.optString(key));
            }
        }
        return new BasicNetResult("COMPLETE".equalsIgnoreCase(ret.optString("code")), bundle);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
