/*
 * Parses a JSON response about a store and, as a side effect, writes several of its values into
 * fields of the application singleton. The constructor hands the object to parseInfo. parseInfo
 * proceeds only when head.successFlg is "1" and data is present; otherwise every field stays null
 * and the singleton is untouched. Only status, companyCode, poiName, storeCode and regUrl are
 * filled from JSON; the remaining fields change only through their setters.
 */
package com.mivaro.mobile.grouper.home.beans;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import org.json.JSONObject;

/**
 * 团长信息
 **/
public class TuanzhangInfoBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String poiId;
    private String storeName;
    private String storeTel;
    private String shopLongitude;
    private String shopLatitude;
    private String headPic;
    private String storeLogo;
    private String memberId;
    private String poiName;
    private String storeCode;
    String status;
    private String companyCode;
    private String nickName;
    String regUrl;

    public TuanzhangInfoBean(JSONObject object) {
        if (object == null) {
            return;
        }
        parseInfo(object);
    }

    private void parseInfo(JSONObject object) {
        // Robust hot-fix hook: a loaded patch replaces the whole parse, including the singleton
        // writes below.
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5194, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject head = object.optJSONObject("head");
        if(head == null){
            return;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }

        JSONObject data = object.optJSONObject("data");
        if(data == null){
            return;
        }

        // Each key below is read only when present. An absent key leaves both this bean's field
        // and the matching singleton field at their previous values.
        if(data.has("status")){
            status = data.optString("status");
        }

        // companyCode is stored as received, but deviceId always gets a leading "R": "123" becomes
        // "R123", while "R123" stays "R123".
        if(data.has("companyCode")){
            companyCode = data.optString("companyCode");
            if(companyCode.startsWith("R")) {
                SuningApplication.getInstance().deviceId = companyCode;
            }else {
                SuningApplication.getInstance().deviceId = "R" + companyCode;
            }
        }

        // poiName, storeCode and regUrl are each copied unchanged into one singleton field:
        // deviceToken, envService and channelCode respectively.
        if(data.has("poiName")){
            poiName = data.optString("poiName");
            SuningApplication.getInstance().deviceToken = poiName;
        }

        if(data.has("storeCode")){
            storeCode = data.optString("storeCode");
            SuningApplication.getInstance().envService = storeCode;
        }

        if(data.has("regUrl")){
            regUrl = data.optString("regUrl");
            SuningApplication.getInstance().channelCode = regUrl;
        }

    }

    public String getRegUrl() {
        return regUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    /**
     * Changing companyCode here does not update the singleton's deviceId; only parseInfo writes
     * that field.
     */
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(String shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(String shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    /**
     * Changing storeCode here does not update the singleton's envService; only parseInfo writes
     * that field.
     */
    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
