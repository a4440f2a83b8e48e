/*
 * Static helpers for the loader: hex encoding, hashing a file or a byte array, an RC4-style
 * character cipher and Android permission checks. fileDigest passes the file's hash through toHex,
 * and FpLoader compares that string with the digest the server announces before it loads a
 * downloaded package. Each method first offers the call to PatchProxy and returns the patch's
 * result when a patch handles it.
 */
package com.mivaro.fpinterface;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FingerprintUtils {
    private static final char[] hexDigits = new char[]{};
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Writes two characters per byte, high nibble first, each looked up in hexDigits; for byte
     * 0x3A the indexes are 3 and 10. The result is twice the input length.
     */
    static String toHex(byte[] buffer) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{buffer}, null, patchRedirect, true, 540, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            sb.append(hexDigits[(buffer[i] & 240) >>> 4]);
            sb.append(hexDigits[buffer[i] & 15]);
        }
        return sb.toString();
    }

    /**
     * Hashes the file in 1024-byte chunks and stops on the first read that returns zero or less.
     * Any exception, such as a missing file or an unavailable algorithm, returns null instead of
     * propagating, and try-with-resources closes the stream on every path.
     */
    static String fileDigest(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, patchRedirect, true, 541, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        byte[] buffer = new byte[1024];
        try (InputStream inputStream = new FileInputStream(path)) {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            while (true) {
                int incr = inputStream.read(buffer);
                if (incr <= 0) {
                    break;
                }
                messageDigest.update(buffer, 0, incr);
            }
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hashes the whole buffer with a new MessageDigest and writes each digest byte as two
     * lowercase hex digits. If the algorithm is unavailable, getInstance throws before anything is
     * appended and the result is an empty string.
     */
    static String digestToHex(byte[] buffer) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{buffer}, null, patchRedirect, true, 542, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            instance.reset();
            instance.update(buffer);
            byte[] digest = instance.digest();
            int i = 0;
            while (i < digest.length) {
                // Integer.toHexString drops leading zeros, so byte 0x0F gives f and is padded to
                // 0f to keep every byte two characters wide.
                if (Integer.toHexString(digest[i] & 255).length() == 1) {
                    sb.append("0").append(Integer.toHexString(digest[i] & 255));
                } else {
                    sb.append(Integer.toHexString(digest[i] & 255));
                }
                i++;
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return sb.toString();
    }

    /**
     * Builds a permuted 0..255 table from the secret, then XORs each char of data with the next
     * keystream value, so running the output through again with the same secret returns the input.
     * secret must be non-empty, or s % secret.length() divides by zero and throws
     * ArithmeticException.
     */
    public static String rc4Crypt(String data, String secret) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data, secret}, null, patchRedirect, true, 543, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        int[] iArr = new int[256];
        byte b[] = new byte[256];
        for (int i = 0; i < 256; i++) {
            iArr[i] = i;
        }
        for (short s = 0; s < 256; s = (short) (s + 1)) {
            // The secret repeats to fill 256 key bytes: a 3-char secret supplies positions 0, 1,
            // 2, 0, 1, 2 and so on, each char cut to its low 8 bits.
            b[s] = (byte) secret.charAt(s % secret.length());
        }
        int x = 0;
        for (int i = 0; i < 255; i++) {
            x = (((x + iArr[i]) + b[i]) % 256);
            int t = iArr[i];
            iArr[i] = iArr[x];
            iArr[x] = t;
        }
        char[] chars = data.toCharArray();
        char[] cipher = new char[chars.length];
        int i = 0;
        x = 0;
        int k = 0;
        for (k = 0; k < chars.length; k = (short) (k + 1)) {
            i = (i + 1) % 256;
            x = (x + iArr[i]) % 256;
            int t = iArr[i];
            iArr[i] = iArr[x];
            iArr[x] = t;
            int t2 = iArr[((iArr[i] + iArr[x]) % 256)];
            int j = k;
            cipher[j] = (char) (chars[j] ^ ((char) t2));
        }
        return new String(cipher);
    }

    /**
     * True only when the check returns 0, PackageManager.PERMISSION_GRANTED; permissions of the
     * calling process count too.
     */
    static boolean hasPermission(Context context, String permission) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, patchRedirect, true, 544, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return context.checkCallingOrSelfPermission(permission) == 0;
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    static boolean hasPermissions(Context context, String[] permissions) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, permissions}, null, patchRedirect, true, 545, new Class[]{Context.class, String[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermission(context, permissions[i])) {
                return false;
            }
        }
        return true;
    }
}
