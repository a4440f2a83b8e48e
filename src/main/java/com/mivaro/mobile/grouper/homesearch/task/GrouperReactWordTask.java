/*
 * Requests search suggestions for one keyword. The keyword is put into the URL path rather than
 * sent as a parameter. getUrl joins the host that Http2Internal.performModify returns for
 * DS_SUNING_CN, the path "ds/mobileAssociate/", the URI-encoded keyword and "-electric.json". The
 * whole response JSON is wrapped in a GrouperReactModel, and any network error gives a failed
 * result.
 */
package com.mivaro.mobile.grouper.homesearch.task;

import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperReactModel;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.List;

import org.json.JSONObject;

/**
 * 联想词搜索热词请求
 *
 */
public class GrouperReactWordTask extends SuningJsonTask{
    /**
     * Starts as an empty string, so a URL can be built even if setParams is never called.
     */
    private String mKeyword = "";

    /**
     * An empty or null keyword leaves the previous one in place.
     */
    public void setParams( String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            this.mKeyword = keyword;
        }
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(Http2Internal.getInstance().performModify( SuningUrl.DS_SUNING_CN));
        sb.append("ds/mobileAssociate/");
        // For keyword "red tv" the path ends "mobileAssociate/red%20tv-electric.json". With no
        // keyword it ends "mobileAssociate/-electric.json".
        if (!TextUtils.isEmpty(mKeyword)) {
            sb.append(Uri.encode(mKeyword));
        }
        sb.append("-electric.json");
        String url = sb.toString();
        return url;
    }

    @Override
    public SuningNetResult onNetResponse( JSONObject json) {
        // Logs the full response body before parsing it.
        SuningLog.i(GrouperReactWordTask.class.getSimpleName(), "--- onNetResponse : " + json.toString());
        GrouperReactModel model = new GrouperReactModel(json);
        return new BasicNetResult(true, model);
    }

    @Override
    public SuningNetResult onNetErrorResponse( SuningNetError error) {
        // Unlike the other tasks, this failed result is built from the code -1 and an empty
        // string.
        return new BasicNetResult(-1, "");
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }
}
