/*
 * Fetches the data for one activity id and turns the JSON reply into a map of beans keyed by each
 * item's actId. The caller sets the id with setActivityId before the task builds its URL. getUrl
 * puts the id into the path and no body parameters are sent. onNetResponse hands the reply to
 * parseResponse, which returns either a success result carrying the map or a failure result, and
 * network errors also become a plain failure result.
 */
package com.mivaro.mobile.microshop.pingou.e;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.PgGoodItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * //批量查询活动
 */

public class BatchActivityTask extends SuningJsonTask {
    /**
     * Static hook checked at the start of each patched method; when PatchProxy reports a supported
     * patch, that method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String activityId;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10301, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With id "123" the path ends in "pgs/act/batchGetActivity_123.json"; if setActivityId was
        // never called, StringBuffer appends the text "null" into the path.
        return new StringBuffer().append(EnvironmentUrls.pinMobileUrl).append("pgs/act/batchGetActivity_").append(activityId).append(".json").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult onNetResponse(Object s) {
        return parseResponse((JSONObject) s);
    }

    public void setActivityId(String actId) {
        activityId = actId;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10302,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Only a code of exactly "1" counts as success. A missing code compares as empty and falls
        // through to failure, and so does a missing or non-array data field.
        if (null != object && TextUtils.equals(object.has("code")?object.optString("code"):"","1")) {
            JSONArray array = null;
            if(object.has("data"))
                array = object.optJSONArray("data");
            if (null != array) {
                Map<String,PgGoodItemBean> PgGoodItemBeanMap=new HashMap<String,PgGoodItemBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject cellJson = array.optJSONObject(i);
                    if (null != cellJson) {
                        PgGoodItemBean itemBean = new PgGoodItemBean(cellJson);
                        // Items without an actId share the empty-string key, and when two items
                        // have the same key the map keeps only the last bean.
                        PgGoodItemBeanMap.put(cellJson.has("actId")?cellJson.optString("actId"):"",itemBean);
                    }
                }
                return new BasicNetResult(true, PgGoodItemBeanMap);
            }
        }
        return new BasicNetResult(false);
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10303,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
