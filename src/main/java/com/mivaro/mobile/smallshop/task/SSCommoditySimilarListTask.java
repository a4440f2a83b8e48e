/*
 * Requests one page of a store's commodities for a category code and supplier, and parses the
 * reply's data object into QueryCommodityBean. setParams supplies all five values and
 * getRequestBody sends only what it stored, so setParams has to be called first. Paging values
 * travel as text exactly as the caller formats them, for example pageSize "20" and pageNum "2".
 * The reply is read like SSCommodityInfoTask's: head.successFlg "1" plus a data key means success,
 * otherwise head.errorMsg is returned.
 */
package com.mivaro.mobile.smallshop.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.model.QueryCommodityBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SSCommoditySimilarListTask extends SuningJsonTask {
    private String storeCode;
    private String cScategoryCode;
    private String pageSize;
    private String pageNum;
    private String supplierCode;

    /**
     * No validation happens here, so empty or non-numeric page values are forwarded unchanged.
     */
    public void setParams(String mstoreCode, String mcScategoryCode, String mpageSize, String mpageNum, String msupplierCode) {
        this.storeCode = mstoreCode;
        this.cScategoryCode = mcScategoryCode;
        this.pageSize = mpageSize;
        this.pageNum = mpageNum;
        this.supplierCode = msupplierCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SmallShopMicsUrl.XSTORE_SUNING_COM + "/sumis-web/xStore/commodity/getStoreCommodityList.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Five pairs in fixed order; the category goes out under the key cScategoryCode, spelled
        // exactly so.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("storeCode", storeCode));
        list.add(new BasicNameValuePair("cScategoryCode", cScategoryCode));
        list.add(new BasicNameValuePair("pageSize", pageSize));
        list.add(new BasicNameValuePair("pageNum", pageNum));
        list.add(new BasicNameValuePair("supplierCode", supplierCode));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // A null body and a missing head both fail with no message, so the later head lookups
        // cannot return null.
        if (null == jsonObject || null == jsonObject.optJSONObject("head")) {
            return new BasicNetResult(false);
        }
        String result = jsonObject.optJSONObject("head").optString("successFlg");
        // Success needs the data key and a successFlg of "1"; a string "1" and a JSON number 1
        // both pass through optString.
        if (jsonObject.has("data") && TextUtils.equals(jsonObject.optJSONObject("head").optString("successFlg"), "1")) {
            try {
                QueryCommodityBean bean = (new Gson()).fromJson(jsonObject.optJSONObject("data").toString(), QueryCommodityBean.class);
                return new BasicNetResult(true, bean);
            } catch (JsonSyntaxException e) {
                // Gson mapping errors become a failure with an empty message.
                return new BasicNetResult(false, "");
            }
        }
        // Covers any other successFlg, or a missing data key; errorMsg gives "" when absent.
        return new BasicNetResult(false, jsonObject.optJSONObject("head").optString("errorMsg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors collapse to a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
