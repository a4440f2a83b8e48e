/*
 * Asks the server for the read-message version of one conversation and returns it as a long.
 * setParams fills in the sender, receiver, receiver app code, channel, chat id and chat type.
 * getRequestBody posts these together with a fixed sender app code to a URL from the chat config.
 * parseResponse reads the version from a top-level key of the JSON reply. Null replies, versions
 * that cannot be parsed, and network errors all give null.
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

public class GetReadMsgVerTask extends BaseJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String from = "";//当前用户code
    /**
     * setParams never changes this, so every request sends this fixed value.
     */
    private String fappCode = "SNTZ";//当前用户appcode
    private String to = "";
    private String tappCode = "";//对方的appcode
    private String channelId = "";//会话通道
    private String chatId = "";//群聊id、聚合会话id
    private String chatType = "";//单聊or群聊
    private Context context;

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    public GetReadMsgVerTask(Context context) {
        this.context = context;
    }


    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14873, new Class[0], String.class);
        // Resolves the config through the application context of the constructor's context, so
        // that context must not be null.
        return result.isSupported ?
                (String) result.result :
                ChatConfig.getInstance(context.getApplicationContext()).getReadMsgVerUrl();
    }

    @Override
    public List<com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14874, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Seven form fields in a fixed order; each value comes from setParams, or stays "" if
            // setParams was not called.
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("from", from));
            list.add(new BasicNameValuePair("fappCode", fappCode));

            list.add(new BasicNameValuePair("to", to));
            list.add(new BasicNameValuePair("tappCode", tappCode));

            list.add(new BasicNameValuePair("channelId", channelId));
            list.add(new BasicNameValuePair("chatId", chatId));
            list.add(new BasicNameValuePair("chatType", chatType));
            return list;
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // Reads the version straight from the "getReadMsgVer" key instead of from a code/data
        // wrapper. Returns a success result holding a Long, or null when the input is null or the
        // value is not a whole number.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14875, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            SuningLog.i("GetReadMsgVerTask", "_fun#onNetResponse");
            if (jsonObject == null) {
                SuningLog.w("GetReadMsgVerTask", "_fun#onNetResponse:response is null");
                return null;
            } else {
                try {
                    // A missing key gives "", and Long.parseLong("") throws NumberFormatException,
                    // which is caught below; so "12345" gives 12345L, while "" or "12.5" gives
                    // null.
                    String verStr = jsonObject.optString("getReadMsgVer");
                    SuningLog.w("GetReadMsgVerTask", "_fun#onNetResponse:response readedMsgVersion = " + verStr);
                    long ver = Long.parseLong(verStr);
                    // The long is boxed to a Long inside the result.
                    return new DataNetResult<>(true, ver);
                } catch (Exception e) {
                    SuningLog.w("GetReadMsgVerTask", "_fun#onNetResponse:occurred exception = " + e);
                }
                return null;
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14876, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            SuningLog.w("GetReadMsgVerTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    public void setParams(String sCode, String rCode, String rAppCode, String channelId, String chatId, String chatType) {
        // If a patch handles the call, it returns early and no field changes.
        if (PatchProxy.proxy(new Object[]{sCode, rCode, rAppCode, channelId, chatId, chatType}, this, changeQuickRedirect, false, 14877, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each argument that is null or empty is stored as "", so the request body gets no null
        // from this method. sCode maps to from, rCode to to, rAppCode to tappCode, and fappCode
        // keeps its fixed value.
        this.from = TextUtils.isEmpty(sCode) ? "" : sCode;
        this.to = TextUtils.isEmpty(rCode) ? "" : rCode;

        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.tappCode = TextUtils.isEmpty(rAppCode) ? "" : rAppCode;

        this.chatId = TextUtils.isEmpty(chatId) ? "" : chatId;
        this.chatType = TextUtils.isEmpty(chatType) ? "" : chatType;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14878, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            final StringBuilder sb = new StringBuilder("GetReadMsgVerTask{");
            sb.append("from='").append(from).append('\'');
            sb.append(", fappCode='").append(fappCode).append('\'');
            sb.append(", to='").append(to).append('\'');
            sb.append(", tappCode='").append(tappCode).append('\'');
            sb.append(", channelId='").append(channelId).append('\'');
            sb.append(", chatId='").append(chatId).append('\'');
            sb.append(", chatType='").append(chatType).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
