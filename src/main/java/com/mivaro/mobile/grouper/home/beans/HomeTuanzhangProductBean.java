/*
 * Parses one JSON response into a product list and a promotion-tag image URL, both read back
 * through getters. The constructor runs two parsers on the same root object. One reads
 * head.successFlg and data.commodityList at the root. The other reads the same head/data envelope
 * nested under homepagePromotionTag. Each parser returns quietly on a missing piece or a
 * successFlg other than "1", leaving its field at its default (an empty list or a null URL), and a
 * null root leaves both defaults.
 */
package com.mivaro.mobile.grouper.home.beans;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTuanzhangProductBean extends BaseBean {
    /**
     * Robust hot-fix hook: when a patch is loaded here, each PatchProxy.proxy call below runs it
     * instead of the method body, and the method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty rather than null, so getProductList still returns a usable list when parsing
     * stops early.
     */
    private ArrayList<FloorItemGoodBean> productList = new ArrayList<>();
    private HashMap<String, String> mPicList = new HashMap<>();

    //团长推广标签
    private String flagUrl;

    public HomeTuanzhangProductBean(JSONObject object) {
        if (object == null) {
            return;
        }
        // The two parsers share no state, so a failed product envelope does not stop the tag URL
        // from being read, and the reverse also holds.
        parseProductList(object);

        //团长推广标签
        parseFlagUrl(object);

    }

    private void parsePicList(JSONObject object, String pickListKey) {
        if (PatchProxy.proxy(new Object[]{object, pickListKey}, this, changeQuickRedirect, false, 5191, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject picListObject = object.optJSONObject(pickListKey);
        if (picListObject == null) {
            return;
        }
        JSONObject head = picListObject.optJSONObject("head");
        if(head == null){
            return;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }

        JSONObject data = picListObject.optJSONObject("data");
        if(data == null){
            return;
        }
        if(data.has("commodities")){
            try {
                JSONArray commodityListArray = data.getJSONArray("commodities");
                if(commodityListArray == null){
                    return;
                }
                for(int i=0; i < commodityListArray.length();i++){
                    if(commodityListArray.optJSONObject(i) != null) {
                        String commodityCode = commodityListArray.optJSONObject(i).optString("cmmdtyCode");
                        String supplierCode = commodityListArray.optJSONObject(i).optString("supplierCode");
                        String picUrl = commodityListArray.optJSONObject(i).optString("cmmdtyUrl");
                        mPicList.put(commodityCode + supplierCode, picUrl);
                    }
                }
            }catch (JSONException e){
            }

        }

    }

    /**
     * Adds one FloorItemGoodBean per object element of data.commodityList, in array order, after
     * checking that the root envelope reports success.
     */
    private void parseProductList(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5192, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject head = object.optJSONObject("head");
        if(head == null){
            return;
        }
        // A missing head.successFlg, or any value other than "1", fails this equals check and
        // leaves productList empty.
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }

        JSONObject data = object.optJSONObject("data");
        if(data == null){
            return;
        }
        // has() is checked first because getJSONArray throws when the key is absent. A
        // commodityList that is not an array still throws before any add, and the empty catch then
        // leaves the list empty.
        if(data.has("commodityList")){
            try {
                JSONArray commodityListArray = data.getJSONArray("commodityList");
                if(commodityListArray == null){
                    return;
                }
                for(int i=0; i < commodityListArray.length();i++){
                    // Non-object elements are skipped instead of ending the loop, so [{...}, 5,
                    // {...}] yields two beans.
                    if(commodityListArray.optJSONObject(i) != null) {
                        FloorItemGoodBean bean = new FloorItemGoodBean(commodityListArray.optJSONObject(i));
                        productList.add(bean);
                    }
                }

            }catch (JSONException e){
            }

        }
    }

    /**
     * Applies the same success-envelope check as the product parse, one level down under
     * homepagePromotionTag, and sets flagUrl only when data carries tagUrl.
     */
    private void parseFlagUrl(JSONObject object){
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5193, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject tuanzhangFlag = object.optJSONObject("homepagePromotionTag");
        if (tuanzhangFlag == null) {
            return;
        }
        JSONObject head = tuanzhangFlag.optJSONObject("head");
        if(head == null){
            return;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }

        JSONObject data = tuanzhangFlag.optJSONObject("data");
        if(data == null){
            return;
        }
        if(data.has("tagUrl")){
            flagUrl = data.optString("tagUrl");
        }
    }

    /**
     * Returns the live list, so a caller that modifies it also changes this bean's contents.
     */
    public ArrayList<FloorItemGoodBean> getProductList() {
        return productList;
    }

    /**
     * Null when the tag block is missing, reports failure, or lacks tagUrl.
     */
    public String getFlagUrl() {
        return flagUrl;
    }
}
