/*
 * Turns a page-data response into the list of entries for the new-user invite section. The
 * constructor asks containsModelCode to find the first "data" entry whose modelFullCode is
 * "new_user"; that call stores the entry in newUserObject as a side effect, which the following
 * getTagArray call reads, so the two must stay in that order. Each object in that entry's tag
 * array becomes a child InviteListResult, built with the empty constructor, filled through the
 * setters and appended to items. The private helpers each first let a Robust redirect in
 * changeQuickRedirect answer in their place.
 */
package com.mivaro.mobile.microshop.invite.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取邀请新用户领取的数据
 */
public class InviteListResult extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String picUrl;
    private String linkUrl;
    private String elementName;
    //具体描述
    private String shareLayout;
    private String productSpecialFlag;

    private JSONObject newUserObject;
    /**
     * Filled only on the instance built from JSON; children made by the empty constructor keep an
     * empty list.
     */
    private ArrayList<InviteListResult> items = new ArrayList<>();

    /**
     * Used for the child entries; every field starts null.
     */
    public InviteListResult() {

    }

    public InviteListResult(JSONObject data) {
        // Null input or no "data" key gives an empty items list.
        if (data == null || !data.has("data")) {
            return;
        }
        try {
            JSONArray allArr = data.optJSONArray("data");
            if (allArr == null) {
                return;
            }
            if (containsModelCode(allArr, "new_user")) {
                JSONArray tagArray = getTagArray(newUserObject);
                if (tagArray != null) {
                    // Example: tag [{"elementName":"A","elementDesc":"x"}] yields one child with
                    // elementName "A", shareLayout "x" and the other fields null; a key that is
                    // absent or JSON null is simply not set.
                    for (int index = 0; index < tagArray.length(); index++) {
                        JSONObject obj = tagArray.getJSONObject(index);
                        InviteListResult item = new InviteListResult();
                        if (obj != null) {
                            if (!(obj.isNull("elementName"))) {
                                item.setElementName(obj.optString("elementName"));
                            }
                            if (!(obj.isNull("picUrl"))) {
                                item.setPicUrl(ProductUtil.getImageUrl(obj.optString("picUrl")));
                            }
                            if (!(obj.isNull("linkUrl"))) {
                                item.setLinkUrl(obj.optString("linkUrl"));
                            }
                            // elementDesc is stored under shareLayout.
                            if (!(obj.isNull("elementDesc"))) {
                                item.setShareLayout(obj.optString("elementDesc"));
                            }
                            if (!(obj.isNull("productSpecialFlag"))) {
                                item.setProductSpecialFlag(obj.optString("productSpecialFlag"));
                            }
                            items.add(item);
                        }
                    }
                }
            }
        } catch (JSONException exception) {
            // A tag element that is not an object stops the loop here; children added before it
            // stay in items.
            exception.printStackTrace();
        }
    }

    private JSONArray getTagArray(JSONObject obj) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9688, new Class[]{JSONObject.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        // Null when "tag" is missing or JSON null; a non-array value throws JSONException to the
        // caller.
        return obj.isNull("tag") ? null : obj.getJSONArray("tag");
    }

    private boolean containsModelCode(JSONArray allArr, String modelCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{allArr, modelCode}, this, changeQuickRedirect, false, 9689, new Class[]{JSONArray.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean ishas = false;
        try {
            for (int j = 0; j < allArr.length(); j++) {
                JSONObject obj = allArr.getJSONObject(j);
                if (obj != null) {
                    // Returns at the first match, so a later "new_user" entry is ignored.
                    if (modelCode.equals(getModelFullCode(obj))) {
                        ishas = true;
                        this.newUserObject = obj;
                        return true;
                    }
                }
            }
        } catch (JSONException exception) {
            // A non-object entry throws before later entries are checked, so the method returns
            // false even if a match follows it.
            SuningLog.e("GradeCMSBean", exception.toString());
        }
        return ishas;
    }


    private String getModelFullCode(JSONObject obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9690, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Missing or null codes map to an empty string, so the equals check in containsModelCode
        // never receives null from here.
        return obj.isNull("modelFullCode") ? "" : obj.optString("modelFullCode");
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getElementName() {
        return elementName;
    }

    public String getShareLayout() {
        return shareLayout;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public ArrayList<InviteListResult> getItems() {
        return items;
    }


    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }


    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public void setShareLayout(String shareLayout) {
        this.shareLayout = shareLayout;
    }


    public void setProductSpecialFlag(String productSpecialFlag) {
        this.productSpecialFlag = productSpecialFlag;
    }
}
