/*
 * Requests a page of orders that can be complained about and parses the reply into
 * ComplaintOrderBean. A caller sets the query with setParams before the request is built, because
 * getRequestBody reads those fields. The overridden getUrl, getMethod and getRequestBody describe
 * the request, and onNetResponse or onNetErrorResponse turn the outcome into a BasicNetResult.
 */
package com.mivaro.mobile.grouper.complaint.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.complaint.bean.ComplaintOrderBean;
import com.mivaro.mobile.grouper.complaint.utils.GsonHelper;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderCanComplaintTask extends SuningJsonTask {
    private String orderType;
    private String b2cOrderId;
    private long currIndex;
    private long size;

    @Override
    public String getUrl() {
        // The path is appended straight to EnvironmentUrls.sumisUrl, with no separator added.
        return  EnvironmentUrls.sumisUrl+"complaint/can_complaint_order_list.json";
    }
    /**
     * Must run before the request is built; without it orderType and b2cOrderId go out as null and
     * both page values as "0".
     */
    public void setParams(String orderType,String b2cOrderId,long currIndex,long size) {
        this.orderType = orderType;
        this.b2cOrderId  = b2cOrderId;
        this.currIndex = currIndex;
        this.size = size;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The longs become decimal strings, so setParams("1", "123", 2, 10) sends orderType=1,
        // orderId=123, pageNumber=2, pageSize=10; b2cOrderId goes out under the key orderId.
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("orderType",orderType));
        param.add(new BasicNameValuePair("orderId", b2cOrderId));
        param.add(new BasicNameValuePair("pageNumber", currIndex + ""));
        param.add(new BasicNameValuePair("pageSize",  size + ""));
        return param;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        try {
            // A non-null bean gives a success result even when its head is not successful, so
            // callers still need bean.isSuccess(); a null bean or any exception while mapping
            // gives a failure result.
            ComplaintOrderBean bean = GsonHelper.toType(jsonObject, ComplaintOrderBean.class);
            if (bean != null) {
                result = new BasicNetResult(true,bean);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Network errors yield a failure with an empty message; the error itself is not passed on.
        return new BasicNetResult(false,"");
    }

    @Override
    public int getMethod() {
        // Returns 1, while the other tasks here return 0.
        return 1;
    }
}
