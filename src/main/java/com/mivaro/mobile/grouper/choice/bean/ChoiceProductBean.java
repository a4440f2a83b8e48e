/*
 * Parses a block of featured products whose JSON section names are chosen by the caller, together
 * with a promotion badge URL. The constructor first builds a picture map from the section named by
 * jsonName2, then parses products from the section named by jsonName, filling in each product's
 * image from that map by commodity code plus supplier code, and last reads the badge. Each section
 * counts only when "head.successFlg" is "1" and a "data" object is present.
 */
package com.mivaro.mobile.grouper.choice.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ChoiceProductBean
 * @Description 精选商品成员数据bean
 */
public class ChoiceProductBean extends BaseBean {
    /**
     * Passed to the PatchProxy.proxy guard in each parser; a supported call returns before that
     * parser touches the JSON.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //商品列表
    private ArrayList<ChoiceItemGoodBean> productList = new ArrayList<>();
    //图片列表
    private HashMap<String, String> mPicList = new HashMap<>();

    //商品角标
    private String flagUrl;

    /**
     * jsonName names the product section and jsonName2 the picture section, even though the
     * pictures are parsed first; this order lets the product loop find every image already in
     * mPicList.
     */
    public ChoiceProductBean(JSONObject object, String jsonName, String jsonName2) {
        if (object == null) {
            return;
        }
        //图片
        parsePicList(object, jsonName2);
        //商品列表
        parseProductList(object, jsonName);
        //商品角标
        parseFlagUrl(object);
    }

    /**
     * 获取商品图片列表
     *
     * @param object
     * @param jsonName
     */
    private void parsePicList(JSONObject object, String jsonName) {
        if (PatchProxy.proxy(new Object[]{object, jsonName}, this, changeQuickRedirect, false, 4480, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The jsonName received here is the constructor's jsonName2, the picture section.
        JSONObject mJsonObject = object.optJSONObject(jsonName);
        if (mJsonObject == null) {
            return;
        }
        JSONObject headObject = mJsonObject.optJSONObject("head");
        if (headObject == null) {
            return;
        }
        if (!"1".equals(headObject.optString("successFlg"))) {
            return;
        }
        JSONObject dataObject = mJsonObject.optJSONObject("data");
        if (dataObject == null) {
            return;
        }
        if (dataObject.has("commodities")) {
            try {
                JSONArray array = dataObject.getJSONArray("commodities");
                if (array == null) {
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    if (array.optJSONObject(i) != null) {
                        String cmmdtyCode = array.optJSONObject(i).optString("cmmdtyCode");
                        String supplierCode = array.optJSONObject(i).optString("supplierCode");
                        String cmmdtyUrl = array.optJSONObject(i).optString("cmmdtyUrl");
                        // The key joins the two codes directly, for example "A1" and "S9" give
                        // "A1S9"; a repeated key keeps the last URL.
                        mPicList.put(cmmdtyCode + supplierCode, cmmdtyUrl);
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 解析商品数据
     *
     * @param mJsonObject
     * @param jsonName
     */
    private void parseProductList(JSONObject mJsonObject, String jsonName) {
        if (PatchProxy.proxy(new Object[]{mJsonObject, jsonName}, this, changeQuickRedirect, false, 4481, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject mJsonObject1 = mJsonObject.optJSONObject(jsonName);
        if (mJsonObject1 == null) {
            return;
        }
        JSONObject headObject = mJsonObject1.optJSONObject("head");
        if (headObject == null) {
            return;
        }
        if (!"1".equals(headObject.optString("successFlg"))) {
            // The report uses the same fixed endpoint and code whichever section name was passed
            // in; after it, productList stays empty.
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/homepageChosenCmmdtyPic.json", "tuike-home-1005", "首页-精选商品数据缺失");
            return;
        }
        JSONObject dataObject = mJsonObject1.optJSONObject("data");
        if (dataObject == null) {
            return;
        }
        if (dataObject.has("commodities")) {
            try {
                // If "commodities" is not an array, this throws and the empty catch leaves
                // productList empty.
                JSONArray array = dataObject.getJSONArray("commodities");
                if (array == null) {
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    if (array.optJSONObject(i) != null) {
                        ChoiceItemGoodBean bean = new ChoiceItemGoodBean(array.optJSONObject(i));
                        // A product with no matching picture entry gets a null image URL.
                        bean.setImgUrl(mPicList.get(bean.getCommodityCode() + bean.getSupplierCode()));
                        productList.add(bean);
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 解析商品角标
     *
     * @param object
     */
    private void parseFlagUrl(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4482, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject mJsonObject = object.optJSONObject("homepagePromotionTag");
        if (mJsonObject == null) {
            return;
        }
        JSONObject headObject = mJsonObject.optJSONObject("head");
        if (headObject == null) {
            return;
        }
        if (!"1".equals(headObject.optString("successFlg"))) {
            return;
        }
        JSONObject dataObject = mJsonObject.optJSONObject("data");
        if (dataObject == null) {
            return;
        }
        // flagUrl stays null unless the promotion tag section passes its checks and contains
        // "tagUrl".
        if (dataObject.has("tagUrl")) {
            flagUrl = dataObject.optString("tagUrl");
        }
    }

    public ArrayList<ChoiceItemGoodBean> getProductList() {
        return productList;
    }

    public String getFlagUrl() {
        return flagUrl;
    }
}
