/*
 * Fetches a socket connection switch setting from the ChatConfig switch address and stores a
 * downgrade time window through YunxinPreferenceUtil. Every reply first stamps the last request
 * time. After that, only body.code "1" with a well-formed "start|end" contime saves the window,
 * and every other outcome resets start and end to 0. All reply paths return null, so the stored
 * preferences are the only output.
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
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取切换socket方式
 *
 */
public class SocketDowngradeTask extends BaseJsonTask {
    private Context context;
    public SocketDowngradeTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getSwitchConUrl();
    }

    @Override
    public int getMethod() {

        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The request always sends this one fixed appCode parameter and nothing else.
        params.add(new BasicNameValuePair("appCode","SNTZ"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object volleyResponse) {
        return parseResponse((JSONObject) volleyResponse);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        SuningLog.w("SocketDowngradeTask", "_fun#onNetResponse:jsonObject " + jsonObject);
        // Stamped before any check, so even a null or invalid reply counts as a completed request;
        // network errors do not stamp it.
        YunxinPreferenceUtil.saveDowngradeHttpLastTime(context);
        if (jsonObject == null){
            return  null;
        }
        try {
            JSONObject body = jsonObject.optJSONObject("body");
            if (body == null){
                return  null;
            }
            // code:1时才需要降级，否则都设置降级时间为 0
            String code = body.optString("code");
            if ("1".equals(code)){
                String timeStr = body.optString("contime");
                if (TextUtils.isEmpty(timeStr)){
                    resetDowngradeTime();
                    return null;
                }else {
                    // Splits on the first "|": for "start|end" the index is 5, giving "start" and
                    // "end". An index of 0 (leading "|") or -1 (no "|") goes to the reset branch.
                    int index = timeStr.indexOf("|");
                    if (index > 0){
                        String starTime = timeStr.substring(0,index);
                        String endTime = timeStr.substring(index+1, timeStr.length());
                        SuningLog.w("SocketDowngradeTask", "_fun#onNetResponse:startTime "+starTime+",end time = "+endTime);
                        // A trailing "|", as in "start|", leaves endTime empty and resets the
                        // window.
                        if (TextUtils.isEmpty(starTime) || TextUtils.isEmpty(endTime)){
                            resetDowngradeTime();
                            return  null;
                        }else {
                            // Both parts must match the pattern as given; the results are compared
                            // against 0 below, so a non-positive value from DataUtils is treated
                            // as a failed parse.
                            long starTimeL = DataUtils.parseTimeWithPattern(starTime,"yyyy-MM-dd HH:mm:ss");
                            long endTimeL = DataUtils.parseTimeWithPattern(endTime,"yyyy-MM-dd HH:mm:ss");
                            // End must be strictly after start: equal times, or an end before the
                            // start, reset both to 0.
                            if (starTimeL <= 0 || endTimeL <= 0 || endTimeL <= starTimeL){
                                resetDowngradeTime();
                                return null;
                            }else {
                                // Only this branch leaves a non-zero window in the preferences.
                                YunxinPreferenceUtil.saveDowngradeStartTime(context,starTimeL);
                                YunxinPreferenceUtil.saveDowngradeEndTime(context,endTimeL);
                            }
                        }
                    }else {
                        resetDowngradeTime();
                        return null;
                    }
                }
            }else {
                resetDowngradeTime();
            }

        }catch (Exception e){
            // Any exception also clears the window rather than keeping an older one.
            resetDowngradeTime();
        }


        return null;
    }

    /**
     * Writes 0 to both times, the state every invalid or non-"1" reply leaves behind.
     */
    private void resetDowngradeTime() {
        YunxinPreferenceUtil.saveDowngradeStartTime(context,0L);
        YunxinPreferenceUtil.saveDowngradeEndTime(context,0L);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        SuningLog.w("SocketDowngradeTask", "_fun#onNetErrorResponse");
        return null;
    }


}
