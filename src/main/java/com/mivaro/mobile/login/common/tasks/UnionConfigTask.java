package com.mivaro.mobile.login.common.tasks;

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
 * Fetches what an Alipay login needs from the server: the partner's target_id and the sign of
 * the auth request (sign), which AlipayAuthRunnable hands to the Alipay SDK. On success the data
 * is the JSON holding both.
 */
public class UnionConfigTask extends SuningJsonTask {

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/alipayAuthSign.do";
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
        JSONObject data = json.optJSONObject("data");
        if ("COMPLETE".equalsIgnoreCase(json.optString("code")) && data != null) {
            return new BasicNetResult(true, data);
        }
        return new BasicNetResult(false, json.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
