/*
 * Response bean for the group QR code detail query, adding a title and a description to the shared
 * fields.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean;

/**
 * 群二维码查询结果
 */
public class QRCodeDetailInfo extends BaseQRCodeInfo {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
