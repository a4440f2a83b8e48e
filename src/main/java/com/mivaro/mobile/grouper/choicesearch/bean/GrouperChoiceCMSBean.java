/*
 * Parses a CMS page response whose "data" array holds entries keyed by "modelFullCode", each with
 * a "tag" array of elements. The constructor probes that array for fixed floor codes with hasKey,
 * which also points mData at the matched entry, so the getModelArray(mData) call right after it
 * reads that entry's tags. The floor beans that result are appended to floorList in a fixed order.
 * Tab and recommended-category entries become homeTabs and a comma-joined string. A last pass over
 * every entry fills the grade, category, default-word and coupon-background fields and saves a
 * banner to preferences.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrouperChoiceCMSBean implements Serializable {

    /**
     * These are the "modelFullCode" values that pick each floor; the value of SEARCH_WORLD is
     * matched by its literal in the final loop rather than through this constant.
     */
    public static final String HOME_TUIJIAN_LEIMU = "tj_leimu";
    public static final String BANNER = "lianban";
    public static final String FUNCTION = "sy_icon";
    public static final String ACTIVE_BG = "tuike_active_bg";
    public static final String ACTIVE = "sy_huodongtu";
    public static final String COMMODITY_BG = "tuike_choice_bg";
    public static final String COMMODITY_BANNER = "tuike_JXbanner";
    public static final String MEIRIBITUI = "sy_meiribitu";
    public static final String HOME_WEINITUIJIAN = "sy_tjshangpin";
    public static final String SEARCH_WORLD = "ss_moren";
    public static final String HOME_TAB = "sy_Tab";
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<GrouperChoiceTab> homeTabs;
    /**
     * Scratch slot written by hasKey with the first entry whose code matched; it is read right
     * after each hasKey call, and a failed probe leaves the previous entry in place.
     */
    private JSONObject mData;
    private HashMap<String, GrouperChoiceBaseBean> maps = new HashMap<>();
    /**
     * Floors appear in the order the constructor checks codes, not the order of entries in the
     * data array, and each code yields at most one floor.
     */
    private ArrayList<GrouperChoiceBaseBean> floorList = new ArrayList<>();
    private GrouperChoiceCmsGrade mCmsGrade;
    private GrouperChoiceCmsCategory mCmsCategory;
    private GrouperChoiceCmsDefaultWord mCmsDefaultWord;
    /**
     * Comma-joined "elementDesc" values of the recommended-category entry; null when that entry is
     * absent.
     */
    private String tuijianLeimu;
    private String newCouponBgUrl;
    private String gradeCouponBgUrl;

    public String getTuijianLeimu() {
        return tuijianLeimu;
    }

    /**
     * Malformed JSON never escapes: a JSONException is logged and the object keeps whatever fields
     * were filled before it. A null argument or one without "data" leaves floorList empty and
     * every other field null.
     */
    public GrouperChoiceCMSBean(JSONObject data) {
        maps.clear();
        if (data == null || !data.has("data")) {
            return;
        }
        try {
            // getJSONArray throws a JSONException, caught below, when "data" holds something other
            // than an array.
            JSONArray array = data.getJSONArray("data");
            if (array == null) {
                return;
            }
            // Each hasKey call must come before its getModelArray(mData), because hasKey is what
            // points mData at the matched entry; reordering them would hand a floor the tags of
            // another entry.
            if (hasKey(array, BANNER)) {
                // A missing or JSON-null "tag" reaches the floor bean as null; the boolean is
                // false here and true for the FUNCTION and COMMODITY_BANNER floors.
                GrouperChoiceBaseBean bannerBean = new GrouperChoiceFloorBean(getModelArray(mData),false);
                bannerBean.setFloorType(BANNER);
                floorList.add(bannerBean);
            }
            if (hasKey(array, FUNCTION)) {
                GrouperChoiceBaseBean funcBean = new GrouperChoiceFloorBean(getModelArray(mData),true);
                funcBean.setFloorType(FUNCTION);
                floorList.add(funcBean);
            }
            if (hasKey(array, ACTIVE_BG)) {
                GrouperChoiceBaseBean activeBgBean = new GrouperChoiceActivitiesBean(getModelArray(mData));
                activeBgBean.setFloorType(ACTIVE_BG);
                floorList.add(activeBgBean);
            }

            if (hasKey(array, ACTIVE)) {
                GrouperChoiceBaseBean activeBean = new GrouperChoiceActivitiesBean(getModelArray(mData));
                activeBean.setFloorType(ACTIVE);
                floorList.add(activeBean);
            }

            if (hasKey(array, COMMODITY_BG)) {
                GrouperChoiceBaseBean commodityBgBean = new GrouperChoiceActivitiesBean(getModelArray(mData));
                commodityBgBean.setFloorType(COMMODITY_BG);
                floorList.add(commodityBgBean);
            }

            if (hasKey(array, COMMODITY_BANNER)) {
                GrouperChoiceBaseBean commodityBannerBean = new GrouperChoiceFloorBean(getModelArray(mData),true);
                commodityBannerBean.setFloorType(COMMODITY_BANNER);
                floorList.add(commodityBannerBean);
            }

            if (hasKey(array, MEIRIBITUI)) {
                GrouperChoiceBaseBean meiribituiBean = new GrouperChoiceMeiribituiBean(getModelArray(mData));
                meiribituiBean.setFloorType(MEIRIBITUI);
                floorList.add(meiribituiBean);
            }

            if (hasKey(array, HOME_WEINITUIJIAN)) {
                // This floor carries no tag data; only its type is recorded.
                GrouperChoiceBaseBean weinituijian = new GrouperChoiceBaseBean();
                weinituijian.setFloorType(HOME_WEINITUIJIAN);
                floorList.add(weinituijian);
            }

            if (hasKey(array, HOME_TAB)) {
                homeTabs = new ArrayList<>();
                JSONArray tabArray = getModelArray(mData);
                // A "sy_Tab" entry without tags returns from the constructor, so the category
                // string and the final pass are skipped and homeTabs stays an empty list.
                if (tabArray == null) {
                    return;
                }
                for (int i = 0; i < tabArray.length(); i++) {
                    JSONObject obj = tabArray.getJSONObject(i);
                    if (obj == null) {
                        continue;
                    }
                    GrouperChoiceTab homeTab = new GrouperChoiceTab();
                    if (!obj.isNull("elementName")) {
                        homeTab.setName(obj.optString("elementName"));
                    }
                    if (!obj.isNull("elementDesc")) {
                        String categoryCode = obj.optString("elementDesc");
                        homeTab.setCategoryCode(categoryCode);
                        // Only a category code of exactly "1" sets an id; every other tab keeps
                        // the default id 0, so "1" gives id 1 but "12" gives 0.
                        if (categoryCode.equals("1")) {
                            homeTab.setId(1);
                        }
                    }
                    homeTabs.add(homeTab);
                }
            }
            if (hasKey(array, HOME_TUIJIAN_LEIMU)) {
                JSONArray leimuArray = getModelArray(mData);
                if (leimuArray == null) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (int lm = 0; lm < leimuArray.length(); lm++) {
                    JSONObject leimuObj = leimuArray.getJSONObject(lm);
                    if (leimuObj == null || leimuObj.isNull("elementDesc")) {
                        continue;
                    }
                    String leimuItem = leimuObj.optString("elementDesc");
                    // tuijianLeimu starts null, so the first value goes in without a comma and
                    // later ones get one: descs "a", "b", "c" give "a,b,c". An empty first value
                    // counts as no value, so the next one is also added without a comma. Elements
                    // with a missing or null "elementDesc" add nothing.
                    if (TextUtils.isEmpty(tuijianLeimu)) {
                        sb.append(leimuItem);
                        tuijianLeimu = leimuItem;
                    } else {
                        sb.append("," + leimuItem);
                    }
                }
                // Replaces the temporary first-item value with the full joined list.
                tuijianLeimu = sb.toString();
                SuningLog.e("buding", "tuijianLeimu:" + tuijianLeimu);
            }

            // Single pass over every entry, reading only the first tag element of each matched
            // one; when a code appears more than once, the last entry with usable tags wins for
            // that field.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj == null) {
                    continue;
                }
                // getModelName yields "" for an entry without "modelFullCode", which matches none
                // of these branches.
                if ("quanyi".equals(getModelName(obj))) {
                    JSONArray modelArray = getModelArray(obj);
                    // optJSONObject(0) returns null when the array is empty, so that entry is
                    // skipped and the remaining entries are still parsed.
                    if (modelArray == null || modelArray.optJSONObject(0) == null) {
                        continue;
                    }
                    String name = modelArray.getJSONObject(0).optString("elementName");
                    String icon = ProductUtil.getImageUrl(modelArray.getJSONObject(0).optString("picUrl"));
                    String url = modelArray.getJSONObject(0).optString("linkUrl");
                    mCmsGrade = new GrouperChoiceCmsGrade(name, icon, url);
                } else if ("ss_moren".equals(getModelName(obj))) {
                    JSONArray modelArray = getModelArray(obj);
                    if (modelArray == null || modelArray.optJSONObject(0) == null) {
                        continue;
                    }
                    String name = modelArray.getJSONObject(0).optString("elementName");
                    String linkUrl = modelArray.getJSONObject(0).optString("linkUrl");
                    // optString yields "" for a missing key, so trim never sees null; only the
                    // name is trimmed, the link is kept as given.
                    mCmsDefaultWord = new GrouperChoiceCmsDefaultWord(name.trim(), linkUrl);
                } else if ("leimu".equals(getModelName(obj))) {
                    JSONArray modelArray = getModelArray(obj);
                    if (modelArray == null || modelArray.optJSONObject(0) == null) {
                        continue;
                    }
                    String name = modelArray.getJSONObject(0).optString("elementName");
                    String icon = ProductUtil.getImageUrl(modelArray.getJSONObject(0).optString("picUrl"));
                    mCmsCategory = new GrouperChoiceCmsCategory(name, icon);
                } else if ("new".equals(getModelName(obj))){
                    JSONArray modelArray = getModelArray(obj);
                    if (modelArray == null || modelArray.optJSONObject(0) == null) {
                        continue;
                    }
                    newCouponBgUrl = ProductUtil.getImageUrl(modelArray.getJSONObject(0).optString("picUrl"));
                } else if ("grade".equals(getModelName(obj))){
                    JSONArray modelArray = getModelArray(obj);
                    if (modelArray == null || modelArray.optJSONObject(0) == null) {
                        continue;
                    }
                    gradeCouponBgUrl = ProductUtil.getImageUrl(modelArray.getJSONObject(0).optString("picUrl"));
                }else if("mypage".equals(getModelName(obj))){
                    JSONArray modelArray = getModelArray(obj);
                    if (modelArray == null || modelArray.optJSONObject(0) == null) {
                        continue;
                    }
                    // The banner is not kept on this object: constructing the bean writes it to
                    // the shared preferences store under "mineBannerBean" each time a "mypage"
                    // entry with tags is parsed.
                    FloorItemBean mineBannerBean = new FloorItemBean();
                    mineBannerBean.setImg(ProductUtil.getImageUrl(modelArray.getJSONObject(0).optString("picUrl")));
                    mineBannerBean.setUrl(modelArray.getJSONObject(0).optString("linkUrl"));
                    SuningSP.getInstance().putPreferencesObj("mineBannerBean",mineBannerBean);
                }
            }
        } catch (JSONException e) {
            SuningLog.e("HomeCMSTask", e.toString());
        }
    }

    /**
     * Null unless an "sy_Tab" entry was found.
     */
    public ArrayList<GrouperChoiceTab> getHomeTabs() {
        return homeTabs;
    }

    /**
     * Returns "" rather than null when "modelFullCode" is missing or JSON null, so callers can
     * compare it with equals directly.
     */
    private String getModelName(JSONObject data) {
        // When PatchProxy reports a patch for this method, its result is returned and the body
        // below is skipped; the same guard heads each proxied method in both files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,4671,new Class[]{JSONObject.class},String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        String modelName = "";
        if (!data.isNull("modelFullCode")) {
            modelName = data.optString("modelFullCode");
        }
        return modelName;
    }

    /**
     * Returns null when "tag" is missing or JSON null, and throws JSONException when it holds a
     * non-array value; in the constructor that exception ends parsing.
     */
    private JSONArray getModelArray(JSONObject obj) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj},this,changeQuickRedirect,false,4672,new Class[]{JSONObject.class},JSONArray.class);
        if (result.isSupported){
            return (JSONArray) result.result;
        }
        JSONArray modelArray = null;
        if (!obj.isNull("tag")) {
            modelArray = obj.getJSONArray("tag");
        }
        return modelArray;
    }

    /**
     * Linear scan for the first entry whose code equals key, storing it in mData on a match. A
     * JSONException from a non-object element is printed and the scan stops with false, since a
     * match would already have broken out.
     */
    private boolean hasKey(JSONArray array, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, key},this,changeQuickRedirect,false,4673,new Class[]{JSONArray.class, String.class},boolean.class);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        boolean isSuc = false;
        JSONObject obj;
        try {
            for (int i = 0; i < array.length(); i++) {
                obj = array.getJSONObject(i);
                if (obj == null) {
                    continue;
                }
                if (key.equals(getModelName(obj))) {
                    isSuc = true;
                    mData = obj;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuc;
    }

    public ArrayList<GrouperChoiceBaseBean> getFloorList() {
        return floorList;
    }

    /**
     * Replaces the list reference, so the floors built by the constructor are dropped.
     */
    public void setFloorList(ArrayList<GrouperChoiceBaseBean> floorList) {
        this.floorList = floorList;
    }

    public GrouperChoiceCmsGrade getmCmsGrade() {
        return mCmsGrade;
    }

    public GrouperChoiceCmsCategory getmCmsCategory() {
        return mCmsCategory;
    }

    public GrouperChoiceCmsDefaultWord getmCmsDefaultWord() {
        return mCmsDefaultWord;
    }

    public String getNewCouponBgUrl() {
        return newCouponBgUrl;
    }

    public String getGradeCouponBgUrl(){
        return gradeCouponBgUrl;
    }

    /**
     * Tab built from an "sy_Tab" element, its name from "elementName" and category code from
     * "elementDesc"; as a non-static inner class each instance holds a reference to the enclosing
     * bean.
     */
    public class GrouperChoiceTab implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        int id;
        String name;
        String categoryCode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }
    }

    /**
     * Filled from the first tag element of the "quanyi" entry, with the icon already passed
     * through ProductUtil.getImageUrl.
     */
    public class GrouperChoiceCmsGrade {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private String icon;
        private String linkUrl;

        public GrouperChoiceCmsGrade(String name, String icon, String linkUrl) {
            this.name = name;
            this.icon = icon;
            this.linkUrl = linkUrl;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4676,new Class[0],String.class);
            if (result.isSupported){
                return (String) result.result;
            }
            return "CmsGrade{" + "name='" + name + '\'' + ", icon='" + icon + '\'' + ", linkUrl='" + linkUrl + '\'' + '}';
        }
    }

    /**
     * Filled from the first tag element of the "leimu" entry: its name and converted icon.
     */
    public class GrouperChoiceCmsCategory {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private String icon;

        public GrouperChoiceCmsCategory(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4674,new Class[0],String.class);
            if (result.isSupported){
                return (String) result.result;
            }
            return "CmsCategory{" + "name='" + name + '\'' + ", icon='" + icon + '\'' + '}';
        }
    }

    /**
     * Static nested, unlike the other holders, so it holds no reference to the enclosing bean; it
     * carries the trimmed name and link from the "ss_moren" entry.
     */
    public static class GrouperChoiceCmsDefaultWord implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private String linkUrl;

        public GrouperChoiceCmsDefaultWord(String name, String linkUrl) {
            this.name = name;
            this.linkUrl = linkUrl;
        }

        public String getName() {
            return name;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4675,new Class[0],String.class);
            if (result.isSupported){
                return (String) result.result;
            }
            return "CmsDefaultWord{" + "name='" + name + '\'' + ", linkUrl='" + linkUrl + '\'' + '}';
        }
    }
}
