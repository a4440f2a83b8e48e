/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hexadecimal characters, giving
 * back the input itself when it is null or empty or when MD5 is unavailable.
 */
package com.mivaro.mobile.yunxin.common.util2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(String string) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 15687, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            md.update(string.getBytes());
            byte[] digest = md.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF turns the signed byte into 0 to 255, and a one-digit result gets a
                // leading zero, e.g. byte 0x0A gives "a", written as "0a".
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() < 2) {
                    hex.append('0');
                }
                hex.append(s);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ignored) {
        }
        return string;
    }
}
