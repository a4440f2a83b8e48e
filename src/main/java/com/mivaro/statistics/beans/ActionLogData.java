/*
 * Collects one user-action record through setters and flattens it with toString into ten
 * pipe-separated fields in a fixed order: app, device, user, channel, version, network type,
 * duration, page, referer and event. Three setters replace blank input with a fixed value, so
 * those slots never print as "null". The other setters store whatever they get, so a field left
 * unset or set to null is written as the text "null" by StringBuffer.append.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

/**
 * 用户操作数据实体
 */
public final class ActionLogData {
    /**
     * 应用编号
     */
    private String appId;
    /**
     * 设备编号
     */
    private String deviceId;
    /**
     * 用户编号
     */
    private String userId;
    /**
     * 应用标签
     */
    private String channel;
    /**
     * 应用版本号
     */
    private String version;
    /**
     * 网络类型
     */
    private String networkType;
    /**
     * 访问耗时
     */
    private String duration;

    /**
     * 页面名称
     */
    private String pageName;
    /**
     * 来源页面
     */
    private String referer;

    /**
     * 事件名称
     */
    private String eventName;

    /**
     * 设置应用编号
     *
     * @param appId 应用编号
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置设备编号
     *
     * @param deviceId 设备编号
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置用户编号
     *
     * @param userId 用户编号
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置应用标签
     *
     * @param channel 应用标签
     */
    public void setChannel(String channel) {
        // TextUtils.isEmpty is true for both null and "", so either one is stored as "". Any other
        // value, including all-space text, is kept unchanged.
        if (("").equals(channel) || TextUtils.isEmpty(channel)) {
            this.channel = "";
        } else {
            this.channel = channel;
        }
    }

    /**
     * 设置应用版本号
     *
     * @param version 版本号
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 设置网络类型
     *
     * @param networkType 网络类型
     */
    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * 设置访问耗时
     *
     * @param duration 访问耗时
     */
    public void setDuration(String duration) {
        if (("").equals(duration) || TextUtils.isEmpty(duration)) {
            // A missing duration is written as "0" rather than left empty, so the duration slot
            // always holds a value. For example, setDuration(null) makes toString print "|0|" in
            // that position.
            this.duration = "0";
        } else {
            this.duration = duration;
        }
    }

    /**
     * 设置页面访问名称
     *
     * @param pageName 页面访问名称
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 设置来源页面
     *
     * @param referer 来源页面
     */
    public void setReferer(String referer) {
        if (("").equals(referer) || TextUtils.isEmpty(referer)) {
            // Same rule as channel: null or "" is stored as "", so the referer slot prints empty
            // instead of "null".
            this.referer = "";
        } else {
            this.referer = referer;
        }
    }

    /**
     * 设置事件名称
     *
     * @param eventName 事件名称
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * 转为字符串
     *
     * @return 对象字符串
     */
    @Override
    public String toString() {
        // The field order here is the record layout. Inserting, removing or reordering an append
        // shifts every later slot for anything that splits this text on "|". No separator follows
        // eventName, so a full record has exactly nine pipes unless a value itself contains "|".
        return new StringBuffer(100)
                .append(appId).append("|")
                .append(deviceId).append("|")
                .append(userId).append("|")
                .append(channel).append("|")
                .append(version).append("|")
                .append(networkType).append("|")
                .append(duration).append("|")
                .append(pageName).append("|")
                .append(referer).append("|")
                .append(eventName).toString();
    }
}
