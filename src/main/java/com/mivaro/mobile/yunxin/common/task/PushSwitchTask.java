/*
 * Updates the push on/off setting for this device. setPushParams URL-encodes the token and stores
 * the switch value, and getRequestBody sends both with fixed appCode and deviceType values.
 * parseResponse maps the reply's top-level result field to a BasicNetResult. A missing reply or a
 * non-success result is recorded through StatisticsUtils before a failed result is returned, while
 * a network error returns a failed result without a record.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Push开关接口
 */
public class PushSwitchTask extends BaseJsonTask {

    /**
     * Robust 热修复补丁入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "PushSwitchTask";
    private Context context;

    /**
     * Holds the already URL-encoded token, which getRequestBody adds unchanged.
     */
    private String deviceToken = "";
    private String pushSwitch = "1";

    public PushSwitchTask(Context context) {
        this.context = context;
    }

    public void setPushParams(String deviceToken, String pushSwitch) {
        if (PatchProxy.proxy(new Object[]{deviceToken, pushSwitch}, this, changeQuickRedirect, false, 14910,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // A null or empty token leaves the previous value, which is "" on a fresh task. An
        // encoding failure is swallowed and also leaves the value unchanged. Example: a token
        // containing + or / is stored with %2B or %2F in their place.
        if (!TextUtils.isEmpty(deviceToken)) {
            try {
                this.deviceToken = URLEncoder.encode(deviceToken, "UTF-8");
            } catch (Throwable e) {
            }
        }
        // Stored as given with no empty check, so null replaces the default "1".
        this.pushSwitch = pushSwitch;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14911, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ChatConfig.getInstance(context).getPushSwitchUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14912, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("appCode", "SNTZ"));
        nameValuePairs.add(new BasicNameValuePair("deviceType", "1"));
        nameValuePairs.add(new BasicNameValuePair("deviceToken", deviceToken));
        nameValuePairs.add(new BasicNameValuePair("pushSwitch", pushSwitch));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14914,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error yields a failed result rather than null and records no statistics.
        return new BasicNetResult(false);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14913,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply records 2102 and returns false. result is compared case-insensitively, so
        // "SUCCESS" returns true. Any other value, including a missing key read as "", records
        // 2101 and returns false.
        try {
            if (null == response) {
                StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信消息中心", getUrl(),
                        StatisticsUtils.joinWithDash("appmcpushs", "2102"), "接口成功数据为空", this.getClass());
                return new BasicNetResult(false);
            }
            String isSucc = response.optString("result");
            if ("success".equalsIgnoreCase(isSucc)) {
                return new BasicNetResult(true);
            } else {
                StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信消息中心", getUrl(),
                        StatisticsUtils.joinWithDash("appmcpushs", "2101"), "接口成功返回异常", this.getClass());
                return new BasicNetResult(false);
            }
        } catch (Exception e) {
            // An exception records the 2102 failure and logs it, then falls through to return
            // null. Callers can therefore receive null as well as true or false results.
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信消息中心", getUrl(),
                    StatisticsUtils.joinWithDash("appmcpushs", "2102"), "接口成功数据为空", this.getClass());
            SuningLog.w(TAG, "_fun#onNetResponse error: " + e);
        }
        return null;
    }

}
