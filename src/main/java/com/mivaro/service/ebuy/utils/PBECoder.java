/*
 * Encrypts and decrypts bytes with password-based DES under the PBEWITHMD5andDES algorithm, and
 * converts between byte arrays and hex strings. toKey turns a password into a key, and encrypt and
 * decrypt pair that key with a salt and 50 iterations to run a Cipher. The string methods wrap
 * these, sending the cipher output through byte2hex and reading input back through hex2byte. Most
 * of them use the shared static salt. Every method first hands its arguments to PatchProxy with
 * changeQuickRedirect and returns the proxied result when isSupported is set; otherwise it runs
 * its own body.
 */
package com.mivaro.service.ebuy.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigInteger;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PBECoder {
    /**
     * Both SecretKeyFactory and Cipher are created from this one name, so the key from toKey
     * always matches the cipher that uses it.
     */
    public static final String ALGORITHM = "PBEWITHMD5andDES";
    public static final String DEFAULTKEY = "KEY_XXXX";
    public static final String DEFAULTSALT = "SALT_XXX";
    public static final String GROUPTSALT = "GRPS_XXX";
    /**
     * Encryption and decryption must use the same iteration count and salt, or the cipher cannot
     * recover the original bytes.
     */
    public static final int ITERATIONSNUM = 50;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built with the platform default charset; the two-argument encrypty, decrypty and encode all
     * use this salt.
     */
    private static byte[] salt = DEFAULTSALT.getBytes();

    private static Key toKey(String password) throws Exception {
        // Each method passes its own fixed number, distinct across these classes, so the proxy can
        // tell which method is being called.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 20180,
                new Class[]{String.class}, Key.class);
        if (result.isSupported) {
            return (Key) result.result;
        }
        // The key spec holds only the password; the salt and iteration count are supplied later,
        // when the cipher is initialised.
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
    }

    public static byte[] encrypt(byte[] data, String password, byte[] salt) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, password, salt}, null, changeQuickRedirect,
                true, 20181, new Class[]{byte[].class, String.class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        Key key = toKey(password);
        PBEParameterSpec pbps = new PBEParameterSpec(salt, ITERATIONSNUM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key, pbps);
        // DES pads to 8-byte blocks, so the output is the next multiple of 8 above the input
        // length: 5 bytes give 8, and 8 bytes give 16.
        return cipher.doFinal(data);
    }

    public static String encrypty(String password, String userName) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password, userName}, null, changeQuickRedirect, true,
                20182, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both inputs are trimmed first; userName is the plaintext and password is the key
        // password.
        return byte2hex(encrypt(userName.trim().getBytes(), password.trim(), salt));
    }

    public static String encrypty(String password, String userName, String groupName) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password, userName, groupName}, null,
                changeQuickRedirect, true, 20183, new Class[]{String.class, String.class, String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // In this overload the password bytes are the plaintext, userName is the key password, and
        // the groupName bytes replace the default salt.
        return byte2hex(encrypt(password.getBytes(), userName, groupName.getBytes()));
    }

    public static String decrypty(String groupName, String pData) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupName, pData}, null, changeQuickRedirect, true,
                20184, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reverses encode(groupName, text): same password, same default salt. A malformed hex
        // string makes hex2byte return null, and the cipher then fails with an exception.
        byte[] pBytes = decrypt(hex2byte(pData), groupName, salt);
        return new String(pBytes);
    }

    public static byte[] decrypt(byte[] data, String password, byte[] salt) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, password, salt}, null, changeQuickRedirect,
                true, 20185, new Class[]{byte[].class, String.class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        Key key = toKey(password);
        PBEParameterSpec pbps = new PBEParameterSpec(salt, ITERATIONSNUM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key, pbps);
        return cipher.doFinal(data);
    }

    public static String byte2hex(byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 20186,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b2 : b) {
            // Masking with 255 makes the signed byte 0..255, so -1 becomes ff and 10 becomes a,
            // padded to 0a; the final result is upper case, such as FF0A.
            String tmp = Integer.toHexString(b2 & 255);
            if (tmp.length() == 1) {
                sb.append("0");
            }
            sb.append(tmp);
        }
        return sb.toString().toUpperCase();
    }

    public static String getHexString(byte[] b) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 20187,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b2 : b) {
            // Adding 256 always gives three hex digits, and dropping the first leaves two: 10
            // gives 266, which is 10a, then 0a. Unlike byte2hex, the output is lower case.
            sb.append(Integer.toString((b2 & 255) + 256, 16).substring(1));
        }
        return sb.toString();
    }

    public static byte[] getByteArray(String hexString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hexString}, null, changeQuickRedirect, true, 20188,
                new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // BigInteger drops leading zeros and may add a sign byte, so "0001" gives one byte and
        // "ff" gives two (0, -1); the length need not be half the string length.
        BigInteger bigInteger = new BigInteger(hexString, 16);
        return bigInteger.toByteArray();
    }

    public static byte[] hex2byte(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 20189,
                new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if (s == null) {
            return null;
        }
        String tSpilt = s.trim();
        int tSpiltLen = tSpilt.length();
        // Empty or odd-length input, after trimming, cannot form whole bytes and yields null.
        if (tSpiltLen == 0 || tSpiltLen % 2 != 0) {
            return null;
        }
        byte[] tByteValue = new byte[(tSpiltLen / 2)];
        try {
            int len = tSpilt.length();
            for (int i = 0; i < len; i += 2) {
                // Each pair of characters is parsed as hex in either case, so "FF" gives 255 and
                // then byte -1; any non-hex pair throws, which the catch turns into null.
                tByteValue[i / 2] = Integer.decode("0x" + tSpilt.substring(i, i + 2)).byteValue();
            }
            return tByteValue;
        } catch (Exception e) {
            return null;
        }
    }

    public static String encode(String groupname, String pwd) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupname, pwd}, null, changeQuickRedirect, true,
                20190, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The result can be reversed with decrypty(groupname, result).
        return byte2hex(encrypt(pwd.getBytes(), groupname, salt));
    }
}
