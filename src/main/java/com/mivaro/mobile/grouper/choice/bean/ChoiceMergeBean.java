/*
 * Builds the data for the featured-goods tab from one combined JSON response: a default search
 * word, a map of product pictures, a list of category tabs and a list of featured products. The
 * constructor runs the four parsers in a fixed order, and each parser reads its own top-level
 * section and uses it only when "head.successFlg" is "1" and a "data" object is present. The
 * picture map has to be filled before the products are parsed, because each product takes its
 * image URL from that map, keyed by commodity code plus supplier code.
 */
package com.mivaro.mobile.grouper.choice.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ChoiceMergeBean
 * @Description 精选商品Tab 组合数据bean
 */
public class ChoiceMergeBean implements Serializable {
    /**
     * Passed to the PatchProxy.proxy guard at the top of every parser; when that guard reports the
     * call as supported, the parser returns before reading any JSON.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null unless the "defaultSearchWord" section passes every check and carries a non-null
     * "words" value.
     */
    private String defaultWord;
    //分类列表
    private ArrayList<ChoiceTabItemBean> tabList = new ArrayList<>();
    //商品列表
    private ArrayList<ChoiceItemGoodBean> productList = new ArrayList<>();
    //图片列表
    private HashMap<String, String> mPicList = new HashMap<>();

    /**
     * The call order below matters: parseCmmdty reads mPicList, so running it before parsePicList
     * would give every product a null image URL.
     */
    public ChoiceMergeBean(JSONObject object) {
        // A null response leaves the search word null and all three collections empty instead of
        // throwing.
        if (object == null) {
            return;
        }
        //搜索词
        parseDefaultWord(object);
        //图片
        parsePicList(object);
        //分类
        parseCategory(object);
        //精选推荐商品列表
        parseCmmdty(object);

    }

    /**
     * 解析搜索词
     *
     * @param object
     */
    private void parseDefaultWord(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4476, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject mJsonObject = object.optJSONObject("defaultSearchWord");
        if (mJsonObject == null) {
            return;
        }
        JSONObject headObject = mJsonObject.optJSONObject("head");
        if (headObject == null) {
            return;
        }
        // optString returns an empty string for a missing flag, so an absent flag is treated the
        // same as a failure flag and the section is skipped.
        if (!"1".equals(headObject.optString("successFlg"))) {
            return;
        }
        JSONObject mDataJson = mJsonObject.optJSONObject("data");
        if (mDataJson == null) {
            return;
        }
        // isNull is true for both a missing key and an explicit JSON null, so a null "words" value
        // leaves defaultWord untouched.
        if (!mDataJson.isNull("words")) {
            defaultWord = mDataJson.optString("words");
        }
    }

    /**
     * 获取商品图片列表
     *
     * @param object
     */
    private void parsePicList(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4477, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject mJsonObject = object.optJSONObject("homepageChosenCmmdtyPic");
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
        // A missing "commodities" key leaves the map empty; if the value is not an array,
        // getJSONArray throws and the empty catch below leaves the map empty as well.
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
                        // The key joins the two codes with no separator, so cmmdtyCode "A1" and
                        // supplierCode "S9" give "A1S9"; a later entry with the same key replaces
                        // the earlier URL.
                        mPicList.put(cmmdtyCode + supplierCode, cmmdtyUrl);
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 解析精选Tab数据
     *
     * @param object
     */
    private void parseCategory(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4478, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject mJsonObject = object.optJSONObject("homepageCategory");
        if (mJsonObject == null) {
            return;
        }
        JSONObject headObject = mJsonObject.optJSONObject("head");
        if (headObject == null) {
            return;
        }
        if (!"1".equals(headObject.optString("successFlg"))) {
            // Only a failure flag is reported, with a fixed endpoint path and code; a missing head
            // or data object returns silently, and in both cases tabList stays empty.
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/homepage/combination.json", "tuike-home-1001", "首页-获取分类数据失败");
            return;
        }
        JSONObject mDataJson = mJsonObject.optJSONObject("data");
        if (mDataJson == null) {
            return;
        }
        try {
            // Throws if "categories" is missing or not an array; getJSONObject below also throws
            // on a non-object element, which stops the loop while keeping the tabs already added.
            JSONArray categories = mDataJson.getJSONArray("categories");
            if (categories == null) {
                return;
            }
            for (int i = 0; i < categories.length(); i++) {
                if (categories.getJSONObject(i) != null) {
                    tabList.add(new ChoiceTabItemBean(categories.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            SuningLog.e("HomeMergeBean", e.toString());
        }
    }

    /**
     * 解析商品数据
     *
     * @param object
     */
    private void parseCmmdty(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4479, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject mJsonObject = object.optJSONObject("homepageChosenCmmdty");
        if (mJsonObject == null) {
            return;
        }
        JSONObject headObject = mJsonObject.optJSONObject("head");
        if (headObject == null) {
            return;
        }
        if (!"1".equals(headObject.optString("successFlg"))) {
            // A failure flag is reported and leaves productList empty, while a missing head, data
            // object or "commodities" key returns without a report.
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/homepageChosenCmmdtyPic.json", "tuike-home-1005", "首页-精选商品数据缺失");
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
                        ChoiceItemGoodBean bean = new ChoiceItemGoodBean(array.optJSONObject(i));
                        // Builds the key in the same order as parsePicList; when no picture entry
                        // matches, HashMap.get returns null and the product's image URL is set to
                        // null.
                        bean.setImgUrl(mPicList.get(bean.getCommodityCode() + bean.getSupplierCode()));
                        productList.add(bean);
                    }
                }
            } catch (JSONException e) {
                SuningLog.e("HomeMergeBean", e.toString());
            }
        }
    }

    public String getDefaultWord() {
        return defaultWord;
    }

    public void setDefaultWord(String defaultWord) {
        this.defaultWord = defaultWord;
    }

    /**
     * Returns the list held by this bean and not a copy, so changes made by the caller show up
     * here.
     */
    public ArrayList<ChoiceTabItemBean> getTabList() {
        return tabList;
    }

    public void setTabList(ArrayList<ChoiceTabItemBean> tabList) {
        this.tabList = tabList;
    }

    public ArrayList<ChoiceItemGoodBean> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ChoiceItemGoodBean> productList) {
        this.productList = productList;
    }

    public HashMap<String, String> getmPicList() {
        return mPicList;
    }

    /**
     * Replacing the map after construction does not change products that were already parsed,
     * because their image URLs were looked up in the constructor.
     */
    public void setmPicList(HashMap<String, String> mPicList) {
        this.mPicList = mPicList;
    }
}
