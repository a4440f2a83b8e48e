/*
 * Shows a centered dialog that urges the user to turn notifications on, and decides whether it
 * should appear from a remote switch, preference values written at the last dismissal, the
 * installed version code and a configurable re-show interval. Callers build the dialog, optionally
 * set listeners and button text, then call showDialog; with false it defers to getCanPush, which
 * may allow showing now or show the dialog later from a network callback. Every dismissal records
 * a closed flag, the current version code and a timestamp, which getCanPush reads on the next
 * decision. Static helpers read the app-ops notification mode through reflection and return one of
 * the STATUS_ constants. Nearly every method first asks PatchProxy whether a replacement is
 * supported and, if so, returns that result instead of running its own body.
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
 * 系统通知未打开Dialog（新）
 */
public class NewRemindOpenNotifiDialog extends Dialog {
    private static final String TAG = "RemindOpenNotifiDialog";
    /**
     * Status codes returned by the checkAppNofityStatus helpers; callers compare against these
     * numbers, so the values must stay distinct.
     */
    public static final int STATUS_UNKNOWN = 3;//未知
    public static final int STATUS_CLOESED = 2;//已关闭
    public static final int STATUS_OPENED = 1;//已开启
    public static final int STATUS_LOW_SDK_CLOSED = 5;//低于5.0 并且未开启
    public static final int STATUS_LOW_SDK_OPENED = 4;//低于5.0 并且打开了

    /**
     * Remote switch key; getCanPush goes on only when its value is the string "1", and a missing
     * value defaults to "0".
     */
    private static final String SWITCH_KEY_PUSH_NOTIFI = "CIFPushOpen";
    //已关闭
    public static final String SP_HAS_CLOSED = "dialog_remind_open_has_closed";
    /**
     * This key and the next are written together with the closed flag on each dismissal: the
     * version code at that moment and the dismissal time in epoch milliseconds.
     */
    private static final String SP_LAST_VERSION = "dialog_remind_open_last_version";
    private static final String SP_CLOSED_TIME = "dialog_remind_open_closed_time";
    /*****************配置文件中重新弹出间隔天数的key**********/
    private static final String KEY_CONFIGGED_REOPEN_DAYS = "RemindOpenNotifiDialog_configged_reopen_days";

    /**
     * Fallback re-show interval in days, used when the configured value is missing, unparsable or
     * outside 1..60.
     */
    private static final int DEF_DAYS_FOR_REOPEN = 15;
    /**
     * Passed to every PatchProxy call; when the proxy reports a method as supported, that method's
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result of getCanPush; the code here only ever sets it to true, so once true on an instance
     * it stays true for later calls.
     */
    boolean canPush = false;

    /**
     * Used for inflation, for the version lookup and for starting settings; the network callback
     * shows the dialog only when this is an Activity that is not finishing.
     */
    Context mContext;
    private CharSequence title;
    private CharSequence message;

    private Bitmap bitmap;
    private String strOpen;

    /**
     * All constructors use the same float-up style; fields left unset stay null, and onCreate then
     * keeps the layout's default title and button text.
     */
    public NewRemindOpenNotifiDialog(Context context, CharSequence message) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.message = message;
    }

    public NewRemindOpenNotifiDialog(Context context, CharSequence title, CharSequence message) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.title = title;
        this.message = message;
    }

    public NewRemindOpenNotifiDialog(Context context, CharSequence title, CharSequence message, String strOpen) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.strOpen = strOpen;
    }

    public NewRemindOpenNotifiDialog(Context context, Bitmap bitmap, CharSequence message) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.bitmap = bitmap;
        this.message = message;
    }

    public NewRemindOpenNotifiDialog(Context context, Bitmap bitmap, CharSequence message, String strOpen) {
        super(context, R.style.cpt_dialog_float_up);
        this.mContext = context;
        this.bitmap = bitmap;
        this.message = message;
        this.strOpen = strOpen;
    }


    /**
     * Read at click time, so it may be set before or after the dialog is shown; it runs after
     * settings is launched and before dismiss.
     */
    View.OnClickListener lsnOpen;

    public void setLsnOpen(View.OnClickListener lsnOpen) {
        this.lsnOpen = lsnOpen;
    }

    /**
     * Runs first when the close icon is tapped, before the preferences are written and the dialog
     * is dismissed.
     */
    View.OnClickListener lsnCloseButton;

    public void setLsnCloseButton(View.OnClickListener lsnClose) {
        this.lsnCloseButton = lsnClose;
    }


    /**
     * Takes effect only before the first show, because onCreate applies the button text once.
     */
    public void setOpenButtonText(String txt) {
        this.strOpen = txt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1611, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.cpt_base_dialog_remind_open_notifi_new, null, false);
        ImageView img_close = v.findViewById(R.id.img_close);
        TextView title_tv = (TextView) v.findViewById(R.id.cpt_txt_dialog_title);
        TextView msg_tv = (TextView) v.findViewById(R.id.cpt_tv_cdialog_content);
        TextView btn_open = (TextView) v.findViewById(R.id.cpt_btn_goto_open);
        // A null or whitespace-only label keeps the layout's default; for example "  " trims to
        // empty and is ignored.
        if (strOpen != null && !TextUtils.isEmpty(strOpen.trim())) {
            btn_open.setText(strOpen);
        }
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        // Set unconditionally, so a null message leaves the view empty.
        msg_tv.setText(message);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1624, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (lsnCloseButton != null) lsnCloseButton.onClick(v);
                // The same three values are written again by the dismiss listener when dismiss()
                // runs, so the stored timestamp ends up being the later of the two.
                SuningSP.getInstance().putPreferencesVal(SP_HAS_CLOSED, "yes");
                SuningSP.getInstance().putPreferencesVal(SP_LAST_VERSION, getVersionCode(mContext));
                SuningSP.getInstance().putPreferencesVal(SP_CLOSED_TIME, System.currentTimeMillis());
                dismiss();
            }
        });
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1625, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Settings starts before the callback and dismiss, and the dismiss listener still
                // records the dialog as closed even when the user chose to open.
                toNotificationSettings();
                if (lsnOpen != null) lsnOpen.onClick(v);
                dismiss();
            }
        });
        setContentView(v);
        // Changes the window's attribute object in place to center the dialog and wrap its height.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // An outside tap also dismisses, and it passes through the same dismiss listener, so it
        // counts as a closing.
        setCanceledOnTouchOutside(true);
        // Must run in onCreate; it installs the listener that saves the closed state for every way
        // of dismissing.
        dealDismiss();
    }

    /**
     * 获取重开间隔天数，默认15天，最多60天，小于1天时，取默认值15天
     *
     * @param days 获取到的时间值
     * @return 处理后的间隔天数值
     */
    final int accessReopenOverDays(String days) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // The condition is always true, so the proxy is checked on every call; a supported result
        // is unboxed and returned.
        if ("android".equals("android")) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{days}, this, patchRedirect, false, 1612, new Class[]{String.class}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        int daysInt = DEF_DAYS_FOR_REOPEN;
        // An empty or non-numeric string such as "" or "7d", and also null, throws
        // NumberFormatException and leaves the default.
        try {
            daysInt = Integer.parseInt(days);
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
        }
        // Example: "30" gives 30, while "0" or "90" give 15.
        if (daysInt > 60 || daysInt < 1) {
            daysInt = DEF_DAYS_FOR_REOPEN;
        }
        return daysInt;
    }

    public void toNotificationSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the general system settings screen by its action string; NEW_TASK lets the start
        // succeed even when mContext is not an Activity.
        Intent intent = new Intent();
        intent.setAction("android.settings.SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * True once any dismissal has stored "yes"; a missing value reads as "" and gives false.
     */
    public boolean hasDialogClosed() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if ("android".equals("android")) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1614, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        return "yes".equals(SuningSP.getInstance().getPreferencesVal(SP_HAS_CLOSED, ""));
    }

    /**
     * 是否可以推送
     *
     * @return 是否可以弹出
     */
    public boolean getCanPush() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if ("android".equals("android")) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1615, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        // With the switch off or missing, no check runs and the current canPush is returned.
        if ("1".equals(SwitchManager.getInstance(mContext).getSwitchValue(SWITCH_KEY_PUSH_NOTIFI, "0"))) {
            final String openDialogHasShown = SuningSP.getInstance().getPreferencesVal(SP_HAS_CLOSED, "");
            // -1 and 0 are the defaults when nothing was stored; getVersionCode also returns -1
            // when its lookup fails.
            final int lastVersion = SuningSP.getInstance().getPreferencesVal(SP_LAST_VERSION, -1);
            final long lastCloseTime = SuningSP.getInstance().getPreferencesVal(SP_CLOSED_TIME, 0l);
            if (!"yes".equals(openDialogHasShown)) {//未关闭过，则弹出
                canPush = true;
            } else if (getVersionCode(mContext) != lastVersion) {//关闭后版本有更新，则弹出
                canPush = true;
            } else {//没安装过更新的版本，且未到第二个弹出周期时不弹出
                final long now = System.currentTimeMillis();
                final SwitchConfigManager scManager = SwitchConfigManager.getInstance(mContext);
                // An empty cached interval leads to a server request; the decision from the server
                // value is made in the listener, which shows the dialog itself instead of relying
                // on this method's return value.
                final String configDaysStr = scManager.getSwitchValue(KEY_CONFIGGED_REOPEN_DAYS, "");
                if (TextUtils.isEmpty(configDaysStr)) {
                    //从服务器获取开关配置
                    final SwitchConfigTask task = new SwitchConfigTask("ApushAlertTimeInterval");
                    task.setLoadingType(0);
                    task.setOnResultListener(new SuningNetTask.OnResultListener() {
                        @Override
                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 1626, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // Stays "" when the request fails or returns no data, so
                            // accessReopenOverDays falls back to 15 days.
                            String configDaysStr = "";
                            if (result != null && result.isSuccess()) {
                                JSONObject jsonObject = (JSONObject) result.getData();
                                if (jsonObject != null) {
                                    configDaysStr = jsonObject.optString("switchname1");//配置文件中没有时为空（不是null）
                                    // Caches the fetched value, even an empty one; a non-empty
                                    // cached value lets later calls take the local branch below.
                                    scManager.putString(KEY_CONFIGGED_REOPEN_DAYS, configDaysStr);
                                    scManager.saveSwitchConfigPreference();
                                }
                            }
                            int configDaysInt = accessReopenOverDays(configDaysStr);
                            // Days become milliseconds: 15 days is 15 × 86,400,000 = 1,296,000,000
                            // ms, and the 1L keeps the product in long arithmetic.
                            final long overDays = configDaysInt * 1L * 24L * 60L * 60L * 1000L;
                            // Example: closed 20 days ago with a 15-day interval passes; closed 10
                            // days ago does not, and nothing is shown.
                            if (now - lastCloseTime > overDays) {//到第二个弹出周期时，弹出
                                // The listener runs after this method has returned, when the host
                                // Activity may already be finishing, so it shows only for a live
                                // Activity context.
                                if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) //Activity被销毁不再弹层
                                    return;
                                canPush = true;
                                displayDialog();
                            }
                        }
                    });
                    task.execute();
                } else {
                    // Cached-interval branch: the same conversion and comparison, but it only sets
                    // canPush and leaves the showing to the caller.
                    int configDaysInt = accessReopenOverDays(configDaysStr);
                    final long overDays = configDaysInt * 1L * 24L * 60L * 60L * 1000L;
                    if (now - lastCloseTime > overDays) {//到第二个弹出周期时，弹出
                        canPush = true;
                    }
                }
            }
        }
        return canPush;
    }

    /**
     * 获取通知权限 Android 5.0以上
     *
     * @return 状态 defined in{@link #STATUS_UNKNOWN}, {@link #STATUS_CLOESED} and {@link
     * #STATUS_OPENED}
     */
    public static int checkAppNofityStatus(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if ("android".equals("android")) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 1616, new Class[]{Context.class}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        // Below API 21 (Android 5.0) no check is made.
        if (Build.VERSION.SDK_INT < 21) {
            return STATUS_UNKNOWN;
        }
        boolean status;//true已打开，false已关闭
        Object sService;
        Class appOpsClass;
        Method checkOp;
        Field fPOST_NOTIFICATION;
        int value, mode;
        int statusType = STATUS_UNKNOWN;
        int uid = context.getApplicationInfo().uid;
        try {
            sService = context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection; any failure is
            // logged and leaves STATUS_UNKNOWN.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            checkOp = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE,
                    Integer.TYPE, String.class});
            fPOST_NOTIFICATION = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the argument passed to get is ignored.
            value = (Integer) fPOST_NOTIFICATION.get(Integer.class);
            mode = (Integer) checkOp.invoke(sService, value, uid, "com.mivaro.mobile.ebuy");
            // Any other mode is reported as closed.
            status = mode == AppOpsManager.MODE_ALLOWED;
            statusType = status ? STATUS_OPENED : STATUS_CLOESED;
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
            // This last catch also covers runtime failures, such as a null service or unboxing a
            // null result.
            SuningLog.e(TAG, e);
        }
        // Logged at error level on every call, including successful ones.
        SuningLog.e(TAG, "status = " + statusType);
        return statusType;
    }

    /**
     * 获取指定包名的通知权限 Android 5.0以上
     *
     * @return 状态 defined in{@link #STATUS_UNKNOWN}, {@link #STATUS_CLOESED} and {@link
     * #STATUS_OPENED}
     */
    public static int checkAppNofityStatus(Context context, String packageName) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if ("android".equals("android")) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, patchRedirect, true, 1617, new Class[]{Context.class, String.class}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        // Same lookup as the one-argument version, but for the given package name, still paired
        // with this app's uid.
        if (Build.VERSION.SDK_INT < 21) {
            return STATUS_UNKNOWN;
        }
        boolean lower21 = Build.VERSION.SDK_INT < 21;
        boolean status;//true已打开，false已关闭
        Object sService;
        Class appOpsClass;
        Method checkOp;
        Field fPOST_NOTIFICATION;
        int value, mode;
        int statusType = STATUS_UNKNOWN;
        int uid = context.getApplicationInfo().uid;
        try {
            sService = context.getSystemService(Context.APP_OPS_SERVICE);
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            checkOp = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE,
                    Integer.TYPE, String.class});
            fPOST_NOTIFICATION = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            value = (Integer) fPOST_NOTIFICATION.get(Integer.class);
            mode = (Integer) checkOp.invoke(sService, value, uid, packageName);
            // 0 is the value of AppOpsManager.MODE_ALLOWED, and any other mode counts as closed.
            status = mode == 0;
            statusType = status ? (lower21 ? STATUS_LOW_SDK_OPENED : STATUS_OPENED) : (lower21 ? STATUS_LOW_SDK_CLOSED : STATUS_CLOESED);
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
        SuningLog.e(TAG, "status = " + statusType);
        return statusType;
    }

    /**
     * Returns the installed versionCode of this app's package, or -1 for an empty package name or
     * a failed lookup; getCanPush compares it with the stored value, whose default is also -1.
     */
    final int getVersionCode(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if ("android".equals("android")) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 1618, new Class[]{Context.class}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        String pkgName = context.getPackageName();
        if (TextUtils.isEmpty(pkgName)) {
            return -1;
        }
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }
        if (info != null) return info.versionCode;
        return -1;
    }


    /**
     * Calls Dialog.show directly, and the first show runs onCreate.
     */
    public void displayDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
    }

    /**
     * true shows the dialog without conditions; false shows it only when getCanPush returns true
     * now, though the server-driven branch may still show it later.
     */
    public void showDialog(boolean isNeedShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1620, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isNeedShow) {
            displayDialog();
        } else {
            if (getCanPush()) {
                displayDialog();
            }
        }

    }

    /**
     * 是否乐视 X900 max1 设备
     *
     * @return 品牌、型号、设备名都匹配时为true
     */
    private boolean deviceIsLeTV() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1621, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // startsWith makes each check a prefix match, so longer brand, model or device strings
        // with these prefixes also match.
        if (Build.BRAND.startsWith("Letv") &&
                Build.MODEL.startsWith("X900") &&
                Build.DEVICE.startsWith("max1")) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 对关闭dialog的处理
     */
    private void dealDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dialog keeps a single dismiss listener, so any listener a caller set before the first
        // show is replaced here in onCreate.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 1627, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                setSPOnDismiss();
            }
        });
    }

    /**
     * 关闭，修改SP里面的数据
     */
    public void setSPOnDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(SP_HAS_CLOSED, "yes");
        SuningSP.getInstance().putPreferencesVal(SP_LAST_VERSION, getVersionCode(mContext));
        // getCanPush subtracts this time from the current time to decide whether the re-show
        // interval has passed.
        SuningSP.getInstance().putPreferencesVal(SP_CLOSED_TIME, System.currentTimeMillis());
    }

}
