/*
 * Reads a response holding two sub-objects, one of image URLs and one of similar commodities, into
 * a list of SimilarCommodityBean. The constructor parses the image part first, filling mPicList,
 * and only then parses the commodities, whose imgUrl values come from that map. Each part is used
 * only when its head.successFlg is "1" and data holds a "list" array; any other shape leaves the
 * map or list unchanged.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.popularize.CommodityActivity;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 相似商品bean,用于接收数据
 */
public class SimilarListBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty and stays empty on any failed check, but it becomes null when parseCommoditys
     * finds no JSON objects in the array.
     */
    private List<SimilarCommodityBean> list = new ArrayList<>();
    private HashMap<String, String> mPicList = new HashMap<>();


    public SimilarListBean(JSONObject responseJson,String responseKey,String resPicKey) {
        // The order matters: if the commodities were parsed first, the map would still be empty
        // and every imgUrl would be null.
        parseSimilarCommoditiesPicList(responseJson, resPicKey);
        parseSimilarCommoditiesList(responseJson, responseKey);
    }

    private void parseSimilarCommoditiesPicList(JSONObject responseJson, String resPicKey) {
        if (PatchProxy.proxy(new Object[]{responseJson, resPicKey}, this, changeQuickRedirect, false, 10584, new Class[]{JSONObject.class, String.class}, void.class).isSupported) {
            return;
        }
        if (responseJson == null) {
            return;
        }
        JSONObject responsePicJson = responseJson.optJSONObject(resPicKey);
        if (responsePicJson == null) {
            return;
        }
        JSONObject headJson = responsePicJson.optJSONObject("head");
        if (headJson == null) {
            return;
        }
        String successFlg = headJson.optString("successFlg");
        // A failed image response returns silently, so the commodities are still parsed, just
        // without images.
        if (!"1".equals(successFlg)) {
            return;
        }
        JSONObject dataJson = responsePicJson.optJSONObject("data");
        if (dataJson == null) {
            return;
        }
        if (!dataJson.has("list")) {
            return;
        }
        JSONArray array = null;
        try {
            // getJSONArray throws before the loop when "list" is not an array, and the catch then
            // leaves the map empty.
            array = dataJson.getJSONArray("list");
            if(array == null){
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                if(array.optJSONObject(i) == null){
                    continue;
                }
                // The key is cmmdtyCode followed by supplierCode, the same concatenation that
                // SimilarCommodityBean.ParseCommodity uses for its lookup; a later duplicate key
                // overwrites the earlier URL.
                mPicList.put(array.optJSONObject(i).optString("cmmdtyCode")+array.optJSONObject(i).optString("supplierCode"), array.optJSONObject(i).optString("cmmdtyUrl"));
            }
        } catch (JSONException e) {}
    }

    private void parseSimilarCommoditiesList(JSONObject responseJson, String responseKey) {
        if (PatchProxy.proxy(new Object[]{responseJson, responseKey}, this, changeQuickRedirect, false, 10585, new Class[]{JSONObject.class, String.class}, void.class).isSupported) {
            return;
        }
        if (responseJson == null) {
            return;
        }
        JSONObject responseSimularJson = responseJson.optJSONObject(responseKey);
        if (responseSimularJson == null) {
            return;
        }
        JSONObject headJson = responseSimularJson.optJSONObject("head");
        if (headJson == null) {
            return;
        }
        String successFlg = headJson.optString("successFlg");
        // Only the commodity part reports a business exception on failure; the image part has no
        // such report.
        if (!"1".equals(successFlg)) {
            //返回失败上报错误日志
            String sucsUrl = EnvironmentUrls.sucsUrl;
            ExceptionReporter.reportBusiException(CommodityActivity.class, sucsUrl + "/api/tuike/cmmdty/similarPic.json", "tuike-detail-1003", "详情页-推荐商品获取失败");
            return;
        }
        JSONObject dataJson = responseSimularJson.optJSONObject("data");
        if (dataJson == null) {
            return;
        }
        if (!dataJson.has("list")) {
            return;
        }
        JSONArray array;
        try {
            array = dataJson.getJSONArray("list");
            if(array == null){
                return;
            }
            // Replaces the initial empty list with whatever parseCommoditys returns, which may be
            // null.
            list = SimilarCommodityBean.parseCommoditys(array, mPicList);
        } catch (JSONException e) {}
    }


    /**
     * May return null, as noted on the list field, so callers should check before iterating.
     */
    public List<SimilarCommodityBean> getSimilarList() {
        return list;
    }
}
