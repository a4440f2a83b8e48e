/*
 * Network task for the switch list. Its URL is the sumis base plus "sgteam/querySwitch" and its
 * request body is empty. parseNetWorkData turns the response's "switchs" array into the
 * InitialItemList that SwitchConfigListener reads.
 */
package com.mivaro.mobile.microshop.base.initial;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.base.initial.model.InitialItem;
import com.mivaro.mobile.microshop.base.initial.model.InitialItemList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchConfigTask2 extends JsonResultTask {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object parseNetWorkData(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, patchRedirect, false, 7194, new Class[]{JSONObject.class}, Object.class);
        if (!proxyResult.isSupported) {
            if (jsonObject == null) {
                return null;
            } else {
                JSONArray jsonArray = jsonObject.optJSONArray("switchs");
                if (jsonArray == null) {
                    return null;
                } else {
                    ArrayList switches = new ArrayList();
                    if (jsonArray != null) {
                        int len = jsonArray.length();

                        // Entries that are not JSON objects are skipped; e.g.
                        // [{"key":"a","value":"1"}, 5] yields one item.
                        for(int i = 0; i < len; ++i) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            if (json != null) {
                                InitialItem Switch = new InitialItem();
                                // optString yields "" for a missing field, so an item without
                                // "key" is kept but matches no switch in SwitchConfigListener.
                                Switch.setTitle(json.optString("key"));
                                Switch.setUrl(json.optString("value"));
                                Switch.setSubtitle(json.optString("desc"));
                                switches.add(Switch);
                            }
                        }
                    }

                    InitialItemList result = new InitialItemList();
                    result.setItems(switches);
                    return result;
                }
            }
        } else {
            return proxyResult.result;
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7195, new Class[0], List.class);
        // No parameters are sent unless a patch supplies them.
        return !proxyResult.isSupported ? new ArrayList() : (List)proxyResult.result;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7196, new Class[0], String.class);
        // The base must end in a separator, since the path is appended without one.
        return !proxyResult.isSupported ? EnvironmentUrls.sumisUrl + "sgteam/querySwitch" : (String)proxyResult.result;
    }

    @Override
    public int getMethod() {
        // The request method code is returned as is, and unlike the other overrides it cannot be
        // taken over by a patch.
        return 0;
    }

    public SwitchConfigTask2() {
    }

}
