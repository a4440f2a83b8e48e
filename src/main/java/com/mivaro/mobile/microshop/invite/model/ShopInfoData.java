/*
 * Collects two image URLs and a list of rule text lines from the "data" array of a page-data
 * response. Each entry is checked against two model codes independently: "cpades" supplies picUrl
 * from its first and second tag objects, and "cparule" appends the elementName of every tag object
 * to ruleLines. Any JSON error is logged and ends parsing, keeping whatever was read so far.
 */
package com.mivaro.mobile.microshop.invite.model;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoData {

    private String firstImageUrl;
    private String secondImageUrl;
    private List<String> ruleLines = new ArrayList<>();

    public ShopInfoData(JSONObject data) {
        // Only null input returns early; a missing or non-array "data" key throws and lands in the
        // catch below.
        if (data == null) {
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
                    if ("cpades".equals(ProductUtil.getModelFullCode(jsonObject))) {
                        JSONArray tagArray = ProductUtil.getTagArray(jsonObject);
                        if (tagArray != null && tagArray.optJSONObject(0) != null) {
                            JSONObject firstObj = tagArray.getJSONObject(0);
                            firstImageUrl = ProductUtil.getImageUrl(firstObj.optString("picUrl"));
                            if (tagArray.optJSONObject(1) != null) {
                                JSONObject secondObj = tagArray.getJSONObject(1);
                                secondImageUrl = ProductUtil.getImageUrl(secondObj.optString("picUrl"));
                            }
                        }
                    }
                    if ("cparule".equals(ProductUtil.getModelFullCode(jsonObject))) {
                        JSONArray tagArray = ProductUtil.getTagArray(jsonObject);
                        if (tagArray == null || tagArray.length() == 0) {
                            continue;
                        }
                        // Lines from every "cparule" entry accumulate in document order with
                        // duplicates kept; a tag without elementName adds an empty string.
                        for (int j = 0; j < tagArray.length(); j++) {
                            ruleLines.add(tagArray.getJSONObject(j).optString("elementName"));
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

    /**
     * Returns the field itself, so changes made by a caller show up in this object.
     */
    public List<String> getRuleLines() {
        return ruleLines;
    }
}
