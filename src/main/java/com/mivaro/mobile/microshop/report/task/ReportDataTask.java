/*
 * Requests the data for one report, named by the report code set through the chaining setter. It
 * signs the single parameter and turns the reply into a report entity through the base class's
 * parseNetWorkData hook.
 */
package com.mivaro.mobile.microshop.report.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.report.bean.ReportEntity;
import com.mivaro.mobile.microshop.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 模块名称: 报告页数据Task
 */

public class ReportDataTask extends JsonResultTask {
    //报告code
    private String reportCode;

    public ReportDataTask setReportCode(String reportCode) {
        this.reportCode = reportCode;
        return this;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "report/v2/queryReportData.json";
    }

    @Override
    public Object parseNetWorkData(JSONObject jsonObject) {
        return ReportEntity.parseReportEntity(jsonObject);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("reportCode", reportCode));
        // Signing follows the only add, so it is given the finished list; a null report code is
        // still added as a parameter.
        SignUtils.signParams(this, params);
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
