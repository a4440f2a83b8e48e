/*
 * Sends a session id and a new nickname to the configured insert-nickname URL as name-value pairs,
 * together with a fixed app code. When the reply's body object carries returnFlag "Y", it stores
 * the nickname in ChatConfig as the user code and in the local user-info table, then returns it in
 * a successful DataNetResult. Call setSession before the request is built, because getRequestBody
 * reads the fields it sets; without it both values go out as empty strings. Any other reply, a
 * null response or a network error yields null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 新增客户昵称
 */
public class AddCustNickNameTask extends BaseJsonTask {
    /**
     * Used both to look up the URL and for the config and database updates on success.
     */
    private Context context;
    private String sessionId = "";
    private String nickName = "";

    public AddCustNickNameTask(Context context) {
        this.context = context;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = ChatConfig.getInstance(context).getInsertCustNickNameUrl();
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("sessionId", sessionId));
        lists.add(new BasicNameValuePair("nickName", nickName));
        lists.add(new BasicNameValuePair("appCode", "SNTZ"));
        return lists;
    }

    /**
     * Only a body with returnFlag exactly "Y" counts as success, and the config and database calls
     * run before the result is built.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        if (response == null) {
            return null;
        }
        try {
            JSONObject jsonObject = response.optJSONObject("body");
            if (jsonObject != null) {
                String resultCode = jsonObject.optString("returnFlag");
                if (!TextUtils.isEmpty(resultCode) && "Y".equals(resultCode)) {
                    ChatConfig.getInstance(context).setUserCode(nickName);
                    DataBaseManager.updateUserInfoNickName(context, nickName);
                    return new DataNetResult<String>(true, nickName);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("AddCustNickNameTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Delegates to parseResponse; the raw response is expected to be a JSONObject.
        return parseResponse((JSONObject) response);
    }

    /**
     * Both values feed getRequestBody, and nickName is also the value saved on success, so call
     * this before the task runs.
     */
    public void setSession(String sessionId, String nickName) {
        this.sessionId = sessionId;
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "QueryCustNickNameTask{" +
                "sessionId='" + sessionId + '\'' +
                "nickName='" + nickName + '\'' +
                '}';
    }

}
