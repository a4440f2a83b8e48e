/*
 * Singleton that schedules reconnect attempts with a growing delay. startReconnect arms a one-shot
 * alarm that broadcasts the reconnect action handled by NetworkBroadCast, then doubles the delay
 * for the next call, up to one minute. stopReconnect cancels the pending alarm and restores the
 * starting delay. It relies on the context inherited from ContextHolder; with no context, no alarm
 * is set.
 */
package com.mivaro.mobile.yunxin.common.service.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ContextHolder;

public class ReconnectAlarm extends ContextHolder {
	public static ChangeQuickRedirect patchRedirect;
	private static final ReconnectAlarm INSTANCE = new ReconnectAlarm();

	/**
	 * Milliseconds until the next attempt. It starts at 4000 and is changed only by increaseDelay
	 * and resetDelay.
	 */
	private int reconnectDelay = 4000;
	private AlarmManager alarmManager;
	private PendingIntent reconnectIntent;

	private ReconnectAlarm()
	{
	}

	public static ReconnectAlarm getInstance() {
		return INSTANCE;
	}

	/**
	 * Caches the alarm service after the first lookup. It returns null whenever context is null,
	 * even if a manager was cached earlier.
	 */
	private AlarmManager getAlarmManager(Context context)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, this, patchRedirect, false, 15237,
				new Class[] { Context.class }, AlarmManager.class);
		if (result.isSupported) {
			return ((AlarmManager) result.result);
		}
		if (context == null) {
			return null;
		}
		if (this.alarmManager == null) {
			this.alarmManager = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		}

		return this.alarmManager;
	}

	public void startReconnect()
	{
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15238, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		SuningLog.i("ReconnectAlarm",
				new StringBuilder("_fun#startReconnect: start reconnect after ").append(this.reconnectDelay)
						.append("ms").toString());

		try {
			// The pending intent is built once and reused, so later calls replace the same alarm
			// instead of adding more.
			if (this.reconnectIntent == null) {
				Intent intent = new Intent("intent.action.reconnect");

				this.reconnectIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
			}

			// Cancelling first keeps at most one reconnect pending. On the first call the cached
			// manager is still null, so nothing is cancelled.
			if (this.alarmManager != null) {
				this.alarmManager.cancel(this.reconnectIntent);
			}

			if (getAlarmManager(this.context) != null) {
				// Type 0 is AlarmManager.RTC_WAKEUP, so the trigger is wall-clock time: with the
				// starting delay it fires 4000 ms from now.
				getAlarmManager(this.context).set(0, System.currentTimeMillis() + this.reconnectDelay,
						this.reconnectIntent);
			}

			// The delay grows after scheduling, so successive calls wait 4000, 8000, 16000, 32000,
			// then 60000 ms.
			increaseDelay();
		}
		catch (Exception e) {
		}
	}

	public void stopReconnect()
	{
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15239, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		SuningLog.i("ReconnectAlarm", "_fun#stopReconnect: stop reconnect ");

		// If no alarm was ever armed, the method returns here without resetting the delay.
		if ((this.alarmManager == null) || (this.reconnectIntent == null)) {
			return;
		}
		try
		{
			this.alarmManager.cancel(this.reconnectIntent);
		}
		catch (Exception e) {
		}
		resetDelay();
	}

	// doubles the delay for the next attempt, capped at one minute
	private synchronized void increaseDelay()
	{
		// For example, 32000 doubled is 64000, which is over the cap, so the delay becomes 60000
		// and stays there.
		if (this.reconnectDelay * 2 > 60000) {
			this.reconnectDelay = 60000;
		}
		else this.reconnectDelay *= 2;
	}

	private synchronized void resetDelay()
	{
		this.reconnectDelay = 4000;
	}

}
