/*
 * Fetches display details for a product link shared in chat and writes the outcome back into the
 * GoodsShadowResultEntity passed to setRequestParams. The caller fills the request with
 * setRequestParams, the base request sends the form fields from getRequestBody to the configured
 * URL, and the response arrives in onNetResponse or onNetErrorResponse. On success the entity gets
 * a ProductEntity with name, hot text, price, star rating, image and link; empty fields are
 * reported through StatisticsUtils, and only a missing name turns the result into a failure. The
 * same entity object is returned inside every DataNetResult, so callers can read its flags either
 * way.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommodityProjectionTask extends FormEncodedRequest {
    /**
     * Fixed value sent as the fromType field; nothing in this class changes it.
     */
    private String fromType = "2";
    private String productUrl;
    private String cityCode;// 城市编码
    private Context context;
    /**
     * Shared with the caller and changed in place by the response paths; it must be set before a
     * response or error arrives, since those paths dereference it.
     */
    private GoodsShadowResultEntity commodity;

    public CommodityProjectionTask(Context context) {
        this.context = context;
    }

    /**
     * Must run before the request is sent; a null commodity throws here, and nothing else sets
     * productUrl or cityCode.
     */
    public void setRequestParams(GoodsShadowResultEntity commodity, String cityCode) {
        this.productUrl = commodity.requestUrl;
        this.cityCode = cityCode;
        this.commodity = commodity;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fromType", fromType));
        params.add(new BasicNameValuePair("productUrl", productUrl));
        params.add(new BasicNameValuePair("cityCode", cityCode));
        // appCode is always sent empty.
        params.add(new BasicNameValuePair("appCode", ""));
        return params;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // Read from the chat configuration on each call, so the failure reports in parseResponse
        // carry the URL that is configured at that moment.
        return ChatConfig.getInstance(context).getCommodityProjectionUrl();
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("GetCommodityProjectionTask", "" + response);
        if (response == null) {
            SuningLog.w("GetCommodityProjectionTask", "");
            // isRequest marks that the lookup has finished and requestResult whether it succeeded;
            // the null, missing-object, empty-name and network-error paths set them to true and
            // false.
            commodity.isRequest = true;
            commodity.requestResult = false;
            return new DataNetResult<>(false, commodity);
        }
        try {
            JSONObject CommodityProjectionJson = response.optJSONObject("CommodityProjection");
            // This local shadows the field and is only logged; the cityCode sent in the request is
            // not updated.
            String cityCode = response.optString("cityCode");
            SuningLog.i("GetCommodityProjectionTask", "" + cityCode);
            SuningLog.i("GetCommodityProjectionTask", "" + CommodityProjectionJson);
            if (CommodityProjectionJson == null) {
                SuningLog.w("GetCommodityProjectionTask", "");
                commodity.isRequest = true;
                commodity.requestResult = false;
                return new DataNetResult<>(false, commodity);
            }
            ProductEntity productEntity = new ProductEntity();
            // optString returns "" for absent keys, so the isEmpty checks below catch both missing
            // and blank fields.
            String commodityUrl = CommodityProjectionJson.optString("commodityUrl");
            String commodityName = CommodityProjectionJson.optString("commodityName");//商品名称
            if (TextUtils.isEmpty(commodityName)) {
                // Each empty field reports its own event code with the product link as detail;
                // gaps in price and image only log and do not fail the result.
                StatisticsUtils.getInstance(context).logFailure(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appyxproductshadowtitle", "2102"), "" + commodityUrl);
            }
            String commodityHot = CommodityProjectionJson.optString("commodityHot");// 商品热点
            String commodityPrice = CommodityProjectionJson.optString("commodityPrice");//商品价格
            if (TextUtils.isEmpty(commodityPrice)) {
                StatisticsUtils.getInstance(context).logFailure(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appyxproductshadowprice", "2102"), "" + commodityUrl);
            }
            String commodityQualityStar = CommodityProjectionJson.optString("commodityQualityStar");//商品星级
            String commodityImageUrl = CommodityProjectionJson.optString("commodityImageUrl");//商品图片
            if (TextUtils.isEmpty(commodityImageUrl)) {
                StatisticsUtils.getInstance(context).logFailure(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appyxordershadowpic", "2102"), "" + commodityUrl);
            }
            // 商品名称为空时请求数据完成，返回失败
            productEntity.setName(commodityName);
            productEntity.setHot(commodityHot);
            productEntity.setPrice(commodityPrice);
            productEntity.setQualityStar(commodityQualityStar);
            productEntity.setImageUrl(commodityImageUrl);
            productEntity.setUrl(commodityUrl);
            if (TextUtils.isEmpty(commodityName)) {
                commodity.isRequest = true;
                commodity.requestResult = false;
                return new DataNetResult<>(false, commodity);
            }
            SuningLog.i("GetCommodityProjectionTask", "" + commodity);
            // Success path: the filled entity is attached and both flags are set true.
            commodity.resultEntity = productEntity;
            commodity.isRequest = true;
            commodity.requestResult = true;
            return new DataNetResult<>(true, commodity);
        } catch (Exception e) {
            // Exceptions return a failed result but leave isRequest, requestResult and
            // resultEntity as they were.
            SuningLog.e("GetCommodityProjectionTask", "" + e);
            return new DataNetResult<>(false, commodity);
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // A null response passes the cast and reaches the null branch of parseResponse; a response
        // that is not a JSONObject throws here.
        JSONObject result = ((JSONObject) response);
        return parseResponse(result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        // Network errors mark the entity finished and failed without touching resultEntity.
        SuningLog.w("GetCommodityProjectionTask", "");
        commodity.isRequest = true;
        commodity.requestResult = false;
        return new DataNetResult<>(false, commodity);
    }

    @Override
    public String toString() {
        // Leaves out the context and the commodity entity.
        return "GetCommodityProjectionTask{" +
                "fromType='" + fromType + '\'' +
                ", productUrl='" + productUrl + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }
}
