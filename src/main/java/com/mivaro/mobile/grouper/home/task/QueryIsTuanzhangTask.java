/*
 * Queries the person info endpoint with no parameters and turns the reply into a yes/no result
 * based on its status code. Only a status of "0000" counts as success. Any other reply yields a
 * failed result that still carries the parsed bean, while a network error yields failure with an
 * empty string.
 */
package com.mivaro.mobile.grouper.home.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.home.beans.TuanzhangInfoBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONObject;

public class QueryIsTuanzhangTask extends SuningJsonTask {

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "sgteam/leader/queryPersonInfo.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The request carries no body parameters.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        TuanzhangInfoBean bean = new TuanzhangInfoBean(object);
        // For example, a status of "0001" or an empty status falls to the else branch; the success
        // result holds no data, so the bean is only handed back on failure.
        if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && "0000".equals(bean.getStatus())) {
            return new BasicNetResult(true);
        } else {
            return new BasicNetResult(false, bean);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false, "");
    }

}
