package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * K-V值对
 */
public final class KeyValueData {
    /**
     * 主键
     */
    private String key;
    /**
     * 值
     */
    private String value;

    /**
     * 设置主键
     *
     * @param key 主键
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 获取值
     *
     * @return 值
     */
    public String getValue() {
        return value;
    }

    /**
     * 设置值
     *
     * @param value 值
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 转为字符串
     *
     * @return 对象字符串
     */
    @Override
    public String toString() {
        // Output is "key|value". Only the value goes through encodeBase64; the key is appended as
        // it stands, and an unset key prints as "null".
        return new StringBuffer()
                .append(key).append("|")
                .append(StatisticsUtils.encodeBase64(value)).toString();
    }
}
