/*
 * Asks, for the current customer, which items a query marks as selected, and returns them as a
 * list of FloorItemGoodBean. It extends JsonResultTask: the caller sets the query, getRequestBody
 * takes the customer number from the application's user service, and parseNetWorkData turns the
 * reply's "results" array into beans. Here parseNetWorkData returns null to signal a missing or
 * unusable reply; what JsonResultTask does with that null is left to the base class.
 */
package com.mivaro.mobile.microshop.home.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySelectedBatchTask extends JsonResultTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent unchanged as the query parameter; it is null until setQuery is called.
     */
    private String query;

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public Object parseNetWorkData(JSONObject object) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9424, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A null reply yields null rather than an empty list.
        if (object == null) return null;

        JSONArray jsonArray = object.optJSONArray("results");
        // When "results" is missing or is not an array, the result is null. An empty array instead
        // yields an empty list.
        if (jsonArray == null) return null;

        List<FloorItemGoodBean> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped. Results [{...}, 5, {...}] give a list
            // of two beans.
            if (json == null) continue;
            list.add(new FloorItemGoodBean(json));
        }
        return list;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9425, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // The customer number is read from the application singleton when the body is built, so it
        // follows whichever user is logged in at that moment.
        list.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        list.add(new BasicNameValuePair("query", query));
        return list;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9426, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sumisUrl + "myselected/batchQueryIsMySelected.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }


}
