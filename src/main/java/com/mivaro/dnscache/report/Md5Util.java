/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.mivaro.dnscache.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(String plainText) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{plainText}, null, changeQuickRedirect, true, 418, new Class[]{String.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hashed bytes depend on it; null
            // input throws NullPointerException.
            instance.update(plainText.getBytes());
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                int byteValue = digest[i];
                // Java bytes are signed: 0xFF arrives as -1, and adding 256 gives 255, printed
                // "ff". Values below 16, such as 5, get a leading '0' and print as "05".
                if (byteValue < 0) {
                    byteValue += 256;
                }
                if (byteValue < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(byteValue));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without an MD5 provider, the input text itself is returned unhashed.
            return plainText;
        }
    }
}
