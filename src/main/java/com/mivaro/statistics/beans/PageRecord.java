/*
 * Builds one H5 page-monitoring row. Four setters fill the session, page URL, title and referrer,
 * and parseFields fills the other twenty-two device, environment, timing and error fields from one
 * pipe-separated string. toString then joins all twenty-six fields with "|" and Base64-encodes
 * only the page URL. Fields never set print as "null".
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * H5页面监控数据
 */
public final class PageRecord {
    /**
     * 会话ID
     */
    private String sessionId;
    /**
     * 页面URL
     */
    private String pageUrl;
    /**
     * 页面title
     */
    private String pageTitle;
    /**
     * 来源
     */
    private String referrer;
    /**
     * 设备号
     */
    private String deviceId;
    /**
     * 应用ID
     */
    private String appId;
    /**
     * app版本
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
     * 手机品牌
     */
    private String brand;
    /**
     * 手机型号
     */
    private String model;
    /**
     * 联网方式
     */
    private String networkType;
    /**
     * 运营商
     */
    private String carrier;
    /**
     * 分辨率
     */
    private String resolution;
    /**
     * 语言
     */
    private String language;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 城市
     */
    private String city;
    /**
     * 事件：开始加载页面时间
     */
    private String loadStart;
    /**
     * 事件：domReady时间
     */
    private String domReady;
    /**
     * 事件：加载页面结束时间
     */
    private String loadEnd;
    /**
     * 性能：首次绘制时间
     */
    private String firstPaint;
    /**
     * 性能：首屏时间
     */
    private String firstScreen;
    /**
     * 异常：异常次数
     */
    private String errorCount;
    /**
     * 异常：js异常类型
     */
    private String jsErrors;
    /**
     * 资源加载数量
     */
    private String resourceCount;

    /**
     * 设置会话ID
     *
     * @param sessionId 会话ID
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 设置页面URL
     *
     * @param pageUrl 页面URL
     */
    public void setPageUrl(String pageUrl) {
        // The URL is stored only after StatisticsUtils.stripUrlQuery, so toString encodes the
        // processed value, not the raw argument.
        this.pageUrl = StatisticsUtils.stripUrlQuery(pageUrl);
    }

    /**
     * 设置页面title
     *
     * @param pageTitle 页面title
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * 设置来源
     *
     * @param referrer 来源
     */
    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    /**
     * 解析以“|”分隔的22段字符串，依次设置 deviceId 至 resourceCount 各字段；段数不符时不做处理
     *
     * @param data 待解析数据
     */
    public void parseFields(String data) {
        if (data != null) {
            // A limit of -1 keeps trailing empty segments, so a string ending in "|" still counts
            // its last empty field. With the default limit, "a|b|" would split into two parts
            // instead of three and fail the count check.
            String[] arr = data.split("\\|", -1);
            // Exactly twenty-one separators are needed. If a value itself contains "|", the count
            // rises, the whole string is ignored, and every earlier value stays in place.
            if (arr.length == 22) {
                // Index positions follow the order toString uses after referrer, so the two
                // methods must change together.
                deviceId = arr[0];
                appId = arr[1];
                appVersion = arr[2];
                osName = arr[3];
                osVersion = arr[4];
                brand = arr[5];
                model = arr[6];
                networkType = arr[7];
                carrier = arr[8];
                resolution = arr[9];
                language = arr[10];
                longitude = arr[11];
                latitude = arr[12];
                city = arr[13];
                loadStart = arr[14];
                domReady = arr[15];
                loadEnd = arr[16];
                firstPaint = arr[17];
                firstScreen = arr[18];
                errorCount = arr[19];
                jsErrors = arr[20];
                resourceCount = arr[21];
            }
        }
    }

    /**
     * 转为字符串
     *
     * @return 对象字符串
     */
    @Override
    public String toString() {
        // Only pageUrl is Base64-encoded. Title and referrer go in raw, so a "|" inside them adds
        // an extra field for anything that splits this text.
        return new StringBuffer(100)
                .append(sessionId).append("|")
                .append(StatisticsUtils.encodeBase64(pageUrl)).append("|")
                .append(pageTitle).append("|")
                .append(referrer).append("|")
                .append(deviceId).append("|")
                .append(appId).append("|")
                .append(appVersion).append("|")
                .append(osName).append("|")
                .append(osVersion).append("|")
                .append(brand).append("|")
                .append(model).append("|")
                .append(networkType).append("|")
                .append(carrier).append("|")
                .append(resolution).append("|")
                .append(language).append("|")
                .append(longitude).append("|")
                .append(latitude).append("|")
                .append(city).append("|")
                .append(loadStart).append("|")
                .append(domReady).append("|")
                .append(loadEnd).append("|")
                .append(firstPaint).append("|")
                .append(firstScreen).append("|")
                .append(errorCount).append("|")
                .append(jsErrors).append("|")
                .append(resourceCount).toString();
    }
}
