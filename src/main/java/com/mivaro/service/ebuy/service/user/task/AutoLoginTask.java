package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Logs in again with the remember-me cookie that UserService has put into the cookie jar. The
 * passport answers success true when the cookie is still good.
 */
public class AutoLoginTask extends SuningJsonTask {
    private Context mCtx;

    public AutoLoginTask(Context context) {
        mCtx = context;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> body = new ArrayList<NameValuePair>();
        body.add(new BasicNameValuePair("jsonViewType", "true"));
        body.add(new BasicNameValuePair("loginTheme", "b2c"));
        body.add(new BasicNameValuePair("rememberMe", "true"));
        body.add(new BasicNameValuePair("rememberMeType", "app"));
        body.add(new BasicNameValuePair("client", "app"));
        return body;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        if (mCtx != null) {
            CustomLogManager.get(mCtx).collect(this, "会员", "自动登录");
        }
        SuningLog.i("AutoLoginTask response " + jsonObject);
        return new BasicNetResult(jsonObject != null && jsonObject.optBoolean("success"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningError) {
        if (mCtx != null) {
            CustomLogManager.get(mCtx).collect(this, "会员", "自动登录");
        }
        return new BasicNetResult(false);
    }
}
