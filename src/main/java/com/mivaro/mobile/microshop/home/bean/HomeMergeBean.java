/*
 * Parses the home page's combined response into a default search word and a list of top-level
 * category tabs. The constructor reads the defaultSearchWord node and then the homepageCategory
 * node. Each node needs a head with successFlg "1" and a data object. A failed word node is
 * dropped without a report, but a failed category node is reported as a business exception
 * together with the combination endpoint URL. Either part can be missing while the other is still
 * filled.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页组合接口bean
 */

public class HomeMergeBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the word node is missing or failed, or when its words value is absent or
     * JSON null.
     */
    private String defaultWord;
    private ArrayList<HomeTabItemBean> tabList = new ArrayList<HomeTabItemBean>();

    /**
     * HomeMergeBean构造器
     *
     * @param data json数据
     */
    public HomeMergeBean(JSONObject data) {
        if (data == null) {
            return;
        }

        parseDefaultWord(data);

        parseCategory(data);
    }

    private void parseDefaultWord(JSONObject response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9241, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject jsonWordObject = response.optJSONObject("defaultSearchWord");

        if (jsonWordObject == null) {
            return;
        }

        JSONObject headObject0 = jsonWordObject.optJSONObject("head");
        if (headObject0 == null) {
            return;
        }

        String successFlg = headObject0.optString("successFlg");
        if (!"1".equals(successFlg)) {
            // 首页-获取默认词失败
            return;
        }

        JSONObject bodyObject0 = jsonWordObject.optJSONObject("data");
        if (bodyObject0 == null) {
            return;
        }

        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves defaultWord null.
        if (!bodyObject0.isNull("words")) {
            defaultWord = bodyObject0.optString("words");
        }
    }

    private void parseCategory(JSONObject response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9242, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject jsonCateObject = response.optJSONObject("homepageCategory");

        if (jsonCateObject == null) {
            return;
        }

        JSONObject headObject = jsonCateObject.optJSONObject("head");
        if (headObject == null) {
            return;
        }

        String successFlg = headObject.optString("successFlg");
        if (!"1".equals(successFlg)) {
            // 首页-获取分类数据失败
            String url = EnvironmentUrls.sucsUrl + "/api/tuike/homepage/combination.json";
            ExceptionReporter.reportBusiException(MainActivity.class, url, "tuike-home-1001",
                    "\u9996\u9875-\u83b7\u53d6\u5206\u7c7b\u6570\u636e\u5931\u8d25");
            return;
        }

        JSONObject bodyObject = jsonCateObject.optJSONObject("data");
        if (bodyObject == null) {
            return;
        }

        try {
            // Throws when categories is absent or is not an array. The tab list then stays empty
            // and the error is logged.
            JSONArray categories = bodyObject.getJSONArray("categories");
            if (categories == null) {
                return;
            }
            for (int i = 0; i < categories.length(); i++) {
                // getJSONObject throws on a non-object element, which ends the loop. Tabs added
                // before that element are kept.
                if (categories.getJSONObject(i) == null) {
                    continue;
                }
                tabList.add(new HomeTabItemBean(categories.getJSONObject(i)));
            }
        } catch (JSONException e) {
            SuningLog.e("HomeMergeBean", e.toString());
        }
    }

    public String getDefaultWord() {
        return defaultWord;
    }

    public void setDefaultWord(String defaultWord) {
        this.defaultWord = defaultWord;
    }

    public ArrayList<HomeTabItemBean> getTabList() {
        return tabList;
    }

    /**
     * Replaces the list reference itself, so passing null makes getTabList return null.
     */
    public void setTabList(ArrayList<HomeTabItemBean> tabList) {
        this.tabList = tabList;
    }

}
