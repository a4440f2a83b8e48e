/*
 * Holds one banner parsed from a JSON object: its image URL, target URL and id. Each URL field is
 * set only when its key is present and not JSON null, after passing through
 * CommonUtil.ensureHttpPrefix.
 */
package com.mivaro.mobile.microshop.pingou.model;

import com.mivaro.mobile.microshop.custom.banner.BaseBannerItem;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import org.json.JSONObject;

/**
 * 拼购页面轮播的Banner
 */

public class BannerItem extends BaseBannerItem {

    private String imageUrl;
    private int itemId;
    private String targetUrl;

    public BannerItem(JSONObject data) {
        if (data == null)
            return;
        if (!data.isNull("imgUrl"))
            imageUrl = CommonUtil.ensureHttpPrefix(data.optString("imgUrl"));
        // Called even when imgUrl is absent, which hands a null image URL to the base class.
        setImageUrl(imageUrl);
        if (!data.isNull("targetUrl"))
            targetUrl = CommonUtil.ensureHttpPrefix(data.optString("targetUrl"));
        if (!data.isNull("id"))
            itemId = data.optInt("id");
    }

    public String getImageUrl2() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
