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
 * Registration by an upward SMS: asks which number the user must text and what (the
 * registration server answers receiveNum and smsContent). The data is a Bundle with receiveNum,
 * smsContent and resultMsg (the refusal text), null when the answer has no ret.
 */
public class SendSmsCodeTask extends SuningJsonTask {

    private final String account;
    private final String accountType;

    public SendSmsCodeTask(String account, String accountType) {
        this.account = account;
        this.accountType = accountType;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/getUpSmsContent.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("accountType", accountType));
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
            for (String key : new String[]{"receiveNum", "smsContent"}) {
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
