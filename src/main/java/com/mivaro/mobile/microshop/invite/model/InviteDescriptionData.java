/*
 * Extracts up to two image URLs from a page-data response by finding entries in the "data" array
 * whose model code is "description" and reading picUrl from the first and second objects of each
 * such entry's tag array; JSON errors are logged, not thrown, so either getter may return null.
 */
package com.mivaro.mobile.microshop.invite.model;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteDescriptionData {

    private String firstImageUrl;
    private String secondImageUrl;

    public InviteDescriptionData(JSONObject data) {
        // A null object or one without a "data" key leaves both URLs null.
        if (data == null || !data.has("data")) {
            return;
        }

        try {
            JSONArray allArr = data.getJSONArray("data");
            if (allArr == null) {
                return;
            }
            for (int index = 0; index < allArr.length(); ++index) {
                JSONObject jsonObject = allArr.getJSONObject(index);
                if (jsonObject != null) {
                    if ("description".equals(ProductUtil.getModelFullCode(jsonObject))) {
                        JSONArray tagArray = ProductUtil.getTagArray(jsonObject);
                        // An entry with no object at tag index 0 is skipped, keeping any URLs
                        // taken from an earlier matching entry.
                        if (tagArray == null || tagArray.optJSONObject(0) == null) {
                            continue;
                        }
                        JSONObject firstObj = tagArray.getJSONObject(0);
                        firstImageUrl = ProductUtil.getImageUrl(firstObj.optString("picUrl"));
                        // A matching entry with only one tag sets just the first URL, so the
                        // second can still come from an earlier match.
                        if (tagArray.optJSONObject(1) != null) {
                            JSONObject secondObj = tagArray.getJSONObject(1);
                            secondImageUrl = ProductUtil.getImageUrl(secondObj.optString("picUrl"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            SuningLog.e("HomeCMSTask", e.toString());
        }
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public String getSecondImageUrl() {
        return secondImageUrl;
    }


}
