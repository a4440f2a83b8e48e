/*
 * Network task that requests a promotion link for one commodity and parses the reply into a
 * YiGouQrCodeBean. setParams stores the customer number, city, supplier, commodity and commodity
 * type, and getRequestBody sends all five as name-value pairs. Each response callback folds the
 * outcome into a BasicNetResult that succeeds only when a bean was parsed.
 */
package com.mivaro.mobile.grouper.college.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.college.bean.YiGouQrCodeBean;
import com.mivaro.mobile.grouper.complaint.utils.GsonHelper;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YiGouQrCodeTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request inputs, all null until setParams runs.
     */
    private String custNo;
    private String cityCode;
    private String commodityCode;
    private String supplierCode;
    private String commodityType;

    /**
     * The argument order differs from the request order: supplierCode is the third argument and
     * commodityCode the fourth, while the body sends commodityCode first. For example,
     * setParams(cust, city, "S1", "C1", type) sends commodityCode C1 and supplierCode S1.
     */
    public void setParams(String custNo, String cityCode, String supplierCode,
                          String commodityCode,String commodityType){
        this.custNo = custNo;
        this.cityCode = cityCode;
        this.commodityCode = commodityCode;
        this.supplierCode = supplierCode;
        this.commodityType = commodityType;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5022, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unlike sumisUrl in MicroShopQrCodeTask, the path here starts with a slash, so sucsUrl
        // must not end with one.
        return EnvironmentUrls.sucsUrl + "/api/sgteam/share/promotionLink.json";
    }



    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5023, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The five pairs are built in a fixed order. None is checked for null or empty values, so
        // an unset field still makes a pair.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNo", custNo));
        params.add(new BasicNameValuePair("cityCode",cityCode));
        params.add(new BasicNameValuePair("commodityCode",commodityCode));
        params.add(new BasicNameValuePair("supplierCode",supplierCode));
        params.add(new BasicNameValuePair("commodityType",commodityType));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5024, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A null bean and a mapping exception both give a failed result, so the caller never sees
        // the exception.
        try {
            YiGouQrCodeBean bean = GsonHelper.toType(response, YiGouQrCodeBean.class);
            if (bean != null){
               return new BasicNetResult(true, bean);
            }else {
                return new BasicNetResult(false);
            }
        } catch (Exception ep) {
            ep.printStackTrace();
            return new BasicNetResult(false);
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5025, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The network error is reduced to a failed result that carries an empty string.
        return new BasicNetResult(false, "");
    }
}
