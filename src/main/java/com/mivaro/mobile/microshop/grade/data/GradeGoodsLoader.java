/*
 * Builds the list of recommended goods from a response with two parts: "cmmdtyPic", holding
 * picture URLs, and "cmmdty", holding the goods. The constructor fills the picture map first
 * because buildGoodsList looks up each good's image in it. Each part is used only when its
 * head.successFlg is "1". A failing goods part is reported through ExceptionReporter, while a
 * failing picture part is skipped silently and leaves every image URL null.
 */
package com.mivaro.mobile.microshop.grade.data;

import android.text.TextUtils;

import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 总裁推荐商品
 */
public class GradeGoodsLoader {
    /**
     * Starts empty and is replaced only when a "commodities" array is parsed, so getGoods never
     * returns null.
     */
    private ArrayList<FloorItemGoodBean> goodsList = new ArrayList<>();
    /**
     * Keyed by commodity code directly followed by supplier code, e.g. "000123" and "70" give
     * "00012370". Missing codes count as "" through optString, and a later entry with the same key
     * overwrites an earlier one.
     */
    private HashMap<String, String> picUrlMap = new HashMap<>();

    public GradeGoodsLoader(JSONObject responseBody) {
        buildPicMap(responseBody);
        buildGoodsList(responseBody);
    }

    private void buildPicMap(final JSONObject responseBody) {
        if (responseBody == null)
            return;
        JSONObject picJsonObject = responseBody.optJSONObject("cmmdtyPic");
        if (picJsonObject == null)
            return;
        JSONObject pic_head_jsonobject = picJsonObject.optJSONObject("head");
        if (pic_head_jsonobject == null)
            return;
        String pic_successflg = pic_head_jsonobject.optString("successFlg");
        // optString gives "" for a missing flag, so a missing flag is treated like a failure.
        if (!"1".equals(pic_successflg)) {
            return;
        }
        JSONObject picData = picJsonObject.optJSONObject("data");
        if (picData == null)
            return;
        if (picData.has("commodities")) {
            JSONArray picArrays = picData.optJSONArray("commodities");
            if (picArrays == null)
                return;
            for (int i = 0; i < picArrays.length(); i++) {
                if (picArrays.optJSONObject(i) != null) {
                    String cmmdtyCode = picArrays.optJSONObject(i).optString("cmmdtyCode");
                    String supplierCode = picArrays.optJSONObject(i).optString("supplierCode");
                    String cmmdtyUrl = picArrays.optJSONObject(i).optString("cmmdtyUrl");
                    picUrlMap.put(cmmdtyCode + supplierCode, cmmdtyUrl);
                }
            }
        }
    }

    private void buildGoodsList(final JSONObject responseBody) {
        if (responseBody == null)
            return;
        JSONObject jsonObject = responseBody.optJSONObject("cmmdty");
        if (jsonObject == null)
            return;
        JSONObject head_jsonobject = jsonObject.optJSONObject("head");
        if (head_jsonobject == null)
            return;
        String successflg = head_jsonobject.optString("successFlg");
        if (!"1".equals(successflg)) {
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/favoriteCmmdtyPic.json", "tuike-grade-1004", "权益-总裁热推数据缺失");
            return;
        }
        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
        if (dataJsonObject == null)
            return;
        if (dataJsonObject.has("commodities")) {
            JSONArray commoditiesArrays = dataJsonObject.optJSONArray("commodities");
            if (commoditiesArrays == null)
                return;
            // Filled in a temporary list and assigned in one step, so an empty "commodities" array
            // yields an empty goods list.
            ArrayList<FloorItemGoodBean> tempList = new ArrayList<>();
            for (int i = 0; i < commoditiesArrays.length(); i++) {
                JSONObject object = commoditiesArrays.optJSONObject(i);
                if (object != null) {
                    FloorItemGoodBean goodBean = new FloorItemGoodBean(object);
                    // Drops only goods whose flag is exactly "false"; any other value, including
                    // null, is kept. TextUtils.equals also accepts null.
                    if (!TextUtils.equals(goodBean.isUnionCommodity(), "false")) {
                        // The key is built the same way as in buildPicMap. With no matching
                        // picture entry, the image URL is set to null.
                        goodBean.setImgUrl(picUrlMap.get(goodBean.getCommodityCode() + goodBean.getSupplierCode()));
                        tempList.add(goodBean);
                    }
                }
            }
            goodsList = tempList;
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect this loader.
     */
    public ArrayList<FloorItemGoodBean> getGoods() {
        return goodsList;
    }

}
