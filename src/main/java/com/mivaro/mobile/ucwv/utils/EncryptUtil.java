/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.mivaro.mobile.ucwv.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 *
 */
public class EncryptUtil {

    /**
     * Masks a signed byte to its unsigned value 0 to 255 before hex conversion; without it byte -1
     * would print as ffffffff.
     */
    private static final int CONVERTSPARM = 0xff;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 基于MD5算法的加密
     */
    public static String getMD5Str(String sourceStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceStr}, null, changeQuickRedirect, true, 13118, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            // sourceStr must be non-null, since getBytes on null throws NullPointerException,
            // which is not caught.
            md.update(sourceStr.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // should never happen
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            // On this path no bytes were fed in, so the digest below covers empty input.
            SuningLog.e("UnsupportedEncodingException", e.getMessage());
        }

        byte[] result = md.digest();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < result.length; i++) {
            // Pads single-digit values with a leading zero so each byte gives two characters: byte
            // 10 becomes 0a, byte -16 becomes f0.
            if (Integer.toHexString(CONVERTSPARM & result[i]).length() == 1) {
                sb.append("0").append(Integer.toHexString(CONVERTSPARM & result[i]));
            } else {
                sb.append(Integer.toHexString(CONVERTSPARM & result[i]));
            }
        }
        // 标准的md5加密后的结果
        return sb.toString();
    }

}
