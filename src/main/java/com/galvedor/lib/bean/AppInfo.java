/*
 * Models the device and app details a push client reports, built only through the nested Builder.
 * The Builder takes the app code, a push type and one token, and puts the token in one of two
 * token fields by type. The constructor copies the Builder's values, and field initialisers read
 * the OS release, maker and model from android.os.Build. Fields the Builder does not carry start
 * empty and can be assigned directly later.
 */
package com.galvedor.lib.bean;

import android.os.Build;

public class AppInfo {
    public final String appCode;

    /**
     * Read from android.os.Build when each instance is created, so they always describe the
     * running device.
     */
    public String osVersion = Build.VERSION.RELEASE;
    public String deviceType;
    public String deviceBrand = Build.MANUFACTURER;
    public String deviceModel = Build.MODEL;

    /**
     * The constructor does not set these identifier, location and IMEI fields, so they stay ""
     * until code assigns them on the instance.
     */
    public String imei = "";
    public String mac = "";
    public String pushToken = "";

    public String appVersion = "";
    public String custNum = "";
    public String userStatus = "1";
    public String deviceSwitch = "1";
    public String longitude = "";
    public String latitude = "";
    public String umengToken = "";
    public int brandPushType = 0;
    public String brandPushToken = "";
    public String oldImei = "";
    public String curImei = "";

    /**
     * Copies each Builder value, including the token field the Builder's constructor chose, so a
     * built AppInfo holds only one of umengToken and brandPushToken.
     */
    public AppInfo (Builder builder) {
        appCode = builder.appCode;

        appVersion = builder.appVersion;
        custNum = builder.custNum;
        userStatus = builder.userStatus;
        deviceSwitch = builder.deviceSwitch;
        umengToken = builder.umengToken;
        brandPushType = builder.brandPushType;
        brandPushToken = builder.brandPushToken;
        deviceType = builder.deviceType;
    }

    @Override
    public String toString() {
        // Multi-line dump for logging; several labels differ from the field names, such as
        // deviceImei for imei and youMengToken for umengToken.
        return "YXAppInfo{" +
                "\ndeviceType = " + deviceType +
                "\ndeviceImei = " + imei +
                "\ndeviceMac = " + mac +
                "\ndeviceToken = " + pushToken +
                "\nappCode = " + appCode +
                "\nappVersion = " + appVersion +
                "\ndeviceVersion = " + osVersion +
                "\ndeviceBrands = " + deviceBrand +
                "\ndeviceModel = " + deviceModel +
                "\ncustNum = " + custNum +
                "\nuserStatus = " + userStatus +
                "\ndeviceSwitch = " + deviceSwitch +
                "\nlongitude = " + longitude +
                "\nlatitude = " + latitude +
                "\nyouMengToken = " + umengToken +
                "\ndeviceBrandsPushType = " + brandPushType +
                "\ndeviceBrandsPushToken = " + brandPushToken +
                "\noldDeviceImei = " + oldImei +
                "\ncurDeviceImei = " + curImei +
                "\n}";
    }

    /**
     * Only appVersion has a fluent setter; the other public fields keep their defaults unless
     * assigned directly before build().
     */
    public static class Builder {
        public final String appCode;

        private String deviceType;

        public String appVersion = "";
        public String custNum = "";
        public String userStatus = "1";
        public String deviceSwitch = "1";
        public String umengToken = "";
        public int brandPushType = 0;
        public String brandPushToken = "";

        /**
         * A brandPush of 0 sends the token to umengToken; any other value sends it to
         * brandPushToken. For example, (code, 0, "t") gives umengToken "t" and brandPushToken "",
         * while (code, 3, "t") gives the reverse.
         */
        public Builder(String appCode, int brandPush, String pushToken) {
            this.appCode = appCode;
            this.brandPushType = brandPush;
            if (brandPushType == 0) {
                umengToken = pushToken;
            } else {
                brandPushToken = pushToken;
            }
            // No setter exists for deviceType, so every built AppInfo reports "1".
            this.deviceType = "1";
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public AppInfo build() {
            return new AppInfo(this);
        }
    }
}
