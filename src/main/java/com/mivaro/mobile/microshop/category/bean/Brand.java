/*
 * Builds an advertisement entry from one JSON node. parseBrand reads the first element of the
 * node's "tag" array and requires a non-empty "picUrl". It passes that URL through
 * ProductUtil.getImageUrl and stores it together with the "linkUrl". The burying-point string is
 * not set by the parser; the caller assigns it afterwards. getViewType reports 3, which sets this
 * entry apart from the other ViewTypeProvider items in the same list.
 */
package com.mivaro.mobile.microshop.category.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.category.common.ViewTypeProvider;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class Brand implements ViewTypeProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String buryingPoint;
    private String activityUrl;
    private String activityImg;

    public static Brand parseBrand(JSONObject nodes) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // rest of the method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nodes}, null, changeQuickRedirect, true, 8043, new Class[]{JSONObject.class}, Brand.class);
        if (result.isSupported) {
            return (Brand) result.result;
        }
        if (nodes == null) {
            return null;
        }
        JSONArray tags = nodes.optJSONArray("tag");
        // Only the first tag is read. A missing array, an empty one, or a first element that is
        // not an object yields null rather than a partly filled Brand.
        if (tags == null || tags.optJSONObject(0) == null) {
            return null;
        }
        String activityImg = tags.optJSONObject(0).optString("picUrl");
        // optString returns "" for a missing key, so an absent picUrl also ends here with no
        // Brand. An empty linkUrl, by contrast, is still accepted.
        if (TextUtils.isEmpty(activityImg)) {
            return null;
        }
        activityImg = ProductUtil.getImageUrl(activityImg);
        String activityUrl = tags.optJSONObject(0).optString("linkUrl");
        Brand brand = new Brand();
        brand.setActivityImg(activityImg);
        brand.setActivityUrl(activityUrl);
        return brand;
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

    @Override
    public int getViewType() {
        return 3;
    }
}
