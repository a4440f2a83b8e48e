/*
 * Broadcast receiver that toggles the network tip of the owning HomeFragment. On a
 * connectivity-change broadcast, it hides the tip when the fragment reports a usable network and
 * shows it otherwise.
 */
package com.mivaro.mobile.microshop.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络变化广播监听
 */
public class NetworkStateReceiver extends BroadcastReceiver {
	public static ChangeQuickRedirect changeRedirect;
	final HomeFragment owner;
	
	NetworkStateReceiver(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(PatchProxy.proxy(new Object[]{context, intent}, this, changeRedirect, false, 9010, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported)
		{
			return;
		}
		// Only connectivity-change broadcasts are acted on; any other action leaves the tip as it
		// is.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if(owner.isNetworkAvailable()){// 网络可用
				owner.networkTipLayout.setVisibility(View.GONE);
			}else{
				owner.networkTipLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
