/*
 * Base for JSON tasks whose responses carry a "head" object and a "data" object. onNetResponse
 * fails on a missing body or head, maps successFlg "0" to a failure carrying the error code, and
 * otherwise hands data to the subclass's parseNetWorkData. Subclasses choose through allowNULLData
 * whether a missing data object still counts as success. Network errors become a failure tagged
 * DATA_TYPE_ERROR, with the original error attached.
 */
package com.mivaro.mobile.microshop.base.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;

import org.json.JSONObject;

/**
 * 默认Task
 */
public abstract class JsonResultTask extends SuningJsonTask {

    /**
     * Sent together with the SuningNetError when the network call fails.
     */
    public static final int DATA_TYPE_ERROR = 1000;
    /**
     * Returned as an Integer in place of the server code when errorCode is "0001".
     */
    public static final int DATA_TYPE_PARAM_VALID = 10086;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7406, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i(JsonResultTask.class.getSimpleName(), "--- onNetResponse " + response);
        if (response == null) {
            return new BasicNetResult(false);
        }
        JSONObject head = response.optJSONObject("head");
        if (head == null)
            return new BasicNetResult(false);
        // optString yields "" for a missing key, so only an explicit "0" fails here; a missing
        // flag or any other value counts as success.
        String successFlag = head.optString("successFlg");
        if ("0".equals(successFlag)) {
            String errorCode = head.optString("errorCode");
            String errorMsg = head.optString("errorMsg");
            if ("0001".equals(errorCode)) {
                return new BasicNetResult(false, Integer.valueOf(DATA_TYPE_PARAM_VALID));
            }
            // Other codes are returned as the raw string, so "0002" stays "0002", while "0001"
            // becomes 10086 above.
            return new BasicNetResult(false, errorCode);
        }
        JSONObject dataObj = response.optJSONObject("data");
        if (dataObj == null) {
            // Success here equals allowNULLData(); with the default false, a successful head
            // without data is still a failure.
            return new BasicNetResult(allowNULLData());
        }
        return new BasicNetResult(true, parseNetWorkData(dataObj));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7407, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.e("onNetErrorResponse::");
        return new BasicNetResult(false, DATA_TYPE_ERROR, error);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7408, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        SuningLog.i(JsonResultTask.class.getSimpleName(), "--- getRequestBody ");
        // Sends no parameters by default; subclasses that need parameters override this.
        return null;
    }

    /**
     * 是否允许空数据，默认为false，不允许
     */
    public boolean allowNULLData() {
        //默认为false，不允许
        return false;
    }

    /**
     * Called only with a non-null data object after the head reported success, and whatever it
     * returns becomes the result's data.
     */
    public abstract Object parseNetWorkData(JSONObject dataObj);

}
