/*
 * Mutable holder for the eight string parameters of a coupon request, forwarded by getEbuyCoupon
 * to the type 4 delegate.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * No constructor sets any field, so each getter returns null until its setter runs, and the
 * setters store values without checks.
 */
public class GetEbuyCouponParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String actId;
    private String actKey;
    private String bonusTrigerId;
    private String sliderToken;
    private String smsCode;
    private String sourceId;
    private String uuid;
    private String vcsCode;

    public String getActId() {
        return this.actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActKey() {
        return this.actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    public String getBonusTrigerId() {
        return this.bonusTrigerId;
    }

    public void setBonusTrigerId(String bonusTrigerId) {
        this.bonusTrigerId = bonusTrigerId;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSliderToken() {
        return this.sliderToken;
    }

    public void setSliderToken(String sliderToken) {
        this.sliderToken = sliderToken;
    }

    public String getSmsCode() {
        return this.smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getVcsCode() {
        return this.vcsCode;
    }

    public void setVcsCode(String vcsCode) {
        this.vcsCode = vcsCode;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
