/*
 * Loads one page of products for a home-page sub-tab category from the sucs host. setParams stores
 * the category, page index, page size and picture size, and getRequestBody turns them into GET
 * parameters alongside the default city code. The response becomes a ChoiceProductBean keyed by
 * homepageCategoryCmmdty and homepageCategoryCmmdtyPic and is reported as success. A network error
 * gives a failed result with an empty string.
 */
package com.mivaro.mobile.grouper.choice.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.choice.bean.ChoiceProductBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 子页签
 */

public class ChoiceSubTabTask extends SuningJsonTask {
    private String categoryId;
    /**
     * If setParams is never called, these int fields keep their default of 0, so pageIndex, size,
     * picWidth and picHeight would all be sent as "0".
     */
    private int currIndex ;
    private int size;
    private int picSize ;
    @Override
    public String getUrl() {
        return EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/homepageCategoryCmmdtyPic.json";
    }

    /**
     * Call this before the request body is built. The values stay in place for every later request
     * until the next call.
     */
    public void setParams(String categoryId, int currIndex, int size, int picSize) {
        this.categoryId = categoryId;
        this.currIndex = currIndex;
        this.size = size;
        this.picSize = picSize;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("categoryId", categoryId));
        params.add(new BasicNameValuePair("cityCode", CommonUtil.getDefaultCityCode()));
        // Concatenating with "" turns the int into its decimal text, so currIndex 2 is sent as
        // "2".
        params.add(new BasicNameValuePair("pageIndex", "" + currIndex));
        params.add(new BasicNameValuePair("size", "" + size));
        // picSize is sent as both width and height, so the requested pictures are square. A
        // picSize of 300 gives picWidth=300 and picHeight=300.
        params.add(new BasicNameValuePair("picWidth", "" + picSize));
        params.add(new BasicNameValuePair("picHeight", "" + picSize));
        return params;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        ChoiceProductBean productBean = new ChoiceProductBean(response, "homepageCategoryCmmdty", "homepageCategoryCmmdtyPic");
        return new BasicNetResult(true, productBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
