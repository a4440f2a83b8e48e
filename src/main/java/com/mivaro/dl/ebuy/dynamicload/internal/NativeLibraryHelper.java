package com.mivaro.dl.ebuy.dynamicload.internal;

import android.os.Build;

import com.mivaro.statistics.CloudytraceLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies a plugin apk's native libraries (lib/&lt;abi&gt;/*.so) for this device's ABIs into the
 * plugin library folder, as installing the apk would.
 */
public final class NativeLibraryHelper {
    private static final String TAG = "NativeLibraryHelper";

    private NativeLibraryHelper() {
    }

    /**
     * @return the number of libraries copied
     */
    public static int copyNativeBinariesLI(File apkFile, File sharedLibraryDir) {
        int copied = 0;
        if (apkFile == null || !apkFile.isFile()) {
            return copied;
        }
        if (!sharedLibraryDir.exists()) {
            sharedLibraryDir.mkdirs();
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apkFile);
            for (String abi : Build.SUPPORTED_ABIS) {
                String prefix = "lib/" + abi + "/";
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (entry.isDirectory() || !name.startsWith(prefix) || !name.endsWith(".so")) {
                        continue;
                    }
                    File target = new File(sharedLibraryDir, name.substring(prefix.length()));
                    if (!DLFileUtil.isFilenameSafe(target)) {
                        continue;
                    }
                    InputStream in = zip.getInputStream(entry);
                    if (DLFileUtil.copy(in, target)) {
                        copied++;
                    }
                }
                if (copied > 0) {
                    break;
                }
            }
        } catch (IOException e) {
            CloudytraceLog.e(TAG, e.getMessage());
        } finally {
            DLFileUtil.closeStream(zip);
        }
        return copied;
    }
}
