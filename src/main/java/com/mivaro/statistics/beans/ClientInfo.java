package com.mivaro.statistics.beans;

/**
 * 客户端点击关联字段
 */
public final class ClientInfo {
    /**
     * sessionId
     */
    private String sessionId;
    /**
     * 菜单
     */
    private String actionName;
    /**
     * 备注
     */
    private String remark = "";
    /**
     * 创建时间
     */
    private String startTime;
    /**
     * 截止时间
     */
    private String endTime;

    /**
     * 构造函数
     *
     * @param sessionId 会话ID
     * @param action    菜单
     * @param remark    备注
     * @param sTime     创建时间
     * @param eTime     截止时间
     */
    public ClientInfo(String sessionId, String action, String remark, String sTime,
                      String eTime) {
        // Values are stored as given. Passing null for remark replaces its "" default, and it then
        // prints as "null".
        this.sessionId = sessionId;
        this.actionName = action;
        this.remark = remark;
        this.startTime = sTime;
        this.endTime = eTime;
    }

    /**
     * 转为字符串
     *
     * @return 对象字符串
     */
    @Override
    public String toString() {
        // Five columns in the order sessionId, action, remark, start time, end time.
        return new StringBuffer(100)
                .append(sessionId).append("|")
                .append(actionName).append("|")
                .append(remark).append("|")
                .append(startTime).append("|")
                .append(endTime).toString();
    }
}
