/*
 * Sends the text a user has typed and returns the matching entries as a JSON array. setInputWord
 * must be called before sending, since getRequestBody reads the stored word. parseResponse accepts
 * a reply only when msg is "success" and the template string, parsed as JSON, has returnCode
 * "0000". In that case the content array is wrapped in a successful BasicNetResult; other replies
 * and network errors give BasicNetResult(false).
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @name PushSwitchTask
 */
public class WordSearchTask extends BaseJsonTask {

    /**
     * Passed to every PatchProxy.proxy call so a supported patch can return its own result.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    private static String tag = "PushSwitchTask";
    private String inputWord;

    public WordSearchTask(Context context) {
        this.context = context;
    }

    public void setInputWord(String inputWord) {
        this.inputWord = inputWord;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15003, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        return ChatConfig.getInstance(context).getInputWordUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15004, new Class[0], List.class);
        if (patchProxy.isSupported) {
            return (List) patchProxy.result;
        }
        List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
        // An unset word is sent as null.
        reqParams.add(new BasicNameValuePair("inputWord", inputWord));
        return reqParams;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject response) {

        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 15005, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxy.isSupported) {
            return (SuningNetResult) patchProxy.result;
        }

        try {
            String msg = response.optString("msg");
            // The match ignores case, so "SUCCESS" is also accepted.
            if ("success".equalsIgnoreCase(msg)) {
                String strT = response.optString("template");
                // The template is a JSON string nested in the reply; an absent template gives "",
                // for which new JSONObject throws, and the catch below returns null.
                JSONObject jsonObject = new JSONObject(strT);
                String returnCode = jsonObject.optString("returnCode");
                if ("0000".equals(returnCode)) {
                    JSONArray template = jsonObject.optJSONArray("content");
                    // optJSONArray gives null when content is missing or not an array, so a
                    // success result can carry null data.
                    return new BasicNetResult(true, template);
                } else {
                    return new BasicNetResult(false);
                }
            } else {
                return new BasicNetResult(false);
            }
        } catch (Exception e) {
            SuningLog.w(tag, "_fun#onNetResponse error: " + e);
        }

        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {

        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 15006, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchProxy.isSupported) {
            return (SuningNetResult) patchProxy.result;
        }

        // Unlike the parse path, a network error always gives a non-null failed result.
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }

}
