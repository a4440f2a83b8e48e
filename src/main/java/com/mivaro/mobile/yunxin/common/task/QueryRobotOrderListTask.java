/*
 * Sends paging and chat parameters to the endpoint that ChatConfig returns from
 * getOrderPageBeanUrl. It decodes the JSON reply into a RobotServiceMsgTemplate, whose template
 * string is decoded a second time into a RobotReply. setParams fills the request fields before
 * getRequestBody reads them; until then the fields are empty strings. The reply reaches
 * onNetResponse, which hands it to parseResponse. Only a reply that decodes and reports success
 * yields a BeanNetResult; every other outcome returns null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询智能客服订单列表
 */

public class QueryRobotOrderListTask extends BaseJsonTask {
    /**
     * When a patch is installed in this static field, each proxied method returns the patch's
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * These fields start as "", so a request built before setParams sends empty values.
     * terminalType is always "APP" because no method changes it.
     */
    private String customerCode = "";
    private String page = "";
    private String pageSize = "";
    private String setting = "";
    private String terminalType = "APP";
    private String chatId = "";
    private String productName = "";
    private Context context;


    public QueryRobotOrderListTask(Context context) {
        this.context = context;
    }

    @Override
    public com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult onNetResponse(Object response) {
        // The reply must be a JSONObject or null; any other type fails this cast.
        return parseResponse((JSONObject) response);
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 14949, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // The ChatConfig lookup uses the application context rather than the context passed
            // in.
            return ChatConfig.getInstance(context.getApplicationContext()).getOrderPageBeanUrl();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 14950, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("customerCode", this.customerCode));
            list.add(new BasicNameValuePair("page", this.page));
            list.add(new BasicNameValuePair("pageSize", this.pageSize));
            list.add(new BasicNameValuePair("setting", this.setting));
            list.add(new BasicNameValuePair("terminalType", this.terminalType));
            list.add(new BasicNameValuePair("chatId", this.chatId));
            // The app code is a literal here, not a field, so setParams cannot change it.
            list.add(new BasicNameValuePair("appCode", "SNTZ"));
            list.add(new BasicNameValuePair("productName", this.productName));
            return list;
        }
    }

    /**
     * Returns a BeanNetResult holding the decoded message only when isSuccess is true. A null
     * reply, a failed outer decode, or an unsuccessful reply gives null.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, redirect, false, 14951, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.i("QueryRobotOrderListTask", "_fun#onNetResponse");
            if (jsonObject == null) {
                SuningLog.w("QueryRobotOrderListTask", "_fun#onNetResponse:response is null");
                return null;
            }
            SuningLog.i("QueryRobotOrderListTask", "_fun#onNetResponse" + jsonObject);

            RobotServiceMsgTemplate message = null;
            try {
                Gson gson = new Gson();
                // If this outer decode throws, message stays null and the method returns null
                // below.
                message = gson.fromJson(jsonObject.toString(), RobotServiceMsgTemplate.class);
                String template = message.getTemplate();
                Gson gson1 = new Gson();
                // The template field holds a JSON string that is decoded on its own. If this inner
                // decode throws, message has already been assigned, so a successful reply is still
                // returned, just without a RobotReply.
                RobotReply robotReplysBean = gson1.fromJson(template, RobotReply.class);
                message.setRobotReply(robotReplysBean);
            } catch (Exception e) {
                SuningLog.w("QueryRobotOrderListTask", "_fun#onNetResponse fromJson() exception");
            }
            if (message != null && message.isSuccess()) {
                BeanNetResult result = new BeanNetResult(true);
                result.setData(message);
                return result;
            } else {
                return null;
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, redirect, false, 14952, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.w("QueryRobotOrderListTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }


    public void setParams(String customerCode, int page, int pageSize, String setting, String chatId,String proName) {
        // When a patch is installed, the fields below are left unchanged.
        if (PatchProxy.proxy(new Object[]{customerCode, page, pageSize, setting, chatId,proName}, this, redirect, false, 14953, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, String.class,String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // The ints become decimal strings; for example, page 2 and pageSize 10 are sent as "2"
            // and "10". A null or empty setting falls back to "NBZL_WLCX", and the other null or
            // empty strings become "".
            this.customerCode = TextUtils.isEmpty(customerCode) ? "" : customerCode;
            this.page = ((page) + "");
            this.pageSize = ((pageSize) + "");
            this.setting = TextUtils.isEmpty(setting) ? "NBZL_WLCX" : setting;
            this.chatId = TextUtils.isEmpty(chatId) ? "" : chatId;
            this.productName = TextUtils.isEmpty(proName) ? "" : proName;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 14954, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // The string includes the context's own toString along with the request fields.
            return "QueryRobotOrderListTask" + "{" + "context=" + this.context + ", customerCode='" + this.customerCode + '\'' + ", page='" + this.page + '\'' + ", pageSize='" + this.pageSize + '\'' + ", setting='" + this.setting + '\'' + ", terminalType='" + this.terminalType + '\'' + ", chatId='" + this.chatId + '\'' + '}';
        }
    }
}
