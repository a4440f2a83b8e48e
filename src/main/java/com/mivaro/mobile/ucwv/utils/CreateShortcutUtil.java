/*
 * Adds a home-screen shortcut that reopens the app at a given route, using the launcher
 * INSTALL_SHORTCUT broadcast. createShortCut reads the name, icon URL and route code from an
 * Intent into static fields, stops with a toast if the launcher already lists that title, and
 * otherwise downloads the icon on a new thread. getBitmap reports success or failure to mHandler,
 * whose handler calls generateDesktopShortcut to build and broadcast the shortcut from the static
 * fields. Since name, routeCode and context are shared statics, each call overwrites them and the
 * broadcast uses the most recent call's values.
 */
package com.mivaro.mobile.ucwv.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.ucwv.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CreateShortcutUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public final static String SHORTCUT_PIC_URL = "shortcut_url";
    public final static String SHORTCUT_ROUTECODE = "shortcut_routeCode";
    public final static String SHORTCUT_NAME = "shortcut_name";
    private static String name;
    private static String routeCode;
    private static Context context;
    private static final int GET_NETWORK_BITMAP_FAIL = 102;
    private static final int GET_NETWORK_BITMAP_SUCCESS = 101;

    /**
     * Built with the no-argument constructor, so messages run on the Looper of the thread that
     * first initializes this class; any what other than success yields the default icon.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13116, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case GET_NETWORK_BITMAP_SUCCESS:
                    // obj may be null when the response decoded to no image, and
                    // generateDesktopShortcut then falls back to the default icon as well.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    generateDesktopShortcut(bitmap);
                    break;
                default:
                    generateDesktopShortcut(null);
                    break;
            }
        }
    };

    public static void createShortCut(Context mContext, Intent intent) {
        if (PatchProxy.proxy(new Object[]{mContext, intent}, null, changeQuickRedirect, true, 13112, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        name = intent.getStringExtra(SHORTCUT_NAME);
        final String picUrl = intent.getStringExtra(SHORTCUT_PIC_URL);
        routeCode = intent.getStringExtra(SHORTCUT_ROUTECODE);
        context = mContext;
        if (hasShortCut(context, name)) {
            SuningToast.showMessage(context, R.string.shortcut_already_exist);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13117, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    getBitmap(picUrl);
                } catch (IOException e) {
                    SuningLog.e(this, e);
                    // A thrown getBitmap error, such as a malformed URL or a failed connection,
                    // still produces a shortcut, with the default icon.
                    mHandler.sendEmptyMessage(GET_NETWORK_BITMAP_FAIL);
                }
            }
        }).start();
    }

    static void generateDesktopShortcut(Bitmap icon) {
        if (PatchProxy.proxy(new Object[]{icon}, null, changeQuickRedirect, true, 13113, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = icon;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_wv);
        }
        Intent shortcut = new Intent(ACTION_ADD_SHORTCUT);
        // duplicate=false asks the launcher not to add a second shortcut with the same name.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

        ComponentName comp = new ComponentName(context.getPackageName(), "com.mivaro.mobile.ebuy.base.host.InitialActivityAlias");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(comp);
        // routeCode becomes the launch Intent's data, so the shortcut reopens the alias activity
        // at that route; it must be non-null for Uri.parse.
        intent.setData(Uri.parse(routeCode));

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcut);
        SuningToast.showMessage(context, R.string.shortcut_create_success);
    }

    public static void getBitmap(String path) throws IOException {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 13114, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each normal return posts exactly one message; a thrown IOException posts none, so
        // callers must report the failure themselves, as createShortCut's thread does.
        if (TextUtils.isEmpty(path)) {
            mHandler.sendEmptyMessage(GET_NETWORK_BITMAP_FAIL);
            return;
        }
        URL url = new URL(path);
        HttpURLConnection conn = HttpUrlConnectionUtils.openConnection(url);
        try {
            // Only connecting is limited to 5000 ms; no read timeout is set here.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Any status other than 200 counts as failure, so a 204 or 304 reply gives the default
            // icon.
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    try {
                        // Closed in finally so the stream is released even if decoding throws; a
                        // close error is only logged and the bitmap is still sent.
                        inputStream.close();
                    } catch (IOException e) {
                        SuningLog.e("CreateShortcutUtil", e.getMessage());
                    }
                }
                Message msg = mHandler.obtainMessage();
                msg.what = GET_NETWORK_BITMAP_SUCCESS;
                msg.obj = bitmap;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(GET_NETWORK_BITMAP_FAIL);
            }
        } finally {
            conn.disconnect();
        }
    }

    public static boolean hasShortCut(Context fromContext, String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fromContext, title}, null, changeQuickRedirect, true, 13115, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isInstallShortcut = false;
        final Uri uri;
        // Picks the launcher favorites provider by API level: 19 and above query launcher3, 18 and
        // below launcher2.
        if (Build.VERSION.SDK_INT > 18) {
            uri = Uri.parse("content://com.android.launcher3.settings" + "/favorites?notify=true");
        } else {
            uri = Uri.parse("content://com.android.launcher2.settings" + "/favorites?notify=true");
        }
        Cursor c = null;
        try {
            final ContentResolver cr = fromContext.getContentResolver();
            String CONTENT_URI = uri.toString();
            c = cr.query(Uri.parse(CONTENT_URI), null, "title=?",
                    new String[]{title}, null);
            // True when at least one row's title equals the name; a null cursor, which query
            // returns when no such provider exists, counts as absent.
            if (null != c && c.moveToFirst()) {
                isInstallShortcut = true;
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when the launcher's data can't be read,
            // counts as no shortcut, so creation goes ahead.
            if (c != null) {
                c.close();
                isInstallShortcut = false;
            } else {
                isInstallShortcut = false;
            }
        }
        return isInstallShortcut;
    }
}
