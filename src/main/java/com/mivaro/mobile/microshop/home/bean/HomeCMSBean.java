/*
 * Turns a CMS home page response into the floors, tabs and small settings the home screen reads.
 * The response's data array holds modules, each identified by modelFullCode and carrying its
 * elements in a tag array. For each known module code, in a fixed order, the constructor calls
 * hasKey, which reports whether the module exists and also stores it in mData for the
 * getModelArray(mData) call that follows. A module that is present becomes a floor bean, the tab
 * list or the comma-joined tuijianLeimu string. A final pass over all modules reads single-element
 * settings and writes a mine-page banner to preferences.
 */
package com.mivaro.mobile.microshop.home.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.home.beans.MeiribituiBean;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCMSBean implements Serializable {
    /**首页模板编码
     * */
    public static final String BANNER = "lianban";//轮播
    /**
     * Each constant is compared with a module's modelFullCode. The floor types set in the
     * constructor are the same literal strings as these constants.
     */
    public static final String FUNCTION = "sy_icon";//功能图标
    public static final String HOME_WEINITUIJIAN = "sy_tjshangpin";//为你推荐
    public static final String ACTIVE_BG = "tuike_active_bg";//裂变活动
    public static final String ACTIVE = "sy_huodongtu";
    public static final String COMMODITY_BG = "tuike_choice_bg";//精选
    public static final String COMMODITY_BANNER = "tuike_JXbanner";//精选台插图
    public static final String HOME_TAB = "sy_Tab";
    public static final String MEIRIBITUI = "sy_meiribitu";//每日必推
    public static final String HOME_TUIJIAN_LEIMU = "tj_leimu";
    public static final String SEARCH_WORLD = "ss_moren";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set from picUrl of the first element of a module coded new. It stays null when there is no
     * such module or its tag has no object element.
     */
    private String newCouponBgUrl;//新版优惠底图
    /**
     * Filled the same way as newCouponBgUrl, but from a module coded grade.
     */
    private String gradeCouponBgUrl;//等级底图
    private ArrayList<BaseBean> floorList;
    /**
     * Scratch slot written by hasKey and read by the next getModelArray(mData). Being transient,
     * it is left out when the bean is serialized.
     */
    private transient JSONObject mData;
    /**
     * Stays null unless a sy_Tab module exists; if it does exist, the list may still be empty.
     */
    private ArrayList<HomeTab> homeTabs;
    private HashMap<String,BaseBean> maps = new HashMap<>();
    private CmsGrade mCmsGrade;
    private CmsDefaultWord mCmsDefaultWord;
    private CmsCategory mCmsCategory;
    /**
     * The comma-joined elementDesc codes of the tj_leimu module, or null when that module is
     * absent.
     */
    private String tuijianLeimu;

    public String getTuijianLeimu() {
        return tuijianLeimu;
    }

    public CmsGrade getmCmsGrade() {
        return mCmsGrade;
    }

    public CmsCategory getmCmsCategory() {
        return mCmsCategory;
    }

    public CmsDefaultWord getmCmsDefaultWord() {
        return mCmsDefaultWord;
    }

    public HomeCMSBean(JSONObject object) {
        maps.clear();
        // floorList is always created, so it is empty rather than null when object is null, has no
        // data key, or holds malformed data.
        floorList = new ArrayList<>();
        if (object == null) {
            return;
        }
        if (object.has("data")) {
            try {
                // getJSONArray throws when data is not an array. The catch then logs, floorList
                // stays empty and every other field stays null.
                JSONArray data = object.getJSONArray("data");
                if (data == null){
                    return;
                }
                /**首页楼层顺序*/
                if (hasKey(data,BANNER)) {
                    // hasKey must run just before each getModelArray(mData), because it is what
                    // points mData at the module just found. Reordering these calls would parse
                    // the wrong module's tag. When a code appears twice, only the first module
                    // with it is used here.
                    BaseBean bean = new FloorBean(getModelArray(mData), false);
                    bean.setFloorType("lianban");
                    floorList.add(bean);
                }
                if (hasKey(data,FUNCTION)) {
                    BaseBean bean = new FloorBean(getModelArray(mData), true);
                    bean.setFloorType("sy_icon");
                    floorList.add(bean);
                }
                if (hasKey(data,ACTIVE_BG)){
                    // Three module codes share HomeActivitiesBean and differ only in the floor
                    // type they are tagged with.
                    BaseBean bean = new HomeActivitiesBean(getModelArray(mData));
                    bean.setFloorType("tuike_active_bg");
                    floorList.add(bean);
                }
                if (hasKey(data,ACTIVE)) {
                    BaseBean bean = new HomeActivitiesBean(getModelArray(mData));
                    bean.setFloorType("sy_huodongtu");
                    floorList.add(bean);
                }
                if (hasKey(data,COMMODITY_BG)) {
                    BaseBean bean = new HomeActivitiesBean(getModelArray(mData));
                    bean.setFloorType("tuike_choice_bg");
                    floorList.add(bean);
                }
                if (hasKey(data,COMMODITY_BANNER)){
                    BaseBean bean = new FloorBean(getModelArray(mData), true);
                    bean.setFloorType("tuike_JXbanner");
                    floorList.add(bean);
                }
                if (hasKey(data,MEIRIBITUI)){
                    BaseBean bean = new MeiribituiBean(getModelArray(mData));
                    bean.setFloorType("sy_meiribitu");
                    floorList.add(bean);
                }
                /**为你推荐*/
                if (hasKey(data, HOME_WEINITUIJIAN)){
                    // This bean carries only its floor type. The floor records that the module
                    // exists and where it falls in the floor order.
                    BaseBean baseBean = new BaseBean();
                    baseBean.setFloorType(HOME_WEINITUIJIAN);
                    floorList.add(baseBean);
                }
                if (hasKey(data,HOME_TAB)){
                    homeTabs = new ArrayList<>();
                    JSONArray array = getModelArray(mData);
                    if (array == null) {
                        // No tabs are added, and the tuijian category codes and the single-module
                        // settings below are still read.
                        array = new JSONArray();
                    }
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws on a non-object element. The outer catch then ends
                        // all remaining parsing, including the tuijianLeimu codes and the settings
                        // pass.
                        JSONObject object1 = array.getJSONObject(i);
                        if (object1 == null) {
                            continue;
                        }
                        HomeTab tab = new HomeTab();
                        // A tab with no elementName or elementDesc is still added, with a null
                        // name or a null code.
                        if (!object1.isNull("elementName")){
                            tab.setName(object1.optString("elementName"));
                        }
                        if (!object1.isNull("elementDesc")){
                            String categoryCode = object1.optString("elementDesc");
                            tab.setCategoryCode(categoryCode);
                            // Only the code "1" sets id to 1; every other tab keeps the default id
                            // 0.
                            if (categoryCode.equals("1")){
                                tab.setId(1);
                            }
                        }
                        homeTabs.add(tab);
                    }
                }
                if (hasKey(data,HOME_TUIJIAN_LEIMU)){
                    JSONArray array = getModelArray(mData);
                    if (array==null){
                        array = new JSONArray();
                    }
                    StringBuilder builder = new StringBuilder();
                    for (int i =0;i<array.length();i++){
                        JSONObject object1 = array.getJSONObject(i);
                        if (object1 ==null || object1.isNull("elementDesc")){
                            continue;
                        }
                        String code = object1.optString("elementDesc");
                        // tuijianLeimu also serves as a first-code flag: while it is empty, a code
                        // is appended bare, and after that with a leading comma. Codes "a", "b",
                        // "c" give "a,b,c". An empty first code leaves the flag empty, so ""
                        // followed by "b" gives "b".
                        if (TextUtils.isEmpty(tuijianLeimu)){
                            builder.append(code);
                            tuijianLeimu = code;
                        }else {
                            builder.append(","+code);
                        }


                    }
                    // Replaces the flag with the joined result. With no usable elements the result
                    // is an empty string, not null.
                    tuijianLeimu = builder.toString();
                    SuningLog.e("buding","tuijianLeimu:"+tuijianLeimu);
                }

                // Scans every module rather than stopping at the first match, so a later module
                // with the same code replaces the values set by an earlier one.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    if (jsonObject == null) {
                        continue;
                    }
                    // getModelName is called again in each branch. Modules whose code matches none
                    // of these branches are ignored in this pass.
                    if ("quanyi".equals(getModelName(jsonObject))) {
                        JSONArray array = getModelArray(jsonObject);
                        // Only the first tag element is used. optJSONObject(0) returns null when
                        // the array is empty, so that module is skipped and the rest still parsed.
                        if (array == null || array.optJSONObject(0) == null) {
                            continue;
                        }
                        // getJSONObject(0) succeeds here because optJSONObject(0) was just found
                        // to be an object.
                        String text = array.getJSONObject(0).optString("elementName");
                        String image = ProductUtil.getImageUrl(array.getJSONObject(0).optString("picUrl"));
                        String url = array.getJSONObject(0).optString("linkUrl");
                        mCmsGrade = new CmsGrade(text, image, url);
                    } else if (SEARCH_WORLD.equals(getModelName(jsonObject))) {
                        JSONArray array = getModelArray(jsonObject);
                        if (array == null || array.optJSONObject(0) == null) {
                            continue;
                        }
                        String text = array.getJSONObject(0).optString("elementName");
                        String url = array.getJSONObject(0).optString("linkUrl");
                        // The text is trimmed before CmsDefaultWord receives it, so text made only
                        // of whitespace falls back to its default prompt.
                        mCmsDefaultWord = new CmsDefaultWord(text.trim(), url);
                    } else if ("leimu".equals(getModelName(jsonObject))) {
                        JSONArray array = getModelArray(jsonObject);
                        if (array == null || array.optJSONObject(0) == null) {
                            continue;
                        }
                        String text = array.getJSONObject(0).optString("elementName");
                        String icon = ProductUtil.getImageUrl(array.getJSONObject(0).optString("picUrl"));
                        mCmsCategory = new CmsCategory(text, icon);
                    }else if ("new".equals(getModelName(jsonObject))){
                        JSONArray array = getModelArray(jsonObject);
                        if (array == null || array.optJSONObject(0) == null) {
                            continue;
                        }
                        newCouponBgUrl = ProductUtil.getImageUrl(array.getJSONObject(0).optString("picUrl"));
                    }else if ("grade".equals(getModelName(jsonObject))){
                        JSONArray array = getModelArray(jsonObject);
                        if (array == null || array.optJSONObject(0) == null) {
                            continue;
                        }
                        gradeCouponBgUrl = ProductUtil.getImageUrl(array.getJSONObject(0).optString("picUrl"));
                    }else if ("mypage".equals(getModelName(jsonObject))){
                        JSONArray array = getModelArray(jsonObject);
                        if (array == null || array.optJSONObject(0) == null) {
                            continue;
                        }
                        FloorItemBean bean = new FloorItemBean();
                        bean.setImg(ProductUtil.getImageUrl(array.getJSONObject(0).optString("picUrl")));
                        bean.setUrl(array.getJSONObject(0).optString("linkUrl"));
                        // Building this bean therefore writes to shared preferences under
                        // mineBannerBean, and no field of this class keeps the value.
                        SuningSP.getInstance().putPreferencesObj("mineBannerBean",bean);
                    }
                }


            } catch (JSONException e) {
                // Any JSONException ends the whole parse. Floors, tabs and settings read before it
                // are kept.
                SuningLog.e("HomeCMSTask", e.toString());
            }

        }

    }

    public ArrayList<HomeTab> getHomeTabs() {
        return homeTabs;

    }


    /**
     * 获取模板编码
     */
    private String getModelName(JSONObject model) {
        // When the PatchProxy result reports isSupported, its result is returned in place of
        // reading the model; getModelArray and hasKey do the same.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 9233, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An absent or JSON-null modelFullCode gives an empty string, which matches none of the
        // module codes. optString returns a non-string value in its string form.
        if (!model.isNull("modelFullCode")) {
            return model.optString("modelFullCode");
        } else {
            return "";
        }
    }

    /**
     * 获取模板JSON
     */
    private JSONArray getModelArray(JSONObject model) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 9234, new Class[]{JSONObject.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // Returns null for an absent or JSON-null tag, and callers turn that into a skip or an
        // empty array. A tag that is present but is not an array makes getJSONArray throw.
        if (!model.isNull("tag")) {
            return model.getJSONArray("tag");
        } else {
            return null;
        }
    }

    /**
     * Searches the module array in order for the first element whose modelFullCode equals
     * modelName. On a match it stores that element in mData and returns true; on a miss mData
     * keeps its previous value. A non-object element throws inside the loop, and the exception is
     * caught here, so the search stops and returns false even if a match lies further on.
     */
    private boolean hasKey(JSONArray jsonArray, String modelName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray, modelName}, this, changeQuickRedirect, false, 9235, new Class[]{JSONArray.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasKey = false;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject ==null){
                    continue;
                }
                if (modelName.equals(getModelName(jsonObject))) {
                    mData = jsonObject;
                    hasKey = true;
                    break;

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasKey;
    }

    public ArrayList<BaseBean> getFloorList() {
        return floorList;
    }

    public void setFloorList(ArrayList<BaseBean> floorList) {
        this.floorList = floorList;
    }

    public String getNewCouponBgUrl() {
        return newCouponBgUrl;
    }

    public String getGradeCouponBgUrl() {
        return gradeCouponBgUrl;
    }

    /**
     * An inner rather than static class, so each tab holds a reference to the HomeCMSBean that
     * created it.
     */
    public class HomeTab implements Serializable {
        String categoryCode;
        public static ChangeQuickRedirect changeQuickRedirect;
        int id;
        String name;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }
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
    }

    /**
     * Built from the first element of a quanyi module: its elementName, the image taken from
     * picUrl, and linkUrl. As an inner class it keeps a reference to its HomeCMSBean.
     */
    public class CmsGrade implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private String icon;
        private String linkUrl;

        public CmsGrade(String name, String icon, String linkUrl) {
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
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9238, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "CmsGrade{" +
                    "name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    '}';
        }
    }

    /**
     * Static nested, unlike the other holders, so it can be created without a HomeCMSBean.
     */
    public static class CmsDefaultWord implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private String linkUrl;

        public CmsDefaultWord(String name, String linkUrl) {
            // A null or empty name is replaced with a fixed prompt text, so getName never returns
            // null or an empty string.
            if (TextUtils.isEmpty(name)) {
                this.name = "请输入您想要的商品";
            } else {
                this.name = name;
            }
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
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9237, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "CmsDefaultWord{" +
                    "name='" + name + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    '}';
        }
    }

    /**
     * Built from the first element of a leimu module, using elementName and the icon taken from
     * picUrl. As an inner class it keeps a reference to its HomeCMSBean.
     */
    public class CmsCategory implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private String icon;

        public CmsCategory(String name, String icon) {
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
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9236, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "CmsCategory{" +
                    "name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }
}
