/*
 * Handles taps on an order row's header or item area by flipping its check box in code. It then
 * does what the check box listener does: in single-select mode it clears other orders when the box
 * becomes checked, then stores the state on the order and reports it.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.OrderDetailEntity;

public class OrderItemClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final ChatOrderListAdapter adapter;
	final ChatOrderListAdapter.ChatOrderViewHolder holder;
	final int position;
	final OrderDetailEntity order;
	final String imageUrl;
	final String quantity;

	OrderItemClickListener(ChatOrderListAdapter adapter, ChatOrderListAdapter.ChatOrderViewHolder holder, int position, OrderDetailEntity order, String imageUrl, String quantity) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.order = order;
		this.imageUrl = imageUrl;
		this.quantity = quantity;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13645, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (holder.checkBox.isChecked()) {
			// setChecked does not fire the check box's OnClickListener, so each tap is reported
			// once, by the lines below.
			holder.checkBox.setChecked(false);
		} else {
			holder.checkBox.setChecked(true);
			// Unlike the check box path, other orders are cleared after the box is set; both paths
			// end with the same stored state and report.
			if (adapter.singleSelectMode) {
				adapter.uncheckOthers(position);
			}
		}
		adapter.items.get(position).setCheck(holder.checkBox.isChecked());
		adapter.notifyOrderSelected(order, imageUrl, quantity, position, holder.checkBox.isChecked());
	}
}
