/*
 * Response bean for checking a group QR code, carrying the code's member summary, the group detail
 * and an open flag beside the shared fields.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean;

import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;

public class GroupQRCodeResult extends BaseQRCodeInfo {
    private QRCodeMember info;
    private GroupConversationInfo member;
    private String openFlag;

    /**
     * True only when openFlag is exactly "1"; null or any other value gives false.
     */
    public boolean isOpen() {
        return "1".equals(openFlag);
    }

    public QRCodeMember getInfo() {
        return info;
    }

    public GroupConversationInfo getMember() {
        return member;
    }

    /**
     * Gson fills this from the info object; count stays 0 when the field is absent.
     */
    public static class QRCodeMember {
        private String name;
        private String url;
        private String code;
        private int count;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getCode() {
            return code;
        }

        public int getCount() {
            return count;
        }
    }
}
