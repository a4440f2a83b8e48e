package com.mivaro.mobile.login.common.tasks;

import android.text.TextUtils;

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
 * Checks the SMS code of an SMS-code login. On success the server answers with an access token
 * (acessToken, the server's spelling), the RSA key for setting a password (publicKey) and a code
 * telling whether the number already has an account; the data is that JSON either way, and on a
 * refusal it carries code and msg.
 */
public class PhoneAuthTask extends SuningJsonTask {

    private final String phoneNumber;
    private final String uuid;
    private final String imgCode;
    private final String slideToken;
    private final String smsCode;

    /**
     * @param uuid       the picture code's uuid, or "sillerVerifyCode" when a slider token is sent
     * @param imgCode    the picture code typed, or ""
     * @param slideToken the slider token, or ""
     */
    public PhoneAuthTask(String phoneNumber, String uuid, String imgCode, String slideToken, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.uuid = uuid;
        this.imgCode = imgCode;
        this.slideToken = slideToken;
        this.smsCode = smsCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "smsLogin/checkCode.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        params.add(new BasicNameValuePair("code", smsCode));
        if (!TextUtils.isEmpty(uuid)) {
            params.add(new BasicNameValuePair("uuid", uuid));
        }
        if (!TextUtils.isEmpty(imgCode)) {
            params.add(new BasicNameValuePair("imgCode", imgCode));
        }
        if (!TextUtils.isEmpty(slideToken)) {
            params.add(new BasicNameValuePair("sillerCode", slideToken));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        return new BasicNetResult(json.optBoolean("result"), json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
