/*
 * Builds a request that sends a conversation's channel id and a manual-assignment flag to the URL
 * that ChatConfig returns from getTurnChatUrl. A caller creates the task with a Context and calls
 * setConversation to fill channelId and assignFlag. getRequestBody later turns that state into
 * name-value pairs, adding sessionId from ConnectionManager only when YxSwitchConfig allows it.
 * Guarded methods first offer the call to the Robust PatchProxy and run their own body only when
 * no patch handles it. A network error is logged as a warning.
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
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppToOfflineTask extends BaseJsonTask {
    /**
     * Robust reads this hook in every PatchProxy.proxy call below; when a loaded patch handles a
     * call, isSupported is true and the patched result replaces the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as "" so the body carries an empty channelId rather than null when setConversation is
     * never called or gets a null conversation.
     */
    private String channelId = "";
    private boolean assignFlag = false;
    private Context context;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Not patch-guarded; a response that is not a JSONObject throws ClassCastException here,
        // while null passes the cast.
        return parseResponse((JSONObject) response);
    }

    public AppToOfflineTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14741, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String url = ChatConfig.getInstance(context).getTurnChatUrl();
            return url;
        }
    }

    @Override
    public int getMethod() {
        // Fixed method code, the same 1 that LogOutTask and TransferChatByChannelTask return;
        // LoginOutTask returns 0.
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14742, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            final List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("channelId", channelId));
            // String.valueOf turns the flag into "true" or "false".
            params.add(new BasicNameValuePair("assignFlag", String.valueOf(assignFlag)));
            params.add(new BasicNameValuePair("appCode", "SNTZ"));
            // Without the switch the body has three pairs; with it a fourth, sessionId, read from
            // ConnectionManager at build time rather than stored in this task.
            if (YxSwitchConfig.getInstance().isLegacyCompatibilityDisabled(context)) {
                params.add(new BasicNameValuePair("sessionId", ConnectionManager.getInstance().getSessionId()));
            }
            return params;
        }
    }

    public SuningNetResult parseResponse(JSONObject response) {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14743, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            SuningLog.w("AppToOfflineTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    public void setConversation(ConversationEntity conversation, boolean isManual) {
        // The boolean is boxed as Byte 1 or 0 for the proxy's argument array, with Boolean.TYPE
        // describing its parameter type.
        if (PatchProxy.proxy(new Object[]{conversation, new Byte(isManual ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14744, new Class[]{ConversationEntity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // A null conversation keeps the previous channelId but assignFlag is still updated; a
            // null or empty channel id becomes "".
            if (null != conversation) {
                this.channelId = TextUtils.isEmpty(conversation.getChannelId()) ? "" : conversation.getChannelId();
            }
            this.assignFlag = isManual;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14745, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "AppToOfflineTask{" +
                    "channelId:" + channelId +
                    "assignFlag:" + assignFlag +
                    "}";
        }
    }
}
