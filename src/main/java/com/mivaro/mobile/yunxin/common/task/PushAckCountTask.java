/*
 * Sends a push receipt as form pairs to ChatConfig's push-ack-count URL. setParams supplies the
 * user id and contents and fetches a device token from PushUtils, then getRequestBody packs them
 * with the fixed sys, apc and appCode values. setParams must run before the request is built;
 * otherwise contents is null and uid and tk are empty. Both response handlers only log and return
 * null, so the sender gets no outcome.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Push的回执
 */
public class PushAckCountTask extends BaseJsonTask {

    /**
     * Robust 热修复补丁入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Null until setParams runs; unlike the other request fields, it has no default.
     */
    private String contents;
    /**
     * sys and apc are never reassigned in this class, so every request sends "2" and "1".
     */
    private String sys = "2";
    /**
     * Push的设备号
     */
    private String deviceToken = "";
    private String apc = "1";
    /**
     * 用户ID
     */
    private String uid = "";

    public PushAckCountTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14904, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ChatConfig.getInstance(context).getPushActCountUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14905, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The device token goes out under the short key tk. The keys follow a fixed order and the
        // values are not checked.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("contents", contents));
        nameValuePairs.add(new BasicNameValuePair("sys", sys));
        nameValuePairs.add(new BasicNameValuePair("apc", apc));
        nameValuePairs.add(new BasicNameValuePair("uid", uid));
        nameValuePairs.add(new BasicNameValuePair("tk", deviceToken));
        nameValuePairs.add(new BasicNameValuePair("appCode", "SNTZ"));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14906,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Logs the whole reply and returns null whatever it contains.
        SuningLog.i("PushAckCountTask", "_fun#onNetResponse,jsonObject = " + jsonObject);
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14907,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("PushAckCountTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * Each call replaces uid, contents and the device token, so calling it again refreshes all
     * three. When a patch supports this method, nothing is stored.
     */
    public void setParams(String uid, String contents) {
        if (PatchProxy.proxy(new Object[]{uid, contents}, this, changeQuickRedirect, false, 14908,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        this.contents = contents;
        this.uid = uid;
        deviceToken = PushUtils.getEmptyToken(context);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14909, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists each request field except the constant appCode.
        return "PushAckCountTask{" +
                "contents='" + contents + '\'' +
                ", sys='" + sys + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", apc='" + apc + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
