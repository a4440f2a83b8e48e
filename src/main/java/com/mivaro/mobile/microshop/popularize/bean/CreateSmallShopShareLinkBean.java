/*
 * Holds only the spPageUrl string from a small-shop share link response.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import org.json.JSONObject;

public class CreateSmallShopShareLinkBean extends BaseBean {

    private String spPageUrl; //小程序页面信息

    public static ChangeQuickRedirect changeQuickRedirect;

    public CreateSmallShopShareLinkBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // isNull is true for both a missing key and an explicit JSON null, so either case leaves
        // spPageUrl null rather than "".
        if (!jsonObject.isNull("spPageUrl"))
            spPageUrl = jsonObject.optString("spPageUrl");
    }

    public String getSpPageUrl() {
        return spPageUrl;
    }
}
