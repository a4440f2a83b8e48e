/*
 * Builds a brand promotion item from the first "tag" element of a CMS entry, converting its
 * picture URL and keeping its link, and reports a fixed view type for a multi-type list.
 */
package com.mivaro.mobile.grouper.choicesearch.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.choicesearch.interf.GrouperChoiceMultipleEntity;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrouperChoiceChoiceBrand implements GrouperChoiceMultipleEntity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityUrl;
    private String activityImg;
    /**
     * Set only through its setter; parseBrand leaves it null.
     */
    private String buryingPoint;

    /**
     * Returns null when cms is null, has no "tag" array, its first element is not an object, or
     * that element's "picUrl" is empty. A missing "linkUrl" becomes "" through optString, so a
     * brand can carry an empty link.
     */
    public static GrouperChoiceChoiceBrand parseBrand(JSONObject cms) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cms},null,changeQuickRedirect,true,4677,new Class[]{JSONObject.class},GrouperChoiceChoiceBrand.class);
        if (result.isSupported){
            return (GrouperChoiceChoiceBrand) result.result;
        }
        if (cms == null) {
            return null;
        }
        JSONArray tagArray = cms.optJSONArray("tag");
        if (tagArray == null || tagArray.optJSONObject(0) == null) {
            return null;
        }
        String picUrl = tagArray.optJSONObject(0).optString("picUrl");
        if (TextUtils.isEmpty(picUrl)) {
            return null;
        }
        picUrl = ProductUtil.getImageUrl(picUrl);
        String linkUrl = tagArray.optJSONObject(0).optString("linkUrl");
        GrouperChoiceChoiceBrand entity = new GrouperChoiceChoiceBrand();
        entity.setActivityImg(picUrl);
        entity.setActivityUrl(linkUrl);
        return entity;
    }

    public String getBuryingPoint() {
        return buryingPoint;
    }

    public void setBuryingPoint(String buryingPoint) {
        this.buryingPoint = buryingPoint;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    /**
     * Every instance reports the constant 3, whatever its data.
     */
    @Override
    public int getViewType() {
        return 3;
    }
}
