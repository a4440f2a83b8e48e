/*
 * Turns contact records into display text and codes. It picks a display name by precedence among
 * the remark, nickname and phone-contact name fields, reads an integer code from fixed labels, and
 * maps the numeric add-source code to a text label. All three methods are static and keep no
 * state. A null or unrecognized input gives an empty string or -1 rather than null, except where a
 * chosen name field is itself returned as is.
 */
package com.mivaro.mobile.yunxin.common.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;

public class ContactUtils {
    public static String getDisplayName(ContactEntity contactEntity) {

        // Logs the whole entity on every call before the null check, so a null input is logged
        // too.
        SuningLog.i("ContactUtils", "entity=" + contactEntity);
        if (contactEntity == null) {
            return "";
        }
        // A non-empty remark name always wins over every other name field, whatever the friend
        // type.
        if (!TextUtils.isEmpty(contactEntity.getRemarkName())) {
            return contactEntity.getRemarkName();
        }
        if ("1".equals(contactEntity.getFriendType())) {
            // For friend type "1" the order is: the flagged nickname, then the phone-contact name
            // when the contact came from add source 4 or carries the phone-contact flag, then the
            // plain nickname. The phone-contact name is returned as is, even if empty, and does
            // not fall through to the nickname.
            if (contactEntity.getNickNameFlag() == 1 && !TextUtils.isEmpty(contactEntity.getNickNameMark())) {
                return contactEntity.getNickName();
            } else if (contactEntity.getAddSource() == 4 || contactEntity.getPhoneContactFlag() == 1) {
                return contactEntity.getPhoneContactName();
            } else {
                if (!TextUtils.isEmpty(contactEntity.getNickName())) {
                    return contactEntity.getNickName();
                }
            }
        } else {
            if (!TextUtils.isEmpty(contactEntity.getNickName())) {
                return contactEntity.getNickName();
            }
        }
        return "";
    }

    public static int getGenderCode(String s) {
        if (TextUtils.isEmpty(s)) {
            return -1;
        }
        // Each recognized label maps to a fixed code: the first label and any other text give -1,
        // and the next three give 0, 1 and 2.
        if (s.equals("未知")) {
            return -1;
        }
        if (s.equals("保密")) {
            return 0;
        }
        if (s.equals("男")) {
            return 1;
        }
        if (s.equals("女")) {
            return 2;
        }
        return -1;
    }

    public static String getSourceLabel(ContactEntity entity) {
        if (entity == null) {
            return "";
        }
        // Codes 0 through 7 each map to a fixed label, and 0 and 3 share the same label. Any other
        // code, including a negative one, falls through to an empty string. Code 4 is the same
        // add-source value that getDisplayName treats as a phone contact.
        if (1 == entity.getAddSource()) {
            return "群聊";
        }
        if (entity.getAddSource() == 0) {
            return "账号搜索";
        }
        if (2 == entity.getAddSource()) {
            return "扫一扫";
        }
        if (3 == entity.getAddSource()) {
            return "账号搜索";
        }
        if (6 == entity.getAddSource()) {
            return "朋友验证消息";
        }
        if (4 == entity.getAddSource()) {
            return "手机联系人";
        }
        if (5 == entity.getAddSource()) {
            return "好友推荐";
        }
        if (7 == entity.getAddSource()) {
            return "易购好友";
        }
        return "";
    }
}
