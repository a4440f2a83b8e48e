/*
 * Requests one page of store commodities for a category, adding the default city code to the same
 * parameters the other commodity list tasks send. setParams must run first to supply the category,
 * page number and page size. The body reads the city code and the store and supplier codes each
 * time it is built. Every reply counts as success carrying a parsed product bean, and a network
 * error as failure with an empty string.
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
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TuanzhangHomeSubTabTask extends SuningJsonTask {

    private int currIndex;
    private int picSize;
    private String categoryId;
    private int size;

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "xStore/commodity/getStoreCommodityList.json";
    }

    /**
     * The argument order differs from TuanzhangHomeGoodsTask: the category comes first here, then
     * page index, page size and picture size.
     */
    public void setParams(String categoryId, int currIndex, int size, int picSize) {
        this.categoryId = categoryId;
        this.currIndex = currIndex;
        this.size = size;
        this.picSize = picSize;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("categoryCode", categoryId));
        // The city code is looked up each time the body is built rather than stored by setParams.
        list.add(new BasicNameValuePair("cityCode", CommonUtil.getDefaultCityCode()));
        list.add(new BasicNameValuePair("systemCode", "1"));
        // For setParams("x", 2, 20, 0), the body asks for page "2" with a page size of "20".
        list.add(new BasicNameValuePair("pageNum", "" + currIndex));
        list.add(new BasicNameValuePair("pageSize", "" + size));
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
