/*
 * Saves one commodity to the current user's selection through the saveMySelectedCommodity
 * endpoint. Callers set the commodity and supplier codes before the request body is built.
 * getRequestBody reads those codes through the getters, adds the customer number from the
 * application's user service and then signs the list. The response is only logged, so callers get
 * no parsed data back.
 */
package com.mivaro.mobile.grouper.homesearch.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.message.bean.UnionMessageList;
import com.mivaro.mobile.microshop.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 加入精选
 *
 */
public class GrouperAddSelectionTask extends JsonResultTask{

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    /**
     * Both stay null until their setters run, and getRequestBody sends them as they are.
     */
    private String commodityCode;
    private String supplierCode;

    @Override
    public List<UnionMessageList> parseNetWorkData(JSONObject json) {
        // Logs the raw response and returns null; allowNULLData returning true goes with this
        // empty result.
        SuningLog.i(getClass().getSimpleName(), "---- " + json);
        return null;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        postParams.add(new BasicNameValuePair("commodityCode", getCommodityCode()));
        postParams.add(new BasicNameValuePair("supplierCode", getSupplierCode()));
        // Signing runs last, once all three parameters are in the list it receives.
        SignUtils.signParams(this, postParams);
        return postParams;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl  + "myselected/v2/saveMySelectedCommodity.json";
    }

    @Override
    public boolean allowNULLData(){
        return true;
    }

    @Override
    public int getMethod() {
        // Returns 0, while the batch-query and coupon tasks return 1.
        return 0;
    }
}
