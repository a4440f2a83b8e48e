package com.mivaro.mobile.login.register.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * Asks the registration server whether this device must pass a picture code or the slider before
 * a registration code is sent. Success means it need not; a refusal or any error means it must.
 */
public class CheckPhoneTask extends SuningJsonTask {

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/needVerifyCode.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONObject ret = json.optJSONObject("ret");
        JSONObject data = json.optJSONObject("data");
        boolean complete = ret != null && "COMPLETE".equalsIgnoreCase(ret.optString("code"));
        return new BasicNetResult(complete && data != null && !data.optBoolean("needVerifyCode", true));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
