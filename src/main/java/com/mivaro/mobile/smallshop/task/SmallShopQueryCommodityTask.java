/*
 * Requests one page of a store's commodity list by keyword and turns the JSON reply into a result
 * object. Callers set the six query values through setParams before the request runs, because
 * getUrl reads those fields to build the query string. A reply whose head carries successFlg "1"
 * and a data section is parsed with Gson into a QueryCommodityBean and wrapped as a successful
 * BasicNetResult. Any other reply, a parse error or a network error becomes a failed result.
 * Except for getMethod and getRequestBody, each method first offers the call to PatchProxy and
 * returns its result when it reports the call as supported.
 */
package com.mivaro.mobile.smallshop.task;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.model.QueryCommodityBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品搜索
 */
public class SmallShopQueryCommodityTask extends SuningJsonTask {
    /**
     * Read by PatchProxy in each proxied method; when a call is reported as supported, that result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String keyWord;
    private String pageSize;
    private String pageNum;
    private String storeCode;
    private String sortType;
    private String supplierCode;

    /**
     * Only stores the values; nothing is checked or encoded here. A field left unset stays null
     * and appears as "null" in the URL.
     */
    public void setParams(String storeCode, String keyWord, String sortType, String pageSize, String pageNum, String supplierCode) {
        this.storeCode = storeCode;
        this.keyWord = keyWord;
        this.sortType = sortType;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.supplierCode = supplierCode;
    }


    /**
     * Returns the constant 0 as the method code, and getRequestBody returns null, so all query
     * data travels in the URL.
     */
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12373, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Values other than the keyword are inserted as given, with no URL encoding, and a null field becomes the text
        // "null". The placeholder order differs from the setParams argument order.
        return MessageFormat.format(
                "{0}/sumis-web/xStore/commodity/getStoreCommodityList.json?storeCode={1}&keyword={2}&sortType={3}&supplierCode={4}&pageSize={5}&pageNum={6}",
                SmallShopMicsUrl.XSTORE_SUNING_COM,
                storeCode, Uri.encode(keyWord), sortType, supplierCode, pageSize, pageNum
        );
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 12374, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningNetResult result;
        // A null body or a missing head counts as a failure with no message.
        if (null == jsonObject || null == jsonObject.optJSONObject("head")) {
            result = new BasicNetResult(false);
            return result;
        }
        jsonObject.optJSONObject("head").optString("successFlg");
        // Success needs both a "data" key and successFlg equal to "1". A missing flag reads as ""
        // and fails the TextUtils.equals test. For example, head {successFlg:"0", errorMsg:"x"}
        // takes the else branch and carries "x".
        if (jsonObject.has("data") && TextUtils.equals(jsonObject.optJSONObject("head").optString("successFlg"), "1")) {
            try {
                QueryCommodityBean queryCommodityBean = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), QueryCommodityBean.class);
                result = new BasicNetResult(true, queryCommodityBean);
                return result;
            } catch (JsonSyntaxException ex) {
                // A data section that does not fit the bean's shape yields a failure with an empty
                // message instead of throwing.
                result = new BasicNetResult(false, "");
                return result;
            }
        } else {
            result = new BasicNetResult(false, jsonObject.optJSONObject("head").optString("errorMsg"));
            return result;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12375, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The SuningNetError details are not passed on; callers only see a failure with an empty
        // message.
        SuningNetResult result = new BasicNetResult(false, "");
        return result;
    }
}
