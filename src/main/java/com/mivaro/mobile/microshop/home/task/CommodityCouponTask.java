/*
 * Asks the server for coupon information on a list of coupon activity ids and turns the reply into
 * a HomeCouponInfoBean. A caller sets the ids with setCouponActiveIds before the task runs. The
 * base SuningJsonTask then takes the request from getUrl, getRequestBody and getMethod, and hands
 * the reply to onNetResponse or a network failure to onNetErrorResponse. Both paths end in a
 * BasicNetResult that carries a success flag and either a payload or a message. getUrl,
 * getRequestBody, parseResponse and onNetErrorResponse first offer their call to PatchProxy, and
 * return a patch's result instead when one is supported.
 */
package com.mivaro.mobile.microshop.home.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.HomeCouponInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommodityCouponTask extends SuningJsonTask {

    /**
     * Static, so one value is shared by every instance; each guarded method passes it to
     * PatchProxy.proxy so that a patch can take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setCouponActiveIds is called; in that case getRequestBody still sends the
     * parameter, with an empty value.
     */
    private ArrayList<String> couponActiveIds;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        // The cast throws ClassCastException for a reply that is not a JSONObject, while a null
        // reply passes the cast and parseResponse turns it into a failed result.
        return parseResponse((JSONObject) o);
    }

    public void setCouponActiveIds(ArrayList<String> couponActiveIds) {
        this.couponActiveIds = couponActiveIds;
    }

    @Override
    public String getUrl() {
        // When a patch supports this method, its URL is returned and the lines below are skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9404, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new StringBuffer().append(EnvironmentUrls.sumisUrl).append("commodity/queryCommodityCoupon.json").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9405, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // The ids are joined with commas inside square brackets, with no quotes or spaces: ids
        // "101" and "102" give "[101,102]", and a single "7" gives "[7]". Each id is appended as
        // it stands, without escaping.
        if (couponActiveIds != null && !couponActiveIds.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            for (int i = 0; i < couponActiveIds.size(); i++) {
                // Only the last id is written without a trailing comma, so the list never ends in
                // ",]".
                if (i != couponActiveIds.size() - 1) {
                    buffer.append(couponActiveIds.get(i)).append(",");
                } else {
                    buffer.append(couponActiveIds.get(i));
                }
            }
            buffer.append("]");
            list.add(new BasicNameValuePair("couponActiveIds", buffer.toString()));
        } else {
            // A null or empty id list still sends couponActiveIds, with an empty value.
            list.add(new BasicNameValuePair("couponActiveIds", ""));
        }
        return list;
    }

    @Override
    public int getMethod() {
        // Returns method code 1, while the other tasks in this package return 0.
        return 1;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9406, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        // A null reply fails with no message.
        if (object == null) {
            return new BasicNetResult(false);
        }

        JSONObject head = object.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }

        // optString returns "" for a missing flag, so only the exact string "1" counts as success.
        // On failure the server's errorMsg becomes the message, or "" when the reply has none.
        if (!"1".equals(head.optString("successFlg"))) {
            return new BasicNetResult(false, head.optString("errorMsg"));
        }

        // optJSONObject returns null when "data" is missing or is not an object, and that null is
        // passed straight to the bean constructor.
        JSONObject couponInfoJson = object.optJSONObject("data");
        HomeCouponInfoBean infoBean = new HomeCouponInfoBean(couponInfoJson);
        return new BasicNetResult(true, infoBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 9407, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The SuningNetError is dropped, so callers only see a failed result with an empty
        // message.
        return new BasicNetResult(false, "");
    }
}
