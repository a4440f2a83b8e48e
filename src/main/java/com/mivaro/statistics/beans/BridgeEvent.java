package com.mivaro.statistics.beans;

/**
 * JSBridge事件常量
 */
public enum BridgeEvent {
    /**
     * 上报页面数据事件
     */
    onPushPageData,
    /**
     * 上报页面资源数据
     */
    onPushResData,
    /**
     * 上报Ajax数据事件
     */
    onPushAjaxData,
    /**
     * 保存结果事件
     */
    onSaveResult,
    /**
     * JS错误收集事件
     */
    onCollectJsError,
    /**
     * 调试日志事件
     */
    logDebug
}
