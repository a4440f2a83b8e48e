/*
 * Fetches the CMS hot-word configuration from libUrl and picks out the search hot words.
 * onNetResponse walks the data array, stops at the first entry whose modelFullCode is search_hot,
 * and builds a GrouperChoiceHotWordListBean from that entry's tag array. There is no request body,
 * and network errors become a failed result.
 */
package com.mivaro.mobile.grouper.choicesearch.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceHotWordListBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热词
 */
public class GrouperChoiceHotWordTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4802, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The path is appended to libUrl as is, without the performModify step that the
        // default-word task uses.
        return EnvironmentUrls.libUrl + "/scms/api/app/tuikehot.json";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4803, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        if (response == null) {
            return new BasicNetResult(false);
        }
        JSONArray jsonArray = response.optJSONArray("data");
        // A missing data key, or a data value that is not an array, fails the whole response.
        if (jsonArray == null) {
            return new BasicNetResult(false);
        }
        // Stays null if no entry matches, and the result is still reported as success; e.g. a data
        // array whose only entry has another modelFullCode gives success with null data.
        GrouperChoiceHotWordListBean listHotWord = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            String modelFullCode = jsonArray.optJSONObject(i).optString("modelFullCode");
            if (modelFullCode == null) {
                return new BasicNetResult(false);
            } else if (modelFullCode.equals("search_hot")) {
                // The tag array is passed as is, so a missing tag key gives null to the bean
                // constructor.
                JSONArray tag = jsonArray.optJSONObject(i).optJSONArray("tag");
                listHotWord = new GrouperChoiceHotWordListBean(tag);
                // Leaves the loop at the first match, so any later search_hot entries are ignored.
                break;
            }
        }

        BasicNetResult result = new BasicNetResult(true, listHotWord);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4804, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        BasicNetResult result;
        // All network errors map to this single failed result.
        result = new BasicNetResult(false, "");
        return result;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null because the request carries no form parameters.
        return null;
    }
}
