/*
 * Runs a commodity search against the searchlist endpoint. A nested Builder holds the paging,
 * city, keyword, price, coupon-only, sort, delivery and picture-size settings and turns them into
 * form parameters. The task owns one Builder, created empty; callers fill it through getBuilder or
 * replace it with setBuilder, and getRequestBody reads whatever it holds at that moment. A
 * response is parsed into GrouperChoiceSearchResultData, while a null response or any network
 * error gives a failed result.
 */
package com.mivaro.mobile.grouper.choicesearch.task;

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
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceSearchResultData;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索任务
 */
public class GrouperChoiceFindGoodTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 排序 综合
     */
    public static final String SORT_DEFAULT = "zonghe";
    /**
     * 排序 综合
     */
    public static final String SORT_ZONGHE_ASC = "zonghe-asc";
    /**
     * 排序 综合
     */
    public static final String SORT_ZONGHE_DESC = "zonghe-desc";
    /**
     * 排序 价格
     */
    public static final String SORT_PRICE_ASC = "price-asc";
    /**
     * 排序 价格
     */
    public static final String SORT_PRICE_DESC = "price-desc";
    /**
     * 排序 佣金
     */
    public static final String SORT_PRICE_YONGJIN_DESC = "commission-desc";
    /**
     * 排序 销量
     */
    public static final String SORT_PRICE_XIAOLIANG_ASC = "xiaoliang-asc";
    /**
     * 排序 销量
     */
    public static final String SORT_PRICE_XIAOLIANG_DESC = "xiaoliang-desc";
    /**
     * 排序 佣金
     */
    public static final String SORT_YONGJIN_DESC = "yongjin-desc";
    /**
     * 排序 佣金
     */
    public static final String SORT_YONGJIN_ASC = "yongjin-asc";

    /**
     * Created empty, so ints start at 0, booleans at false and strings at null; sort included,
     * none of the SORT_ values is applied until setSort is called.
     */
    private Builder builder = new Builder();

    /**
     * Returns the live Builder, not a copy, so changes made through it show up in the next request
     * body.
     */
    public Builder getBuilder() {
        return builder;
    }

    /**
     * Chainable holder of search parameters: each setter returns this so calls can be strung
     * together, e.g. setCurrIndex(1).setSize(20).setSort(SORT_PRICE_ASC).
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Page index sent as currIndex; neither it nor size is bounds-checked.
         */
        private int currIndex;
        private int size;
        private int picSize;
        private String cityCode;
        private String searchKey;
        private String price;
        private boolean onlycoupon;
        private String sort;
        private boolean suningpeisong;

        public Builder() {
            super();
        }

        /**
         * Copies all nine fields from another Builder, so a caller can change the copy, for
         * example to ask for the next page, without touching the original.
         */
        public Builder(Builder builder) {
            super();
            this.currIndex = builder.currIndex;
            this.size = builder.size;
            this.cityCode = builder.cityCode;
            this.searchKey = builder.searchKey;
            this.price = builder.price;
            this.onlycoupon = builder.onlycoupon;
            this.sort = builder.sort;
            this.suningpeisong = builder.suningpeisong;
            this.picSize = builder.picSize;
        }

        public Builder setCurrIndex(int currIndex) {
            this.currIndex = currIndex;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setOnlycoupon(boolean onlycoupon) {
            this.onlycoupon = onlycoupon;
            return this;
        }

        /**
         * Ignores null or empty input and keeps the previous sort: setSort("price-asc") followed
         * by setSort("") still sends price-asc.
         */
        public Builder setSort(String sort) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sort}, this, changeQuickRedirect, false, 4800, new Class[]{String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            if (!TextUtils.isEmpty(sort)) {
                this.sort = sort;
            }
            return this;
        }

        public Builder setSuningpeisong(boolean suningpeisong) {
            this.suningpeisong = suningpeisong;
            return this;
        }

        public Builder setPicSize(int picSize) {
            this.picSize = picSize;
            return this;
        }

        /**
         * Builds a new list of ten pairs in a fixed order on each call; numbers and booleans
         * become text by string concatenation, and unset strings go in as null values.
         */
        public List<NameValuePair> build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4801, new Class[0], List.class);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
            List<NameValuePair> body = new ArrayList();
            // For example, currIndex 2 and size 20 are sent as "2" and "20", and onlycoupon true
            // is sent as "true".
            body.add(new BasicNameValuePair("currIndex", currIndex + ""));
            body.add(new BasicNameValuePair("size", size + ""));
            body.add(new BasicNameValuePair("cityCode", cityCode));
            body.add(new BasicNameValuePair("searchKey", searchKey));
            body.add(new BasicNameValuePair("price", price));
            body.add(new BasicNameValuePair("onlycoupon", onlycoupon + ""));
            body.add(new BasicNameValuePair("sort", sort));
            body.add(new BasicNameValuePair("suningpeisong", suningpeisong + ""));
            // The single picSize value is sent as both width and height: picSize 300 gives
            // picWidth=300 and picHeight=300.
            body.add(new BasicNameValuePair("picWidth", picSize + ""));
            body.add(new BasicNameValuePair("picHeight", picSize + ""));
            return body;
        }
    }

    /**
     * Replaces the owned Builder; with null, getRequestBody would throw when it calls build.
     */
    public GrouperChoiceFindGoodTask setBuilder(Builder builder) {
        this.builder = builder;
        return this;
    }

    /**
     * Sets the task id through the inherited setId and returns the task for chaining.
     */
    public GrouperChoiceFindGoodTask setTID(int tid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(tid)}, this, changeQuickRedirect, false, 4795, new Class[]{int.class}, GrouperChoiceFindGoodTask.class);
        if (proxyResult.isSupported) {
            return (GrouperChoiceFindGoodTask) proxyResult.result;
        }
        this.setId(tid);
        return this;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4796, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Delegates entirely to the Builder, so the body reflects its state at send time.
        List<NameValuePair> body = builder.build();
        return body;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4797, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sumisUrl + "searchCommodity/v2/searchlist.json";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4798, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        if (response == null) {
            return new BasicNetResult(false);
        }
        // Parsing is left to GrouperChoiceSearchResultData.parse, and whatever it returns is
        // wrapped as a success.
        GrouperChoiceSearchResultData data = GrouperChoiceSearchResultData.parse(response);
        BasicNetResult result = new BasicNetResult(true, data);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4799, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        BasicNetResult result;
        // Every network error becomes this same failed result; the error itself is not examined.
        result = new BasicNetResult(false, "");
        return result;
    }

    @Override
    public int getMethod() {
        // Returns 0, the same as the default-word task.
        return 0;
    }

}
