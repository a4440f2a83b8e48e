/*
 * Holds the fields shared by the group QR code response beans, which Gson fills from the response
 * body.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean;

public class BaseQRCodeInfo {
    protected String groupId;
    private String qrCode;
    private String validFlag;

    public String getGroupId() {
        return groupId;
    }

    public String getQrCode() {
        return qrCode;
    }

    /**
     * Valid only when validFlag is exactly "Y"; null, "y" or any other value gives false.
     */
    public boolean isValid() {
        return "Y".equals(validFlag);
    }
}
