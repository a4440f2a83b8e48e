/*
 * Shows a dialog asking the user to turn notifications on, and decides from a remote switch and
 * stored preferences whether to show it again. show() acts only when the CIFPushOpen switch is
 * "1"; it then reads three preference values written at the last dismissal (a closed flag, the app
 * version code and the time) and shows the dialog at once if it was never closed or the version
 * changed, otherwise only after a configured number of days, fetching that number over the network
 * when it is not cached. onCreate builds the view and installs a dismiss listener, so a dismissal
 * writes those three values back through setSPOnDismiss. The static checkAppNofityStatus methods
 * read the notification app-op by reflection and do not touch the dialog. Apart from the
 * constructors and setters, each method first calls PatchProxy.proxy and returns early, with the
 * proxy's result where one is expected, when it reports isSupported.
 */
package com.mivaro.mobile.components.base;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 提醒打开推送Dialog
 */
public class RemindOpenNotifiDialog extends Dialog {
    /**通知开关，有权限*/
    public static final int STATUS_OPENED = 1;
    /**通知开关，无权限*/
    public static final int STATUS_CLOESED = 2;
    /**通知开关，未知*/
    public static final int STATUS_UNKNOWN = 3;
    /**低版本sdk，有权限*/
    public static final int STATUS_LOW_SDK_OPENED = 4;
    /**低版本sdk，无权限*/
    public static final int STATUS_LOW_SDK_CLOSED = 5;

    /** SwitchManager中的开关key*/
    private static final String SWITCH_KEY_PUSH_NOTIFI = "CIFPushOpen";
    /**
     * Preference key whose value "yes" marks that the dialog was dismissed at least once; show()
     * and hasDialogClosed read it, and no code in this class writes any other value to it.
     */
    public static final String SP_HAS_CLOSED = "dialog_remind_open_has_closed";
    /**
     * Version code saved at dismissal; when show() finds it differs from the current one, the
     * dialog is shown regardless of elapsed time.
     */
    private static final String SP_LAST_VERSION = "dialog_remind_open_last_version";
    /**
     * Dismissal time in milliseconds from System.currentTimeMillis, the start point of the reopen
     * interval.
     */
    private static final String SP_CLOSED_TIME = "dialog_remind_open_closed_time";
    /**
     * Key under which the day count fetched by SwitchConfigTask is cached in SwitchConfigManager,
     * so later show() calls can decide without a network request.
     */
    static final private String KEY_CONFIGGED_REOPEN_DAYS = "RemindOpenNotifiDialog_configged_reopen_days";
    /**
     * Fallback interval in days, used when the configured value is missing, unparsable or outside
     * 1 to 60.
     */
    private static final int DEF_DAYS_FOR_REOPEN = 15;

    /**
     * Handed to every PatchProxy.proxy call in this class together with the method's arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The title and bitmap are alternatives: onCreate shows the bitmap in the title area only when
     * title is empty.
     */
    private CharSequence title, message;
    private Bitmap bitmap;
    /**
     * Used to inflate the layout, read the version code, start Settings and, on the asynchronous
     * path, check that it is an Activity that is not finishing.
     */
    Context mContext;
    private String strOpen;
    private static final String TAG = "RemindOpenNotifiDialog";

    /**
     * Optional caller callbacks: lsnOpen runs after Settings is started, lsnCloseButton runs
     * before the preferences are written, and both are followed by dismiss().
     */
    View.OnClickListener lsnOpen;
    View.OnClickListener lsnCloseButton;

    public void setLsnOpen(View.OnClickListener lsnOpen) {
        this.lsnOpen = lsnOpen;
    }

    public void setLsnCloseButton(View.OnClickListener lsnCloseButton) {
        this.lsnCloseButton = lsnCloseButton;
    }

    /**
     * onCreate reads this once, so it only takes effect if set before the first show; a null or
     * blank value keeps the layout's own button text.
     */
    public void setOpenButtonText(String strOpen) {
        this.strOpen = strOpen;
    }

    /**
     * All constructors use the cpt_dialog_float_up style; the title variants leave bitmap null and
     * the bitmap variants leave title null, which selects the image branch in onCreate.
     */
    public RemindOpenNotifiDialog(Context context, CharSequence title, CharSequence message) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.title = title;
        this.message = message;
    }

    public RemindOpenNotifiDialog(Context context, CharSequence title, CharSequence message, String open) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.strOpen = open;
    }

    public RemindOpenNotifiDialog(Context context, Bitmap bitmap, CharSequence message) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.bitmap = bitmap;
        this.message = message;
    }

    public RemindOpenNotifiDialog(Context context, Bitmap bitmap, CharSequence message, String open) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.bitmap = bitmap;
        this.message = message;
        this.strOpen = open;
    }

    /**
     * Inflates the layout, fills the title or image, message and button text, wires the close icon
     * and open button, centres the window, then installs the dismiss listener; Dialog runs this on
     * the first show, after the fields above are set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1628, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.cpt_base_dialog_remind_open_notifi,
                null, false);
        ImageView imgNoti = (ImageView) contentView.findViewById(R.id.img_close);
        TextView txtTitle = (TextView) contentView.findViewById(R.id.cpt_txt_dialog_title);
        ImageView imgTitle = (ImageView) contentView.findViewById(R.id.cpt_img_dialog_title);
        TextView txtMsg = (TextView) contentView.findViewById(R.id.cpt_tv_cdialog_content);
        TextView txtOpen = (TextView) contentView.findViewById(R.id.cpt_btn_goto_open);

        if (strOpen != null && !TextUtils.isEmpty(strOpen.trim())) {
            txtOpen.setText(strOpen);
        }

        //如果标题内容为空，则显示标题中的图片
        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
            imgTitle.setImageBitmap(bitmap);
            imgTitle.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
            imgTitle.setVisibility(View.GONE);
        }
        txtMsg.setText(message);

        // The close icon writes the three preferences itself and then dismisses; the dismiss
        // listener from dealDismiss writes them again with a fresh timestamp, so the stored result
        // is the same.
        imgNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1640, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (lsnCloseButton != null) {
                    lsnCloseButton.onClick(v);
                }
                SuningSP.getInstance().putPreferencesVal(RemindOpenNotifiDialog.SP_HAS_CLOSED, "yes");
                SuningSP.getInstance().putPreferencesVal(RemindOpenNotifiDialog.SP_LAST_VERSION, getVersionCode(mContext));
                SuningSP.getInstance().putPreferencesVal(RemindOpenNotifiDialog.SP_CLOSED_TIME, System.currentTimeMillis());
                dismiss();
            }
        });
        // The open button writes no preferences directly, but the dismiss() below fires the
        // dismiss listener, so opening Settings also counts as a dismissal and starts the reopen
        // interval.
        txtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1641, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                toNotificationSettings();
                if (lsnOpen != null) {
                    lsnOpen.onClick(v);
                }
                dismiss();
            }
        });
        setContentView(contentView);
        // getWindow() may return null; the attributes object is edited in place to centre the
        // dialog and wrap its height.
        if (null != getWindow()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // Touching outside cancels and therefore dismisses the dialog, which records a dismissal.
        // dealDismiss replaces any OnDismissListener the caller set before the first show, because
        // Dialog keeps a single dismiss listener.
        setCanceledOnTouchOutside(true);
        dealDismiss();
    }

    /**
     * Replaces the plain show with the switch and interval checks; displayDialog is the way to
     * show without them.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //判断开关，以决定是否显示本弹窗
        SwitchManager sm = SwitchManager.getInstance(mContext);
        String cifPushNotifiSwitch = sm.getSwitchValue(SWITCH_KEY_PUSH_NOTIFI, "0");
        // Any other switch value, including the "0" default when the switch is unset, leaves the
        // dialog hidden and returns without touching preferences.
        if ("1".equals(cifPushNotifiSwitch)) {
            //获取是否关闭的过
            String hasClosed = SuningSP.getInstance().getPreferencesVal(SP_HAS_CLOSED, "");
            //获取上次关闭时的版本号
            int lastVersion = SuningSP.getInstance().getPreferencesVal(SP_LAST_VERSION, -1);
            //获取上次关闭的时间
            long lastClose = SuningSP.getInstance().getPreferencesVal(SP_CLOSED_TIME, 0l);
            //没有关闭过，则显示
            if (!"yes".equals(hasClosed)) {
                super.show();
                return;
            }
            //版本号没变时，按配置的间隔天数决定是否显示
            if (getVersionCode(mContext) == lastVersion) {
                long now = System.currentTimeMillis();
                SwitchConfigManager scm = SwitchConfigManager.getInstance(mContext);
                final String reopenDaysStr = scm.getSwitchValue(KEY_CONFIGGED_REOPEN_DAYS, "");
                // No cached interval: fetch it asynchronously and decide in the callback, while
                // show() itself returns without displaying anything.
                if (TextUtils.isEmpty(reopenDaysStr)) {
                    SwitchConfigTask task = new SwitchConfigTask("ApushAlertTimeInterval");
                    task.setLoadingType(0);
                    task.setOnResultListener(new SuningNetTask.OnResultListener() {
                        @Override
                        public <T>void onResult(SuningNetTask<T> task, SuningNetResult result) {
                            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 1642, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // On a failed result or null data, days stays empty and
                            // accessReopenOverDays falls back to 15; only data from a successful
                            // response is cached.
                            String days = "";
                            if (result != null && result.isSuccess()) {
                                JSONObject jo = (JSONObject) result.getData();
                                if (jo != null) {
                                    days = jo.optString("switchname1");
                                    scm.putString(KEY_CONFIGGED_REOPEN_DAYS, days);
                                    scm.saveSwitchConfigPreference();
                                }
                            }
                            long reopen_days = accessReopenOverDays(days);
                            // reopen_days is a long, so the product is computed in long: 15 days
                            // gives 1,296,000,000 ms and 60 days gives 5,184,000,000 ms, which
                            // would not fit in an int.
                            if (now - lastClose > reopen_days * 24 * 60 * 60 * 1000) {
                                // The result arrives later, so the dialog is shown only when
                                // mContext is an Activity that is not finishing; with any other
                                // Context it stays hidden on this path.
                                if (mContext instanceof Activity) {
                                    Activity activity = (Activity) mContext;
                                    if (!activity.isFinishing()) {
                                        RemindOpenNotifiDialog.super.show();
                                    }
                                }
                            }
                        }
                    });
                    task.execute();
                } else {
                    // Cached value: decide immediately, e.g. "7" means the dialog reappears once
                    // more than 604,800,000 ms have passed since lastClose.
                    long reopen_days = accessReopenOverDays(reopenDaysStr);
                    if (now - lastClose > reopen_days * 24 * 60 * 60 * 1000) {
                        super.show();
                    }
                }
                return;
            } else {
                //显示
                super.show();
            }
        }
    }

    /**
     * Turns the configured text into a day count in 1 to 60: "7" gives 7 and "60" gives 60, while
     * "", "abc" (NumberFormatException, logged), "0" or "61" all give 15.
     */
    final int accessReopenOverDays(final String reopenDaysStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reopenDaysStr}, this, changeQuickRedirect, false, 1630, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int days = DEF_DAYS_FOR_REOPEN;
        try {
            days = Integer.parseInt(reopenDaysStr);
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
        }
        if (days > 60 || days < 1) {
            days = DEF_DAYS_FOR_REOPEN;
        }
        return days;
    }

    /**
     * 开启后台通知
     */
    public void toNotificationSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Below API 21 nothing happens. Otherwise the general Settings screen is opened;
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 是否关闭过弹窗
     */
    public boolean hasDialogClosed() {
        // Reads the same flag as show(), so this becomes true after the first dismissal and stays
        // true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1632, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String hasClosed = SuningSP.getInstance().getPreferencesVal(SP_HAS_CLOSED, "");
        return "yes".equals(hasClosed);
    }

    /**
     * 检测APP通知开关的打开状态
     *
     * @param context
     * @return STATUS_OPENED、STATUS_CLOESED、STATUS_UNKNOWN、STATUS_LOW_SDK_OPENED 或 STATUS_LOW_SDK_CLOSED
     */
    public static int checkAppNofityStatus(Context context) {
        // Returns STATUS_UNKNOWN below LOLLIPOP or when any step of the reflective lookup fails;
        // otherwise STATUS_OPENED when the notification op is allowed and STATUS_CLOESED for any
        // other mode.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1633, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return STATUS_UNKNOWN;
        }
        boolean isLowSdk = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isLowSdk = true;
        }
        int uid = context.getApplicationInfo().uid;
        int result = STATUS_UNKNOWN;
        try {
            Class i_Op = null;
            // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection;
            // OP_POST_NOTIFICATION is a static field, so the null passed to Field.get is ignored.
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class cls = Class.forName(AppOpsManager.class.getName());
            Method m = cls.getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Field f = cls.getDeclaredField("OP_POST_NOTIFICATION");
            int opNoti = (int) f.get( i_Op);
            // This uid is the calling app's own, and the package name passed with it is fixed
            // here, whereas the overload below takes it as a parameter.
            Object retVal = m.invoke(appOpsManager, opNoti, uid, "com.mivaro.mobile.ebuy");
            int iVal = (int) retVal;
            // Only MODE_ALLOWED counts as permission; every other mode returned by checkOpNoThrow
            // maps to the closed status.
            boolean hasNotificationPermission = (iVal == AppOpsManager.MODE_ALLOWED);
            if (hasNotificationPermission) {
                result = isLowSdk ? STATUS_LOW_SDK_OPENED : STATUS_OPENED;
            } else {
                result = isLowSdk ? STATUS_LOW_SDK_CLOSED : STATUS_CLOESED;
            }
        } catch (ClassNotFoundException e) {
            SuningLog.e(TAG, e);
        } catch (NoSuchMethodException e) {
            SuningLog.e(TAG, e);
        } catch (NoSuchFieldException e) {
            SuningLog.e(TAG, e);
        } catch (InvocationTargetException e) {
            SuningLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            SuningLog.e(TAG, e);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
        SuningLog.e(TAG, "status = " + result);
        return result;
    }

    /**
     * Same probe as the one-argument version, but checks the op for this app's uid with the
     * package name given in allowPkg.
     */
    public static int checkAppNofityStatus(Context context, final String allowPkg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, allowPkg}, null, changeQuickRedirect, true, 1634, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return STATUS_UNKNOWN;
        }
        boolean isLowSdk = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isLowSdk = true;
        }
        int uid = context.getApplicationInfo().uid;
        int result = STATUS_UNKNOWN;
        try {
            Class i_Op = null;
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class cls = Class.forName(AppOpsManager.class.getName());
            Method m = cls.getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Field f = cls.getDeclaredField("OP_POST_NOTIFICATION");
            int opNoti = (int) f.get( i_Op);
            Object retVal = m.invoke(appOpsManager, opNoti, uid, allowPkg);
            int iVal = (int) retVal;
            boolean hasNotificationPermission = (iVal == AppOpsManager.MODE_ALLOWED);
            if (hasNotificationPermission) {
                result = isLowSdk ? STATUS_LOW_SDK_OPENED : STATUS_OPENED;
            } else {
                result = isLowSdk ? STATUS_LOW_SDK_CLOSED : STATUS_CLOESED;
            }
        } catch (ClassNotFoundException e) {
            SuningLog.e(TAG, e);
        } catch (NoSuchMethodException e) {
            SuningLog.e(TAG, e);
        } catch (NoSuchFieldException e) {
            SuningLog.e(TAG, e);
        } catch (InvocationTargetException e) {
            SuningLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            SuningLog.e(TAG, e);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
        SuningLog.e(TAG, "status = " + result);
        return result;
    }

    /**
     * Returns the installed version code of the context's package, or -1 when the package name is
     * null or empty or PackageManager cannot find it; the dismissal bookkeeping and show() both
     * rely on this value.
     */
    final int getVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1635, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        String packageName = context.getPackageName();
        if (packageName == null || "".equals(packageName)) {
            return -1;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }
        if (packageInfo != null) {
            return packageInfo.versionCode;
        } else {
            return -1;
        }
    }

    /**
     * 直接显示，不判断switch等
     */
    public void displayDialog() {
        // Calls Dialog.show directly, skipping the switch and interval checks; onCreate still
        // installs the dismiss listener, so dismissing from here also records a dismissal.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
    }

    private boolean deviceIsLeTV() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1637, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only when brand, model and device all start with the given prefixes.
        if (Build.BRAND.startsWith("Letv") && Build.MODEL.startsWith("X900") && Build.DEVICE.startsWith("max1")) {
            return true;
        }
        return false;
    }

    private void dealDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every dismissal, whether from the close icon, the open button, a touch outside or a call
        // to dismiss(), ends in setSPOnDismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1643, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                setSPOnDismiss();
            }
        });
    }

    /**
     * Public, so a caller can also record a dismissal directly: it stores "yes", the current
     * version code and the current time, restarting the reopen interval.
     */
    public void setSPOnDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(SP_HAS_CLOSED, "yes");
        SuningSP.getInstance().putPreferencesVal(SP_LAST_VERSION, getVersionCode(mContext));
        SuningSP.getInstance().putPreferencesVal(SP_CLOSED_TIME, System.currentTimeMillis());
    }

}
