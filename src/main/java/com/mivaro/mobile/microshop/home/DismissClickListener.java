/*
 * Click listener that closes the dialog held by the owning MicroShopFragment.
 */
package com.mivaro.mobile.microshop.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 关闭弹窗点击事件
 */
public class DismissClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeRedirect;
	final MicroShopFragment owner;
	
	DismissClickListener(MicroShopFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 9074, new Class[]{View.class}, Void.TYPE).isSupported)
		{
			return;
		}
		// Reads the owner's dialog field at click time, so it closes whichever dialog the fragment
		// holds at that moment.
		owner.dialog.dismiss();
	}
}
