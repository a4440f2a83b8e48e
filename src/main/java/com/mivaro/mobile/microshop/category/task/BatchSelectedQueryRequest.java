/*
 * Sends the customer number and a caller-supplied query string to a batch endpoint under the sumis
 * base URL. The reply's results array is turned into commodities through
 * Commodity.parseCommoditys. Call setQuery before the body is built, since getRequestBody reads
 * the field then; an unset query leaves that pair with a null value.
 */
package com.mivaro.mobile.microshop.category.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.category.bean.Commodity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 验证商品是否被收藏
 */

public class BatchSelectedQueryRequest extends JsonResultTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setQuery(String query) {
        this.query = query;
    }

    private String query;

    @Override
    public Object parseNetWorkData(JSONObject jsonObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 8158, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // optJSONArray yields null when results is missing or not an array, and that null goes
        // straight to parseCommoditys.
        return Commodity.parseCommoditys(jsonObj.optJSONArray("results"));
	}

	@Override
	public int getMethod() {
		return 1;
	}



    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8159, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The customer number is read from the user service when the body is built, not when the
        // query is set, so it reflects that service's value at build time.
        params.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        params.add(new BasicNameValuePair("query", query));
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8160, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "myselected/batchQueryIsMySelected.json";
    }
}
