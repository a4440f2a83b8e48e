/*
 * Reads the system ANR trace file from the top and extracts at most one ANR entry belonging to
 * this app. Each "----- pid N at date time -----" header is tested. An entry is taken when the
 * line right after its header contains the app's package name, and lines are then collected up to
 * the "----- end N -----" marker. Reading stops early when a header equals lastAnrRegex. The
 * method returns null when the file is absent; otherwise it returns a list that is either empty or
 * holds one KeyValueData, keyed by a compact timestamp, with the entry text as its value.
 */
package com.mivaro.statistics.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.beans.KeyValueData;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * ANR数据读取工具类
 */
public final class AnrReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * lastAnrRegex is compared for equality against the whole matched header line; it is not used
     * as a pattern.
     */
    public static List<KeyValueData> catchAnrInfo(Context context, String lastAnrRegex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, lastAnrRegex}, null, changeQuickRedirect, true, 20994, new Class[]{Context.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        File file = new File("/data/anr/traces.txt");
        if (!file.exists()) {
            return null;
        }
        // The return values of these permission calls are ignored, and reading is attempted either
        // way.
        file.setReadable(true);
        file.setWritable(true);
        List<KeyValueData> anrList = new ArrayList<>();
        // One buffer is reused: it is cleared at each header and filled only for the entry being
        // collected.
        StringBuffer anrBuffer = new StringBuffer();
        BufferedReader bufferReader = null;
        try {
            FileInputStream in = new FileInputStream(file);
            InputStreamReader inputReader = new InputStreamReader(in);
            bufferReader = new BufferedReader(inputReader);
            String anrTime = "";
            // i acts as a flag. It is 0 before a matching header is found and 1 while lines of
            // this app's entry are being collected.
            int i = 0;
            while (true) {
                String line = bufferReader.readLine();
                if (line == null) {
                    break;
                }
                // This matches headers like "----- pid N at
                // yyyy-MM-dd HH:mm:ss -----".
                Matcher timeMatcher = Pattern.compile("^-{3,} pid [0-9]+ at \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} -{3,}$", Pattern.CASE_INSENSITIVE).matcher(line);
                if (timeMatcher.find()) {
                    StatisticsLog.debugLog("matcher:" + timeMatcher.group());
                    // stop at the ANR that was already read last time
                    if (timeMatcher.group().equals(lastAnrRegex)) {
                        break;
                    }
                    anrBuffer.setLength(0);
                    // This extra readLine consumes the line after the header, which holds the
                    // process name checked against the package.
                    String nextLine = bufferReader.readLine();
                    if (nextLine != null && nextLine.contains(context.getPackageName())) {
                        String anrTh = timeMatcher.group();
                        timeMatcher = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}", Pattern.CASE_INSENSITIVE).matcher(anrTh);
                        anrTime = "";
                        if (timeMatcher.find()) {
                            // A header time "yyyy-MM-dd HH:mm:ss" becomes "yyyyMMddHHmmss"
                            // followed by "000", giving a millisecond-style string. If no time is
                            // found, the key stays "".
                            anrTime = timeMatcher.group().replace("-", "").replace(":", "").replace(" ", "") + "000";
                        }
                        anrBuffer.append(line);
                        anrBuffer.append('\n');
                        anrBuffer.append(nextLine);
                        anrBuffer.append('\n');
                        // continue skips the collecting branch, so the header and process lines
                        // already appended are not added a second time.
                        i = 1;
                        continue;
                    }
                }
                if (i != 0) {
                    timeMatcher = Pattern.compile("^-{3,} end [0-9]+ -{3,}$", Pattern.CASE_INSENSITIVE).matcher(line);
                    // Each line is appended before the end test, so the end marker line is
                    // included in the stored text.
                    anrBuffer = anrBuffer.append(line).append('\n');
                    if (timeMatcher.find()) {
                        KeyValueData anrData = new KeyValueData();
                        anrData.setKey(anrTime);
                        anrData.setValue(anrBuffer.toString());
                        anrList.add(anrData);
                        // Reading stops at the first completed entry, which is why the list never
                        // holds more than one item.
                        break;
                    }
                }
            }
            StatisticsLog.debugLog("Matcher size:" + anrList.size());
            bufferReader.close();
            return anrList;
        } catch (FileNotFoundException e) {
            // After an open or read error, the method logs and returns the list as it stands,
            // which is empty or holds the single entry.
            StatisticsLog.logErrorWithThrowableAndMessage("catchAnrInfo:FileNotFoundException", e);
        } catch (IOException e2) {
            StatisticsLog.logErrorWithThrowableAndMessage("catchAnrInfo:IOException", e2);
        } finally {
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return anrList;
    }
}
