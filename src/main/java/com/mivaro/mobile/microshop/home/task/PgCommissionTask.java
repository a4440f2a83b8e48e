/*
 * Fetches one page of commission goods for an id in a chosen sort order, and returns the reply as
 * a PgGoodBean. setParams stores the id, version, page, size and sortType. getRequestBody sends
 * these together with a fixed type of "1" to the commission endpoint. A non-null reply is treated
 * as success; a null reply or a network error gives a failed result. Like the other tasks, each
 * guarded method defers to a PatchProxy patch when one supports it.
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
import com.mivaro.mobile.microshop.home.bean.PgGoodBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PgCommissionTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the id parameter. It stays null until setParams is called; the int fields stay 0.
     */
    private String id;
    private int version;
    private int page;
    private int size;
    private int sortType;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    /**
     * This must be called before the task runs, because getRequestBody reads every field.
     */
    public void setParams(String id, int version, int page, int size, int sortType) {
        this.id = id;
        this.version = version;
        this.page = page;
        this.size = size;
        this.sortType = sortType;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9434, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return EnvironmentUrls.pguaUrl + "pgs/commissionView.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9435, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("version", "" + version));
        // The type parameter is always "1" and cannot be set by the caller.
        list.add(new BasicNameValuePair("type", "1"));
        list.add(new BasicNameValuePair("id", id));
        // sortType is sent as a decimal string: sortType 2 becomes "2". The server decides what
        // each value means.
        list.add(new BasicNameValuePair("sortType", "" + sortType));
        // page and size are sent as given, with no range check, so page 0 or size 0 go out
        // unchanged.
        list.add(new BasicNameValuePair("page", "" + page));
        list.add(new BasicNameValuePair("size", "" + size));
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9436, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        // Only a null reply is rejected, and it fails with no message. The content of any other
        // reply goes unchecked.
        if (object == null) {
            return new BasicNetResult(false);
        }

        PgGoodBean pgGoodBean = new PgGoodBean(object);
        return new BasicNetResult(true, pgGoodBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 9437, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The failure result drops the network error's details and carries an empty message.
        return new BasicNetResult(false, "");
    }
}
