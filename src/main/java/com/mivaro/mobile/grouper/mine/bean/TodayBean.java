package com.mivaro.mobile.grouper.mine.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Today's team trade: number of paid orders, GMV and expected income.
 */
public class TodayBean implements Serializable {
    private String paymentNumber;
    private String gmv;
    private String transactionIncome;

    public TodayBean(JSONObject json) {
        if (json == null) {
            return;
        }
        paymentNumber = json.optString("paymentNumber");
        gmv = json.optString("gmv");
        transactionIncome = json.optString("transactionIncome");
    }

    public String getPaymentNumber() {
        return paymentNumber;
    }

    public String getGmv() {
        return gmv;
    }

    public String getTransactionIncome() {
        return transactionIncome;
    }
}
