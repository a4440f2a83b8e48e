/*
 * Holds the timeline of one network request as millisecond stamps for each stage, plus total size,
 * load time, status and error text. Callers create it either with the URL, method and begin time
 * or with just a request id. They then fill the stages through setters and call setEndTime, which
 * also stamps the traceId that leads the output. isAbnormal screens a record before use, and
 * toString writes fifteen pipe-separated fields. equals and hashCode use only the request id, so
 * two records with the same id are treated as one entry in hash-based collections.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * 网络请求监控记录
 */
public final class NetworkRecord {
    /**
     * 请求id
     */
    private String requestId;
    /**
     * 请求链接
     */
    private String url;
    /**
     * 请求方法
     */
    private String method;
    /**
     * 开始请求时间
     */
    private long beginTime;
    /**
     * 开始dns解析时间
     */
    private long dnsTime;
    /**
     * 开始建立连接时间
     */
    private long connectTime;
    /**
     * 发起请求时间
     */
    private long requestTime;
    /**
     * 开始接收响应
     */
    private long responseTime;
    /**
     * 开始下载传输数据时间
     */
    private long downloadTime;
    /**
     * 结束接收响应 开始处理数据
     */
    private long processTime;
    /**
     * 结束请求时间
     */
    private long endTime;
    /**
     * 总大小
     */
    private long totalBytes;
    /**
     * 加载时间
     */
    private long loadTime;
    /**
     * 响应状态
     */
    private int statusCode;
    /**
     * 错误消息
     */
    private String errorMsg;
    /**
     * 流水号
     */
    private String traceId;

    /**
     * 构造函数
     *
     * @param url       URL地址
     * @param method    请求方法
     * @param beginTime 开始请求时间
     * @param requestId 请求id
     */
    public NetworkRecord(String url, String method, long beginTime, String requestId) {
        this.url = url;
        this.method = method;
        this.beginTime = beginTime;
        this.requestId = requestId;
    }

    /**
     * 构造函数
     *
     * @param requestId 请求id
     */
    public NetworkRecord(String requestId) {
        // url and method stay null because no setter assigns them, so isAbnormal returns true for
        // a record built this way.
        this.requestId = requestId;
    }

    /**
     * 设置开始dns解析时间
     *
     * @param dnsTime 开始dns解析时间
     */
    public void setDnsTime(long dnsTime) {
        this.dnsTime = dnsTime;
    }

    /**
     * 设置建立连接时间
     *
     * @param connectTime 建立连接时间
     */
    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    /**
     * 设置发起请求时间
     *
     * @param requestTime 发起请求时间
     */
    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * 设置开始接受响应时间
     *
     * @param responseTime 开始接受响应时间
     */
    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    /**
     * 设置开始下载时间
     *
     * @param downloadTime 开始下载时间
     */
    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * 设置开始处理数据时间
     *
     * @param processTime 处理数据时间
     */
    public void setProcessTime(long processTime) {
        this.processTime = processTime;
    }

    /**
     * 设置结束请求时间
     *
     * @param endTime 结束请求时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        // traceId comes from the local time when the end is recorded, not at creation. Before
        // setEndTime it is null, and toString prints "null" in the first slot.
        this.traceId = StatisticsUtils.getFormattedLocalTime();
    }

    /**
     * 是否有异常(非法)
     *
     * @return true--异常（非法）；false--正常（合法）
     */
    public boolean isAbnormal() {
        // Abnormal when url or method is null or empty, when beginTime or endTime is zero or
        // negative, or when exactly one stamp of a stage pair (dns/connect, request/response,
        // download/process) is negative. A pair with both stamps negative, or both left at the
        // default 0, passes this test.
        if (TextUtils.isEmpty(this.url)
                || TextUtils.isEmpty(this.method)
                || 0 >= this.beginTime | 0 >= this.endTime
                || dnsTime < 0 ^ connectTime < 0
                || requestTime < 0 ^ responseTime < 0
                || downloadTime < 0 ^ processTime < 0) {
            return true;
        }
        // The remaining check requires each pair, and begin to end, to be non-decreasing. For
        // example, dnsTime 120 with connectTime 100 gives 100 < 120, so true. dnsTime 100 with
        // connectTime 120, the other pairs at 0, begin 1 and end 200 gives false.
        return connectTime < dnsTime || responseTime < requestTime
                || processTime < downloadTime || endTime < beginTime;
    }

    /**
     * 设置总大小
     *
     * @param totalBytes 总大小
     */
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * 设置加载时间
     *
     * @param loadTime 加载时间
     */
    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    /**
     * 设置状态码
     *
     * @param statusCode 状态码
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 设置请求错误
     *
     * @param errorMsg 请求错误
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * 转为字符串
     *
     * @return 对象字符串
     */
    @Override
    public String toString() {
        // requestId is not part of the output. A null or empty errorMsg is written as "0", so "0"
        // in the last slot means no error text was set.
        return new StringBuffer(100)
                .append(traceId).append("|")
                .append(url).append("|")
                .append(method).append("|")
                .append(beginTime).append("|")
                .append(dnsTime).append("|")
                .append(connectTime).append("|")
                .append(requestTime).append("|")
                .append(responseTime).append("|")
                .append(downloadTime).append("|")
                .append(processTime).append("|")
                .append(endTime).append("|")
                .append(totalBytes).append("|")
                .append(loadTime).append("|")
                .append(statusCode).append("|")
                .append(TextUtils.isEmpty(errorMsg) ? "0" : errorMsg).toString();
    }

    /**
     * hashCode
     *
     * @return 哈希码
     */
    @Override
    public int hashCode() {
        // Matches equals: both use only requestId, and a null id hashes to 0.
        return this.requestId != null ? this.requestId.hashCode() : 0;
    }

    /**
     * 比较是否相等
     *
     * @param o 比较对象
     * @return true--相同；false--不同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && getClass() == o.getClass()) {
            NetworkRecord record = (NetworkRecord) o;
            return this.requestId != null ? this.requestId.equals(record.requestId) : record.requestId == null;
        } else {
            return false;
        }
    }
}
