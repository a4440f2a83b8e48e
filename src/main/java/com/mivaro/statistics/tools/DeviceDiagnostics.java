/*
 * Static diagnostic helpers: one dumps logcat and returns its last 100 lines as one newline-joined
 * string, and the other reports whether an su binary exists in either of two system directories.
 * When their work throws, they log or ignore the error and return empty text or false instead of
 * propagating it.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 设备诊断-工具类
 */
public final class DeviceDiagnostics {
    /**
     * Patch hook passed to both PatchProxy.proxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //获取最近100行logcat日志
    public static String getRecentLogcat() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21554, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        final StringBuffer retVal = new StringBuffer();
        BufferedReader reader = null;
        try {
            // -d dumps the current log buffer and exits instead of streaming, so readLine reaches
            // end of stream; -v time prefixes each line with its timestamp.
            final Process process = Runtime.getRuntime().exec("logcat -d -v time");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Holds every line in memory before trimming, so memory use grows with the size of the
            // log buffer.
            final List<String> multipleWriteQueue = new ArrayList<String>();
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                multipleWriteQueue.add(line);
            }
            final int size = multipleWriteQueue.size();
            // Keeps the last 100 lines. Example: with 250 lines, indexes 150 to 249 are appended.
            if (size <= 100) {
                for (final String aMultipleWriteQueue : multipleWriteQueue) {
                    retVal.append(aMultipleWriteQueue).append("\n");
                }
            } else {
                for (int i = size - 100; i < size; i++) {
                    retVal.append(multipleWriteQueue.get(i)).append("\n");
                }
            }
            // Drops the final newline, so lines a, b, c yield "a\nb\nc". The length check keeps an
            // empty result from throwing on delete.
            if (retVal.length() > 0) {
                retVal.delete(retVal.length() - 1, retVal.length());
            }
            // Ends the logcat process once its output has been read.
            process.destroy();
        } catch (final IOException e) {
            StatisticsLog.logThrowableError(e);
        } catch (final Exception e) {
            StatisticsLog.logThrowableError(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    // do nothing
                }
            }
        }
        // The logged text and the returned text are the same, and both are empty if reading
        // failed.
        StatisticsLog.debugLog("--activity-crash_data-" + retVal.toString());
        return retVal.toString();
    }

    //判断设备是否被ROOT
    public static boolean isRooted() {
        // rooted stays false if a file check throws. suFound becomes false only when neither su
        // path exists.
        boolean rooted = false;
        boolean suFound = true;
        // A patched result skips the file checks entirely.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21555, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            // /system/xbin/su is checked only when /system/bin/su is missing.
            if (!new File("/system/bin/su").exists()) {
                if (!new File("/system/xbin/su").exists()) {
                    suFound = false;
                }
            }
            rooted = suFound;
        } catch (Exception e) {
        }
        return rooted;
    }
}
