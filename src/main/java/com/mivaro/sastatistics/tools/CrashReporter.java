/*
 * Builds a text crash report and records it as a custom statistics event, without ending the
 * process or forwarding the crash. uncaughtException first fills deviceInfo with the app's version
 * and every readable static field of Build. writeReport then turns that map into key=value lines,
 * adds a divider and the stack traces, and hands the text to StatisticsProcessor.setCustomEvent
 * under the "error" name and the crash tag.
 */
package com.mivaro.sastatistics.tools;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by both methods and never cleared, so entries from an earlier report stay and
     * repeated keys are overwritten.
     */
    private Map deviceInfo;

    public CrashReporter() {
        super();
        this.deviceInfo = new HashMap();
    }

    private void writeReport(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 19571, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer report = new StringBuffer();
        // Each entry becomes one line such as "versionCode=42"; HashMap iteration order is
        // unspecified, so the line order varies.
        Iterator iterator = this.deviceInfo.entrySet().iterator();
        while(iterator.hasNext()) {
            Object entry = iterator.next();
            report.append(((String)((Map.Entry)entry).getKey()) + "=" + ((String)((Map.Entry)entry).getValue()) + "\n");
        }

        report.append("----------\n");
        Writer stackTrace = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTrace);
        // throwable must be non-null, because the do-while prints it before any check; the trace
        // of each cause is then appended in turn until getCause returns null.
        do {
            throwable.printStackTrace(printWriter);
            throwable = throwable.getCause();
        }
        while(throwable != null);

        printWriter.close();
        report.append(stackTrace.toString());
        try {
            StatisticsProcessor.setCustomEvent("error", StatisticsService.getCrashTag(), report.toString());
        }
        catch(Exception e) {
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{thread, throwable}, this, changeQuickRedirect, false, 19570, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        PackageInfo info;
        try {
            info = StatisticsService.getInstance().getPackageInfo3(1);
            if(info != null) {
                // A missing versionName is stored as the text "null", and versionCode 42 becomes
                // "42", so every map value is a String for the casts in writeReport.
                String versionName = info.versionName == null ? "null" : info.versionName;
                String versionCode = info.versionCode + "";
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        }
        catch(PackageManager.NameNotFoundException e) {
        }

        Field[] fields = Build.class.getDeclaredFields();
        int count = fields.length;
        int index;
        for(index = 0; index < count; ++index) {
            Field field = fields[index];
            try {
                field.setAccessible(true);
                // get(null) succeeds only for static fields; instance fields and static fields
                // holding null throw, and the catch skips them.
                this.deviceInfo.put(field.getName(), field.get(null).toString());
            }
            catch(Exception e) {
            }
        }

        this.writeReport(throwable);
        StatisticsLogger.error("sdk thread :" + thread.getName() + " error");
    }
}
