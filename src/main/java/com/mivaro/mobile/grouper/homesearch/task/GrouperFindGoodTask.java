/*
 * Runs the home search for a store's commodity list. A Builder collects the page, keyword, store,
 * sort and supplier fields, and getRequestBody turns it into request parameters each time the body
 * is built. Each task starts with an empty Builder. Callers either fill the one from getBuilder or
 * swap in another with setBuilder; setTID sets the request id, and all three calls chain. A
 * non-null response is parsed into GrouperSearchResultData and returned as a success. A null
 * response or any network error gives a failed result.
 */
package com.mivaro.mobile.grouper.homesearch.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperSearchResultData;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页搜索商品责任类
 *
 */
public class GrouperFindGoodTask extends SuningJsonTask {
    /**
     * Values for the sortType parameter, passed to the Builder through setSortType.
     */
    public static final String SORT_DEFAULT = "0";
    public static final String SORT_PRICE_XIAOLIANG_DESC = "1";//销量降序
    public static final String SORT_YONGJIN_DESC = "2";//佣金降序
    public static final String SORT_PRICE_YONGJIN_DESC = "3";
    public static final String SORT_PRICE_ASC = "4";//价格升序
    public static final String SORT_PRICE_DESC = "5";//价格降序

    /**
     * getRequestBody reads this builder when it runs, so changes made through getBuilder after
     * setup still reach the next request.
     */
    private Builder builder = new Builder();

    /**
     * 获取构造对象
     */
    public Builder getBuilder() {
        return builder;
    }

    /**
     * 设置传递对象
     */
    public GrouperFindGoodTask setBuilder(Builder builder) {
        this.builder = builder;
        return this;
    }

    /**
     * Wraps setId so the call can be chained with setBuilder.
     */
    public GrouperFindGoodTask setTID(int id){
        setId(id);
        return this;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return builder.build();
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "xStore/commodity/getStoreCommodityList.json";
    }

    @Override
    public SuningNetResult onNetResponse( JSONObject json) {
        if (json == null) {
            return new BasicNetResult(false);
        }
        GrouperSearchResultData listBean = GrouperSearchResultData.parse(json);
        return new BasicNetResult(true, listBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse( SuningNetError error) {
        // Every network error becomes a failed result carrying an empty string.
        return new BasicNetResult(false,"");
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public static class Builder {
        String pageNum;
        String pageSize;
        String keyword;
        private String storeCode;
        String sortType;
        String supplierCode;//供应商编码

        public Builder() {
        }

        /**
         * Copies all six fields, so the new builder can be changed without touching the source.
         */
        public Builder(Builder builder) {
            this.pageNum = builder.pageNum;
            this.pageSize = builder.pageSize;
            this.keyword = builder.keyword;
            this.sortType = builder.sortType;
            this.storeCode = builder.storeCode;
            this.supplierCode = builder.supplierCode;
        }

        public Builder setStoreCode(String mstoreCode) {
            storeCode = mstoreCode;
            return this;
        }

        public Builder setKeyword(String mkeyword) {
            keyword = mkeyword;
            return this;
        }

        public Builder setPageSize(String mpageSize) {
            pageSize = mpageSize;
            return this;
        }

        public Builder setPageNum(String mpageNum) {
            pageNum = mpageNum;
            return this;
        }

        /**
         * Null or empty input is ignored and the earlier value is kept. In a fresh builder that
         * value is null.
         */
        public Builder setSortType(String sortTypes) {
            if (!TextUtils.isEmpty(sortTypes)) {
                sortType = sortTypes;
            }
            return this;
        }

        public Builder setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
            return this;
        }

        /**
         * Builds a new list on each call, with the seven parameters in a fixed order.
         */
        public List<NameValuePair> build() {
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("pageNum", pageNum));
            list.add(new BasicNameValuePair("pageSize", pageSize));
            list.add(new BasicNameValuePair("keyword", keyword));
            list.add(new BasicNameValuePair("storeCode", storeCode));
            // Appending "" turns an unset sort type into the text "null", while the other unset
            // fields are passed as null.
            list.add(new BasicNameValuePair("sortType", sortType+""));
            list.add(new BasicNameValuePair("supplierCode", supplierCode));
            // The systemCode parameter is always "1", whatever the builder holds.
            list.add(new BasicNameValuePair("systemCode", "" + 1));
            return list;
        }
    }

}
