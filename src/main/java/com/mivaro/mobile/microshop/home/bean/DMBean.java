/*
 * Builds one image entry from a CMS response by scanning the "data" array for entries whose model
 * code is "screen_android" and taking the first object of each match's tag array. From that object
 * it keeps the picture URL (passed through ProductUtil.getImageUrl), the link URL and, when the
 * URL is non-empty, the value returned by SuningImageUtil.cacheImage. Later matches overwrite
 * earlier ones, so the last matching entry wins.
 */
package com.mivaro.mobile.microshop.home.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.ProductUtil;
import com.mivaro.mobile.microshop.utils.SuningImageUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String imgUrl;
    private String imgCachePath;
    private String imgLinkUrl;


    public DMBean(JSONObject resultJson) {

        // Null input or a missing "data" key leaves all three fields null and throws nothing.
        if(resultJson == null || !resultJson.has("data")){
            return;
        }

        try {
            JSONArray fItems = resultJson.getJSONArray("data");
            if (fItems == null) return;
            for(int i=0; i<fItems.length(); i++){

                JSONObject fItem = fItems.getJSONObject(i);
                if(fItem == null){
                    continue;
                }
                // Entries with any other model code are skipped.
                if(!"screen_android".equals(ProductUtil.getModelFullCode(fItem))){
                    continue;
                }
                JSONArray pis = ProductUtil.getTagArray(fItem);
                // optJSONObject(0) is null for an empty array or a non-object first element, so
                // getJSONObject(0) below only runs when it cannot fail.
                if(pis == null || pis.optJSONObject(0) == null){
                    continue;
                }
                JSONObject pi = pis.getJSONObject(0);
                // With two matching entries, the second one's URL and link overwrite the first.
                // imgCachePath is reassigned only for a non-empty URL, so it can keep the first
                // entry's path while imgUrl belongs to the second.
                imgUrl = ProductUtil.getImageUrl(pi.optString("picUrl"));
                imgLinkUrl = pi.optString("linkUrl");
                if(!TextUtils.isEmpty(imgUrl)){
                    imgCachePath = SuningImageUtil.cacheImage(imgUrl);
                }
            }
        } catch (JSONException e) {
            // A JSONException, for example "data" not being an array, stops the scan, and fields
            // keep whatever earlier entries set.
            SuningLog.e("HomeCMSTask", e.toString());
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgCachePath() {
        return imgCachePath;
    }

    public String getImgLinkUrl() {
        return imgLinkUrl;
    }

    @Override
    public String toString() {

        // Robust patch hook: when a patch for this method is installed, its result replaces the
        // default string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9226, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return "DMBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", imgCachePath='" + imgCachePath + '\'' +
                ", imgLinkUrl='" + imgLinkUrl + '\'' +
                '}';
    }
}
