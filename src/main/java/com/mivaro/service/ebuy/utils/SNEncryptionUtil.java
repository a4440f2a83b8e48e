/*
 * Encrypts, decrypts and signs text with RSA through RobotLogisticsAdapter, given a key string,
 * and computes lower-case MD5 hex digests. encryptRSA sends the cipher output through
 * RsaHelper.encode, and decryptRSA applies RsaHelper.decode before decrypting, so the two form a
 * round trip when given matching keys. Text is taken as UTF-8 bytes on the way in and read as
 * UTF-8 on the way out. Each method first offers its arguments to PatchProxy and returns the
 * proxied result when isSupported is set.
 */
package com.mivaro.service.ebuy.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.crypto.lib.codec.impl.RsaHelper;
import com.mivaro.crypto.lib.rsa.impl.RobotLogisticsAdapter;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SNEncryptionUtil {
    private static final int CONVERTSPARM = 255;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encryptRSA(String pData, String pKey) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pData, pKey}, null, changeQuickRedirect, true, 20196,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        RobotLogisticsAdapter mRLA = new RobotLogisticsAdapter();
        // For ordinary text, decoding and re-encoding the UTF-8 bytes gives the same bytes, so the
        // plaintext is the UTF-8 form of pData.
        return RsaHelper.encode(mRLA.encrypt(new String(pData.getBytes("UTF-8"), "UTF-8").getBytes("UTF-8"), pKey));
    }

    public static String decryptRSA(String pData, String pKey) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pData, pKey}, null, changeQuickRedirect, true, 20197,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The decrypted bytes are read as UTF-8, which matches the encoding that encryptRSA
        // applies before encrypting.
        return new String(new RobotLogisticsAdapter().decrypt(RsaHelper.decode(pData), pKey), "UTF-8");
    }

    public static String getMD5Str(String pValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pValue}, null, changeQuickRedirect, true, 20198,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(pValue.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            SuningLog.e("getMD5Str", e);
        } catch (UnsupportedEncodingException e2) {
            SuningLog.e("getMD5Str", e2);
        }
        // The result is empty only when no MD5 implementation is available; it is logged, and
        // callers get "" rather than an exception.
        if (messageDigest == null) {
            return "";
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Each byte is masked to 0..255 and single digits get a leading zero: 0x05 gives 05.
            // The 16-byte digest therefore always yields 32 lower-case hex characters.
            if (Integer.toHexString(byteArray[i] & 255).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(byteArray[i] & 255));
            } else {
                md5StrBuff.append(Integer.toHexString(byteArray[i] & 255));
            }
        }
        return md5StrBuff.toString();
    }

    public static String signatureRSA(String pData, String pKey) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pData, pKey}, null, changeQuickRedirect, true, 20199,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The adapter's string is returned as is, with no RsaHelper encoding step, unlike
        // encryptRSA.
        return new RobotLogisticsAdapter().sign(new String(pData.getBytes("UTF-8"), "UTF-8").getBytes("UTF-8"), pKey);
    }
}
