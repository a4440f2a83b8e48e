/*
 * Submits a chat rating. setEvaluation copies an EvaluationEntity into fields, and getRequestBody
 * sends them with a fixed "cmd" of "opinion" and a literal app code. Any non-null reply becomes a
 * successful DataNetResult holding the reply's code string, even when that code is not "1". Such
 * codes and null replies are only logged to StatisticsUtils, so callers have to check the code
 * themselves. Transport errors are logged and yield null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//提交客服满意度评价
public class EvaluationTask extends BaseJsonTask {
    /**
     * Used for the ChatConfig URL lookup and for failure reports.
     */
    private Context context;

    public EvaluationTask(Context context) {
        this.context = context;
    }

    /**
     * companyId : 企业ID
     * chatId :        会话id
     * opinion
     * unsatisfy :     不满意时选项
     * desp :          描述
     */

    private String companyId;
    private String chatId;
    private String opinion;
    private String unsatisfy;
    private String desp;

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getVisitorChatBackupUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * If setEvaluation was skipped or given null, the five fields are still null when these pairs
     * are built.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> valuePairList = new ArrayList<>();
        valuePairList.add(new BasicNameValuePair("cmd", "opinion"));
        valuePairList.add(new BasicNameValuePair("companyId", companyId));
        valuePairList.add(new BasicNameValuePair("chatId", chatId));
        valuePairList.add(new BasicNameValuePair("opinion", opinion));
        valuePairList.add(new BasicNameValuePair("unsatisfy", unsatisfy));
        valuePairList.add(new BasicNameValuePair("desp", desp));
        // The app code is a literal here, the same value as the appCode field of the session
        // tasks.
        valuePairList.add(new BasicNameValuePair("appCode", "SNTZ"));
        return valuePairList;
    }

    /**
     * A null reply is reported with the event suffix 2102 and returns null.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("EvaluationTask", "_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("EvaluationTask", "_fun#onNetResponse:response is null");
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appeva", "2102"), "接口成功数据为空", getClass());
            return null;
        }
        String code = response.optString("code");
        // Only a code equal to "1" skips the failure report. A missing code reads as "" and is
        // reported with suffix 2101.
        if (!"1".equals(code)) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appeva", "2101"), "接口成功返回异常,code=" + code, getClass());
        }
        SuningLog.d("EvaluationTask", "_fun#onNetResponse:code = " + code);
        // Returned as success for every non-null reply, so the caller must compare the carried
        // code to "1".
        return new DataNetResult<>(true, code);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        return parseResponse(response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("EvaluationTask", "_fun#onNetErrorResponse");
        // Only logs; no result is built from the error, unlike the session tasks.
        return null;
    }

    public void setEvaluation(EvaluationEntity evaluation) {
        // A null entity leaves the earlier values, which are null on a new task, untouched.
        if (null == evaluation) return;
        // Each getter result that is null or empty becomes "", so after this call no body value is
        // null.
        this.companyId = TextUtils.isEmpty(evaluation.getCompanyId()) ? "" : evaluation.getCompanyId();
        this.chatId = TextUtils.isEmpty(evaluation.getChatId()) ? "" : evaluation.getChatId();
        this.opinion = TextUtils.isEmpty(evaluation.getOpinion()) ? "" : evaluation.getOpinion();
        this.unsatisfy = TextUtils.isEmpty(evaluation.getUnsatisfy()) ? "" : evaluation.getUnsatisfy();
        this.desp = TextUtils.isEmpty(evaluation.getDesp()) ? "" : evaluation.getDesp();

    }

    @Override
    public String toString() {
        return "EvaluationTask [context=" + context + ", companyId=" + companyId + ", chatId=" + chatId + ", opinion="
                + opinion + ", unsatisfy=" + unsatisfy + ", desp=" + desp + "]";
    }
}
