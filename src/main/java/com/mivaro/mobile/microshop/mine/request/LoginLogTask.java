/*
 * Builds a request that records a login for one customer on the shared base URL. setCustNum must
 * be called before the base task reads getRequestBody, which signs a one-pair list. The reply JSON
 * is returned as-is.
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

public class LoginLogTask extends JsonResultTask  {


    public static ChangeQuickRedirect patchRedirect;
    private String custNum;

    public void setCustNum(String custNum){
        this.custNum = custNum;
    }
    @Override
    public List<NameValuePair> getRequestBody() {
      // When the patch redirect reports isSupported, its list is returned instead of the signed
      // one built below.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10077, new Class[0], List.class);
      if (result.isSupported) {
          return (List<NameValuePair>) result.result;
      }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // An unset custNum goes in as a null value.
        params.add(new BasicNameValuePair("custNum", custNum));
        SignUtils.signParams(this, params);
        return params;
    }

    @Override
    public int getMethod() {
        // Method code 1, the same as DeviceTokenTask; the major-list tasks use 0.
        return 1;
    }

    @Override
    public Object parseNetWorkData(JSONObject body) {
       // No bean is built; callers get the raw reply object.
       return body;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10078, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "device/saveLoginLog";
    }

    @Override
    public boolean allowNULLData() {
        return true;
    }
}
