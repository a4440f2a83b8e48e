package com.mivaro.mobile.login.register.task;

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
 * Sends the registration code for a phone number, by SMS (scene REG_NORMAL_EPP) or by a voice
 * call (REG_NORMAL_VOICE). The server checks the number first unless the user chose to go on
 * anyway (continuation). A refusal carries the error code the screens switch on, and the server's
 * message:
 * 793 number of a store account, 794 number already registered, 795 number held by an account
 * that can be taken over (grab registration), 796 the SMS could not be sent (a voice call is
 * offered), 797 the voice call failed, 798 no voice calls left today, 799 no voice calls at this
 * hour, 801 the number has a wallet account, 802 wrong picture code or slider, 800 any other
 * refusal; network errors keep their type (2).
 */
public class RegisterTask extends SuningJsonTask {

    private final String phone;
    private final String scene;
    private final boolean continuation;
    private String code;
    private String uuid;

    public RegisterTask(String phone, String scene, boolean continuation) {
        this.phone = phone;
        this.scene = scene;
        this.continuation = continuation;
    }

    /**
     * @param code the picture code, or the slider token when uuid is "siller"
     */
    public RegisterTask(String phone, String scene, boolean continuation, String code, String uuid) {
        this(phone, scene, continuation);
        this.code = code;
        this.uuid = uuid;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/sendRegisterCode.do";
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
        params.add(new BasicNameValuePair("continuation", continuation ? "1" : "0"));
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(uuid)) {
            params.add(new BasicNameValuePair("imgCode", code));
            params.add(new BasicNameValuePair("uuid", uuid));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONObject ret = json.optJSONObject("ret");
        if (ret == null) {
            return new BasicNetResult(800, "");
        }
        String code = ret.optString("code");
        if ("COMPLETE".equalsIgnoreCase(code)) {
            return new BasicNetResult(true);
        }
        return new BasicNetResult(errorCode(code), ret.optString("msg"));
    }

    static int errorCode(String serverCode) {
        if ("cmf_offline".equals(serverCode)) {
            return 793;
        } else if ("cmf_online".equals(serverCode)) {
            return 794;
        } else if ("cmf_grab".equals(serverCode)) {
            return 795;
        } else if ("sms_fail".equals(serverCode)) {
            return 796;
        } else if ("voice_fail".equals(serverCode)) {
            return 797;
        } else if ("voice_used_up".equals(serverCode)) {
            return 798;
        } else if ("voice_time".equals(serverCode)) {
            return 799;
        } else if ("epp_exist".equals(serverCode)) {
            return 801;
        } else if ("verifycode_error".equals(serverCode)) {
            return 802;
        }
        return 800;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
