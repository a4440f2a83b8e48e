/*
 * Carries one web performance sample. Page name, session id and device id are set on the outer
 * object. A Metrics holder, reached through getMetrics, records first paint, first contentful
 * paint, a label and a layout-shift value through its setters. toString joins the seven values
 * with "|" and leaves a numeric slot blank when its value is near zero.
 */
package com.mivaro.statistics.beans;

/**
 * 性能监控样本
 */
public final class PerfSample {
    /**
     * 页面名称
     */
    private String pageName;
    /**
     * 会话ID
     */
    private String sessionId;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 性能统计指标
     */
    private Metrics metrics = new Metrics();

    /**
     * 设置页面名称
     *
     * @param pageName 页面名称
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 设置会话ID
     *
     * @param sessionId 会话ID
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 设置设备ID
     *
     * @param deviceId 设备ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 获取性能统计指标
     *
     * @return Metrics
     */
    public Metrics getMetrics() {
        // Returns the same Metrics instance every time, so values set on it appear in the next
        // toString.
        return metrics;
    }

    /**
     * 转为字符串，绝对值小于0.01的指标输出为空
     *
     * @return 对象字符串
     */
    @Override
    public String toString() {
        // Each float goes through Math.abs before the 0.01 test, so negative values still print.
        // For example, 0.004 and -0.005 give "", while 12.5 gives "12.5" and -3.2 gives "-3.2". A
        // float never set is 0 and prints empty. The label is not filtered and prints "null" if
        // unset.
        return new StringBuffer(100)
                .append(pageName).append("|")
                .append(sessionId).append("|")
                .append(deviceId).append("|")
                .append(Math.abs(metrics.firstPaint) < 0.01f ? "" : metrics.firstPaint)
                .append("|")
                .append(Math.abs(metrics.firstContentful) < 0.01f ? "" : metrics.firstContentful)
                .append("|")
                .append(metrics.label).append("|")
                .append(Math.abs(metrics.cls) < 0.01f ? "" : metrics.cls).toString();
    }

    /**
     * Web性能指标
     * 包含的：firstPaint、firstContentful、label、cls
     */
    public final class Metrics {
        /**
         * 首次绘制时间
         */
        private float firstPaint;
        /**
         * 首次内容绘制时间
         */
        private float firstContentful;
        /**
         * 最大内容绘制时间标签
         */
        private String label;
        /**
         * 累计布局偏移值
         */
        private float cls;

        /**
         * 获取首次绘制时间
         *
         * @return 首次绘制时间
         */
        public float getFirstPaint() {
            return firstPaint;
        }

        /**
         * 设置首次绘制时间
         *
         * @param firstPaint 首次绘制时间
         */
        public void setFirstPaint(float firstPaint) {
            // Values below 0.01 in magnitude are stored here but printed as empty by the outer
            // toString.
            this.firstPaint = firstPaint;
        }

        /**
         * 获得首次内容绘制时间
         *
         * @return 首次内容绘制时间
         */
        public float getFirstContentful() {
            return firstContentful;
        }

        /**
         * 设置首次内容绘制时间
         *
         * @param firstContentful 首次内容绘制时间
         */
        public void setFirstContentful(float firstContentful) {
            this.firstContentful = firstContentful;
        }

        /**
         * 获得最大内容绘制时间标签
         *
         * @return 最大内容绘制时间标签
         */
        public String getLabel() {
            return label;
        }

        /**
         * 设置最大内容绘制时间标签
         *
         * @param label 最大内容绘制时间标签
         */
        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * 获取累计移偏值
         *
         * @return 移偏值
         */
        public float getCls() {
            return cls;
        }

        /**
         * 设置累计移偏值
         *
         * @param cls 累计移偏值
         */
        public void setCls(float cls) {
            this.cls = cls;
        }
    }
}
