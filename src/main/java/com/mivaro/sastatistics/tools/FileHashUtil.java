/*
 * Computes a file's MD5 digest as a lowercase hex string by memory-mapping the whole file
 * read-only and feeding it to MessageDigest; a missing file, any other I/O failure or a missing
 * algorithm yields null.
 */
package com.mivaro.sastatistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileHashUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String computeMd5(File file) {
        byte[] secretBytes;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 19584, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try (FileInputStream inputStream = new FileInputStream(file)) {

            MappedByteBuffer buffer = inputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(buffer);
            secretBytes = messageDigest.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        }

        // Two hex digits per digest byte, so the 16-byte MD5 digest gives 32 characters.
        StringBuilder builder = new StringBuilder(2 * secretBytes.length);
        for (byte b : secretBytes) {
            // Masking turns the signed byte into 0..255: byte -1 becomes 255 and prints "ff",
            // while 10 is below 0x10 and gets a leading zero, printing "0a".
            int i = (b & 0xFF);
            if (i < 0x10)
                builder.append("0");
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }
}
