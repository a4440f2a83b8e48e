/*
 * Asks the sumis service for the commission on a commodity for one customer. setParams stores
 * customer, commodity, supplier and the two prices. getRequestBody adds the default city code and
 * sends six name-value pairs, and parseResponse wraps data.list in a CreateShareCommissionBean.
 * Failure results come from a missing body, head or data object, or from head.successFlg not equal
 * to "1"; that last case carries head.errorMsg as the message.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.popularize.bean.CreateShareCommissionBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 活动返佣金额查询
 */
public class CustCommodityRateTask extends SuningJsonTask {
    private String custNo;
    private String commodityCode;
    private String supplierCode;
    /**
     * Prices are passed as strings exactly as given; no formatting or parsing is done here.
     */
    private String commodityPrice;
    private String couponPrice;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    /**
     * Must be called before the request body is built; unset fields are still added, with null
     * values.
     */
    public void setParams(String custNo, String commodityCode, String supplierCode, String commodityPrice, String couponPrice) {
        this.custNo = custNo;
        this.commodityCode = commodityCode;
        this.supplierCode = supplierCode;
        this.commodityPrice = commodityPrice;
        this.couponPrice = couponPrice;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "commodity/queryCustCommodityRate";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parames = new ArrayList<>();
        parames.add(new BasicNameValuePair("custNo", custNo));
        parames.add(new BasicNameValuePair("commodityCode", commodityCode));
        parames.add(new BasicNameValuePair("supplierCode", supplierCode));
        parames.add(new BasicNameValuePair("commodityPrice", commodityPrice));
        // The city code is not a parameter of setParams; it is read from CommonUtil each time the
        // body is built.
        parames.add(new BasicNameValuePair("cityCode", CommonUtil.getDefaultCityCode()));
        // The coupon price goes out under the key couponSpecialPrice, so the field name and the
        // sent name differ.
        parames.add(new BasicNameValuePair("couponSpecialPrice", couponPrice));
        return parames;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        JSONObject head = jsonObject.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }
        String code = head.optString("successFlg");
        if (!"1".equals(code)) {
            String message = head.optString("errorMsg");
            return new BasicNetResult(false, message);
        }
        JSONObject object = jsonObject.optJSONObject("data");
        if (object == null) {
            return new BasicNetResult(false);
        }
        // Here list is read as an object, not an array; a missing or non-object list passes null
        // to the bean.
        JSONObject shareObj = object.optJSONObject("list");
        CreateShareCommissionBean createShareLinkBean = new CreateShareCommissionBean(shareObj);
        return new BasicNetResult(true, createShareLinkBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
