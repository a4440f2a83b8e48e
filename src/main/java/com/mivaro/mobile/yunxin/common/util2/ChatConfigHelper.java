package com.mivaro.mobile.yunxin.common.util2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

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

    /**
     * AES/CBC (PKCS5) of the content under the key and iv, in Base64. Without a key the content
     * goes as it is (the group image upload passes none).
     */
    public static String encrypt(String content, String key, String iv) throws Exception {
        if (TextUtils.isEmpty(key)) {
            return content;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(iv.getBytes("UTF-8")));
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    private static final ChatConfigHelper INSTANCE = new ChatConfigHelper();

    public static ChatConfigHelper getInstance() {
        return INSTANCE;
    }

    /** A search key as the contact service takes it: encrypted under the app's service key, client key as iv. */
    public String encode(String content) throws Exception {
        com.mivaro.mobile.yunxin.common.config.ChatConfig config = com.mivaro.mobile.yunxin.common.config.ChatConfig.getInstance(null);
        return encrypt(content, config.getServiceKey(), config.getClientKey());
    }
}
