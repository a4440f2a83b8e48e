/*
 * Holds a member's value-assessment figures (last loss date, income, purchase amount, order
 * count), read from a JSON object. Every figure is kept as the raw string.
 */
package com.mivaro.mobile.grouper.member.bean;

import org.json.JSONObject;

/**
 * @类描述：会员价值评估bean
 */
public class MemberPersonInfoValueAssessmentBean {
    private String loseDate;    //  最后流失时间
    private String income;   // 累计收入
    /**
     * The upper-case field name matches the "GMV" key. Its getter and setter follow the same
     * spelling.
     */
    private String GMV;   // 购买商品金额
    private String orderCount;   //  购买订单数

    /**
     * None of the figures is parsed as a number, so formatting or arithmetic is left to callers. A
     * null object leaves all four null, and missing keys give empty strings.
     */
    public MemberPersonInfoValueAssessmentBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            loseDate = jsonObject.optString("loseDate");
            income = jsonObject.optString("income");
            GMV = jsonObject.optString("GMV");
            orderCount = jsonObject.optString("orderCount");
        }
    }

    public String getLoseDate() {
        return loseDate;
    }

    public void setLoseDate(String loseDate) {
        this.loseDate = loseDate;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getGMV() {
        return GMV;
    }

    public void setGMV(String GMV) {
        this.GMV = GMV;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
}
