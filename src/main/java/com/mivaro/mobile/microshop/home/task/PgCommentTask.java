/*
 * Fetches a page of channel comments and returns the reply as a PgBean. setParams supplies
 * version, page and size, and getRequestBody sends them as decimal strings to the fixed comment
 * endpoint. A non-null reply is always reported as success, without any check of its content. A
 * null reply or a network error gives a failed result.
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
import com.mivaro.mobile.microshop.home.bean.PgBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PgCommentTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * version, page and size default to 0 and are sent as "0" if setParams is never called.
     */
    private int version;
    private int page;
    private int size;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    /**
     * Call this before the task runs, since getRequestBody reads the three fields when the request
     * is built.
     */
    public void setParams(int version, int page, int size) {
        this.version = version;
        this.page = page;
        this.size = size;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9444, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return EnvironmentUrls.pguaUrl + "pgs/channelcomView.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9445, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // The "" + int concatenation yields plain decimal text: page 2 becomes "2".
        list.add(new BasicNameValuePair("version", "" + version));
        list.add(new BasicNameValuePair("page", "" + page));
        list.add(new BasicNameValuePair("size", "" + size));
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9446, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        // A null reply fails with no message. Any other object, even one without data, is handed
        // to PgBean and reported as success.
        if (object == null) {
            return new BasicNetResult(false);
        }

        PgBean pgBean = new PgBean(object);
        return new BasicNetResult(true, pgBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 9447, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The SuningNetError is ignored and the result carries an empty message.
        return new BasicNetResult(false, "");
    }
}
