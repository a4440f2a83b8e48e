/*
 * Routes results posted to the message settings screen to the activity: most codes hide the inner
 * loading view, then show category switches, a failure toast or a save result. Nothing runs once
 * the host activity is null or finishing.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity;

import java.util.List;

/**
 * <消息设置类的handler>
 */
public class MessageSettingsHandler extends Handler {
	public static ChangeQuickRedirect patchRedirect;
	final MessageSettingsActivity activity;
	
	MessageSettingsHandler(MessageSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 16573, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
		if (activity.hostActivity == null || activity.hostActivity.isFinishing()) {
			return;
		}
		switch (msg.what) {
			case 589831:
				activity.hideInnerLoadView();
				// 获取到信息以后，设置界面显示的内容
				List<CategorySwitchEntity> list = (List<CategorySwitchEntity>) msg.obj;
				
				activity.showCategorySwitches(list);
				break;
			case 589832:
				activity.hideInnerLoadView();
				break;
			case 458840:
				activity.hideInnerLoadView();
				activity.showToast("设置失败哦");
				break;
			case 458839:
				activity.hideInnerLoadView();
				// msg.obj must be a String for this code, or the cast fails.
				activity.handleCategoryResult((String) msg.obj);
				break;
			case 589833:
				activity.hideInnerLoadView();
				// 要先获取当前开关状态，再设置状态的切换
				boolean status = (Boolean) activity.pushSwitch.getTag();
				activity.updateSwitchView(activity.pushSwitch, !status);
				activity.pushSwitch.setTag(!status);
				MessageSettingsActivity.setWholePushEnabled(activity.hostActivity, !status);
				break;
			case 589840:
				activity.hideInnerLoadView();
				activity.showToast("网络连接失败，请检查网络设置");
				break;
			default:
				break;
		}
	}
}
