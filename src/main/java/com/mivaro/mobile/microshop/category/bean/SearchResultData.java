/*
 * Turns a search response into one result object. parse reads two sibling sections of the
 * top-level JSON: a promotion tag section that supplies a tag URL, and a search result section
 * that supplies the commodity data. The fields then reach callers through plain getters and
 * setters. Both sections are checked the same way: the section must exist, its head must carry
 * successFlg equal to "1", and its data object must exist.
 */
package com.mivaro.mobile.microshop.category.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONObject;

public class SearchResultData {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. When that call reports
     * isSupported, the method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int currIndex;
    private String searchWords;              //用户输入的关键词
    private List<Commodity> commodity;
    private List<Commodity> relateCommodity;
    private String flagUrl;
    
    /**
     * Returns null, not an empty object, in each of these cases: the search result section is
     * absent, its head is absent, successFlg is anything but "1", or its data object is absent. A
     * missing promotion section only leaves flagUrl empty. Callers must therefore null-check the
     * result even when the JSON itself was present.
     */
    public static SearchResultData parse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 8064, new Class[]{JSONObject.class}, SearchResultData.class);
        if (result.isSupported) {
            return (SearchResultData) result.result;
        }
        if (jsonObject == null) {
            return null;
        }

        // Read before the search result checks, so the tag URL is parsed even when those checks
        // later fail and it is discarded.
        String flagUrl = parseFlagUrl(jsonObject);
        JSONObject searchResult = jsonObject.optJSONObject("searchResult");
        if (searchResult == null) {
            return null;
        }

        JSONObject headObj = searchResult.optJSONObject("head");
        if (headObj == null) {
            return null;
        }

        // Compared as a string, so a numeric 1 passes too, because optString converts it to "1".
        // "0", a missing key (which optString turns into "") or any other value falls through to
        // the final null.
        if ("1".equals(headObj.optString("successFlg"))) {
            JSONObject data = searchResult.optJSONObject("data");
            if (data == null) {
                return null;
            }
            SearchResultData resultData = new SearchResultData();
            resultData.setFlagUrl(flagUrl);
            // optInt gives 0 when currIndex is missing or not a number.
            resultData.setCurrIndex(data.optInt("currIndex"));
            resultData.setCommodity(Commodity.parseCommoditys(data.optJSONArray("commodity")));
            // isNull is true both for a missing key and for an explicit JSON null, where optString
            // would yield the text "null". In either case searchWords stays null.
            if(!data.isNull("searchWords")){
            	resultData.setSearchWords(data.optString("searchWords"));
            }
            // relateCommodity is set only when the key is present; otherwise the field stays null
            // rather than holding whatever parseCommoditys returns.
            if (data.has("relateCommodity") ) {
                resultData.setRelateCommodity(Commodity.parseCommoditys(data.optJSONArray("relateCommodity")));
            }

            return resultData;

        }

        return null;
    }

    /**
     * Returns "" when the promotion section, its head or its data is missing, when successFlg is
     * not "1", or when data has no tagUrl. Its own body never returns null.
     */
    private static String parseFlagUrl(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 8065, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = "";
        JSONObject searchPromotionTag = jsonObject.optJSONObject("searchPromotionTag");
        if (searchPromotionTag == null) {
            return "";
        }

        JSONObject headObj = searchPromotionTag.optJSONObject("head");
        if (headObj == null) {
            return "";
        }

        if ("1".equals(headObj.optString("successFlg"))) {
            JSONObject data = searchPromotionTag.optJSONObject("data");
            if (data == null) {
                return "";
            }
            if (data.has("tagUrl")) {
                url = data.optString("tagUrl");
            }
        }
        return url;
    }
    
    public SearchResultData() {
    }
    
    public int getCurrIndex() {
        return currIndex;
    }

    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
    }

    public List<Commodity> getCommodity() {
        return commodity;
    }

    public void setCommodity(List<Commodity> commodity) {
        this.commodity = commodity;
    }

    public String getSearchWords() {
        return searchWords;
    }

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

	public List<Commodity> getRelateCommodity() {
		return relateCommodity;
	}

	public void setRelateCommodity(List<Commodity> relateCommodity) {
		this.relateCommodity = relateCommodity;
	}

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getFlagUrl() {
        return flagUrl;
    }
}
