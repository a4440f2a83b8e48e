/*
 * Builds a header image, a page title and a list of id/name tabs from one of two JSON layouts,
 * picked by the isAd flag. The ad layout reads headImg, pageTitle and a flags array at the top
 * level. The other layout reads a title and a content array inside a categorys object. Each array
 * element becomes a HomeAdCommoditiesTabBean, named from flag in the first layout and from title
 * in the second. Any JSONException is logged, and whatever was parsed before it stays in place.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdCommoditiesBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String headImg;
    private String pageTitle;
    private List<HomeAdCommoditiesTabBean> tabList;

    /**
     * Leaves every field null, tabList included, until the setters fill them in.
     */
    public HomeAdCommoditiesBean() {

    }

    public HomeAdCommoditiesBean(JSONObject object, boolean isAd) {
        // With null input every field stays null, so callers of getTabList must allow a null list.
        if (object == null) {
            return;
        }
        try {
            if (isAd) {
                // isNull is true for an absent key and for JSON null alike, so in both cases
                // headImg stays null rather than becoming an empty string.
                if (!object.isNull("headImg")) {
                    headImg = object.optString("headImg");
                }
                if (!object.isNull("pageTitle")) {
                    pageTitle = object.optString("pageTitle");
                }
                // getJSONArray throws when flags is absent or is not an array. The catch then
                // logs, tabList stays null, and headImg and pageTitle keep the values already
                // read.
                JSONArray array = object.getJSONArray("flags");
                tabList = new ArrayList<>();
                if (array == null) {
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on an element that is not an object, which ends the
                    // loop; tabs added before that element are kept.
                    if (array.getJSONObject(i) == null) {
                        continue;
                    }
                    JSONObject jsonObject = array.getJSONObject(i);
                    HomeAdCommoditiesTabBean bean = new HomeAdCommoditiesTabBean();
                    // optLong gives 0 when id is missing or unparseable, and optString gives an
                    // empty string for a missing flag.
                    bean.setId(jsonObject.optLong("id"));
                    bean.setName(jsonObject.optString("flag"));
                    tabList.add(bean);

                }
            } else {
                // In this layout tabList is created only after content is read. A missing
                // categorys or content key therefore leaves it null, while pageTitle may already
                // be set.
                JSONObject jsonObject = object.getJSONObject("categorys");
                if (!jsonObject.isNull("title")) {
                    pageTitle = jsonObject.optString("title");
                }
                JSONArray array = jsonObject.getJSONArray("content");
                if (array == null) {
                    return;
                }
                tabList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    if (array.getJSONObject(i) == null) {
                        continue;
                    }
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    HomeAdCommoditiesTabBean bean = new HomeAdCommoditiesTabBean();
                    bean.setId(jsonObject1.optLong("id"));
                    bean.setName(jsonObject1.optString("title"));
                    tabList.add(bean);
                }
            }
        } catch (JSONException e) {
            SuningLog.e("HomeAdActivitiesBean", e.toString());
        }
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public List<HomeAdCommoditiesTabBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<HomeAdCommoditiesTabBean> tabList) {
        this.tabList = tabList;
    }

    /**
     * As a static nested class, a tab holds no reference to an enclosing bean.
     */
    public static class HomeAdCommoditiesTabBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        long id;
        String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
