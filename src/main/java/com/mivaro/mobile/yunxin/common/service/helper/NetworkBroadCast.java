/*
 * Handles two broadcast actions. On a connectivity change it reads the current network type and
 * passes it to every registered listener. On the reconnect action, which ReconnectAlarm schedules,
 * it asks ConnectionManager to try reconnecting. Listeners live in a static list and are added or
 * removed under a lock on that list. Intents without an action are logged and ignored.
 */
package com.mivaro.mobile.yunxin.common.service.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkBroadCast extends BroadcastReceiver {
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Static, so listeners added here are shared by every receiver instance, until they are
	 * removed.
	 */
	private static List<NetworkListener> listeners = new ArrayList();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (PatchProxy.proxy(new Object[] { context, intent }, this, patchRedirect, false, 15234,

				new Class[] { Context.class, Intent.class }, Void.TYPE).isSupported)
		{
			return;
		}
		if ((intent == null) || (intent.getAction() == null)) {
			SuningLog.w("NetWorkBroadCast", "NetWorkBroadCast recived null action");

			return;
		}
		// The network type is read once per broadcast, so all listeners receive the same value.
		if ((intent != null) && ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))) {
			int type = NetworkUtils.getNetworkType(context);
			for (NetworkListener listener : listeners) {
				listener.onNetworkChanged(type);
			}
		}
		else if ((intent != null) && ("intent.action.reconnect".equals(intent.getAction()))) {
			SuningLog.w("NetWorkBroadCast", "NetWorkBroadCast recived reconnect action");

			ConnectionManager.getInstance().tryReconnect();
		}
	}

	/**
	 * ArrayList accepts duplicates, so a listener added twice is called twice per change.
	 */
	public static void addListener(NetworkListener listener)
	{
		if (PatchProxy.proxy(new Object[] { listener }, null, patchRedirect, true, 15235,

				new Class[] { NetworkListener.class }, Void.TYPE).isSupported) {
			return;
		}

		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * Removes one occurrence of the listener. Unlike addListener, it does not consult the patch
	 * proxy.
	 */
	public static void removeListener(NetworkListener listener)
	{
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public static abstract interface NetworkListener
	{
		/**
		 * Receives the value returned by NetworkUtils.getNetworkType.
		 */
		public abstract void onNetworkChanged(int paramInt);
	}
}
