package com.mivaro.mobile.microshop.invite.model;

import com.mivaro.mobile.microshop.utils.ProductUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The CMS page of the ebuy invite screen: the pictures of its tags in order (the first is the
 * invite poster).
 */
public class InviteSuning392Data {
    private final List<String> picUrls = new ArrayList<>();

    public InviteSuning392Data(JSONObject json) {
        JSONArray modules = json == null ? null : json.optJSONArray("data");
        for (int i = 0; modules != null && i < modules.length(); i++) {
            JSONObject module = modules.optJSONObject(i);
            JSONArray tags;
            try {
                tags = module == null ? null : ProductUtil.getTagArray(module);
            } catch (JSONException e) {
                continue;
            }
            for (int j = 0; tags != null && j < tags.length(); j++) {
                JSONObject tag = tags.optJSONObject(j);
                if (tag != null && !tag.isNull("picUrl")) {
                    picUrls.add(ProductUtil.getImageUrl(tag.optString("picUrl")));
                }
            }
        }
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    /** The first picture, or null when the page has none. */
    public String getPosterUrl() {
        return picUrls.isEmpty() ? null : picUrls.get(0);
    }
}
