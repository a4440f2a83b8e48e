package com.mivaro.statistics.beans;

/**
 * 页面跟踪数据
 */
public final class PageTraceData {
    private String context;
    private String traceName;

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public String getContext() {
        return context;
    }

    /**
     * 设置上下文
     *
     * @param context 上下文
     */
    public void setContext(String context) {
        this.context = context;
    }

    /**
     * 获取跟踪名称
     *
     * @return 跟踪名称
     */
    public String getTraceName() {
        return traceName;
    }

    /**
     * 设置性能跟踪名称
     *
     * @param traceName 性能跟踪名称
     */
    public synchronized void setTraceName(String traceName) {
        // Writes to traceName hold the instance lock; reads and context access do not.
        this.traceName = traceName;
    }

    /**
     * 转为字符串
     *
     * @return 对象字符串
     */
    @Override
    public String toString() {
        // Readable text, not a "|" record. Null fields print as "null" inside the quotes.
        return "PageTraceData{context='" + context + '\'' + ", traceName='" + traceName + '\'' + '}';
    }
}
