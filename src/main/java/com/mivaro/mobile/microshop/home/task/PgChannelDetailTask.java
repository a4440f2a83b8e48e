/*
 * Loads a product's price detail for an activity channel and returns it as a PgPriceBean. The
 * caller supplies every parameter through setParams. getUrl then puts them all into the query
 * string, so getRequestBody has nothing to send. parseResponse accepts any non-null reply as
 * success. A null reply and a network error both yield a failed result.
 */
package com.mivaro.mobile.microshop.home.task;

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
import com.mivaro.mobile.microshop.home.bean.PgPriceBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.List;

import org.json.JSONObject;

public class PgChannelDetailTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String actId;
    private String partNumber;
    private String vendor;
    private String origin;
    /**
     * Optional: getUrl adds it only when it is neither null nor empty.
     */
    private String amount;


    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    /**
     * This must run before the task executes, because getUrl reads all five fields.
     */
    public void setParams(String actId, String partNumber, String vendor, String origin, String amount) {
        this.actId = actId;
        this.partNumber = partNumber;
        this.vendor = vendor;
        this.origin = origin;
        this.amount = amount;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9438, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Values are appended without URL encoding, and a field that was never set appears as the
        // text "null". With actId "A1", partNumber "P", vendor "V", origin "O" and an empty
        // amount, the URL is pguaUrl +
        // "pgs/channelViewDetail.do?actId=A1&partnumber=P&vendor=V&origin=O&cityId=<default
        // city>&deviceType=5".
        StringBuilder builder = new StringBuilder(EnvironmentUrls.pguaUrl);
        builder.append("pgs/channelViewDetail.do")
                .append("?actId=").append(actId)
                .append("&partnumber=").append(partNumber)
                .append("&vendor=").append(vendor)
                .append("&origin=").append(origin)
                .append("&cityId=").append(CommonUtil.getDefaultCityCode())
                .append("&deviceType=5");
        // TextUtils.isEmpty is true for both null and "", so in either case the amount parameter
        // is left out of the URL entirely.
        if (!TextUtils.isEmpty(amount)) {
            builder.append("&amount=").append(amount);
        }
        return builder.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null because every parameter is already in the URL built by getUrl.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9439, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        // The result starts as a failure and is replaced only when a reply object exists. A null
        // reply therefore fails with no message.
        BasicNetResult response = new BasicNetResult(false);
        if (object != null) {
            PgPriceBean pgPriceBean = new PgPriceBean(object);
            response = new BasicNetResult(true, pgPriceBean);
        }

        return response;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 9440, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error object is not inspected; callers receive a failed result with an empty
        // message.
        return new BasicNetResult(false, "");
    }


}
