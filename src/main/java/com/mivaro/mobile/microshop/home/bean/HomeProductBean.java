/*
 * Builds the featured-products floor from a combined JSON response using three nodes. One holds
 * image URLs per commodity, one holds the commodities, and homepagePromotionTag holds a flag image
 * URL. The constructor fills mPicList first, then creates each product and assigns its image by
 * the commodity-plus-supplier key, then reads the flag URL. Each node needs a head with successFlg
 * "1" and a data object. Only a failed product node is reported; the other two are skipped without
 * a report. The caller passes the keys of the image and product nodes, while the flag node key is
 * fixed.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选商品bean
 */

public class HomeProductBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null unless the promotion tag node succeeded and its data has tagUrl.
     */
    private String flagUrl;
    private ArrayList<FloorItemGoodBean> productList = new ArrayList<FloorItemGoodBean>();
    /**
     * Maps the concatenated code key to an image URL, e.g. "A1" + "B2" gives "A1B2". Only
     * parsePicList fills it.
     */
    private HashMap<String, String> mPicList = new HashMap<String, String>();

    /**
     * HomeProductBean构造器
     *
     * @param data      json数据
     * @param productL  商品节点key
     * @param uploadPicL 图片节点key
     */
    public HomeProductBean(JSONObject data, String productL, String uploadPicL) {
        if (data == null) {
            return;
        }

        // Must run before parseProductList, which reads mPicList to set each item's image.
        parsePicList(data, uploadPicL);

        parseProductList(data, productL);

        parseFlagUrl(data);
    }

    private void parsePicList(JSONObject data, String uploadPicL) {
        // A supported PatchProxy result means a patch has replaced this body, so the method
        // returns at once.
        if (PatchProxy.proxy(new Object[]{data, uploadPicL}, this, changeQuickRedirect, false, 9243, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject jsonPicObject = data.optJSONObject(uploadPicL);
        if (jsonPicObject == null) {
            return;
        }

        JSONObject picHeadObject = jsonPicObject.optJSONObject("head");
        if (picHeadObject == null) {
            return;
        }

        String successFlg1 = picHeadObject.optString("successFlg");
        if (!"1".equals(successFlg1)) {
            return;
        }

        JSONObject picBodyObject = jsonPicObject.optJSONObject("data");
        if (picBodyObject == null) {
            return;
        }

        // The image node and the product node both list their items under commodities, but in
        // separate objects found through the two keys the caller supplies.
        if (!picBodyObject.has("commodities")) {
            return;
        }

        try {
            JSONArray picArray = picBodyObject.getJSONArray("commodities");
            if (picArray == null) {
                return;
            }

            for (int i = 0; i < picArray.length(); i++) {
                if (picArray.optJSONObject(i) == null) {
                    continue;
                }

                String commodityCode = picArray.optJSONObject(i).optString("cmmdtyCode");
                String supplierCode = picArray.optJSONObject(i).optString("supplierCode");
                String url = picArray.optJSONObject(i).optString("cmmdtyUrl");
                // When a code pair repeats, the last URL is kept.
                mPicList.put((commodityCode + supplierCode), url);
            }
        } catch (JSONException e) {
            // no log
        }
    }

    private void parseProductList(JSONObject data, String productL) {
        if (PatchProxy.proxy(new Object[]{data, productL}, this, changeQuickRedirect, false, 9244, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject jsonGoodsObject = data.optJSONObject(productL);
        if (jsonGoodsObject == null) {
            return;
        }

        JSONObject goodsHeadObject = jsonGoodsObject.optJSONObject("head");
        if (goodsHeadObject == null) {
            return;
        }

        String successFlg1 = goodsHeadObject.optString("successFlg");
        // A failed product head is reported with the featured-picture endpoint URL and an error
        // code, and then no product is added.
        if (!"1".equals(successFlg1)) {
            // 首页-精选商品数据缺失
            String url = EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/homepageChosenCmmdtyPic.json";
            ExceptionReporter.reportBusiException(MainActivity.class, url, "tuike-home-1005",
                    "\u9996\u9875-\u7cbe\u9009\u5546\u54c1\u6570\u636e\u7f3a\u5931");
            return;
        }

        JSONObject goodBodyObject = jsonGoodsObject.optJSONObject("data");
        if (goodBodyObject == null) {
            return;
        }

        // A missing commodities key leaves productList empty and sends no report.
        if (!goodBodyObject.has("commodities")) {
            return;
        }

        try {
            // Throws JSONException when commodities is not an array. The catch swallows it and the
            // list stays empty.
            JSONArray goodArray = goodBodyObject.getJSONArray("commodities");
            if (goodArray == null) {
                return;
            }

            for (int i = 0; i < goodArray.length(); i++) {
                if (goodArray.optJSONObject(i) == null) {
                    continue;
                }

                FloorItemGoodBean info = new FloorItemGoodBean(goodArray.optJSONObject(i));
                // A product whose key has no entry in mPicList gets a null image URL.
                info.setImgUrl(mPicList.get(info.getCommodityCode() + info.getSupplierCode()));
                productList.add(info);
            }

        } catch (JSONException e) {
            // no log
        }

    }

    private void parseFlagUrl(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9245, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject jsonFlagObject = data.optJSONObject("homepagePromotionTag");
        if (jsonFlagObject == null) {
            return;
        }

        JSONObject flagHeadObject = jsonFlagObject.optJSONObject("head");
        if (flagHeadObject == null) {
            return;
        }

        String successFlg = flagHeadObject.optString("successFlg");
        if (!"1".equals(successFlg)) {
            return;
        }

        JSONObject flagBodyObject = jsonFlagObject.optJSONObject("data");
        if (flagBodyObject == null) {
            return;
        }

        // A missing tagUrl leaves flagUrl null instead of an empty string.
        if (flagBodyObject.has("tagUrl")) {
            flagUrl = flagBodyObject.optString("tagUrl");
        }
    }

    public ArrayList<FloorItemGoodBean> getProductList() {
        return productList;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

}
