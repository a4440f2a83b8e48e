/*
 * Parses a search-result response into a GrouperChoiceSearchResultData. parse checks the outer
 * head/data envelope, then uses parseFlagUrl to pull a promotion flag URL from a nested envelope
 * of the same shape. It then fills the index, the commodity list, the optional search words and
 * the related commodities. Each static method first asks PatchProxy whether a replacement result
 * exists and, if so, returns that result without running its own body.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONObject;

public class GrouperChoiceSearchResultData {

    /**
     * Passed to both PatchProxy.proxy calls below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int                           currIndex;//商品在搜索结果列表中的位置
    private List<GrouperChoiceCommodity>  grouperChoiceCommodity;//商品对象的数组
    private List<GrouperChoiceCommodity>  relateGrouperChoiceCommodity;//关联商品对象的数组
    private String                        searchWords;//搜索结果为0时出现的词条，可点击搜索对应词条之下的结果
    private String                        flagUrl;

    public static GrouperChoiceSearchResultData parse(JSONObject body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body},
                null, changeQuickRedirect, true, 4692, new Class[]{JSONObject.class},
                GrouperChoiceSearchResultData.class);
        // When the proxy reports isSupported, its result is cast and returned in place of the
        // parsing below.
        if (result.isSupported) {
            return (GrouperChoiceSearchResultData) result.result;
        }
        // Returns null for a null body, a missing head, a successFlg other than the string "1", or
        // a missing data object, so callers must treat null as a failed response.
        if (body == null) {
            return null;
        }
        JSONObject head = body.optJSONObject("head");
        if (head == null) {
            return null;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return null;
        }
        JSONObject data = body.optJSONObject("data");
        if (data == null) {
            return null;
        }
        // The flag URL is read before the object is built and falls back to an empty string when
        // the promotion tag is absent or unsuccessful.
        String flagUrl = parseFlagUrl(data);
        GrouperChoiceSearchResultData grouperChoiceSearchResult = new GrouperChoiceSearchResultData();
        grouperChoiceSearchResult.setFlagUrl(flagUrl);
        // optInt gives 0 when "currIndex" is missing.
        grouperChoiceSearchResult.setCurrIndex(data.optInt("currIndex"));
        grouperChoiceSearchResult.setCommodity(GrouperChoiceCommodity.parseCommoditys(data.optJSONArray("commodity")));
        // isNull is true for both a missing key and a JSON null, so searchWords stays null in
        // either case.
        if (!data.isNull("searchWords")) {
            grouperChoiceSearchResult.setSearchWords(data.optString("searchWords"));
        }
        // The related list is set only when the key exists, so getRelateCommodity returns null
        // otherwise.
        if (data.has("relateCommodity")) {
            grouperChoiceSearchResult.setRelateCommodity(GrouperChoiceCommodity.parseCommoditys(data.optJSONArray("relateCommodity")));
        }
        return grouperChoiceSearchResult;
    }

    private static String parseFlagUrl(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null,
                changeQuickRedirect, true, 4693, new Class[]{JSONObject.class}, String.class);

        if (result.isSupported) {
            return (String) result.result;
        }

        // Starts as "" and is returned unchanged at each failed check, mirroring parse's head,
        // successFlg and data checks one level down inside "searchPromotionTag".
        String flagUrl = "";
        JSONObject searchPromotionTagObj = jsonObject.optJSONObject("searchPromotionTag");
        if (searchPromotionTagObj == null) {
            return flagUrl;
        }
        JSONObject head = searchPromotionTagObj.optJSONObject("head");
        if (head == null) {
            return flagUrl;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return flagUrl;
        }
        JSONObject data = searchPromotionTagObj.optJSONObject("data");
        if (data == null) {
            return flagUrl;
        }
        // Only a present "tagUrl" replaces the default, so data {"tagUrl":"a.png"} yields "a.png"
        // and data {} yields "".
        if (data.has("tagUrl")) {
            flagUrl = data.optString("tagUrl");
        }
        return flagUrl;
    }

    public int getCurrIndex() {
        return this.currIndex;
    }

    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
    }

    public List<GrouperChoiceCommodity> getCommodity() {
        return this.grouperChoiceCommodity;
    }

    public void setCommodity(List<GrouperChoiceCommodity> grouperChoiceCommodity) {
        this.grouperChoiceCommodity = grouperChoiceCommodity;
    }

    public String getSearchWords() {
        return this.searchWords;
    }

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    public List<GrouperChoiceCommodity> getRelateCommodity() {
        return relateGrouperChoiceCommodity;
    }

    public void setRelateCommodity(List<GrouperChoiceCommodity> relateGrouperChoiceCommodity) {
        this.relateGrouperChoiceCommodity = relateGrouperChoiceCommodity;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getFlagUrl() {
        return flagUrl;
    }
}
