/*
 * Builds a request to the store commodity list endpoint for a given commodity value and wraps the
 * reply in a product bean. A caller sets that value with setParams before the request body is
 * built. The body then fixes the paging and reads the store and supplier codes from the
 * application instance at build time. Every reply is reported as success carrying the parsed bean,
 * and a network error as failure with an empty string.
 */
package com.mivaro.mobile.grouper.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.home.beans.HomeTuanzhangProductBean;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeMeiribituiTask extends SuningJsonTask {

    /**
     * Sent unchanged as the commoditys parameter; it stays null until setParams is called.
     */
    private String commoditys;

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "xStore/commodity/getStoreCommodityList.json";
    }

    public void setParams(String commoditys) {
        this.commoditys = commoditys;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("commoditys", commoditys));
        list.add(new BasicNameValuePair("systemCode", "1"));
        // Paging is fixed here: every request asks for page 1 with a page size of 12.
        list.add(new BasicNameValuePair("pageNum", "1"));
        list.add(new BasicNameValuePair("pageSize", "12"));
        list.add(new BasicNameValuePair("storeCode", SuningApplication.getInstance().envService));
        list.add(new BasicNameValuePair("supplierCode", SuningApplication.getInstance().deviceId));
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        HomeTuanzhangProductBean bean = new HomeTuanzhangProductBean(object);
        return new BasicNetResult(true, bean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false, "");
    }

}
