/*
 * Shows a centered reminder dialog that asks the user to turn on app notifications, and decides
 * when it may appear again. show() requires a remote switch and checks three preference values
 * (closed flag, app version code, close time), which are written whenever the dialog is closed or
 * dismissed. After a close on the current version it waits a configured number of days. If that
 * number is not cached yet, it is fetched from the config service, and SwitchConfigResultListener
 * finishes the decision later through showWithoutCheck. getNotifyStatus separately returns a
 * numeric code for the notification permission.
 */
package com.mivaro.mobile.yunxin.view.notifydialog;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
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

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 开启应用通知的提醒窗
 */
public class RemindOpenNotifiDialog extends Dialog {
	/**
	 * Package-visible so the listeners can read it; used for inflation, version lookup and
	 * starting settings, and the async result listener checks that it is a live Activity.
	 */
	Context context;
	private Bitmap titleImage;
	private CharSequence content;
	private CharSequence title;
	private String buttonText;

	/**
	 * Optional caller callbacks that the click listeners run before dismissing; either may be
	 * null.
	 */
	View.OnClickListener gotoOpenListener;
	View.OnClickListener closeListener;

	public RemindOpenNotifiDialog(Context context, Bitmap titleImage, CharSequence content) {
		super(context, R.style.cpt_dialog_float_up);
		this.context = context;
		this.titleImage = titleImage;
		this.content = content;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated with a null parent, so the root's own layout params are not applied; the window
		// attributes below set gravity and height instead.
		View contentView = LayoutInflater.from(context).inflate(R.layout.cpt_base_dialog_remind_open_notifi, null, false);
		ImageView img_close = (ImageView) contentView.findViewById(R.id.img_close);
		TextView tv_title = (TextView) contentView.findViewById(R.id.cpt_txt_dialog_title);
		ImageView img_title = (ImageView) contentView.findViewById(R.id.cpt_img_dialog_title);
		TextView tv_content = (TextView) contentView.findViewById(R.id.cpt_tv_cdialog_content);
		TextView btn = (TextView) contentView.findViewById(R.id.cpt_btn_goto_open);

		// A null or whitespace-only buttonText keeps the label defined in the layout.
		if (buttonText != null && !TextUtils.isEmpty(buttonText.trim())) {
			btn.setText(buttonText);
		}

		// Only one title form is shown: the text title when title is non-empty, otherwise the
		// titleImage bitmap.
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
			img_title.setImageBitmap(titleImage);
			img_title.setVisibility(View.VISIBLE);
		} else {
			tv_title.setText(title);
			tv_title.setVisibility(View.VISIBLE);
			img_title.setVisibility(View.GONE);
		}

		tv_content.setText(content);

		img_close.setOnClickListener(new CloseClickListener(this));

		btn.setOnClickListener(new OpenSettingsClickListener(this));

		setContentView(contentView);
		// Centers the window and lets its height follow the content; an outside touch cancels the
		// dialog, which also dismisses it.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		setCanceledOnTouchOutside(true);

		// Because the listener is registered here, every dismissal path stores the close flag,
		// version and time.
		setupDismissListener();
	}

	/**
	 * 仅在满足条件时，才会显示Dialog
	 *
	 * <pre>
	 * 如果上次关闭时的版本号与当前版本号一致，则n天内不再显示该弹窗。
	 * </pre>
	 */
	@Override
	public void show() {
		// Order of checks: the CIFPushOpen switch must be "1"; if the dialog was never closed it
		// shows at once; if it was closed on another version code it shows at once; if it was
		// closed on this version it shows only after the reopen interval. Example: 15 days is
		// 1,296,000,000 ms, so a close 10 days ago keeps the dialog hidden. Any exception is
		// logged, and the dialog is not shown.
		try {
			SwitchManager switchManager = SwitchManager.getInstance(context);
			String isSuccess = switchManager.getSwitchValue("CIFPushOpen", "0");
			if ("1".equals(isSuccess)) {
				String hasClosed = SuningSP.getInstance().getPreferencesVal("dialog_remind_open_has_closed", "");
				// The defaults -1 and 0 matter only once hasClosed is "yes", and all three keys
				// are always written together.
				int lastVersion = SuningSP.getInstance().getPreferencesVal("dialog_remind_open_last_version", -1);
				long closedTime = SuningSP.getInstance().getPreferencesVal("dialog_remind_open_closed_time", 0L);

				if (!"yes".equals(hasClosed)) {
					super.show();
				} else {//已关闭过
					//不在同版本，则显示
					if (getVersionCode(context) != lastVersion) {
						super.show();
					} else {//同版本，判断距上次关闭是否超过配置的间隔天数
						long current = System.currentTimeMillis();
						SwitchConfigManager manager = SwitchConfigManager.getInstance(context);
						String config_reopen_days = manager.getSwitchValue("RemindOpenNotifiDialog_configged_reopen_days", "");
						// With no cached interval, display is deferred. The task fetches
						// ApushAlertTimeInterval, and the result listener compares it with current
						// and closedTime as captured here, so this call itself returns without
						// showing.
						if (TextUtils.isEmpty(config_reopen_days)) {
							//查询配置中心的值
							SwitchConfigTask task = new SwitchConfigTask("ApushAlertTimeInterval");
							task.setLoadingType(0);
							task.setOnResultListener(new SwitchConfigResultListener(this, manager, current, closedTime));
							task.execute();
						} else {
							// The cast to long comes before the multiplication, so 60 days
							// (5,184,000,000 ms) does not overflow int.
							long config_reopen = ((long) parseReopenDays(config_reopen_days)) * 24 * 60 * 60 * 1000;
							// The comparison is strict, so a close exactly one interval ago still
							// keeps the dialog hidden.
							if (current - closedTime > config_reopen) {
								super.show();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			SuningLog.e("RemindOpenNotifiDialog", "_fun#show:ex=" + e.getMessage());
		}
	}

	/**
	 * 解析重新弹出的间隔天数，解析失败或不在1~60范围内时返回15
	 */
	int parseReopenDays(String i) {
		int reopen_days_default = 15;
		try {
			// Examples: "30" gives 30; "0" or "90" parse but fall outside 1 to 60 and give 15; ""
			// or "abc" fail to parse and keep 15.
			reopen_days_default = Integer.parseInt(i);
		} catch (NumberFormatException e) {
			SuningLog.e(this, e);
		}

		if (reopen_days_default > 60 || reopen_days_default < 1)//默认值优化
			reopen_days_default = 15;
		return reopen_days_default;
	}

	//前往系统设置页
	public void openNotificationSettings() {
		// Opens the general system settings screen, and only on API 21 and above. NEW_TASK lets
		// the start work from a non-Activity context; failures are logged and swallowed.
		try {
			if (Build.VERSION.SDK_INT >= 21) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			SuningLog.i("RemindOpenNotifiDialog", "#fun=toNotificationSettings: ex=" + e.getMessage());
		}
	}

	/**
	 * Returns 3 below API 21 or when the reflective check throws, 1 when the op check yields
	 * MODE_ALLOWED, and 2 for any other mode.
	 */
	public static int getNotifyStatus(Context mContext) {
		if (Build.VERSION.SDK_INT < 21) {
			SuningLog.e("RemindOpenNotifiDialog", "status = " + 3);
			return 3;
		}
		int status = 3;
		boolean isOpened = false;
        int versionCompat = Build.VERSION.SDK_INT < 21 ? 1 : 0;
        int uid = mContext.getApplicationInfo().uid;
        // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection; OP_POST_NOTIFICATION
        // is a static field, so getInt ignores its argument.
        try {
			AppOpsManager appOps = (AppOpsManager) mContext
					.getSystemService("appops");
            // 反射调用 AppOpsManager.checkOpNoThrow 检查通知权限
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = opPostNotificationValue.getInt(Integer.class);
            // The check uses this app's uid with a fixed package name, and only MODE_ALLOWED
            // counts as opened.
            isOpened = ((Integer) checkOpNoThrowMethod.invoke(appOps, new Object[]{value, uid, "com.mivaro.mobile.grouper"})) == AppOpsManager.MODE_ALLOWED;
            if (isOpened) {
				if (versionCompat == 1) {
					status = 4;
				}
                else {
					 status = 1;
        		}
            } else {
				if (versionCompat == 1) {
					status = 5;
				}
                else {
					 status = 2;
        		}
            }
        }
		catch (ClassNotFoundException e) {
            SuningLog.e("RemindOpenNotifiDialog", e);
        } catch (NoSuchMethodException e) {
            SuningLog.e("RemindOpenNotifiDialog", e);
        } catch (NoSuchFieldException e) {
            SuningLog.e("RemindOpenNotifiDialog", e);
        } catch (InvocationTargetException e) {
            SuningLog.e("RemindOpenNotifiDialog", e);
        } catch (IllegalAccessException e) {
            SuningLog.e("RemindOpenNotifiDialog", e);
        } catch (Exception e) {
            SuningLog.e("RemindOpenNotifiDialog", e);
        }
        SuningLog.e("RemindOpenNotifiDialog", "status = " + status);
        return status;
    }

    /**
     * Returns this package's installed versionCode, or -1 when the package name is empty or the
     * lookup fails; show() compares it with the saved version, whose default is also -1.
     */
    final int getVersionCode(Context context) {
        String packageName = context.getPackageName();
        if (packageName == null || "".equals(packageName)) return -1;
		PackageInfo pInfo = null;
		try {
			pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			SuningLog.e(this, e);
		}
        return pInfo != null ? pInfo.versionCode : -1;
    }

	private void setupDismissListener() {
		this.setOnDismissListener(new DismissListener(this));
	}

	/**
	 * Writes the same keys as the close icon, so the stored close time is that of the latest
	 * dismissal.
	 */
	public void saveDismissState() {
		SuningSP.getInstance().putPreferencesVal("dialog_remind_open_has_closed", "yes");
		SuningSP.getInstance().putPreferencesVal("dialog_remind_open_last_version", getVersionCode(context));
		SuningSP.getInstance().putPreferencesVal("dialog_remind_open_closed_time", System.currentTimeMillis());
	}

	// 不做条件判断，直接显示
	void showWithoutCheck() {
		// Called by the async config result after it has done the interval check, so the switch
		// and preference checks in show() are not run again.
		super.show();
	}
}
