/*
 * Sends a user's silent status for a category code to the configured endpoint and reports whether
 * the server accepted it. setPushParams stores the user, category and status, and getRequestBody
 * sends them with a fixed app code. parseConfigPushResponse treats code 1000 as success and any
 * other code as a failure that carries the server's mesg text. A null reply, a non-1000 code and
 * an exception are each reported to StatisticsUtils with the parameters used. Network errors give
 * null without any log.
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

public class ConfigPushTask extends BaseJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to a fixed code by the constructor; no setter changes it, so every request sends the
     * same value.
     */
    private String appCode;
    private String userCode;
    private String categoryCode;
    private String silentStatus;
    private Context context;

    public ConfigPushTask(Context context){
        appCode = "SNTZ";
        userCode = "";
        categoryCode = "";
        silentStatus = "";
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14801, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the context as given rather than its application context, unlike the other tasks.
        return ChatConfig.getInstance(context).getFeedCategoryConfigUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14802, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> demandItems = new ArrayList<NameValuePair>();
        demandItems.add(new BasicNameValuePair("appCode",appCode));
        demandItems.add(new BasicNameValuePair("userCode",userCode));
        demandItems.add(new BasicNameValuePair("categoryCode",categoryCode));
        demandItems.add(new BasicNameValuePair("silentStatus",silentStatus));
        return demandItems;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseConfigPushResponse((JSONObject) response);
    }

    public SuningNetResult parseConfigPushResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14803, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The whole reply is logged at warn level before the null check, so a null reply logs as
        // "null".
        SuningLog.w("ConfigPushTask", "_fun#onNetResponse jsonObject = " + response);
        if(null == response){
            StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信消息中心",getUrl(), StatisticsUtils.joinWithDash("appmcpushs", "2102"),"接口成功数据为空,Failed categoryCode = "+categoryCode+",silentStatus = "+silentStatus+",userCode = "+userCode,getClass());
            return null;
        }
        try {
            // optInt gives 0 when code is absent or not numeric. So {"code":1000} succeeds, while
            // {"code":500,"mesg":"x"} or a reply without code takes the failure branch.
            if (1000 == response.optInt("code")) {
                // Success carries no detail, so callers should rely only on the result's success
                // flag.
                DataNetResult<String> dataNetResult = new DataNetResult<>(true,null);
                return dataNetResult;
            } else {
                StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信消息中心",getUrl(), StatisticsUtils.joinWithDash("appmcpushs", "2101"),"接口成功返回异常,Failed categoryCode = "+categoryCode+",silentStatus = "+silentStatus+",userCode = "+userCode,getClass());
                // The failure detail is the server's mesg text, or "" when that key is absent.
                return new DataNetResult<>(false, response.optString("mesg"));
            }
        } catch (Exception e) {
            // Reported with the same code and text as the null-reply case.
            SuningLog.e("ConfigPushTask", "_fun#onNetResponse occurred exception");
            StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信消息中心",getUrl(), StatisticsUtils.joinWithDash("appmcpushs", "2102"),"接口成功数据为空,Failed categoryCode = "+categoryCode+",silentStatus = "+silentStatus+",userCode = "+userCode,getClass());
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    /**
     * Values are stored as given, with no replacement of null by "", so a null argument is sent as
     * a null parameter value.
     */
    public void setPushParams(String userCode, String categoryCode, String status) {
        this.userCode = userCode;
        this.categoryCode = categoryCode;
        this.silentStatus = status;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14804, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // silentStatus appears under the label status.
        return "ConfigPushTask{" +
                "appCode='" + appCode + '\'' +
                ", userCode='" + userCode + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", status='" + silentStatus + '\'' +
                '}';
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
