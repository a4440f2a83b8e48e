/*
 * Computes a hex string of a file's digest: getFileMd5 maps the whole file read-only into memory,
 * feeds it to one shared MessageDigest, and converts the resulting bytes to two characters each
 * through bytesToHex and appendHexByte.
 */
package com.mivaro.mobile.microshop.patch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created once in the static block and shared by every call; digest() resets it after each
     * file, and it stays null if the algorithm lookup throws.
     */
    protected static MessageDigest messageDigest = null;
    protected static char[] hexDigits = {};

    static {
        try {
            messageDigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            SuningLog.e("MD5FileUtil messagedigest\u521d\u59cb\u5316\u5931\u8d25", e);
        }
    }

    public static String getFileMd5(File file) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, patchRedirect, true, 10137, new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The mapping runs from offset 0 to file.length(), so the whole file is hashed in one
        // update call without being copied into a Java array.
        MappedByteBuffer map = new FileInputStream(file).getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        messageDigest.update(map);
        return bytesToHex(messageDigest.digest());
    }

    private static String bytesToHex(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, patchRedirect, true, 10140, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return bytesToHex(bytes, 0, bytes.length);
    }

    private static String bytesToHex(byte[] bytes, int start, int len) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes, new Integer(start), new Integer(len)}, null, patchRedirect, true, 10141, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Capacity is len * 2 because each byte becomes two characters; the loop covers indices
        // start through start + len - 1.
        StringBuffer stringBuffer = new StringBuffer(len * 2);
        int end = start + len;
        for (int i = start; i < end; i++) {
            appendHexByte(bytes[i], stringBuffer);
        }
        return stringBuffer.toString();
    }

    private static void appendHexByte(byte bt, StringBuffer stringBuffer) {
        if (PatchProxy.proxy(new Object[]{new Byte(bt), stringBuffer}, null, patchRedirect, true, 10142, new Class[]{Byte.TYPE, StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Masking with 240 keeps the upper four bits and shifting by 4 turns them into an index
        // from 0 to 15, so byte 0xAB gives high index 10 and, through bt & 0xf, low index 11; the
        // masks also stop a negative byte from giving a negative index.
        char high = hexDigits[(bt & 240) >> 4];
        char low = hexDigits[bt & 0xf];
        stringBuffer.append(high);
        stringBuffer.append(low);
    }
}
