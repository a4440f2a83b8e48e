/*
 * Fetches one page of store commodities for a category code and parses the reply into a product
 * bean. Callers must call setParams before the body is built, since page number, page size and
 * category all come from fields that otherwise stay 0, 0 and null. Every reply is reported as
 * success with the bean, and a network error becomes failure with an empty string.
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

public class TuanzhangHomeGoodsTask extends SuningJsonTask {

    private int currIndex;
    private int picSize;
    private int size;
    private String leimu;

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "xStore/commodity/getStoreCommodityList.json";
    }

    /**
     * Page number and size are stored as given with no range check; they are turned into strings
     * only when the body is built.
     */
    public void setParams(int currIndex, int size, String leimu) {
        this.currIndex = currIndex;
        this.size = size;
        this.leimu = leimu;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("systemCode", "1"));
        // Concatenation with "" turns the int into its decimal text, so a currIndex of 3 is sent
        // as "3".
        list.add(new BasicNameValuePair("pageNum", "" + currIndex));
        list.add(new BasicNameValuePair("pageSize", "" + size));
        list.add(new BasicNameValuePair("storeCode", SuningApplication.getInstance().envService));
        list.add(new BasicNameValuePair("supplierCode", SuningApplication.getInstance().deviceId));
        list.add(new BasicNameValuePair("categoryCode", leimu));
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        // No status code is checked here, so telling an empty or failed reply apart is left to
        // whoever reads the bean.
        HomeTuanzhangProductBean bean = new HomeTuanzhangProductBean(object);
        return new BasicNetResult(true, bean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false, "");
    }

}
