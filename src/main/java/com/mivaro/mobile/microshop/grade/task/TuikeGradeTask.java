/*
 * Loads the grade configuration from a fixed CMS path and wraps it in a GradeCmsBean. It takes no
 * parameters: getRequestBody returns null, so no fields or setters have to be prepared before the
 * base class sends it. getUrl, parseResponse and onNetErrorResponse defer to the Robust PatchProxy
 * when it reports isSupported.
 */
package com.mivaro.mobile.microshop.grade.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.grade.data.GradeCmsBean;

import java.util.List;

import org.json.JSONObject;

/**
 * @see 获取推客等级CMS配置
 */
public class TuikeGradeTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object httpResponse) {
        return parseResponse((JSONObject) httpResponse);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8920, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.libUrl + "/scms/api/app/tuikegrade02.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Null rather than an empty list, and not routed through the patch proxy, unlike getUrl.
        return null;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8921,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        // A null reply fails without a message; any other reply, whatever it contains, becomes a
        // successful result holding a GradeCmsBean built from the whole object.
        if (response == null) {
            return new BasicNetResult(false);
        }
        GradeCmsBean gradeBean = new GradeCmsBean(response);
        BasicNetResult result = new BasicNetResult(true,
                gradeBean);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8922,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors become failure with an empty message, unlike the null-reply case above,
        // which carries none.
        return new BasicNetResult(false, "");
    }
}
