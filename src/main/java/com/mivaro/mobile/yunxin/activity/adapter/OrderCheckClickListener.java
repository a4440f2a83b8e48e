/*
 * Handles a click on an order row's check box. By the time onClick runs the box has already
 * toggled, so its current state is the new choice. In single-select mode, a newly checked box
 * first clears all other orders; the state is then written to the order at position and reported
 * through notifyOrderSelected.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.OrderDetailEntity;

public class OrderCheckClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final ChatOrderListAdapter adapter;
	final ChatOrderListAdapter.ChatOrderViewHolder holder;
	final int position;
	final OrderDetailEntity order;
	final String imageUrl;
	final String quantity;

	OrderCheckClickListener(ChatOrderListAdapter adapter, ChatOrderListAdapter.ChatOrderViewHolder holder, int position, OrderDetailEntity order, String imageUrl, String quantity) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.order = order;
		this.imageUrl = imageUrl;
		this.quantity = quantity;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13644, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Others are cleared only when the box becomes checked; unchecking leaves the other orders
		// unchanged.
		if (adapter.singleSelectMode && holder.checkBox.isChecked()) {
			adapter.uncheckOthers(position);
		}
		// position was fixed at bind time, and the same index selects the entry in adapter.items.
		adapter.items.get(position).setCheck(holder.checkBox.isChecked());
		adapter.notifyOrderSelected(order, imageUrl, quantity, position, holder.checkBox.isChecked());
	}
}
