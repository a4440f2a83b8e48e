package com.mivaro.mobile.yunxin.common.util2;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;

/**
 * Contact ids as the contact-info service takes them.
 */
public class ChatConfigHelper {

    /** The contact's encoded id when the local contact has one, else the id itself. */
    public static String resolveContactId(String contactId, Context context) {
        ContactEntity contact = DataBaseManager.queryContactById(context, contactId);
        if (contact != null && !TextUtils.isEmpty(contact.getEnContactId())) {
            return contact.getEnContactId();
        }
        return contactId;
    }
}
