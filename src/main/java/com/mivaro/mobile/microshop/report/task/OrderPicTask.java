/*
 * Fetches one page of order pictures for a shop. Callers set the shop, the picture size, the
 * source key, the status and the page index, and the network layer builds the request from getUrl,
 * getMethod and getRequestBody. A reply goes to onNetResponse and an error goes to
 * onNetErrorResponse. The reply is parsed into order entities from the "orders" array with the
 * picture key "orderCmmdtyPic", and the stored source key is passed along to the parser.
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
import com.mivaro.mobile.microshop.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 模块名称: 订单图片流Task
 */

public class OrderPicTask extends SuningJsonTask {

    //商家ID
    private String shopId;

    /**
     * Sent as it is, and stays null until setOrderStatus is called.
     */
    private String orderStatus;

    /**
     * Page index sent with each request; it is 0 when never set.
     */
    private int currIndex;
    //PIC宽
    private String picWidth;
    //PIC高
    private String picHeight;

    /**
     * Not sent to the server; it is only handed to the parser, so the built entities carry it.
     */
    private String sourceKey;

    /**
     * Returns void, unlike the chaining setters below, so it cannot be part of a call chain.
     */
    public void setRequestParams(String shopId, String picWidth, String picHeight, String sourceKey){
        this.shopId = shopId;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        this.sourceKey = sourceKey;
    }


    /**
     * 获取请求类型 GET/POST
     */
    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public String getUrl() {
        return EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/orderCmmdtyPic.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Six parameters in a fixed order: status, index, a fixed page size of 20, width, height
        // and shop.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        NameValuePair param = new BasicNameValuePair("orderStatus", getOrderStatus());
        params.add(param);
        // The int becomes text through string concatenation, so index 3 is sent as "3".
        param = new BasicNameValuePair("currIndex", "" + getCurrIndex());
        params.add(param);
        param = new BasicNameValuePair("size", "20");
        params.add(param);
        param = new BasicNameValuePair("picWidth", picWidth);
        params.add(param);
        param = new BasicNameValuePair("picHeight", picHeight);
        params.add(param);
        param = new BasicNameValuePair("shopId", shopId);
        params.add(param);
        // Signing comes after every add, so it is handed the complete list.
        SignUtils.signParams(this, params);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object responObj) {
        // The response object is cast without a check, so anything other than a JSONObject throws
        // here.
        return parseResponse((JSONObject) responObj);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // A reply always gives a successful result; how its content is read is left to the parser.
        return new BasicNetResult(true, OrderEntity.parseOrderEntitys(jsonObject, "orders", "orderCmmdtyPic", sourceKey));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error gives a failed result with an empty message.
        return new BasicNetResult(false, "");
    }

    public OrderPicTask setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public OrderPicTask setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
        return this;
    }

}
