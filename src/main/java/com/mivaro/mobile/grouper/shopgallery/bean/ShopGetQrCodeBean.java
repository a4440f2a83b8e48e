package com.mivaro.mobile.grouper.shopgallery.bean;

import com.mivaro.mobile.grouper.complaint.bean.YBaseBean;

/**
 * Response of sgteam/commodity/queryMSQrCodeUrl.json: the head from YBaseBean and the QR code
 * picture URL of the shop's goods page.
 */
public class ShopGetQrCodeBean extends YBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String qrCodeUrl;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }
    }
}
