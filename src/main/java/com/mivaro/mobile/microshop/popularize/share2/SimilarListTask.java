/*
 * Fetches similar-commodity picture data for one commodity from the sucs similarPic endpoint and
 * wraps the whole reply in a SimilarListBean. setParams supplies the commodity, supplier, city and
 * picture size values that getRequestBody sends. parseResponse counts any non-null reply as a
 * success and leaves all further parsing to the bean. A transport error gives a failed result with
 * an empty message.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.popularize.bean.SimilarListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SimilarListTask extends SuningJsonTask {
    private String commodityCode;
    private String supplierCode;
    private String cityCode;
    /**
     * Picture width and height are sent as strings exactly as they were given to setParams, with
     * no number check here.
     */
    private String picWidth;
    private String picHeight;

    @Override
    public SuningNetResult onNetResponse(Object s) {
        // Assumes a JSONObject reply; any other type throws ClassCastException.
        return parseResponse((JSONObject) s);
    }

    public void setParams(String commodityCode, String supplierCode, String cityCode, String picWidth, String picHeight) {
        this.commodityCode = commodityCode;
        this.supplierCode = supplierCode;
        this.cityCode = cityCode;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
    }

    @Override
    public String getUrl() {
        // Unlike the sumis tasks, this path starts with a slash and is appended to sucsUrl.
        return EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/similarPic.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList();
        list.add(new BasicNameValuePair("commodityCode", commodityCode));
        list.add(new BasicNameValuePair("supplierCode", supplierCode));
        list.add(new BasicNameValuePair("cityCode", cityCode));
        list.add(new BasicNameValuePair("picWidth", picWidth));
        list.add(new BasicNameValuePair("picHeight", picHeight));
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result;
        if (json == null) {
            return new BasicNetResult(false);
        }

        // No head or successFlg check is made. The bean receives the full reply together with the
        // key names "cmmdty" and "cmmdtyPic", and success here depends only on the reply being
        // non-null.
        SimilarListBean similarListBean = new SimilarListBean(json, "cmmdty","cmmdtyPic");
        result = new BasicNetResult(true, similarListBean);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error yields a failed result with an empty message.
        return new BasicNetResult(false, "");
    }

}
