/*
 * Shows toast messages from any thread by posting a ToastRunnable to a Handler bound to the main
 * looper, so the Toast work runs on the UI thread. Both public overloads use Toast.LENGTH_SHORT
 * and go through the private showMessage, which drops the call with a debug log when context is
 * null. Each method first lets a PatchProxy hot patch take the call over.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * utility function for Toast show message
 * 
 * @deprecated
 */
@Deprecated
public class SuningToast {
    public static ChangeQuickRedirect changeQuickRedirect;
    static Toast toast;
    /**
     * Bound to the main looper whichever thread first loads the class, so every posted runnable
     * runs on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 弹出消息
     * 
     * @param context 上下文
     * @param text 文字资源id
     */
    public static void showMessage(Context context, int text) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(text)}, null, changeQuickRedirect, true, 4156,
                new Class[]{Context.class, int.class}, void.class).isSupported) {
            return;
        }
        // The resource id is resolved to text through the context's resources before the call is
        // handed to the private overload.
        showMessage(context, context.getResources().getText(text), Toast.LENGTH_SHORT);
    }

    /**
     * 弹出消息
     * 
     * @param context 上下文
     * @param text 文字
     */
    public static void showMessage(Context context, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 4157,
                new Class[]{Context.class, CharSequence.class}, void.class).isSupported) {
            return;
        }
        // Null or empty text is replaced by "", so the toast always gets a non-null string.
        showMessage(context, TextUtils.isEmpty(text) ? "" : text, Toast.LENGTH_SHORT);
    }

    /**
     * 弹出消息
     * 
     * @param context 上下文
     * @param text 文字
     * @param duration 时间
     */
    private static void showMessage(Context context, CharSequence text, int duration) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(duration)}, null, changeQuickRedirect, true,
                4158, new Class[]{Context.class, CharSequence.class, int.class}, void.class).isSupported) {
            return;
        }
        if (context == null) {
            SuningLog.d("showMessage", "show Message error : context is null.");
            return;
        }
        // The toast is not shown here but later on the main thread, so this method returns before
        // the message appears.
        handler.post(new ToastRunnable(context, text, duration));
    }
}
