/*
 * Sends the chosen push-notification switch state, together with a device token, to the server. It
 * then tells a Handler whether the request succeeded. subscribe starts a task whose
 * PushSwitchResultListener calls notifyResult with one of two message ids. No data travels with
 * the notification.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.PushSwitchTask;

/**
 * Description :  设置消息推送状态
 */
public class PushSwitchProcessor {
    public static ChangeQuickRedirect patchRedirect;
	private Context context;
	private Handler handler;

	/**
	 * The handler may be null, in which case the request is still sent but its outcome is not
	 * reported.
	 */
	public PushSwitchProcessor(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void subscribe(String switchStatus,String deviceToken) {
		if (PatchProxy.proxy(new Object[]{switchStatus,deviceToken}, this, patchRedirect, false, 14635, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
			return;
		}
		PushSwitchTask task = new PushSwitchTask(context);
		// Both values are passed to the task unchanged. The format of the switch status is not
		// checked here.
		task.setPushParams(switchStatus, deviceToken);
        SuningLog.i("PushSwitchProcessor", "_fun#post:task = " + task);
		task.setOnResultListener(resultListener);
		// This task reports a different page name from the chat-page processors in this package.
		task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
		task.execute();
	}

	private SuningNetTask.OnResultListener resultListener = new PushSwitchResultListener(this);

	/**
	 * Package-private entry point for the result listener: 589833 signals success and 589840
	 * signals failure.
	 */
	final void notifyResult(int messageId) {
		if (PatchProxy.proxy(new Object[]{messageId}, this, patchRedirect, false, 14636, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (handler != null) {
			// The empty message carries only the id. Receivers must branch on Message.what.
			handler.sendEmptyMessage(messageId);
		}
	}
}
