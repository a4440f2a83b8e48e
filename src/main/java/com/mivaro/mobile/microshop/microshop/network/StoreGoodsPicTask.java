/*
 * Loads one page of a customer's store goods with picture sizes and parses the reply into
 * MicroshopStoreInfo with its flag set to true. setParams stores the paging values, the customer,
 * the city and the picture size before the request body is built. As with the combination task, no
 * success flag is read, so any reply that parses gives a success result, and network errors give
 * failure. Each method can be replaced by a Robust patch through PatchProxy.
 */
package com.mivaro.mobile.microshop.microshop.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.microshop.bean.MicroshopStoreInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的店铺商品列表接口
 */
public class StoreGoodsPicTask extends SuningJsonTask {
    /**
     * Static patch hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The paging values are ints that stay 0 if setParams is never called, and they are not
     * range-checked before sending.
     */
    private int currentPage;
    private int pageSize;
    private String custNum;
    private String cityCode;
    private String picWidth;
    private String picHeight;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * Width comes before height here, the reverse of StoreCombinationTask.setParams. Because every
     * one of these parameters is a String, swapped arguments would compile without error.
     */
    public void setParams(int currentPage, int pageSize, String custNum, String cityCode, String picWidth, String picHeight) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.custNum = custNum;
        this.cityCode = cityCode;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9878, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/myStoreCmmdtyPic.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9879, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("custNum", custNum));
        postParams.add(new BasicNameValuePair("cityCode", cityCode));
        // The ints become strings through concatenation: for example, currentPage 2 and pageSize
        // 20 are sent as "2" and "20".
        postParams.add(new BasicNameValuePair("currentPage", currentPage + ""));
        postParams.add(new BasicNameValuePair("pageSize", pageSize + ""));
        postParams.add(new BasicNameValuePair("picWidth", picWidth));
        postParams.add(new BasicNameValuePair("picHeight", picHeight));
        return postParams;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9880,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The true flag differs from the false that StoreCombinationTask passes for the same bean
        // type. As there, the result is marked successful without any head check.
        MicroshopStoreInfo result = new MicroshopStoreInfo(json, true);
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9881,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors become a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
