/*
 * Fetches a fixed JSON document from the lib host's scms path and wraps it for the caller. A
 * non-null response becomes a successful result carrying a ChoiceCMSBean built from it. A null
 * response or any network error yields a failed result.
 */
package com.mivaro.mobile.grouper.choice.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.choice.bean.ChoiceCMSBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONObject;

public class ChoiceCMSTask extends SuningJsonTask {
    @Override
    public String getUrl() {
        return EnvironmentUrls.libUrl + "/scms/api/app/tuike401.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // The null check runs before parsing, so ChoiceCMSBean is never built from null. This
        // failure carries no payload, while the error path passes an empty string.
        if (null == response) {
            return new BasicNetResult(false);
        } else {
            ChoiceCMSBean cmsBean = new ChoiceCMSBean(response);
            return new BasicNetResult(true, cmsBean);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
