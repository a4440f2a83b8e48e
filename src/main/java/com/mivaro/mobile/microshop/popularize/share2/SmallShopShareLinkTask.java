/*
 * Fetches a share link for a commodity in a mini store from the sumis service. setParams stores
 * store, commodity and supplier codes, and getRequestBody sends them as three name-value pairs.
 * parseResponse checks head.successFlg before building a CreateSmallShopShareLinkBean from data. A
 * missing body or head yields a failed result without a message; a flag other than "1" yields a
 * failure carrying head.errorMsg.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.popularize.bean.CreateSmallShopShareLinkBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取迷你店铺商品分享链接地址
 */
public class SmallShopShareLinkTask extends SuningJsonTask {
    private String commodityCode;
    private String supplierCode;
    private String storeCode;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    /**
     * The argument order is store, commodity, supplier, which differs from the order the fields
     * are declared and sent. Because all three are strings, swapping arguments would mix the codes
     * without any compile error.
     */
    public void setParams(String storeCode, String commodityCode, String supplierCode) {
        this.storeCode = storeCode;
        this.commodityCode = commodityCode;
        this.supplierCode = supplierCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "sgteam/commodity/queryMSappPromotionLink.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parames = new ArrayList<>();
        parames.add(new BasicNameValuePair("commodityCode", commodityCode));
        parames.add(new BasicNameValuePair("supplierCode", supplierCode));
        parames.add(new BasicNameValuePair("storeCode", storeCode));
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
        // optString gives "" for a missing flag, so only an explicit "1" counts as success.
        if (!"1".equals(code)) {
            String message = head.optString("errorMsg");
            return new BasicNetResult(false, message);
        }
        JSONObject object = jsonObject.optJSONObject("data");
        // Unlike the other head-checked tasks, data is not null-checked here: when it is absent,
        // null goes to the bean and the result is still successful.
        CreateSmallShopShareLinkBean linkBean = new CreateSmallShopShareLinkBean(object);
        return new BasicNetResult(true, linkBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
