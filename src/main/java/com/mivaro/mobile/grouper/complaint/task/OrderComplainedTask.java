/*
 * Requests a page from the customer worker query endpoint, filtered by status and order id, and
 * parses the reply into the same ComplaintOrderBean as the other order list tasks. setParams must
 * be called first, since getRequestBody reads its fields. onNetResponse and onNetErrorResponse
 * then wrap the outcome in a BasicNetResult.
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

public class OrderComplainedTask extends SuningJsonTask {
    private String status;
    private String b2cOrderId;
    private long currIndex;
    private long size;

    @Override
    public String getUrl() {
        // The path is joined to EnvironmentUrls.sumisUrl as is, with no separator added.
        return  EnvironmentUrls.sumisUrl+"customerWorker/queryWorker.json";
    }
    /**
     * Arguments come as status, order id, page, size, unlike the body order; if this is never
     * called, the strings go out as null and the page values as "0".
     */
    public void setParams(String status,String b2cOrderId,long currIndex,long size) {
        this.status = status;
        this.currIndex = currIndex;
        this.size = size;
        this.b2cOrderId = b2cOrderId;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // This endpoint pages with pageIndex and size, not the pageNumber and pageSize keys of
        // OrderCanComplaintTask; setParams("2", "123", 1, 20) sends orderId=123, status=2,
        // pageIndex=1, size=20.
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("orderId", b2cOrderId));
        param.add(new BasicNameValuePair("status",status));
        param.add(new BasicNameValuePair("pageIndex", currIndex + ""));
        param.add(new BasicNameValuePair("size",  size + ""));
        return param;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        try {
            // Success here only means mapping produced a bean, and the head's flag is left to the
            // caller's isSuccess(); a null bean or an exception yields failure.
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
        // Failure with an empty message; details of the network error are dropped.
        return new BasicNetResult(false,"");
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
