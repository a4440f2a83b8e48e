/*
 * Handles results posted to the service-message settings screen: one code reports a failed save,
 * another passes a result string back to the activity, and a third syncs the service switch with a
 * fetched category. It reads the activity's fields directly and stops early when the host activity
 * is null or finishing.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity;

import java.util.List;

/**
 * <消息服务设置类的handler>
 */
public class MessageServiceSettingsHandler extends Handler {
	public static ChangeQuickRedirect patchRedirect;
	final MessageServiceSettingsActivity activity;
	
	MessageServiceSettingsHandler(MessageServiceSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 16563, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
		if (activity.hostActivity == null || activity.hostActivity.isFinishing()) {
			return;
		}
		switch (msg.what) {
			case 458840:
				activity.hideInnerLoadView();
				activity.showToast("设置失败哦");
				break;
			case 458839:
				activity.hideInnerLoadView();
				activity.handleCategoryResult((String) msg.obj);
				break;
			case 589831:
				List<CategorySwitchEntity> list = (List<CategorySwitchEntity>) msg.obj;
				// Only a list holding exactly one entity is used; null, empty or longer lists are
				// ignored.
				if (null == list || list.size() != 1) {
					break;
				}
				// 获取到信息以后，设置界面显示的内容
				CategorySwitchEntity category = list.get(0);
				if (null != category && "M001"
					.equals(category.getCategoryCode())) {
					// The static flag, the switch tag and its drawn state change only when the
					// fetched state differs and serviceSwitch exists, which keeps all three in
					// step.
					if (MessageServiceSettingsActivity.isServiceMessageEnabled() != category.isCategorySwitch() && null != activity.serviceSwitch) {
						MessageServiceSettingsActivity.setServiceMessageEnabled(category.isCategorySwitch());
						activity.serviceSwitch.setTag(category.isCategorySwitch());
						activity.updateSwitchView(activity.serviceSwitch,
							category.isCategorySwitch());
					}
				}
				break;
			default:
				break;
		}
	}
}
