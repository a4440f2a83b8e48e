/*
 * Reports a push notice for one message to ChatConfig's notice URL. The constructor captures the
 * message id plus the device push token and channel from PushUtils. getPostBody serializes these,
 * with fixed fields, into a JSON string body. Responses and errors are only logged, and both
 * handlers return null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push通知上报
 */
public class NoticePushTask extends JsonRequest {

    /**
     * Robust 热修复补丁入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String token;
    /**
     * Push的渠道
     */
    private int channel;
    private String cbType = "1";
    private String msgId;

    public NoticePushTask(Context context, String msgId) {
        this.context = context;
        this.msgId = msgId;
        // The token and channel are read once here, so a token that changes after construction is
        // not picked up by this task.
        token = PushUtils.getPushTokenByCategory(context);
        channel = PushUtils.getPushCategoryCode(context);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14900, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = ChatConfig.getInstance(context).getNoticeUrl();
        SuningLog.i("NoticePushInfoTask", "_fun#getUrl url = " + url);
        return url;
    }

    @Override
    public String getPostBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14901, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every value is added as a string, channel included. memberNo and cityCode are sent
        // empty, and num is always "1".
        JSONObject params = new JSONObject();
        try {
            params.put("msgId", msgId);
            params.put("memberNo", "");
            params.put("token", token);
            params.put("channel", String.valueOf(channel));
            params.put("cityCode", "");
            params.put("cbType", cbType);
            params.put("num", "1");
            // time is the millisecond clock value taken when the body is built, not when the task
            // was created.
            params.put("time", String.valueOf(System.currentTimeMillis()));
            SuningLog.i("NoticePushInfoTask", "_fun#getPostBody data = " + params);
        } catch (JSONException e) {
            SuningLog.e("NoticePushInfoTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return params.toString();
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14902,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The reply is logged and discarded. Callers get null whatever the server returned.
        SuningLog.w("NoticePushInfoTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14903,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("NoticePushInfoTask", "_fun#onNetResponse onNetErrorResponse = " + error);
        return null;
    }

}
