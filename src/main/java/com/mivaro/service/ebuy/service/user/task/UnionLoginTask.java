/*
 * Sends an access token and scene, signed with an MD5 digest, to the sync-login endpoint and
 * reports the outcome to an optional AutoUnionLoginListener. Callers set the listener and the
 * Context before the task runs. The Context is used only to record a statistics event when a
 * response or network error arrives. onNetResponse checks code first, then errorCode, then reports
 * success, each through the listener.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 同步登录状态
 */
public class UnionLoginTask extends SuningJsonTask {
    private static final String TAG = "UnionLoginTask";
    private String accessToken;
    private String scene;
    /**
     * Optional; when null, no statistics event is recorded.
     */
    private Context mContext;

    /**
     * Optional callback; the fail branches in onNetResponse return early only when this is set.
     */
    private AutoUnionLoginListener mAutoUnionLoginListener;

    public void setAutoUnionLoginListener(AutoUnionLoginListener autoUnionLoginListener) {
        mAutoUnionLoginListener = autoUnionLoginListener;
    }


    public UnionLoginTask(String token, String scene) {
        accessToken = token;
        this.scene = scene;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/synclogin.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("accessToken", accessToken));
        list.add(new BasicNameValuePair("scene", scene));
        try {
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                // The sign is the MD5 of accessToken, then scene, then a constant chosen by
                // environment: prd uses one constant and every other environment uses the other.
                list.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(accessToken + scene + "PRD_SIGN_KEY_PLACEHOLDER")));
            } else {
                list.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(accessToken + scene + "TEST_SIGN_KEY_PLACEHOLDER")));
            }
        } catch (Exception e) {
            // If hashing throws, the exception is logged and the request is sent with no sign
            // parameter.
            SuningLog.e(this, e);
        }

        return list;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        //记录埋点
        if (mContext != null) {
            CustomLogManager.get(mContext).collect(this, "会员", "同步登录状态");
        }

        SuningLog.i("may", "jsonObject:" + jsonObject.toString());
        String code = jsonObject.optString("code");
        String errorCode = jsonObject.optString("errorCode");

        // A non-empty code is reported through unionLoginFail with the whole reply; code is
        // checked first, so a reply carrying both fields goes here.
        if (!TextUtils.isEmpty(code)) {
            if (null != mAutoUnionLoginListener) {
                mAutoUnionLoginListener.unionLoginFail(new BasicNetResult(false, jsonObject));
                return new BasicNetResult(false);
            }


        }

        // A non-empty errorCode is reported through autoUnionLoginFail instead, so each kind of
        // failure reaches its own callback.
        if (!TextUtils.isEmpty(errorCode)) {
            if (null != mAutoUnionLoginListener) {
                mAutoUnionLoginListener.autoUnionLoginFail(new BasicNetResult(false, jsonObject));
                return new BasicNetResult(false);
            }

        }

        // Reached when both fields are empty, or when no listener is set; in the second case the
        // result is true whatever the reply holds.
        if (null != mAutoUnionLoginListener) {
            mAutoUnionLoginListener.autoUnionLoginSucess();
        }
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error records the same statistics event but does not call the listener.
        if (mContext != null) {
            CustomLogManager.get(mContext).collect(this, "会员", "同步登录状态");
        }
        return new BasicNetResult(false);
    }

    /**
     * Called only from onNetResponse; autoUnionLoginSucess runs only when neither code nor
     * errorCode is set or returned early.
     */
    public interface AutoUnionLoginListener {

        void autoUnionLoginSucess();

        void autoUnionLoginFail(BasicNetResult result);

        void unionLoginFail(BasicNetResult result);

    }
}
