/*
 * Finishes the deferred part of RemindOpenNotifiDialog.show(). When the interval fetch succeeds,
 * it caches the switchname1 value so that later show() calls skip the fetch. It then compares the
 * time since the last close, measured from when the fetch began, against the parsed interval. It
 * shows the dialog only if that interval has passed and the context is an Activity that is not
 * finishing.
 */
package com.mivaro.mobile.yunxin.view.notifydialog;

import android.app.Activity;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import org.json.JSONObject;

/**
 * 获取到开关配置值后的操作
 */
public class SwitchConfigResultListener implements SuningNetTask.OnResultListener {
	final RemindOpenNotifiDialog dialog;
	final SwitchConfigManager manager;
	final long current;
	final long closedTime;

	SwitchConfigResultListener(RemindOpenNotifiDialog dialog, SwitchConfigManager manager, long current, long closedTime) {
		this.dialog = dialog;
		this.manager = manager;
		this.current = current;
		this.closedTime = closedTime;
	}

	@Override
	public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
		// On failure or missing data the value stays empty, which parseReopenDays turns into 15
		// days; nothing is cached, so the next show() fetches again.
		String value = "";
		if (result != null && result.isSuccess()) {
			JSONObject data = (JSONObject) result.getData();
			if (data != null) {
				value = data.optString("switchname1");
				manager.putString("RemindOpenNotifiDialog_configged_reopen_days", value);
				manager.saveSwitchConfigPreference();
			}
		}
		long config_reopen = ((long) dialog.parseReopenDays(value)) * 24 * 60 * 60 * 1000;
		// The result arrives asynchronously, so the host Activity is checked before showing;
		// current is the time the fetch started, not the time the result arrived.
		if (current - closedTime > config_reopen && dialog.context instanceof Activity && !((Activity) dialog.context).isFinishing()) {
			dialog.showWithoutCheck();
		}
	}
}
