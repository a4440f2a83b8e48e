/*
 * Runs a goods search. The caller sets city, keyword, category and, optionally, origin through
 * setSearchParams, and getRequestBody turns these, together with fixed defaults, into nine
 * name-value pairs. The reply is parsed into a goods list bean, and success depends on the reply's
 * errorCode being empty. Any other code, a null reply or a network error yields a failure result.
 * The search fields are plain mutable state, so an instance reused for a new search keeps its last
 * origin unless a new non-empty one is passed.
 */
package com.mivaro.mobile.microshop.pingou.e;

import android.text.TextUtils;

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
import com.mivaro.mobile.microshop.pingou.model.PgGoodsListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lpg搜索
 */

public class LpgSearchTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * City, keyword and category start out null and stay null until setSearchParams runs, so a
     * body built before that call carries null values for them.
     */
    private String city;
    private String keyword;
    private String category;
    /**
     * These defaults have no setter and go into every request unchanged; for example, pageSize
     * "10" is always sent as the ps parameter.
     */
    private String channel = "app";
    private String ciCode = "";
    private String pageSize = "10";
    private String sortType = "0";
    private String yjType = "1";
    /**
     * Origin is the only default that setSearchParams can override.
     */
    private String origin = "1,2,3,4,5,6,8";

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10305, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.ebuyUrl + "emall/lpg/lpgSearch.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10306, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Each of the nine keys is always added, in this order, even when its value is null or
        // empty.
        pairs.add(new BasicNameValuePair("ch", channel));
        pairs.add(new BasicNameValuePair("city", city));
        pairs.add(new BasicNameValuePair("keyword", keyword));
        pairs.add(new BasicNameValuePair("ci", ciCode));
        pairs.add(new BasicNameValuePair("ps", pageSize));
        pairs.add(new BasicNameValuePair("cp", category));
        pairs.add(new BasicNameValuePair("st", sortType));
        pairs.add(new BasicNameValuePair("yj", yjType));
        pairs.add(new BasicNameValuePair("origin", origin));
        return pairs;
    }

    public SuningNetResult onNetResponse(Object s) {
        return parseSearchResult((JSONObject) s);
    }

    public void setSearchParams(String citys, String keywords, String categorys, String origins) {
        if (PatchProxy.proxy(new Object[]{citys, keywords, categorys, origins}, this, changeQuickRedirect, false, 10304,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        city = citys;
        keyword = keywords;
        category = categorys;
        // A null or empty origins keeps the current origin, so passing "" after setting a custom
        // origin does not restore the default "1,2,3,4,5,6,8".
        if (!TextUtils.isEmpty(origins)) {
            origin = origins;
        }
    }

    public SuningNetResult parseSearchResult(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10307,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optString returns "" for a missing key, so a reply with no errorCode at all counts as
        // success, while any non-empty code, such as "E1", fails.
        if (null != object && "".equals(object.optString("errorCode"))) {
            PgGoodsListBean listBean = new PgGoodsListBean(object);
            return new BasicNetResult(true, listBean);
        }
        return new BasicNetResult(false);
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10308,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
