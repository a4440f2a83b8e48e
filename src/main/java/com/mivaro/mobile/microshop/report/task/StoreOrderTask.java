/*
 * Fetches one page of a store's orders. Callers set the status, the page index and the source key,
 * and the network layer builds the request from getUrl, getMethod and getRequestBody. A reply is
 * parsed into order entities from the "orders" array with an empty picture key and the stored
 * source key. A network error gives a failed result with an empty message.
 */
package com.mivaro.mobile.microshop.report.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.report.bean.OrderEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 模块名称: 店铺订单流Task
 */

public class StoreOrderTask extends SuningJsonTask {

    private String orderStatus;

    private int currIndex;

    /**
     * Only passed to the parser; it stays null unless setSourceKey is called, and that setter does
     * not return this.
     */
    private String sourceKey;

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "report/v2/queryStoreOrder.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Three parameters: the status, the page index as text and a fixed page size of 20.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        NameValuePair param = new BasicNameValuePair("orderStatus", getOrderStatus());
        params.add(param);
        param = new BasicNameValuePair("currIndex", "" + getCurrIndex());
        params.add(param);
        param = new BasicNameValuePair("size", "20");
        params.add(param);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object responObj) {
        // The cast is unchecked, so a response that is not a JSONObject throws.
        return parseResponse((JSONObject) responObj);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // The empty string takes the place of the picture key that the picture task passes.
        return new BasicNetResult(true, OrderEntity.parseOrderEntitys(jsonObject, "orders","", sourceKey));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    public StoreOrderTask setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    /**
     * Returns this so calls can chain, for example setOrderStatus(s).setCurrIndex(1).
     */
    public StoreOrderTask setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
        return this;
    }
}
