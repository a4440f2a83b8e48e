/*
 * Requests one page of channel entries for a user from the ChatConfig category address. A reply
 * with code "1000" becomes a DataNetResult holding a PageEntity parsed by Gson. setPageParams must
 * run before the request body is built, since it fills and normalizes the three query values.
 * Other replies yield null, with a statistics entry only when the reply is empty.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PageEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取频道列表
 *
 */

public class SubscriptionListTask extends BaseJsonTask {
    private Context context;
    /**
     * Held as strings because they go straight into name/value pairs; all three stay null until
     * setPageParams runs.
     */
    private String customerCode;
    private String pageNo;
    private String pageSize;
    public SubscriptionListTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // Uses the application context for the config lookup, unlike the statistics calls, which
        // use the stored context.
        return ChatConfig.getInstance(context.getApplicationContext()).getCateCntUrl();
    }

    @Override
    public int getMethod() {

        // Method code 0, unlike the other tasks here, which return 1.
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCode", customerCode));
        params.add(new BasicNameValuePair("pageNo", pageNo));
        params.add(new BasicNameValuePair("pageSize", pageSize));

        SuningLog.i("SubscriptionListTask", "_fun#onNetResponse" + params);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object volleyResponse) {
        return parseResponse((JSONObject) volleyResponse);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
            SuningLog.w("SubscriptionListTask", "_fun#onNetResponse:response is null");
            // Only this empty-reply path records statistics; a wrong code or a Gson failure below
            // returns null with at most a log line.
            StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信消息中心",getUrl(), StatisticsUtils.joinWithDash("apppushall", "2102"),"接口成功数据为空,No Data" + " channelId = "+customerCode,this.getClass());
            return null;
        }
        SuningLog.i("SubscriptionListTask", "_fun#onNetResponse" + jsonObject);

        try {
            Gson gson = new Gson();
            // The whole reply is mapped onto PageEntity before the code is checked, so a mapping
            // failure returns null even when code is "1000".
            PageEntity mpageEntity = gson.fromJson(jsonObject.toString(), PageEntity.class);
            if("1000".equals(jsonObject.optString("code"))) {
                return new DataNetResult<PageEntity>(true,mpageEntity);
            }
        } catch (Exception e) {
            SuningLog.w("SubscriptionListTask", "_fun#onNetResponse fromJson() exception");
        }
        return null;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        //网络访问失败
        SuningLog.w("SubscriptionListTask", "_fun#onNetErrorResponse");
        return null;
    }
    /**
     * Normalizes input: a null or empty customerCode becomes "", a negative pageNo becomes 1 and a
     * negative pageSize becomes 10, while zero passes unchanged. For example, (null, -3, 0) gives
     * "", "1" and "0".
     */
    public void setPageParams(String customerCode,int pageNo,int pageSize){
        this.customerCode = TextUtils.isEmpty(customerCode)? "":customerCode;
        if(pageSize < 0 ) pageSize =10;
        this.pageNo = String.valueOf(pageNo < 0? 1 : pageNo);
        this.pageSize = String.valueOf(pageSize);

    }

    @Override
    public String toString() {
        return "SubscriptionListTask{" +
                "customerCode='" + customerCode + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
