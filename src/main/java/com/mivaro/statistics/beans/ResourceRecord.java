/*
 * Represents the loading of one resource inside a page. Setters take the page URL, resource URL,
 * resource type and initiator type, and parseFields fills the other seventeen timing, size,
 * session and status fields from one pipe-separated string. toString writes all twenty-one fields
 * joined by "|", with the resource URL and source name Base64-encoded. Any field not yet set is
 * written as "null".
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * 资源性能数据
 */
public final class ResourceRecord {
    /**
     * 页面URL
     */
    private String pageUrl;
    /**
     * 资源URL
     */
    private String resourceUrl;
    /**
     * 资源类型
     */
    private String resourceType;
    /**
     * initiator type
     */
    private String initiatorType;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * resource名称
     */
    private String sourceName;
    /**
     * resource获取到响应数据持续总时间
     */
    private String duration;
    /**
     * 实际传送的数据总量
     */
    private String transferSize;
    /**
     * 编码数据大小
     */
    private String encodedSize;
    /**
     * 解码数据大小
     */
    private String decodedSize;
    /**
     * dns解析时间
     */
    private String dnsTime;
    /**
     * tcp建立连接时间
     */
    private String tcpTime;
    /**
     * SSL 握手时间
     */
    private String sslTime;
    /**
     * 请求耗时
     */
    private String requestTime;
    /**
     * 数据下载耗时
     */
    private String responseTime;
    /**
     * dom解析时间
     */
    private String domTime;
    /**
     * 会话ID
     */
    private String sessionId;
    /**
     * 设备号
     */
    private String deviceId;
    /**
     * 浏览器UserAgent
     */
    private String userAgent;
    /**
     * 资源加载状态
     */
    private String status;
    /**
     * 扩展字段
     */
    private String extra;

    /**
     * 设置资源发起类型
     *
     * @param initiatorType 资源发起类型
     */
    public void setInitiatorType(String initiatorType) {
        this.initiatorType = initiatorType;
    }

    /**
     * 页面URL
     *
     * @param pageUrl 页面URL
     */
    public void setPageUrl(String pageUrl) {
        // Stored exactly as given. Unlike the resource URL, it is not passed through stripUrlQuery
        // or encoded on output.
        this.pageUrl = pageUrl;
    }

    /**
     * 资源URL
     *
     * @param resourceUrl 资源URL
     */
    public void setResourceUrl(String resourceUrl) {
        // Stored after StatisticsUtils.stripUrlQuery, and toString Base64-encodes that processed
        // value.
        this.resourceUrl = StatisticsUtils.stripUrlQuery(resourceUrl);
    }

    /**
     * 资源类型
     *
     * @param type 资源类型
     */
    public void setResourceType(String type) {
        this.resourceType = type;
    }

    /**
     * 解析以“|”分隔的17段字符串；段数不符时不做处理
     *
     * @param str 资源耗时
     */
    public void parseFields(String str) {
        if (str != null) {
            // A limit of -1 keeps empty trailing segments, so a string whose last field, extra, is
            // empty still yields seventeen parts.
            String[] arr = str.split("\\|", -1);
            // Exactly sixteen separators are needed. Any other count, including one caused by a
            // "|" inside the user agent, skips every assignment and keeps the old values.
            if (arr.length == 17) {
                startTime = arr[0];
                sourceName = arr[1];
                duration = arr[2];
                transferSize = arr[3];
                encodedSize = arr[4];
                decodedSize = arr[5];
                dnsTime = arr[6];
                tcpTime = arr[7];
                sslTime = arr[8];
                requestTime = arr[9];
                responseTime = arr[10];
                domTime = arr[11];
                sessionId = arr[12];
                deviceId = arr[13];
                userAgent = arr[14];
                status = arr[15];
                extra = arr[16];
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
        // The four setter fields come first, followed by the seventeen parsed fields in parse
        // order. Only resourceUrl and sourceName are encoded, so raw text such as userAgent or
        // extra may itself contain "|" and shift later slots.
        return new StringBuffer(100)
                .append(pageUrl).append("|")
                .append(StatisticsUtils.encodeBase64(resourceUrl)).append("|")
                .append(resourceType).append("|")
                .append(initiatorType).append("|")
                .append(startTime).append("|")
                .append(StatisticsUtils.encodeBase64(sourceName)).append("|")
                .append(duration).append("|")
                .append(transferSize).append("|")
                .append(encodedSize).append("|")
                .append(decodedSize).append("|")
                .append(dnsTime).append("|")
                .append(tcpTime).append("|")
                .append(sslTime).append("|")
                .append(requestTime).append("|")
                .append(responseTime).append("|")
                .append(domTime).append("|")
                .append(sessionId).append("|")
                .append(deviceId).append("|")
                .append(userAgent).append("|")
                .append(status).append("|")
                .append(extra).toString();
    }
}
