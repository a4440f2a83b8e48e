/*
 * Fetches one page of a store's commodity list and parses the "data" part of the reply into
 * CommodityBeans. setParams fills the query values and the tag, and getUrl puts all of them into
 * the query string, so getRequestBody has nothing to send. The tag decides whether the URL carries
 * the commodity codes or the sort type. categoryPos is only held for the caller and is never sent.
 * Each overridden method first lets the Robust PatchProxy answer and returns that answer when it
 * reports isSupported.
 */
package com.mivaro.mobile.smallshop.task;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.model.CommodityBeans;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取商品列表
 */

public class ShopCommTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    String storeCode;
    String categoryCode;
    /**
     * Page size and page number are kept as strings so that MessageFormat inserts them as plain
     * digits; an Integer 1000 would be formatted with grouping as "1,000".
     */
    String pageSize;
    String pageNum;
    String commoditys;
    String sortType;
    String supplierCode;
    int categoryPos;
    String tag;
    /**
     * Compared against tag, and only an exact match selects the commodity-code URL.
     */
    private final String TASK_IS_CHOICE = "task_choice";


    public void setParams(String storeCode, String categoryCode, int pageSize, int pageNum, String commoditys, String sortType, String supplierCode, String tag) {
        if (PatchProxy.proxy(new Object[]{storeCode, categoryCode, pageSize, pageNum, commoditys, sortType, supplierCode, tag}, this, changeQuickRedirect, false, 12358, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.storeCode = storeCode;
        this.categoryCode = categoryCode;
        // For example, pageSize 20 and pageNum 1 are stored as "20" and "1".
        this.pageSize = String.valueOf(pageSize);
        this.pageNum = String.valueOf(pageNum);
        this.commoditys = commoditys;
        this.sortType = sortType;
        this.supplierCode = supplierCode;
        this.tag = tag;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12359, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Values are inserted as stored, without URL encoding, and a null field appears as "null".
        // Calling equals on the constant keeps a null tag from throwing; a null tag simply takes
        // the sort-type branch.
        String url = SmallShopMicsUrl.XSTORE_SUNING_COM;

        // the "choice" tab filters by commodity codes, the others sort by sortType
        if (TASK_IS_CHOICE.equals(tag)) {
            // Each URL is built twice, once for the log line and once for the return value, so any
            // change to a pattern must be made in both places.
            Log.i("SuningLog", "精选getUrl: " + MessageFormat.format("{0}/sumis-web/xStore/commodity/getStoreCommodityList.json?storeCode={1}&categoryCode={2}&pageSize={3}&pageNum={4}&commoditys={5}&supplierCode={6}", url, storeCode, categoryCode, pageSize, pageNum, commoditys, supplierCode));
            return MessageFormat.format("{0}/sumis-web/xStore/commodity/getStoreCommodityList.json?storeCode={1}&categoryCode={2}&pageSize={3}&pageNum={4}&commoditys={5}&supplierCode={6}", url, storeCode, categoryCode, pageSize, pageNum, commoditys, supplierCode);
        } else {
            Log.i("SuningLog", "其他getUrl: " + MessageFormat.format("{0}/sumis-web/xStore/commodity/getStoreCommodityList.json?storeCode={1}&categoryCode={2}&pageSize={3}&pageNum={4}&sortType={5}&supplierCode={6}", url, storeCode, categoryCode, pageSize, pageNum, sortType, supplierCode));
            return MessageFormat.format("{0}/sumis-web/xStore/commodity/getStoreCommodityList.json?storeCode={1}&categoryCode={2}&pageSize={3}&pageNum={4}&sortType={5}&supplierCode={6}", url, storeCode, categoryCode, pageSize, pageNum, sortType, supplierCode);

        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public int getCategoryPos() {
        return categoryPos;
    }

    /**
     * Only stored here; neither getUrl nor the request body reads it.
     */
    public void setCategoryPos(int categoryPos) {
        this.categoryPos = categoryPos;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null because every parameter already travels in the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 12360, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (json == null) {
            return new BasicNetResult(false);
        }
        // No result code is checked here. Any reply with a data key is parsed, and a reply without
        // one is a failure with an empty message.
        if (!json.has("data")) {
            return new BasicNetResult(false, "");
        }
        try {
            Type type = new TypeToken<CommodityBeans>() {
            }.getType();
            Gson gson = new Gson();
            // optString gives the data object back as JSON text for Gson to map onto
            // CommodityBeans.
            String data = json.optString("data");
            CommodityBeans beans = gson.fromJson(data, type);
            return new BasicNetResult(true, beans);
        } catch (JsonSyntaxException e) {
            return new BasicNetResult(false, "");
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12361, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error is dropped, and the caller only sees a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
