/*
 * Queries poster information for a commodity from the sucs service. setParams stores commodity,
 * supplier, city, the independent flag and a picture size. getRequestBody turns the numbers into
 * strings and sends six name-value pairs, and parseResponse wraps the whole reply in a
 * ProductDetailBean. Only a null body fails here; no head or success flag is checked.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.popularize.bean.ProductDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询商品推广海报信息
 */

public class PromotionPicTask extends SuningJsonTask {
    private String commodityCode;
    private String supplierCode;
    /**
     * Unlike CustCommodityRateTask and PromotionLinkTask, the city code comes from the caller
     * rather than from CommonUtil.
     */
    private String cityCode;
    private long independent;
    /**
     * One size serves as both width and height, so the requested picture is square.
     */
    private int picSize;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    public void setParams(String commodityCode, String supplierCode, String cityCode, long independent, int picSize) {
        this.commodityCode = commodityCode;
        this.supplierCode = supplierCode;
        this.cityCode = cityCode;
        this.independent = independent;
        this.picSize = picSize;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/promotionInfoPic.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parames = new ArrayList<>();
        parames.add(new BasicNameValuePair("commodityCode", commodityCode));
        parames.add(new BasicNameValuePair("supplierCode", supplierCode));
        parames.add(new BasicNameValuePair("cityCode", cityCode));
        // The long is sent under the key isIndepent through string concatenation; for example,
        // independent 1 sends "1".
        parames.add(new BasicNameValuePair("isIndepent", "" + independent));
        parames.add(new BasicNameValuePair("picWidth", "" + picSize));
        // Example: picSize 400 sends picWidth "400" and picHeight "400".
        parames.add(new BasicNameValuePair("picHeight", "" + picSize));
        return parames;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        ProductDetailBean bean = new ProductDetailBean(jsonObject);
        return new BasicNetResult(true, bean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
