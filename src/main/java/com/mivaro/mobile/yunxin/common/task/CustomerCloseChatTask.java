/*
 * Sends a chat id to the close-chat endpoint taken from ChatConfig. The id is set through
 * setChatId, which turns null or empty into "". getRequestBody logs the parameter list and sends
 * the id as its only entry. Network errors are logged and give null.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerCloseChatTask extends BaseJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No value is given in the constructor, so setChatId must run before getRequestBody for the
     * parameter to be non-null.
     */
    private String chatId;
    private Context context;

    public CustomerCloseChatTask(Context context){
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14805, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ChatConfig.getInstance(context.getApplicationContext()).getCloseCustChatUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14806, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> demandItems = new ArrayList<NameValuePair>();
        demandItems.add(new BasicNameValuePair("chatId",chatId));
        // Logs the full parameter list, chat id included, each time the body is built.
        SuningLog.i("CustomerCloseChatTask", "_fun#onNetResponse"+demandItems);
        return demandItems;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14807, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Only logs; the caller receives null with no statistics report.
        SuningLog.w("CustomerCloseChatTask", "_fun#onNetErrorResponse");
        return null;
    }

    public void setChatId(String chatId) {
        if (PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 14808, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and "" both become "".
        this.chatId = TextUtils.isEmpty(chatId)?"":chatId;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14809, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Includes the context's own string form alongside the chat id.
        return "CustomerCloseChatTask{" +
                "chatId='" + chatId + '\'' +
                ", context=" + context +
                '}';
    }

    @Override
    public int getMethod() {
        // Returns 0, where the other three tasks in this package return 1.
        return 0;
    }
}
