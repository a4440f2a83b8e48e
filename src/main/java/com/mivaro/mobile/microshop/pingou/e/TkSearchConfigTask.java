/*
 * Requests the search keyword configuration, sending the caller's version number as the only
 * parameter, and wraps the reply in a keywords bean. setVersion must be called before the request
 * body is built; otherwise version 0 is sent. Parsing treats any non-null reply as success without
 * checking a status code. A null reply gives a plain failure, and a network error gives a failure
 * with an empty-string payload.
 */
package com.mivaro.mobile.microshop.pingou.e;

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
import com.mivaro.mobile.microshop.pingou.model.SearchKeywordsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 淘客搜索关键词
 */

public class TkSearchConfigTask extends SuningJsonTask {
    /**
     * Patch hook shared by the methods below; when a patch is active for a method, the patch's
     * return value replaces the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int version = 0;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10309, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.pguaUrl + "pgs/tkSearchConfig.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10310, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // The int is turned into text by string concatenation, so version 7 is sent as "7" and a
        // negative value keeps its minus sign.
        pairs.add(new BasicNameValuePair("version", "" + version));
        return pairs;
    }

    public SuningNetResult onNetResponse(Object s) {
        return parseConfig((JSONObject) s);
    }

    public void setVersion(int userVersion) {
        this.version = userVersion;
    }

    public SuningNetResult parseConfig(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10311,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (null == object) {
            // This failure carries no payload, unlike the network-error path below, which passes
            // an empty string.
            return new BasicNetResult(false);
        } else {
            SearchKeywordsBean keywordsBean = new SearchKeywordsBean(object);
            return new BasicNetResult(true, keywordsBean);
        }
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10312,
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
