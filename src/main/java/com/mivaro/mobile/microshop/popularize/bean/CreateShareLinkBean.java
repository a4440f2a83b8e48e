/*
 * Parses a response holding two independent sub-results, a common promotion link and an sp
 * promotion link, into one object. The constructor runs both parsers in turn on the same JSON.
 * Each parser walks its own head and data envelope and stops quietly at the first missing level,
 * so a failure in one leaves the other's fields untouched. Only a failed common link is reported
 * to ExceptionReporter; a failed sp link just leaves those fields null. spQrFileInSdcard is not
 * read from the response and is filled later through its setter.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.popularize.CreateShareActivity;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import org.json.JSONObject;

public class CreateShareLinkBean extends BaseBean {

    private String shareUrl;

    private String imgCount;

    /**
     * Starts as "0" and keeps that value unless the list object carries a baoyou key.
     */
    private String baoyou = "0";

    private String isSupportBySp;
    private String spType;
    private String spQRCode;
    private String spPageUrl;
    /**
     * Local file path set through setSpQrFileInSdcard, not taken from the response.
     */
    private String spQrFileInSdcard;

    public static ChangeQuickRedirect changeQuickRedirect;

    public CreateShareLinkBean() {
    }

    public CreateShareLinkBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The two parsers write disjoint fields, so the order of these calls does not change the
        // result.
        parseCommPromotionLink(jsonObject);
        parseSpPromotionLink(jsonObject);
    }

    private void parseCommPromotionLink(JSONObject jsonObject) {
        // When the patch redirect reports that it handled the call, the body is skipped; the same
        // guard opens the other parser.
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10573, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsonObject.has("commPromotionLink")) {
            JSONObject json = jsonObject.optJSONObject("commPromotionLink");
            if (json == null) {
                return;
            }
            JSONObject head = json.optJSONObject("head");
            if (head == null) {
                return;
            }
            // Only successFlg equal to the string "1" counts as success; a missing flag gives ""
            // and is treated as failure. The failure is reported with the endpoint path and an
            // error code before any data is read.
            if (!"1".equals(head.optString("successFlg"))) {
                ExceptionReporter.reportBusiException(CreateShareActivity.class,
                        EnvironmentUrls.sucsUrl + "/api/tuike/share/promotionLink.json",
                        "tuike-share-1003",
                        "\u5206\u4eab\u9875-\u63a8\u5e7f\u94fe\u63a5\u751f\u6210\u5931\u8d25");
                return;
            }
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson == null) {
                return;
            }
            // list must be an object, not an array: for an array optJSONObject returns null and
            // nothing is set.
            if (dataJson.has("list")) {
                JSONObject listJson = dataJson.optJSONObject("list");
                if (listJson == null) {
                    return;
                }

                // Each key is copied only if present, so absent keys keep their earlier values:
                // null for imgCount and shareUrl, "0" for baoyou.
                if (listJson.has("imgCount")) {
                    imgCount = listJson.optString("imgCount");
                }
                if (listJson.has("shareUrl")) {
                    shareUrl = listJson.optString("shareUrl");
                }
                if (listJson.has("baoyou")) {
                    baoyou = listJson.optString("baoyou");
                }
            }
        }
    }

    private void parseSpPromotionLink(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10574, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsonObject.has("spPromotionLink")) {
            JSONObject json = jsonObject.optJSONObject("spPromotionLink");
            if (json == null) {
                return;
            }
            JSONObject head = json.optJSONObject("head");
            if (head == null) {
                return;
            }
            // Unlike the common link, a failure here is silent and leaves every sp field null.
            if (!"1".equals(head.optString("successFlg"))) {
                return;
            }

            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson == null) {
                return;
            }

            // The sp fields sit directly under data, with no list level.
            if (dataJson.has("isSupportBySp")) {
                isSupportBySp = dataJson.optString("isSupportBySp");
            }
            if (dataJson.has("spType")) {
                spType = dataJson.optString("spType");
            }
            if (dataJson.has("spQRCode")) {
                spQRCode = dataJson.optString("spQRCode");
            }
            if (dataJson.has("spPageUrl")) {
                spPageUrl = dataJson.optString("spPageUrl");
            }

        }
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgCount() {
        return imgCount;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public String getBaoyou() {
        return baoyou;
    }

    public void setBaoyou(String baoyou) {
        this.baoyou = baoyou;
    }

    public String getIsSupportBySp() {
        return isSupportBySp;
    }

    public String getSpType() {
        return spType;
    }

    public String getSpQRCode() {
        return spQRCode;
    }

    public String getSpPageUrl() {
        return spPageUrl;
    }

    public String getSpQrFileInSdcard() {
        return spQrFileInSdcard;
    }

    /**
     * SharePresenter later reads this path back to load the saved sp QR image from disk.
     */
    public void setSpQrFileInSdcard(String filePaht) {
        this.spQrFileInSdcard = filePaht;
    }
}
