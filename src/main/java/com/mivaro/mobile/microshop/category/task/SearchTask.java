/*
 * Runs a product search. Callers fill a SearchParams through its chained with methods, attach it
 * with withParams, and set an id with withId. getRequestBody then turns the params into ten
 * name-value pairs. A non-null reply goes through SearchResultData.parse and is wrapped as a
 * successful result even when parse returns null, so callers must null-check the data. A null
 * reply or a network error gives a failed result.
 */
package com.mivaro.mobile.microshop.category.task;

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
import com.mivaro.mobile.microshop.category.bean.SearchResultData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as an empty SearchParams so a body can be built without withParams. In that case
     * numbers are sent as "0", flags as "false" and strings as null.
     */
    private SearchParams params = new SearchParams();

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        return parseResult((JSONObject)jsonObject);
    }

    public SearchTask withParams(SearchParams params) {
        // Keeps the given instance itself, so later changes to it change the body. Passing null
        // makes getRequestBody throw NullPointerException.
        this.params = params;
        return this;
    }

    public SearchParams getParams() {
        return params;
    }

    public SearchTask withId(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 8167, new Class[]{int.class}, SearchTask.class);
        if (result.isSupported) {
            return (SearchTask) result.result;
        }
        // Returns this so the id can be set in the same chain as withParams.
        setId(id);
        return this;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8169, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.sucsUrl+"/api/tuike/search/combination.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8168, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // Rebuilt from the current params on every call, so there is no cached body to invalidate.
        return params.toNameValuePairs();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResult(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8170, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        // parse may return null, and the result below still reports success.
        SearchResultData data = SearchResultData.parse(jsonObject);
        return new BasicNetResult(true, data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 8171, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false, "");
    }

    /**
     * Query builder. Each with method sets one field and returns this so calls chain, for example
     * new SearchParams().withCurrIndex(2).withSize(20).withSearchKey("tv").
     */
    public static class SearchParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int currIndex;
        private int size;
        private String cityCode;
        private String searchKey;
        private String price;
        private boolean onlyCoupon;
        private String sort;
        private boolean suningDelivery;
        private int picSize;

        public SearchParams withCurrIndex(int currIndex) {
            this.currIndex = currIndex;
            return this;
        }

        public SearchParams withSize(int size) {
            this.size = size;
            return this;
        }

        public SearchParams withCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public SearchParams withSearchKey(String searchKey) {
            this.searchKey = searchKey;
            return this;
        }

        public SearchParams withPrice(String price) {
            this.price = price;
            return this;
        }

        public SearchParams withOnlyCoupon(boolean onlyCoupon) {
            this.onlyCoupon = onlyCoupon;
            return this;
        }

        public SearchParams withSort(String sort) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sort}, this, changeQuickRedirect, false, 8172, new Class[]{String.class}, SearchParams.class);
            if (result.isSupported) {
                return (SearchParams) result.result;
            }
            // An empty or null sort is ignored and the previous value kept; that value starts as
            // null.
            if (!TextUtils.isEmpty(sort)) {
                this.sort = sort;
            }
            return this;
        }

        public SearchParams withSuningDelivery(boolean suningDelivery) {
            this.suningDelivery = suningDelivery;
            return this;
        }

        public SearchParams withPicSize(int picSize) {
            this.picSize = picSize;
            return this;
        }

        public List<NameValuePair> toNameValuePairs() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8173, new Class[0], List.class);
            if (result.isSupported) {
                return (List<NameValuePair>) result.result;
            }
            List<NameValuePair> pairs = new ArrayList<>();
            // Numbers and booleans become strings by concatenation, so currIndex 2 gives "2" and
            // onlyCoupon true gives "true".
            pairs.add(new BasicNameValuePair("currIndex", currIndex + ""));
            pairs.add(new BasicNameValuePair("size", size + ""));
            pairs.add(new BasicNameValuePair("cityCode", cityCode));
            pairs.add(new BasicNameValuePair("searchKey", searchKey));
            pairs.add(new BasicNameValuePair("price", price));
            // The wire key differs from the field name here and for the delivery flag two lines
            // below: onlyCoupon is sent as onlycoupon.
            pairs.add(new BasicNameValuePair("onlycoupon", onlyCoupon + ""));
            pairs.add(new BasicNameValuePair("sort", sort));
            pairs.add(new BasicNameValuePair("suningpeisong", suningDelivery + ""));
            // One picSize fills both picWidth and picHeight, so 200 sends "200" for each.
            pairs.add(new BasicNameValuePair("picWidth", picSize + ""));
            pairs.add(new BasicNameValuePair("picHeight", picSize + ""));
            return pairs;
        }
    }
}
