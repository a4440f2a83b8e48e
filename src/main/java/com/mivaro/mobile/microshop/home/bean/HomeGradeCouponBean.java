/*
 * Builds a coupon floor from a combined JSON response with two nodes whose keys the caller passes
 * in: one holds image URLs per product and the other holds the coupon products. The constructor
 * first parses the images into mPicList, keyed by commodity code joined to supplier code. It then
 * parses the products and gives each one its image by the same key. A node without a head whose
 * successFlg is "1" and a data object is skipped without any report. The bean also keeps the
 * server's coupon count and a login-request flag that is only set from outside.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券楼层
 */

public class HomeGradeCouponBean extends BaseBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays empty, never null, when data is null or when either node is missing or failed.
     */
    private ArrayList<FloorItemGoodBean> productList = new ArrayList<>();
    /**
     * Image lookup written by parsePicList and read by parseProductList. The key is a plain
     * concatenation, e.g. cmmdtyCode "A1" and supplierCode "B2" give "A1B2".
     */
    private HashMap<String, String> mPicList = new HashMap<>();
    private int couponProductNum = 0;
    private boolean isLoginRequest = false;

    public HomeGradeCouponBean(JSONObject data, String productL, String uploadPicL) {
        if (data == null) {
            return;
        }

        // Order matters. Products look up their image in mPicList, so parsing products first would
        // give every item a null image URL.
        parsePicList(data, uploadPicL);
        parseProductList(data, productL);
    }

    private void parsePicList(JSONObject data, String uploadPicL) {
        // When the PatchProxy hook reports that a patch is supported, the patched code has already
        // run and this body is skipped.
        if (PatchProxy.proxy(new Object[]{data, uploadPicL}, this, changeQuickRedirect, false, 9239, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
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

        if (!picBodyObject.has("couponPics")) {
            return;
        }

        try {
            // Throws JSONException when couponPics is not an array. The catch swallows it, the map
            // stays empty and every product gets a null image URL.
            JSONArray picArray = picBodyObject.getJSONArray("couponPics");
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
                // A repeated code pair overwrites the earlier URL, so the last entry wins.
                mPicList.put((commodityCode + supplierCode), url);
            }
        } catch (JSONException e) {
            // no log
        }
    }

    private void parseProductList(JSONObject data, String productL) {
        if (PatchProxy.proxy(new Object[]{data, productL}, this, changeQuickRedirect, false, 9240, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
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
        if (!"1".equals(successFlg1)) {
            return;
        }

        JSONObject goodBodyObject = jsonGoodsObject.optJSONObject("data");
        if (goodBodyObject == null) {
            return;
        }

        if (goodBodyObject.has("allocateCouponCnt")) {
            // Read only when the key is present, and a non-numeric value gives 0 through the
            // fallback. The count comes from the server and is not the size of coupons.
            couponProductNum = goodBodyObject.optInt("allocateCouponCnt", 0);
        }

        if (!goodBodyObject.has("coupons")) {
            return;
        }

        try {
            JSONArray goodArray = goodBodyObject.getJSONArray("coupons");
            if (goodArray == null) {
                return;
            }

            for (int i = 0; i < goodArray.length(); i++) {
                // Non-object entries are skipped, so one bad element does not stop the rest of the
                // loop.
                if (goodArray.optJSONObject(i) == null) {
                    continue;
                }

                FloorItemGoodBean info = new FloorItemGoodBean(goodArray.optJSONObject(i));
                // A product whose code pair has no picture entry gets a null image URL.
                info.setImgUrl(mPicList.get(info.getCommodityCode() + info.getSupplierCode()));
                productList.add(info);
            }

        } catch (JSONException e) {
            // no log
        }
    }

    public ArrayList<FloorItemGoodBean> getProductList() {
        return productList;
    }

    public int getCouponProductNum() {
        return couponProductNum;
    }

    public boolean isLoginRequest() {
        return isLoginRequest;
    }

    public void setLoginRequest(boolean loginRequest) {
        this.isLoginRequest = loginRequest;
    }

}
