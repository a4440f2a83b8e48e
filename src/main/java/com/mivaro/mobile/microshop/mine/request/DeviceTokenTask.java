/*
 * Builds a request that saves a device token for a customer and passes the reply JSON back
 * unchanged. Callers fill the fields through the setters before the base task reads getUrl,
 * getMethod and getRequestBody. type starts as "2" and has no setter, while status starts as "1"
 * until setStatus changes it. All six fields are read only when getRequestBody builds and signs
 * the pair list.
 */
package com.mivaro.mobile.microshop.mine.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceTokenTask extends JsonResultTask  {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed at "2": no setter touches it, so every request built here sends this value.
     */
    private String type = "2";
    private String status = "1";
    private String brands;
    private String custNum;
    private String model;
    private String token;

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public String getUrl() {
        // When the patch redirect reports isSupported, its result replaces the URL below;
        // otherwise the path is appended to the shared base URL.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10080, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "device/saveToken";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10079, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Any field left unset is added as a pair with a null value rather than being skipped.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("brands", brands));
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("model", model));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("status", status));
        // Signing runs only after all six pairs are in the list and works on that same list, which
        // is then returned.
        SignUtils.signParams(this, params);
        return params;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Object parseNetWorkData(JSONObject body) {
        // Returns the reply JSON object itself, with no parsing into a bean.
        return  body;
    }

    @Override
    public boolean allowNULLData() {
        return true;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
