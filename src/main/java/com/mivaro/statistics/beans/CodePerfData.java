/*
 * Times one instrumented call. The constructor stamps a formatted creation time and a millisecond
 * start, updateSpendTime later stores the elapsed span, and toString writes six pipe-separated
 * fields with the parameter map Base64-encoded. Callers add parameters through the map returned by
 * getParamsMap.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点的性能统计信息
 */
public final class CodePerfData implements PerfMetricsSource {
    /**
     * 时间
     */
    private String createTime;
    /**
     * 类名
     */
    private String clzName;
    /**
     * 方法名
     */
    private String methodName;
    /**
     * 参数映射
     */
    private Map<String, String> paramsMap = new HashMap<String, String>();
    /**
     * 类型名称（小写）
     */
    private String type = "";
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 耗时
     */
    private long spendTime;

    /**
     * 构造函数
     *
     * @param cacheType 类型
     * @param clzName   类名
     * @param method    方法名
     */
    public CodePerfData(CacheType cacheType, String clzName, String method) {
        createTime = StatisticsUtils.getFormattedLocalTime();
        startTime = StatisticsUtils.getCurrentTimeMillis();
        // This is the enum constant name in lower case, so CacheType.SQLITE gives "sqlite". A null
        // cacheType throws NullPointerException here.
        type = cacheType.name().toLowerCase();
        this.clzName = clzName;
        methodName = method;
    }

    /**
     * 获取参数映射
     *
     * @return 参数映射
     */
    public Map<String, String> getParamsMap() {
        // Returns the live map rather than a copy, so entries the caller puts into it appear in
        // the next toString.
        return paramsMap;
    }

    /**
     * 更新耗时
     */
    public void updateSpendTime() {
        // Measured from construction, not from a previous call, so a second call overwrites the
        // value with the longer span. If this is never called, spendTime stays 0.
        spendTime = StatisticsUtils.getCurrentTimeMillis() - startTime;
    }

    /**
     * 转为字符串
     *
     * @return 对象字符串
     */
    @Override
    public String toString() {
        // Logs every field at verbose level as a side effect each time the object is turned into
        // text.
        StatisticsLog.verbose("CodePerfData [createTime=" + createTime + ", clzName=" + clzName
                + ", methodName=" + methodName + ", paramsMap=" + paramsMap
                + ", spendTime=" + spendTime + ", type=" + type + "]");
        return new StringBuffer(50)
                .append(createTime).append("|")
                .append(clzName).append("|")
                .append(methodName).append("|")
                .append(StatisticsUtils.encodeBase64(StatisticsUtils.mapToString(paramsMap))).append("|")
                .append(spendTime).append("|")
                .append(type).toString();
    }

    /**
     * 统计类型
     */
    public enum CacheType {
        JSON,
        SQLITE,
        BITMAP
    }

}
