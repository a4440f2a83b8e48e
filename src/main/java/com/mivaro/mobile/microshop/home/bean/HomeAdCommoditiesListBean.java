/*
 * Parses a commodity list from one section of a JSON response and fills in each commodity's image
 * from a second section of the same response. The constructor first builds mPicList, a map from
 * commodity code plus supplier code to image URL, out of the picInfo section. Only then does it
 * build commodityList from the pageInfo section, looking up each image in that map. Both sections
 * share one envelope: a head object whose successFlg must be "1", and a data object holding a
 * commodities array. A section that is missing, unsuccessful or malformed adds nothing.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdCommoditiesListBean extends BaseBean{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both collections are initialised at declaration, so they exist before the constructor body
     * calls the parse methods. getCommodityList returns null only if setCommodityList was given
     * null.
     */
    private ArrayList<FloorItemGoodBean> commodityList = new ArrayList<>();
    private HashMap<String,String> mPicList = new HashMap<>();

    public HomeAdCommoditiesListBean() {
        super();
    }

    /**
     * The order of these two calls matters. Swapped, every image lookup would run against an empty
     * map and every image URL would be null.
     */
    public HomeAdCommoditiesListBean(JSONObject object,String pageInfo,String picInfo) {
        parseCommoditiesPicList(object,picInfo);
        parseCommoditiesList(object,pageInfo);

    }

    private void parseCommoditiesPicList(JSONObject object, String keyInfo) {
        // When the PatchProxy result reports isSupported, the whole body is skipped and the map is
        // left as it is; the same holds for parseCommoditiesList.
        if (PatchProxy.proxy(new Object[]{object, keyInfo}, this, changeQuickRedirect, false, 9231, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (object ==null){
            return;
        }
        JSONObject pageJson = object.optJSONObject(keyInfo);
        if (pageJson == null) {
            return;
        }
        JSONObject head = pageJson.optJSONObject("head");
        if (head == null) {
            return;
        }
        String successFlg = head.optString("successFlg");
        // Only the exact string "1" passes. A missing successFlg gives an empty string and ends
        // parsing here.
        if (!"1".equals(successFlg)){
            return;
        }
        JSONObject bodyJson = pageJson.optJSONObject("data");
        if (bodyJson ==null){
            return;
        }
        if (bodyJson.has("commodities")) {
            try {
                JSONArray jsonArray = bodyJson.getJSONArray("commodities");
                if (jsonArray ==null){
                    return;
                }
                // optJSONObject gives null for a non-object element, so that element is skipped
                // instead of ending the loop.
                for (int j = 0;j<jsonArray.length();j++){
                    if (jsonArray.optJSONObject(j)==null){
                        continue;
                    }
                    String cmmdtyCode = jsonArray.optJSONObject(j).optString("cmmdtyCode");
                    String supplierCode = jsonArray.optJSONObject(j).optString("supplierCode");
                    String imgUrl = jsonArray.optJSONObject(j).optString("cmmdtyUrl");
                    // The key is a plain concatenation: cmmdtyCode "100" with supplierCode "200"
                    // gives "100200". A later element with the same key replaces the earlier URL.
                    mPicList.put(cmmdtyCode+supplierCode,imgUrl);
                }
            } catch (JSONException e) {
            }
        }

    }

    private void parseCommoditiesList(JSONObject object, String key) {
        if (PatchProxy.proxy(new Object[]{object, key}, this, changeQuickRedirect, false, 9232, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (object ==null){
            return;
        }
        JSONObject pageJson = object.optJSONObject(key);
        if (pageJson == null) {
            return;
        }
        JSONObject head = pageJson.optJSONObject("head");
        if (head == null) {
            return;
        }
        String successFlg = head.optString("successFlg");
        if (!"1".equals(successFlg)){
            return;
        }
        JSONObject bodyJson = pageJson.optJSONObject("data");
        if (bodyJson ==null){
            return;
        }
        if (bodyJson.has("commodities")) {
            try {
                JSONArray jsonArray = bodyJson.getJSONArray("commodities");
                if (jsonArray ==null){
                    return;
                }
                for (int j = 0;j<jsonArray.length();j++){
                    if (jsonArray.optJSONObject(j)==null){
                        continue;
                    }
                    FloorItemGoodBean bean = new FloorItemGoodBean(jsonArray.optJSONObject(j));
                    // A commodity with no entry in mPicList gets a null image URL. The lookup
                    // matches only when the bean's code getters return the same strings that keyed
                    // the map.
                    bean.setImgUrl(mPicList.get(bean.getCommodityCode()+bean.getSupplierCode()));
                    commodityList.add(bean);
                }
            } catch (JSONException e) {

            }
        }

    }

    public ArrayList<FloorItemGoodBean> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(ArrayList<FloorItemGoodBean> commodityList) {
        this.commodityList = commodityList;
    }
}
