package com.mivaro.mobile.login.common.tasks;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Sends the SMS code for an SMS-code login to the phone number. When the login needs a check first, the picture code (uuid and code) or the slider token
 * goes with it. On success the data is the seconds to wait before the next code (the server's countdown, 60 by default); on a refusal it is the server's JSON (code, msg),
 * for LoginActivity.handleErrorCode.
 */
public class PhoneVerifyCodeTask extends SuningJsonTask {

    private final String phoneNumber;
    private String uuid;
    private String imgCode;
    private String slideToken;

    public PhoneVerifyCodeTask(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneVerifyCodeTask(String phoneNumber, String uuid, String imgCode) {
        this(phoneNumber);
        this.uuid = uuid;
        this.imgCode = imgCode;
    }

    public PhoneVerifyCodeTask(String phoneNumber, String slideToken) {
        this(phoneNumber);
        this.slideToken = slideToken;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "smsLogin/sendCode.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(imgCode)) {
            params.add(new BasicNameValuePair("uuid", uuid));
            params.add(new BasicNameValuePair("imgCode", imgCode));
        }
        if (!TextUtils.isEmpty(slideToken)) {
            params.add(new BasicNameValuePair("sillerCode", slideToken));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json.optBoolean("result")) {
            return new BasicNetResult(true, Integer.valueOf(json.optInt("countdown", 60)));
        }
        return new BasicNetResult(false, json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
