/*
 * Sends a user's evaluation of a single message and reads back a template from the reply.
 * setParams stores the message id and evaluation, getRequestBody sends them, and getUrl reads the
 * evaluate URL from ChatConfig. parseResponse returns the reply's template, parsed with Gson into
 * a TemplateEntity, only when the code is "1". In every failure path it returns null, and on the
 * null-reply and non-"1" paths it reports a failure through StatisticsUtils.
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
import com.mivaro.mobile.yunxin.common.bean.TemplateEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @name RobotGuidanceTask
 * @description 消息评价接口
 */
public class RobotEvaluateTask extends BaseJsonTask {

    /**
     * Passed to every PatchProxy.proxy call; a supported patch result replaces the method's own
     * return value.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    private String messageId;
    private String evaluation;

    public RobotEvaluateTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14993, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }

        return ChatConfig.getInstance(context).getConsumerEvaluateUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14994, new Class[0], List.class);
        if (patchProxy.isSupported) {
            return (List) patchProxy.result;
        }

        List<NameValuePair> reqParams = new ArrayList<>();
        // If setParams was never called, or was called with a null argument, both values are still
        // null here.
        reqParams.add(new BasicNameValuePair("messageId", messageId));
        reqParams.add(new BasicNameValuePair("evaluation", evaluation));
        return reqParams;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 14995, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxy.isSupported) {
            return (SuningNetResult) patchProxy.result;
        }

        SuningLog.i("RobotGuidanceTask", "_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("RobotGuidanceTask", "_fun#onNetResponse:response is null");
            // getUrl is called again only to label the statistics record; the "2102" code marks an
            // empty reply.
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appeva", "2102"), "接口成功数据为空", getClass());
            return null;
        }
        String code = response.optString("code");
        // The code is compared as a string, so a numeric 1 in the JSON also matches, because
        // optString renders it as "1".
        if ("1".equals(code)) {
            SuningLog.d("RobotGuidanceTask", "_fun#onNetResponse:code = " + code);
            try {
                // The template arrives as a JSON string inside the reply and is parsed a second
                // time; a missing template gives "", which Gson turns into null, so the result can
                // be a success carrying null data.
                TemplateEntity quickTemplate = new Gson().fromJson(response.optString("template"), TemplateEntity.class);
                return new DataNetResult<TemplateEntity>(true, quickTemplate);
            } catch (Exception e) {
                SuningLog.w("RobotGuidanceTask", "_fun#onNetResponse error: " + e);
            }
        } else {
            // Every code other than "1", including an absent code (""), is reported under "2101"
            // with the code value in the message.
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appeva", "2101"), "接口成功返回异常,code=" + code, getClass());
            SuningLog.d("RobotGuidanceTask", "_fun#onNetResponse:code = " + code);
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 14996, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchProxy.isSupported) {
            return (SuningNetResult) patchProxy.result;
        }

        SuningLog.w("RobotGuidanceTask", "_fun#onNetErrorResponse");
        return null;
    }


    /** 绑定参数
     * @param messageId 消息id
     * @param evaluation 评价
     */
    public void setParams(String messageId, String evaluation) {

        if (PatchProxy.proxy(new Object[]{messageId, evaluation}, this, patchRedirect, false, 14997, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        // Either argument being null leaves both fields unchanged, so an earlier pair of values
        // would still be sent.
        if (messageId == null || evaluation == null) {
            return;
        }
        this.messageId = TextUtils.isEmpty(messageId) ? "" : messageId;
        this.evaluation = TextUtils.isEmpty(evaluation) ? "" : evaluation;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14998, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }

        return "RobotGuidanceTask{" +
                "context=" + context +
                ", messageId='" + messageId + '\'' +
                ", evaluation='" + evaluation + '\'' +
                '}';
    }

    @Override
    public int getMethod() {
        // Reports 1 to the base task as its request method, the same value OffQueueChatTask uses.
        return 1;
    }
}
