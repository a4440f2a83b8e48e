package com.mivaro.mobile.grouper.mine.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The leader information of the mine tab (leaderInfo.json): profile, fund, GMV and trade report,
 * each read from its part of "data" (absent parts stay null).
 */
public class MineBean implements Serializable {
    private PersonInfoBean personInfo;
    private BofInfoBean bofInfo;
    private CurrentGMVBean currentGMV;
    private ReportDataBean reportData;

    public MineBean(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        if (data.optJSONObject("personInfo") != null) {
            personInfo = new PersonInfoBean(data.optJSONObject("personInfo"));
        }
        if (data.optJSONObject("bofInfo") != null) {
            bofInfo = new BofInfoBean(data.optJSONObject("bofInfo"));
        }
        if (data.optJSONObject("currentGMV") != null) {
            currentGMV = new CurrentGMVBean(data.optJSONObject("currentGMV"));
        }
        if (data.optJSONObject("reportData") != null) {
            reportData = new ReportDataBean(data.optJSONObject("reportData"));
        }
    }

    public PersonInfoBean getPersonInfo() {
        return personInfo;
    }

    public BofInfoBean getBofInfo() {
        return bofInfo;
    }

    public CurrentGMVBean getCurrentGMV() {
        return currentGMV;
    }

    public ReportDataBean getReportData() {
        return reportData;
    }
}
