/*
 * Requests the category directory for a session and passes the resulting CategorySwitchEntity list
 * to a Handler. requestDir starts a CategoryDirTask tagged with a page class name and wired to a
 * CategoryDirListener that holds this processor and can call the package-level sendResult.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.common.task.CategoryDirTask;

import java.util.List;

public class CategoryDirProcessor {
	public static ChangeQuickRedirect patchRedirect;
	private SuningNetTask.OnResultListener resultListener = new CategoryDirListener(this);
	/**
	 * Package access; sendResult does nothing while it is null.
	 */
	Handler handler;
	Context context;

	public CategoryDirProcessor(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void requestDir(String session) {
		if (!PatchProxy.proxy(new Object[]{session}, this, patchRedirect, false, 14591, new Class[]{String.class}, Void.TYPE).isSupported) {
			CategoryDirTask task = new CategoryDirTask(this.context);
			task.setSessionId(session);
			SuningLog.i("GetCategoryDirProcessor", "_fun#post:task = " + task);
			task.setOnResultListener(resultListener);
			task.setPageClassName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
			task.execute();
		}
	}

	/**
	 * A non-null list is sent as obj in a new Message whose what is left at its default of 0, so
	 * the given code is not carried. Only a null list uses what, through sendEmptyMessage. An
	 * empty list still counts as data.
	 */
	final void sendResult(int what, List<CategorySwitchEntity> data) {
		if (PatchProxy.proxy(new Object[]{new Integer(what), data}, this, patchRedirect, false, 14592, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
			return;
		} else if (this.handler != null) {
			if (data != null) {
				Message message = new Message();
				message.obj = data;
				this.handler.sendMessage(message);
			} else {
				this.handler.sendEmptyMessage(what);
			}

		}
	}
}
