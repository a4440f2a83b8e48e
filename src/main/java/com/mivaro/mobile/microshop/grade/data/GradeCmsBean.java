/*
 * Turns a CMS response into the grade page's content: banners, upgrade-path floors, recommended
 * goods, a share link and several background image and link URLs. Each section of the response's
 * "data" array is a floor found by its "modelFullCode". The constructor calls hasTag to find the
 * floor for a code, and hasTag stores that floor in matchedItem. getTagArray then reads that
 * floor's "tag" array, so each getTagArray call must directly follow a true hasTag. A
 * JSONException stops parsing at that point but keeps whatever was already filled in.
 */
package com.mivaro.mobile.microshop.grade.data;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeCmsBean extends BaseBean implements Serializable {

    /**
     * Floor items built by FloorBean from the "banner" floor's tag array; stays empty when that
     * floor is absent.
     */
    private ArrayList<FloorItemBean> banners;
    private ArrayList<FloorItemBean> gradeUnlockFloors;
    private ArrayList<GradeGoods> goods;
    /**
     * Plain string fields stay null unless a matching floor item has a non-null value for the key.
     */
    private String shareLinkUrl;
    private String xiaotuiPicUrl;
    private String choiceBgPicUrl;
    private String choiceBgLinkUrl;
    private String gradeBgPicUrl;
    private String gradeBgLinkUrl;

    public GradeCmsBean(JSONObject obj) {
        super();
        // The lists are created before any early return or exception, so the getters give empty
        // lists, not null, even for a null or data-less response.
        banners = new ArrayList<>();
        gradeUnlockFloors = new ArrayList<>();
        goods = new ArrayList<>();

        // A missing "data" key leaves every list empty and every URL null.
        if (obj == null || !obj.has("data"))
            return;
        try {
            JSONArray tagObj = obj.getJSONArray("data");
            if (tagObj == null)
                return;
            // Only the first floor whose code is "banner" is used; later floors with the same code
            // are ignored.
            if (hasTag(tagObj, "banner")) { // 滚动条
                JSONArray floorBannerArr = getTagArray(matchedItem);
                FloorBean floorBean = new FloorBean(floorBannerArr, true);
                banners.addAll(floorBean.getFloorBeen());
            }
            if (hasTag(tagObj, "share")) {// 分享链接
                JSONArray shareArr = getTagArray(matchedItem);
                if (shareArr != null) {
                    JSONObject shareObj;
                    // Every item is visited and each non-null "linkUrl" overwrites the previous
                    // one, so the last item with a link wins.
                    for (int j = 0; j < shareArr.length(); j++) {
                        shareObj = shareArr.getJSONObject(j);
                        if (shareObj == null)
                            continue;
                        if (!shareObj.isNull("linkUrl")) {
                            shareLinkUrl = shareObj.optString("linkUrl");
                        }
                    }
                }
            }

            if (hasTag(tagObj, "xiaotui")) {
                JSONArray arr = getTagArray(matchedItem);
                if (arr != null) {
                    JSONObject imgObj;
                    for (int j = 0; j < arr.length(); j++) {
                        imgObj = arr.getJSONObject(j);
                        if (imgObj == null)
                            continue;
                        if (!imgObj.isNull("picUrl")) {
                            // Unlike the other pictures, this URL is built by prefixing
                            // EnvironmentUrls.libUrl to the raw "picUrl" rather than going through
                            // ProductUtil.getImageUrl.
                            xiaotuiPicUrl = EnvironmentUrls.libUrl + imgObj.optString("picUrl");
                        }
                    }
                }
            }

            if (hasTag(tagObj, "tuike_choice_bg")) {// 总裁热推背景图片banner
                JSONArray arr = getTagArray(matchedItem);
                if (arr != null) {
                    JSONObject imgObj;
                    for (int j = 0; j < arr.length(); j++) {
                        imgObj = arr.getJSONObject(j);
                        if (imgObj == null)
                            continue;
                        if (!imgObj.isNull("picUrl")) {
                            // Picture and link are set on their own, so they may come from
                            // different items in the array, each being the last one that has that
                            // key.
                            choiceBgPicUrl = ProductUtil.getImageUrl(imgObj.optString("picUrl"));
                        }
                        if (!imgObj.isNull("linkUrl")) {
                            choiceBgLinkUrl = imgObj.optString("linkUrl");
                        }
                    }
                }
            }

            // Parsed the same way as the banner floor, but into gradeUnlockFloors.
            if (hasTag(tagObj, "gradeunlock")) {// 升级途径楼层
                JSONArray floorBannerArr = getTagArray(matchedItem);
                FloorBean floorBean = new FloorBean(floorBannerArr, true);
                gradeUnlockFloors.addAll(floorBean.getFloorBeen());
            }

            if (hasTag(tagObj, "grade_bj")) {// 背景图
                JSONArray arr = getTagArray(matchedItem);
                if (arr != null) {
                    JSONObject imgObj;
                    for (int j = 0; j < arr.length(); j++) {
                        imgObj = arr.getJSONObject(j);
                        if (imgObj == null)
                            continue;
                        if (!imgObj.isNull("picUrl")) {
                            gradeBgPicUrl = ProductUtil.getImageUrl(imgObj.optString("picUrl"));
                        }
                        if (!imgObj.isNull("linkUrl")) {
                            gradeBgLinkUrl = imgObj.optString("linkUrl");
                        }
                    }
                }
            }

            // Each non-null element becomes one GradeGoods in array order; keys that are missing
            // or JSON null leave that property null.
            if (hasTag(tagObj, "goods")) {
                JSONArray arr = getTagArray(matchedItem);
                if (arr != null) {
                    JSONObject iconObj;
                    for (int i = 0; i < arr.length(); i++) {
                        iconObj = arr.getJSONObject(i);
                        GradeGoods gradeGoods = new GradeGoods();
                        if (iconObj == null)
                            continue;
                        if (!iconObj.isNull("vendorCode")) {
                            gradeGoods.setVendorCode(iconObj.optString("vendorCode"));
                        }
                        if (!iconObj.isNull("partnumber")) {
                            gradeGoods.setPartNumber(iconObj.optString("partnumber"));
                        }
                        if (!iconObj.isNull("elementName")) {
                            gradeGoods.setElementName(iconObj.optString("elementName"));
                        }
                        if (!iconObj.isNull("productPic")) {
                            gradeGoods.setProductPic(iconObj.optString("productPic"));
                        }
                        goods.add(gradeGoods);
                    }
                }
            }

        } catch (JSONException e) {
            // Reached on the first JSON error in any section; sections parsed later in the
            // constructor stay at their empty or null state.
            SuningLog.e("HomeCMSTask", e.toString());
        }

    }

    public ArrayList<FloorItemBean> getGradeUnlockFloors() {
        return gradeUnlockFloors;
    }

    public ArrayList<GradeGoods> getGoods() {
        return goods;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public String getXiaotuiPicUrl() {
        return xiaotuiPicUrl;
    }


    public String getGradeBgPicUrl() {
        return gradeBgPicUrl;
    }

    /**
     * Returns null when the floor has no "tag" key or its value is JSON null; otherwise the array
     * itself.
     */
    private JSONArray getTagArray(JSONObject obj) throws JSONException {
        if (obj.isNull("tag"))
            return null;
        return obj.getJSONArray("tag");
    }

    /**
     * Linear scan that stops at the first floor whose code equals match. On a match it also sets
     * matchedItem as a side effect. With no match, or on a JSON error (logged), it returns false
     * and leaves matchedItem holding the previous match.
     */
    private boolean hasTag(JSONArray arr, String match) {
        try {
            JSONObject obj;
            for (int i = 0; i < arr.length(); i++) {
                obj = arr.getJSONObject(i);
                if (obj != null && match.equals(getModelFullCode(obj))) {
                    matchedItem = obj;
                    return true;
                }
            }
        } catch (JSONException e) {
            SuningLog.e("GradeCMSBean", e.toString());
        }
        return false;
    }

    /**
     * Shared between hasTag and getTagArray: the floor most recently matched by hasTag.
     */
    private JSONObject matchedItem;

    /**
     * A missing or JSON-null code yields "", which equals none of the codes the constructor looks
     * for, so such floors are never matched.
     */
    private String getModelFullCode(JSONObject obj) {
        return (obj.isNull("modelFullCode")) ? "" : obj.optString("modelFullCode");
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the GradeCmsBean that
     * created it. Filled only through its setters from one "goods" element.
     */
    public class GradeGoods extends BaseBean {
        String vendorCode;
        String partNumber;
        String elementName;
        String productPic;

        public String getVendorCode() {
            return vendorCode;
        }

        public void setVendorCode(String vendorCode) {
            this.vendorCode = vendorCode;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getPartNumber() {
            return partNumber;
        }

        public void setPartNumber(String partNumber) {
            this.partNumber = partNumber;
        }

        public String getElementName() {
            return elementName;
        }

        public void setElementName(String elementName) {
            this.elementName = elementName;
        }
    }
}
