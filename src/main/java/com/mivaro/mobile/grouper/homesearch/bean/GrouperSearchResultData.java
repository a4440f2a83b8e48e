/*
 * Parses a search result response into a commodity list and a relCount. A Robust patch hook runs
 * first and may return its own result instead. After that, parse returns null unless the JSON has
 * a "head" object whose "successFlg" is "1" and also a "data" object. It then reads "relCount" and
 * hands "commodityList" to GrouperCommodity.parseCommoditys.
 */
package com.mivaro.mobile.grouper.homesearch.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrouperSearchResultData {
    private List<GrouperCommodity> grouperCommodity;
    private int relCount;

    /**
     * Read by PatchProxy.proxy in parse; it is static so a loaded patch applies to every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 解析json
     *
     * @param jsonObject 需要解析的json
     * @return 返回解析结果
     */
    public static GrouperSearchResultData parse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 5376, new Class[]{JSONObject.class}, GrouperSearchResultData.class);
        // When a patch handles this method, its result is returned and none of the parsing below
        // runs.
        if (proxyResult.isSupported) {
            return (GrouperSearchResultData) proxyResult.result;
        }
        if (jsonObject == null) {
            return null;
        }
        JSONObject jsonHeadData = jsonObject.optJSONObject("head");
        if (jsonHeadData == null) {
            return null;
        }
        String successFlg = jsonHeadData.optString("successFlg");
        // Any value other than the exact string "1" returns null, including a missing flag, which
        // optString reads as "".
        if (!"1".equals(successFlg)) {
            return null;
        }
        JSONObject jsonObjData = jsonObject.optJSONObject("data");
        if (jsonObjData == null) {
            return null;
        }
        GrouperSearchResultData grouperSearchResultData = new GrouperSearchResultData();
        // relCount is 0 when the key is missing.
        grouperSearchResultData.setRelCount(jsonObjData.optInt("relCount"));
        JSONArray jsonArray = jsonObjData.optJSONArray("commodityList");//商品
        grouperSearchResultData.setCommodity(GrouperCommodity.parseCommoditys(jsonArray));
        return grouperSearchResultData;
    }

    public List<GrouperCommodity> getCommodity() {
        return grouperCommodity;
    }

    public void setCommodity(List<GrouperCommodity> commodity) {
        this.grouperCommodity = commodity;
    }

    public int getRelCount() {
        return relCount;
    }

    public void setRelCount(int relCount) {
        this.relCount = relCount;
    }
}
