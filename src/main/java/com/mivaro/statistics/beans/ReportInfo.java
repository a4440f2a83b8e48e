package com.mivaro.statistics.beans;

import android.text.TextUtils;

/**
 * 报表基础字段
 */
public final class ReportInfo {
    /**
     * 日志ID
     */
    private String logId;
    /**
     * App名称
     */
    private String appName;
    /**
     * app版本号
     */
    private String appVersion;
    /**
     * 系统名称
     */
    private String osName;
    /**
     * 系统OS版本
     */
    private String osVersion;
    /**
     * 机型
     */
    private String deviceModel;
    /**
     * 联网方式
     */
    private String netType;
    /**
     * 运营商
     */
    private String carrier;
    /**
     * 长，宽
     */
    private String screenSize;
    /**
     * 国际化-语种
     */
    private String language;
    /**
     * 国际化-区域
     */
    private String country;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * UA
     */
    private String userAgent;
    /**
     * 触屏密度
     */
    private String scale = "0.0";
    /**
     * IP地址
     */
    private String ipAddress;
    /**
     * 扩展字段
     */
    private String extra;

    /**
     * 设置日志ID
     *
     * @param logId 日志ID
     */
    public void setLogId(String logId) {
        this.logId = logId;
    }

    /**
     * 设置App名称
     *
     * @param appName App名称
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 设置app版本号
     *
     * @param appVersion app版本号
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * 设置系统名称
     *
     * @param osName 系统名称
     */
    public void setOsName(String osName) {
        this.osName = osName;
    }

    /**
     * 设置系统OS版本
     *
     * @param osVersion 系统OS版本
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * 设置机型
     *
     * @param deviceModel 机型
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * 设置联网方式
     *
     * @param netType 联网方式
     */
    public void setNetType(String netType) {
        this.netType = netType;
    }

    /**
     * 设置运营商
     *
     * @param carrier 运营商
     */
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * 设置长，宽
     *
     * @param screenSize 长，宽
     */
    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    /**
     * 设置国际化-语种
     *
     * @param language 国际化-语种
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 设置国际化-区域
     *
     * @param country 国际化-区域
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 设置纬度
     *
     * @param latitude 纬度
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * 设置经度
     *
     * @param longitude 经度
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 设置UA
     *
     * @param userAgent UA
     */
    public void setUserAgent(String userAgent) {
        // Stored as given and appended to the record without encoding.
        this.userAgent = userAgent;
    }

    /**
     * 设置触屏密度
     *
     * @param scale 触屏密度
     */
    public void setScale(String scale) {
        // Null or empty falls back to "0.0", the same as the field's initial value, so the scale
        // column is never blank. Any other string is kept without checking that it is a number.
        this.scale = (TextUtils.isEmpty(scale) || scale.equals("") || scale == null) ? "0.0" : scale;
    }

    /**
     * 设置IP地址
     *
     * @param ipAddress IP地址
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * 设置扩展字段
     *
     * @param extra 扩展字段
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 转为字符串
     *
     * @return 对象字符串
     */
    @Override
    public String toString() {
        // Seventeen fields are joined by sixteen "|" separators, in declaration order from logId
        // to extra. Only scale has a default; every other field that was never set prints as
        // "null". Values are appended unescaped, so a "|" inside any of them, such as userAgent,
        // adds a column and shifts the rest. The capacity of 100 is only an initial size; the
        // buffer grows as needed.
        return new StringBuffer(100)
                .append(logId).append("|")
                .append(appName).append("|")
                .append(appVersion).append("|")
                .append(osName).append("|")
                .append(osVersion).append("|")
                .append(deviceModel).append("|")
                .append(netType).append("|")
                .append(carrier).append("|")
                .append(screenSize).append("|")
                .append(language).append("|")
                .append(country).append("|")
                .append(latitude).append("|")
                .append(longitude).append("|")
                .append(userAgent).append("|")
                .append(scale).append("|")
                .append(ipAddress).append("|")
                .append(extra).toString();
    }
}
