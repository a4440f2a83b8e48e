package com.mivaro.mobile.grouper.mine.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The team trade report: settlement income estimates of this and last month, and today's figures.
 */
public class ReportDataBean implements Serializable {
    private String lastMonthSettlementEstimatedIncome;
    private String thisMonthSettlementEstimatedIncome;
    private TodayBean today;

    public ReportDataBean(JSONObject json) {
        if (json == null) {
            return;
        }
        lastMonthSettlementEstimatedIncome = json.optString("lastMonthSettlementEstimatedIncome");
        thisMonthSettlementEstimatedIncome = json.optString("thisMonthSettlementEstimatedIncome");
        JSONObject todayJson = json.optJSONObject("today");
        if (todayJson != null) {
            today = new TodayBean(todayJson);
        }
    }

    public String getLastMonthSettlementEstimatedIncome() {
        return lastMonthSettlementEstimatedIncome;
    }

    public String getThisMonthSettlementEstimatedIncome() {
        return thisMonthSettlementEstimatedIncome;
    }

    public TodayBean getToday() {
        return today;
    }
}
