/*
 * Requests a fixed channel enrollment list and wraps the whole JSON reply in one recommended-goods
 * bean. The URL has no variable parts and no request parameters are sent, so every instance asks
 * for the same resource. onNetResponse passes the reply to parseChannel, which succeeds for any
 * non-null object without checking a status field. A null reply and any network error both give a
 * failure result with an empty-string payload.
 */
package com.mivaro.mobile.microshop.pingou.e;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.pingou.model.PgRecommendGoodBean;

import java.util.List;

import org.json.JSONObject;

/**
 * //根据频道号查询家出分频道列表
 */

public class ChannelEnrollTask extends SuningJsonTask {
    /**
     * Patch hook read by each method below; a supported patch skips the method body, and the
     * patch's value is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10313, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every selector is part of the literal path rather than taken from fields, so changing
        // the query means editing this string.
        return EnvironmentUrls.pinUrl + "pgs/channel/enrolls_6_1_2012_1_10.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult onNetResponse(Object s) {
        return parseChannel((JSONObject) s);
    }

    public SuningNetResult parseChannel(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10314,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        if (null != object) {
            // The bean is built from the entire reply object, not from a nested data field.
            PgRecommendGoodBean goodBean = new PgRecommendGoodBean(object);
            return new BasicNetResult(true, goodBean);
        } else {
            return new BasicNetResult(false, "");
        }

    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10315,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false, "");
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
