/*
 * Requests the getComplaintUrl endpoint for one order item and parses the reply into
 * ComplaintH5Bean. The caller supplies item id, order id and order type through setParams before
 * the request is built. getRequestBody sends them as three form values, and onNetResponse or
 * onNetErrorResponse wraps the outcome in a BasicNetResult.
 */
package com.mivaro.mobile.grouper.complaint.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.complaint.bean.ComplaintH5Bean;
import com.mivaro.mobile.grouper.complaint.utils.GsonHelper;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderComplaintH5Task extends SuningJsonTask {
    private String orderType;
    private String omsOrdId;
    private String omsOrdItemId;

    @Override
    public String getUrl() {
        return  EnvironmentUrls.sumisUrl+"complaint/getComplaintUrl.json";
    }
    /**
     * Takes omsOrdItemId first and orderType last, the reverse of the field declarations; swapping
     * the two ids still compiles, since both are Strings.
     */
    public void setParams(String omsOrdItemId,String omsOrdId,String orderType) {
        this.orderType = orderType;
        this.omsOrdId = omsOrdId;
        this.omsOrdItemId = omsOrdItemId;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> param = new ArrayList<>();
        // For setParams("9", "5", "1") the body is omsOrdItemId=9, omsOrdId=5, orderType=1; values
        // never set go out as null.
        param.add(new BasicNameValuePair("omsOrdItemId", omsOrdItemId));
        param.add(new BasicNameValuePair("omsOrdId", omsOrdId));
        param.add(new BasicNameValuePair("orderType",  orderType));
        return param;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        try {
            // Any exception while mapping, or a null bean, becomes a failure result; a non-null
            // bean counts as success whatever its content says.
            ComplaintH5Bean bean = GsonHelper.toType(jsonObject, ComplaintH5Bean.class);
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
        // Network errors become a failure with an empty message.
        return new BasicNetResult(false,"");
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
