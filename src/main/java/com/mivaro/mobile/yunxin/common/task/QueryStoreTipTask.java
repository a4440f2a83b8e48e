/*
 * Sends a type code plus store and staff names to the endpoint that ChatConfig returns from
 * getStorGuidInfoUrl. Before sending, full-width parentheses in the names become ASCII ones. The
 * reply's data string is returned only when its result object carries code "Y". All request values
 * are fixed by the constructor, and getRequestBody normalizes the names each time it runs. A null
 * reply is written both to the log and to StatisticsUtils before returning null.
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
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询门店提示
 */

public class QueryStoreTipTask extends BaseJsonTask {
    /**
     * When a patch is installed in this static field, each proxied method returns the patch's
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect redirect;
    private String type;
    private String storeName;
    private String staffName;
    private Context context;

    @Override
    public com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * The fourth argument is stored in staffName and is sent under the staffName parameter.
     */
    public QueryStoreTipTask(Context context, String type, String storeName, String staffCode) {
        this.context = context;
        this.type = type;
        this.storeName = storeName;
        this.staffName = staffCode;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 14955, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // The endpoint is looked up from ChatConfig on every call, using the stored context.
            return ChatConfig.getInstance(this.context).getStorGuidInfoUrl();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 14956, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("type", this.type));
            // Both names pass through normalizeName, so a null name goes out as "" rather than
            // null.
            list.add(new BasicNameValuePair("storeName", normalizeName(this.storeName)));
            list.add(new BasicNameValuePair("staffName", normalizeName(this.staffName)));
            return list;
        }
    }

    // 全角括号替换为半角括号
    private String normalizeName(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, redirect, false, 14957, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // For example, "A（B）" is sent as "A(B)". Any other characters are left as they are.
            return name == null ? "" : name.replace("（", "(").replace("）", ")");
        }
    }

    /**
     * Returns DataNetResult(true, data) only when the reply has a result object whose code is "Y";
     * every other reply gives null.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, redirect, false, 14958, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.i("QueryStoreTipTask", "_fun#onNetResponse");
            if (jsonObject == null) {
                SuningLog.w("QueryStoreTipTask", "_fun#onNetResponse:result is null!");
                // The failure record includes the URL, obtained by calling getUrl again, and the
                // request type.
                StatisticsUtils.getInstance(this.context).logFailureWithClass(context, "云信会话页面",
                        getUrl(), StatisticsUtils.joinWithDash("apporderinfo", "2102"), "接口成功数据为空," + "No Data type = " + type, getClass());
                return null;
            }
            // optJSONObject returns null when result is missing or is not an object, and that also
            // leads to null below.
            JSONObject object =  jsonObject.optJSONObject("result");
            if(object != null && "Y".equals(object.optString("code"))){
                // optString returns "" when data is absent, so a successful result can carry an
                // empty string.
                return new DataNetResult<>(true, object.optString("data"));
            }

        }
        // Reached when the code is not "Y" or result is missing. The effect matches a null reply,
        // except that no statistics are logged.
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, redirect, false, 14959, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // A network error is only logged; no result object is returned.
            SuningLog.w("QueryStoreTipTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }


}
