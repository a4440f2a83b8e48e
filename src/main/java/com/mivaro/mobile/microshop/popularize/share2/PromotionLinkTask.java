/*
 * Gets a share link for a commodity from the sucs service. setParams stores customer, commodity,
 * supplier, activity and type fields. getRequestBody sends them with the default city code as
 * seven name-value pairs, and parseResponse wraps the reply in a CreateShareLinkBean. Network
 * errors map to a failed result with an empty message.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.popularize.bean.CreateShareLinkBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获得分享链接（商品）
 */

public class PromotionLinkTask extends SuningJsonTask {
    private String custNo;
    private String commodityCode;
    private String supplierCode;
    private String activityId;
    private String activityType;
    private String commodityType;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    /**
     * Six string values, stored as given; the request body adds them in the same order, plus the
     * city code.
     */
    public void setParams(String custNo, String commodityCode, String supplierCode, String activityId, String activityType, String commodityType) {
        this.custNo = custNo;
        this.commodityCode = commodityCode;
        this.supplierCode = supplierCode;
        this.activityId = activityId;
        this.activityType = activityType;
        this.commodityType = commodityType;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Uses sucsUrl rather than sumisUrl, and the path is appended with a leading slash.
        return EnvironmentUrls.sucsUrl + "/api/sgteam/share/promotionLink.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parames = new ArrayList<>();
        parames.add(new BasicNameValuePair("custNo", custNo));
        parames.add(new BasicNameValuePair("commodityCode", commodityCode));
        parames.add(new BasicNameValuePair("supplierCode", supplierCode));
        // The city code is not set through setParams; it is read from CommonUtil each time the
        // body is built.
        parames.add(new BasicNameValuePair("cityCode", CommonUtil.getDefaultCityCode()));
        parames.add(new BasicNameValuePair("activityId", activityId));
        parames.add(new BasicNameValuePair("activityType", activityType));
        parames.add(new BasicNameValuePair("commodityType", commodityType));
        return parames;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // No head, flag or data check is made here: the full response, null included, goes to
        // CreateShareLinkBean, and every result that returns is marked successful.
        CreateShareLinkBean createShareLinkBean = new CreateShareLinkBean(jsonObject);
        return new BasicNetResult(true, createShareLinkBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
