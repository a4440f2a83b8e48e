/*
 * Describes one request that sets a nickname inside a group: a method code, a URL from ChatConfig,
 * and a body of sessionId, groupId and nickname pairs, with parseResponse turning the reply into a
 * DataNetResult. setParams has to run before execution, because getRequestBody only reads the
 * fields it set. The nested returnCode decides the outcome: "Y" gives a successful result with no
 * data, and anything else gives a failed result holding returnMsg. A null reply, a body that does
 * not parse, or a network error gives null.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.task.BaseJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description  设置群聊内的昵称的task
 */
public class ModifyNickNameInGroupTask extends BaseJsonTask {
    /**
     * Consulted by PatchProxy at the top of each method below; a supported result replaces what
     * the method would compute.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String sessionId;
    private String groupId;
    private String nickname;
    /**
     * Only getUrl uses it, to reach the ChatConfig instance.
     */
    private Context context;

    /**
     * @Description 构造方法
     */
    public ModifyNickNameInGroupTask(Context context) {
        this.context = context;
    }

    /**
     * 获取请求方式Request.Method
     */
    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * 获取请求路径url
     */
    @Override
    public String getUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16303, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The URL is read from configuration each time it is requested and is not stored on the
        // task.
        return ChatConfig.getInstance(context).getModifyNickNameUrl();
    }

    /**
     * 获取请求体body
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16304, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<NameValuePair>) patchProxyResult.result;
        }

        // Values go out as stored, so a task whose setParams was skipped or returned early sends
        // nulls.
        List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
        bodyParams.add(new BasicNameValuePair("sessionId", sessionId));
        bodyParams.add(new BasicNameValuePair("groupId", groupId));
        bodyParams.add(new BasicNameValuePair("nickname", nickname));
        return bodyParams;
    }

    /**
     * POST 或者GET方法请求返回的是json数据
     */
    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Delegates to parseResponse; the cast relies on the JSON task handing over a JSONObject.
        return parseResponse((JSONObject) response);
    }

    /**
     * @Description post方法解析返回有json
     * @Params jsonObject
     * @Return SuningNetResult
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16305,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }

        SuningLog.i("YXModifyNickNameInGroupTask", "_fun#onNetResponse");
        // A null reply is logged and mapped to a null result, the same as a parse failure.
        if (jsonObject == null) {
            SuningLog.w("YXModifyNickNameInGroupTask", "_fun#onNetResponse:response is null");
            return null;
        }

        try {

            String body = jsonObject.optString("body");
            // "body" holds JSON as text and is parsed again here. If it is absent or malformed,
            // the constructor throws and the catch returns null.
            JSONObject bodyJson = new JSONObject(body);
            String code = bodyJson.optString("returnCode");
            // For example, a body of {"returnCode":"E1","returnMsg":"too long"} yields
            // DataNetResult(false, "too long"). A missing returnMsg gives an empty message.
            if (!"Y".equals(code)) {
                SuningLog.d("YXModifyNickNameInGroupTask", "_fun#onNetResponse:code = " + code);
                String errorInfo = bodyJson.optString("returnMsg");
                return new DataNetResult<String>(false, errorInfo);
            }

            SuningLog.d("YXModifyNickNameInGroupTask", "_fun#onNetResponse:code = " + code);
            // A success carries no payload; callers look only at isSuccess().
            return new DataNetResult<Boolean>(true, null);
        } catch (Exception e) {
            SuningLog.w("YXModifyNickNameInGroupTask", "_fun#onNetResponse error: " + e);
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16306,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        SuningLog.w("YXModifyNickNameInGroupTask", "_fun#onNetErrorResponse");
        // If this null reaches the listener, it reports onFailure(null).
        return null;
    }

    public void setParams(String sessionId, String groupId, String nickname) {
        if (PatchProxy.proxy(new Object[]{sessionId, groupId, nickname}, this, changeQuickRedirect, false, 16307,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        // A null argument makes the whole call a no-op and keeps any earlier values: all three
        // fields are stored together or not at all.
        if (sessionId == null || groupId == null || nickname == null) {
            return;
        }

        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
        this.nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
    }
}
