/*
 * Requests the details of one commodity in a store, identified by store, commodity and supplier
 * codes, and parses the reply's data object into SSCommodityInfoBean. setParams has to run before
 * the request is built, because getRequestBody reads only the three fields it sets and nothing
 * else assigns them. A reply counts as success when it has a data key and head.successFlg is "1";
 * otherwise head.errorMsg is passed on as the failure message.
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
import com.mivaro.mobile.smallshop.model.SSCommodityInfoBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SSCommodityInfoTask extends SuningJsonTask {
    private String storeCode;
    private String commodityCode;
    private String supplierCode;

    /**
     * Replaces all three codes at once, so calling it again before reuse fully redefines the
     * request.
     */
    public void setParams(String mstoreCode, String mcommodityCode, String msupplierCode) {
        this.storeCode = mstoreCode;
        this.commodityCode = mcommodityCode;
        this.supplierCode = msupplierCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SmallShopMicsUrl.XSTORE_SUNING_COM + "/sumis-web/xStore/commodity/commodityInfo.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Pairs go out in storeCode, commodityCode, supplierCode order; any field setParams never
        // set is added as null.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("storeCode", storeCode));
        list.add(new BasicNameValuePair("commodityCode", commodityCode));
        list.add(new BasicNameValuePair("supplierCode", supplierCode));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return new BasicNetResult(false);
        }
        JSONObject head = jsonObject.optJSONObject("head");
        // Without a head there is no success flag to read, so the reply fails early with no
        // message.
        if (null == head) {
            return new BasicNetResult(false);
        }
        String result = head.optString("successFlg");
        // Both conditions are needed: a reply with successFlg "1" but no data key falls through to
        // the errorMsg failure below.
        if (jsonObject.has("data") && TextUtils.equals(jsonObject.optJSONObject("head").optString("successFlg"), "1")) {
            try {
                SSCommodityInfoBean bean = (new Gson()).fromJson(jsonObject.optJSONObject("data").toString(), SSCommodityInfoBean.class);
                return new BasicNetResult(true, bean);
            } catch (JsonSyntaxException e) {
                return new BasicNetResult(false, "");
            }
        }
        // head is known to be non-null here; errorMsg gives "" when the key is absent.
        return new BasicNetResult(false, jsonObject.optJSONObject("head").optString("errorMsg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors collapse to a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
