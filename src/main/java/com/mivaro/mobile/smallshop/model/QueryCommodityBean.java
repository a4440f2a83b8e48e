package com.mivaro.mobile.smallshop.model;

import java.util.List;

/**
 * A page of shop goods (search result or similar goods): the goods and the total count.
 */
public class QueryCommodityBean {
    private String relCount;
    private List<Commodity> commodityList;

    public String getRelCount() {
        return relCount;
    }

    public List<Commodity> getCommodityList() {
        return commodityList;
    }

    public static class Commodity {
        private String commodityCode;
        private String commodityName;
        private String supplierCode;
        private String shopCode;
        private String commodityPrice;
        private String commission;
        private int monthlySales;
        private String picUrl;
        private String isSale;

        public String getCommodityCode() {
            return commodityCode;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getCommodityPrice() {
            return commodityPrice;
        }

        public String getCommission() {
            return commission;
        }

        public int getMonthlySales() {
            return monthlySales;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getIsSale() {
            return isSale;
        }
    }
}
