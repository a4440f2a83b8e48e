/*
 * Looks up a commodity from scanned content. The caller sets the content, city code and picture
 * size through setQueryParams before the task runs. getUrl and getRequestBody then build the
 * request. When the response arrives, the base task passes its JSON to onNetResponse, which parses
 * it into a BasicNetResult carrying a CommodityInfo. A network error becomes a failed result with
 * an empty message. Each patchable method first checks the patch proxy and, if it reports the call
 * as supported, returns the proxy's result.
 */
package com.mivaro.mobile.ebuy.barcode.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.commodity.CommodityInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommodityQueryTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // Expects the base task to deliver a JSONObject; any other type makes the cast throw
        // ClassCastException.
        return parseResponse((JSONObject) json);
    }

    private String content;
    private String cityCode;
    private int picSize;

    /**
     * Must be called before the request is built. Otherwise the body carries null strings and a
     * size of 0.
     */
    public void setQueryParams(String content, String cityCode, int picSize) {
        this.content = content;
        this.picSize = picSize;
        this.cityCode = cityCode;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3356, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer sb = new StringBuffer();
        // The fixed path is appended to the base URL constant, so that constant must end with a
        // slash.
        sb.append(SuningUrl.SUMFS_SUNING_COM).append("sumis-web/conversion/queryALLCommodity.json");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3357, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("content", content));
        nameValuePairs.add(new BasicNameValuePair("cityCode", cityCode));
        // One size value fills both picWidth and picHeight, asking for a square image: 200 becomes
        // "200" for each.
        nameValuePairs.add(new BasicNameValuePair("picWidth", picSize + ""));
        nameValuePairs.add(new BasicNameValuePair("picHeight", picSize + ""));
        return nameValuePairs;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Returns a failed result at the first level that is missing: null input, no "head" object, a
     * successFlg other than "1", or no "data" object. A missing successFlg reads as "", which also
     * fails.
     */
    public SuningNetResult parseResponse(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3358, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (data == null) {
            return new BasicNetResult(false);
        }
        JSONObject head = data.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }
        String successFlag = head.optString("successFlg");
        if (!"1".equals(successFlag)) {
            // optString yields "" when errorMsg is absent, so the failure can carry an empty
            // message.
            String errorMsg = head.optString("errorMsg");
            return new BasicNetResult(false, errorMsg);
        }
        JSONObject body = data.optJSONObject("data");
        if (body == null) {
            return new BasicNetResult(false);
        }

        // optJSONObject returns null when "commodity" is missing, and that null is still handed to
        // CommodityInfo.
        JSONObject commodity = body.optJSONObject("commodity");
        CommodityInfo commodityInfo = new CommodityInfo(commodity);

        return new BasicNetResult(true, commodityInfo);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3359, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors are reported as failure with an empty message; details from the error
        // object are not passed on.
        return new BasicNetResult(false, "");
    }

}
