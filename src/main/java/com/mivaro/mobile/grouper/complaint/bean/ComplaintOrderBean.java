/*
 * Holds the parsed reply of the complaint order queries: ComplaintOrderBean takes the response
 * head and success check from YBaseBean and adds data, whose customerWorkers list holds orders,
 * each with a subsWorkers list of order items. OrderCanComplaintTask, OrderComplainedTask and
 * OrderPendingTask all map their reply JSON into this one type through GsonHelper.toType, so a
 * field change here affects all three. Every leaf value is kept as a String, including prices,
 * counts, days and flags, so callers parse them themselves. The beans do no validation, and any
 * level that is not filled stays null.
 */
package com.mivaro.mobile.grouper.complaint.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import java.util.List;

/**
 * Extending YBaseBean gives this reply getHead and isSuccess; a reply can carry data while its
 * head fails isSuccess, so callers check both.
 */
public class ComplaintOrderBean extends YBaseBean {

    /**
     * Null until set or filled from the reply; a caller reading getData().getCustomerWorkers()
     * needs a null check at each level.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Middle level of the reply, holding only the order list.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The getter returns this stored list itself, not a copy, so changes a caller makes to it
         * show in the bean.
         */
        private List<OrderBean> customerWorkers;

        public List<OrderBean> getCustomerWorkers() {
            return customerWorkers;
        }

        public void setCustomerWorkers(List<OrderBean> customerWorkers) {
            this.customerWorkers = customerWorkers;
        }

        /**
         * One order with its own ids and the items under it; it extends BaseBean rather than
         * YBaseBean, so it has no head or isSuccess.
         */
        public static class OrderBean extends BaseBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String orderId;
            private String omsOrdId;
            /**
             * Items of this order; null until set, and also returned without copying.
             */
            private List<OrderItemBean> subsWorkers;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOmsOrdId() {
                return omsOrdId;
            }

            public void setOmsOrdId(String omsOrdId) {
                this.omsOrdId = omsOrdId;
            }

            public List<OrderItemBean> getSubsWorkers() {
                return subsWorkers;
            }

            public void setSubsWorkers(List<OrderItemBean> subsWorkers) {
                this.subsWorkers = subsWorkers;
            }

            /**
             * One order item; its omsOrdItemId and omsOrdId match the values
             * OrderComplaintH5Task.setParams takes.
             */
            public static class OrderItemBean extends BaseBean {
                public static ChangeQuickRedirect changeQuickRedirect;

                private String omsOrdItemId;
                /**
                 * remainDays and isOverdue are plain Strings, so an overdue check has to compare
                 * or parse the text rather than use a boolean.
                 */
                private String remainDays;
                private String isOverdue;
                private String workerId;
                private String encryptFlag;
                private String commodityUrl;
                /**
                 * Money and count values such as unitPrice, orderAmount, quantity, payMoney and
                 * orderCount stay as text, so a value like 12.50 keeps its exact digits but must
                 * be parsed before any arithmetic.
                 */
                private String unitPrice;
                private String orderItemId;
                private String orderAmount;
                private String placeTime;
                private String quantity;
                private String supplier;
                private String supplierCode;
                private String payMoney;
                private String orderType;
                private String orderCount;
                private String reportTime;
                private String orderName;
                private String workerDetailUrl;
                /**
                 * This item keeps its own orderId and omsOrdId, separate from the enclosing
                 * OrderBean's; nothing here keeps the two in step.
                 */
                private String orderId;

                public String getOrderAmount() {
                    return orderAmount;
                }

                public void setOrderAmount(String orderAmount) {
                    this.orderAmount = orderAmount;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getOrderItemId() {
                    return orderItemId;
                }

                public void setOrderItemId(String orderItemId) {
                    this.orderItemId = orderItemId;
                }

                public String getOmsOrdId() {
                    return omsOrdId;
                }

                public void setOmsOrdId(String omsOrdId) {
                    this.omsOrdId = omsOrdId;
                }

                /**
                 * Declared after its accessors; field position in a Java class does not affect
                 * access, so this behaves like the other fields.
                 */
                private String omsOrdId;

                public String getOmsOrdItemId() {
                    return omsOrdItemId;
                }

                public void setOmsOrdItemId(String omsOrdItemId) {
                    this.omsOrdItemId = omsOrdItemId;
                }

                public String getSupplierCode() {
                    return supplierCode;
                }

                public void setSupplierCode(String supplierCode) {
                    this.supplierCode = supplierCode;
                }


                public String getUnitPrice() {
                    return unitPrice;
                }

                public void setUnitPrice(String unitPrice) {
                    this.unitPrice = unitPrice;
                }

                public String getOrderCount() {
                    return orderCount;
                }

                public void setOrderCount(String orderCount) {
                    this.orderCount = orderCount;
                }

                public String getEncryptFlag() {
                    return encryptFlag;
                }

                public void setEncryptFlag(String encryptFlag) {
                    this.encryptFlag = encryptFlag;
                }

                public String getPlaceTime() {
                    return placeTime;
                }

                public void setPlaceTime(String placeTime) {
                    this.placeTime = placeTime;
                }

                public String getQuantity() {
                    return quantity;
                }

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }

                public String getRemainDays() {
                    return remainDays;
                }

                public void setRemainDays(String remainDays) {
                    this.remainDays = remainDays;
                }

                public String getWorkerId() {
                    return workerId;
                }

                public void setWorkerId(String workerId) {
                    this.workerId = workerId;
                }

                public String getIsOverdue() {
                    return isOverdue;
                }

                public void setIsOverdue(String isOverdue) {
                    this.isOverdue = isOverdue;
                }

                public String getOrderType() {
                    return orderType;
                }

                public void setOrderType(String orderType) {
                    this.orderType = orderType;
                }

                public String getOrderName() {
                    return orderName;
                }

                public void setOrderName(String orderName) {
                    this.orderName = orderName;
                }

                public String getSupplier() {
                    return supplier;
                }

                public void setSupplier(String supplier) {
                    this.supplier = supplier;
                }

                public String getPayMoney() {
                    return payMoney;
                }

                public void setPayMoney(String payMoney) {
                    this.payMoney = payMoney;
                }

                public String getReportTime() {
                    return reportTime;
                }

                public void setReportTime(String reportTime) {
                    this.reportTime = reportTime;
                }

                public String getWorkerDetailUrl() {
                    return workerDetailUrl;
                }

                public void setWorkerDetailUrl(String workerDetailUrl) {
                    this.workerDetailUrl = workerDetailUrl;
                }

                public String getCommodityUrl() {
                    return commodityUrl;
                }

                public void setCommodityUrl(String commodityUrl) {
                    this.commodityUrl = commodityUrl;
                }
            }
        }
    }

}
