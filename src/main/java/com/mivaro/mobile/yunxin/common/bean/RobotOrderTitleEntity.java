/*
 * Holds the header of a robot order conversation: whether it is the user's own, the robot's id and
 * name, start time, state, amount and service order number. All are strings except the boolean
 * flag. id, priceAmount and omsOrderId are only set here and are read back only by toString.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 机器人订单 标题数据
 */
public class RobotOrderTitleEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否是自己订阅的会话
     */
    private boolean isSelf;
    /**
     * 机器人类型
     */
    private String id;
    /**
     * 机器人名称
     */
    private String name;
    /**
     * 会话开始时间
     */
    private String time;
    /**
     * 会话状态
     */
    private String state;
    /**
     * 金额
     */
    private String priceAmount;
    /**
     * 服务单号
     */
    private String omsOrderId;

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The amount is kept as a String, so it is printed as received, with no parsing or rounding.
     */
    public void setPriceAmount(String priceAmount) {
        this.priceAmount = priceAmount;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    @Override
    public String toString() {
        // Returns a Robust patch's result when one handles this method. Otherwise the text lists
        // all seven fields.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14227, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // String values are wrapped in single quotes, so an empty value shows as '' and a null one
        // as 'null'.
        return "RobotOrderTitleEntity{" +
                "isSelf=" + isSelf +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", state='" + state + '\'' +
                ", priceAmount='" + priceAmount + '\'' +
                ", omsOrderId='" + omsOrderId + '\'' +
                '}';
    }
}
