/*
 * Sends a chat-transfer request to the address ChatConfig returns from getTransferChannelUrl,
 * looked up through the application context of the stored Context. setTransferParams fills five
 * fields, turning null or empty arguments into "". getRequestBody sends those fields together with
 * a fixed robotType. The reply is read from its "body" object: errorCode "1000" marks success, and
 * the result is built with errorMessage and carries errorCode as its channel. A null reply, a
 * missing body or any exception while parsing yields null, as does a network error after it is
 * logged.
 */
package com.mivaro.mobile.yunxin.common.task;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 多渠道机器人转人工接口
 */

public class TransferChatByChannelTask extends BaseJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All five fields are null until setTransferParams runs, so a body built earlier carries null
     * values.
     */
    private String sessionId;
    private String chatId;
    private String transferChannelId;
    private String transferType;
    private String transferReason;
    private Context context;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15030, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Calls getApplicationContext on the stored context, so a null context throws here;
            // the other tasks pass their context to ChatConfig directly.
            return ChatConfig.getInstance(context.getApplicationContext()).getTransferChannelUrl();
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15031, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Six pairs in fixed order; robotType is always "3" and has no setter.
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("sessionId", sessionId));
            params.add(new BasicNameValuePair("chatId", chatId));
            params.add(new BasicNameValuePair("transferChannelId", transferChannelId));
            params.add(new BasicNameValuePair("transferType", transferType));
            params.add(new BasicNameValuePair("transferReason", transferReason));
            params.add(new BasicNameValuePair("robotType", "3"));
            // Logs the full list, including sessionId and chatId, each time the body is built.
            SuningLog.i("TransferChatByChannelTask", "_fun#onNetResponse" + params);
            return params;
        }
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15032, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else if (null == response) {
            SuningLog.w("TransferChatByChannelTask", "_fun#onNetResponse:response is null");
            return null;
        } else {
            DataNetResult<String> transferChatByChannelResult;
            try {
                // If "body" is missing or is not an object, optJSONObject returns null and the
                // next line throws NullPointerException, which the catch below turns into null.
                JSONObject json = response.optJSONObject("body");
                String errorCode = json.optString("errorCode");
                String errorMessage = json.optString("errorMessage");
                // For example, {"body":{"errorCode":"1000","errorMessage":"ok"}} gives
                // DataNetResult(true, "ok") with channel "1000", while errorCode "3001" gives
                // false with channel "3001".
                if ("1000".equals(errorCode)) {//1000为成功
                    transferChatByChannelResult = new DataNetResult<>(true, errorMessage);
                } else {
                    transferChatByChannelResult = new DataNetResult<>(false, errorMessage);
                }
                // Runs in both branches, so the exact code travels with success and failure alike.
                transferChatByChannelResult.setChannel(errorCode);
            } catch (Exception e) {
                SuningLog.e("TransferChatByChannelTask", "_fun#onNetResponse:json exception = " + e);
                return null;
            }
            return transferChatByChannelResult;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15033, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            SuningLog.w("TransferChatByChannelTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    public TransferChatByChannelTask(Context context) {
        this.context = context;
    }

    public void setTransferParams(String sessionId, String chatId, String transferChannelId, String transferType, String transferReason) {
        // The proxy gets the five strings in parameter order, with a matching String.class entry
        // for each.
        if (PatchProxy.proxy(new Object[]{sessionId, chatId, transferChannelId, transferType, transferReason}, this, changeQuickRedirect, false, 15034, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // TextUtils.isEmpty is true for both null and "", so after this call none of the five
            // fields is null.
            this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
            this.chatId = TextUtils.isEmpty(chatId) ? "" : chatId;
            this.transferChannelId = TextUtils.isEmpty(transferChannelId) ? "" : transferChannelId;
            this.transferType = TextUtils.isEmpty(transferType) ? "" : transferType;
            this.transferReason = TextUtils.isEmpty(transferReason) ? "" : transferReason;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15035, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Includes the context's own toString; transferType is not printed.
            return "TransferChatByChannelTask{" +
                    "mSessionId='" + sessionId + '\'' +
                    ", mChatId='" + chatId + '\'' +
                    ", mTransferChannelId='" + transferChannelId + '\'' +
                    ", mTransferReason='" + transferReason + '\'' +
                    ", context=" + context +
                    '}';
        }
    }
}
