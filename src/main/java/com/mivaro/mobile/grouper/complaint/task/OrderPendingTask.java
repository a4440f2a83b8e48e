/*
 * Requests a page of orders for one ad activity id and parses the reply into ComplaintOrderBean,
 * the same type as the complaint order lists. setParams fills the id and paging values that
 * getRequestBody sends, and the reply handling matches the other tasks in this package. getUrl
 * returns a fixed address rather than one built from EnvironmentUrls.
 */
package com.mivaro.mobile.grouper.complaint.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.complaint.bean.ComplaintOrderBean;
import com.mivaro.mobile.grouper.complaint.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderPendingTask extends SuningJsonTask {
    private String adID;
    private long currIndex;
    private long size;

    /**
     * Call before the request is built; without it adId goes out as null and both paging values as
     * "0".
     */
    public void setParams(String adID,long currIndex,long size) {
        this.adID = adID;
        this.currIndex = currIndex;
        this.size = size;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> param = new ArrayList<>();
        // The field adID is sent under the key adId; setParams("7", 1, 10) gives adId=7,
        // pageIndex=1, size=10.
        param.add(new BasicNameValuePair("adId",adID));
        param.add(new BasicNameValuePair("pageIndex", currIndex + ""));
        param.add(new BasicNameValuePair("size", size + ""));
        return param;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        try {
            // Only a null bean or a mapping exception counts as failure; the bean's head is not
            // checked here.
            ComplaintOrderBean bean = GsonHelper.toType(jsonObject, ComplaintOrderBean.class);
            if (bean != null) {
                result = new BasicNetResult(true, bean);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false, "");
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // A fixed absolute address, so changing EnvironmentUrls does not change where this task
        // sends its request.
        return "https://sumfs.mall.example/sumis-web/tuike/ad/v1/queryAdActivity.json";
    }
}
