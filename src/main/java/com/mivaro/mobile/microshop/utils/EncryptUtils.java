/*
 * Helpers for request signing. urlEncode produces UTF-8 form-encoded text, hmacSha1 computes an
 * HMAC-SHA1 over a UTF-8 string with the class key, and bytesToHex turns the MAC bytes into
 * lowercase hex. Failures are logged and yield "" or null instead of exceptions, and because
 * bytesToHex maps null to "", a failed MAC comes out of the chain as an empty hex string.
 */
package com.mivaro.mobile.microshop.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.report.task.OrderPicTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key for hmacSha1, used as its UTF-8 bytes.
     */
    private static String secretKey = "YOUR_SECRET_KEY&";

    public static String urlEncode(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 11085, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (s == null) {
            // Null maps to "", so callers can concatenate the result directly.
            return "";
        } else {
            String result = "";
            try {
                // URLEncoder form-encodes: a space becomes "+", "/" becomes "%2F", "=" becomes
                // "%3D" and "&" becomes "%26".
                result = URLEncoder.encode(s, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * HMAC-SHA1加密
     */
    public static byte[] hmacSha1(String encryptText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encryptText}, null, changeQuickRedirect, true, 11086, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else {
            byte[] result = null;
            try {
                // A new Mac is created and initialised on every call, so concurrent callers share
                // no Mac state.
                Mac hmac = Mac.getInstance("HmacSHA1");
                hmac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), hmac.getAlgorithm()));
                result = hmac.doFinal(encryptText.getBytes("UTF-8"));
            } catch (InvalidKeyException ex) {
                SuningLog.e(OrderPicTask.class.getSimpleName(), ex.getMessage());
            } catch (NoSuchAlgorithmException ex) {
                SuningLog.e(OrderPicTask.class.getSimpleName(), ex.getMessage());
            } catch (UnsupportedEncodingException ex) {
                SuningLog.e(OrderPicTask.class.getSimpleName(), ex.getMessage());
            } catch (IllegalStateException ex) {
                SuningLog.e(OrderPicTask.class.getSimpleName(), ex.getMessage());
            }
            // The result is null when any of the listed exceptions was caught.
            return result;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 11087, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder md5str = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            // Masking with 255 maps the signed byte into 0..255. Byte -1 gives "ff", and byte 10
            // gives "a", which is padded to "0a" below. Every byte therefore yields two
            // characters, so a 20-byte SHA-1 MAC gives 40.
            String val = Integer.toHexString(bytes[i] & 255);
            if (val.length() == 1) {
                md5str.append('0');
            }
            md5str.append(val);
        }
        return md5str.toString();
    }
}
