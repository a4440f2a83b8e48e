/*
 * Confirms the order picker in ChatOrderListActivity. When at least one order is selected, it sets
 * RESULT_OK on the activity's activity with an Intent and then calls isAnimationEnabled. When
 * fromSelectChannel is set, only the first selected map goes back, as five string extras.
 * Otherwise the whole list goes back under "datas".
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatOrderConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatOrderListActivity activity;

    ChatOrderConfirmListener(ChatOrderListActivity chatOrderListActivity) {
        this.activity = chatOrderListActivity;
    }

    @Override
    public void onClick(View v) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13432, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty selection leaves the result unset, so the click does nothing.
        if (this.activity.selectedOrders != null && this.activity.selectedOrders.size() > 0) {
            if (this.activity.fromSelectChannel) {
                Intent intent = new Intent();
                // Only index 0 is read. orderCode is taken from the map's "orderId" key, the other
                // four extras keep their key names, and each value is cast to String.
                HashMap hashMap = this.activity.selectedOrders.get(0);
                intent.putExtra("orderCode", (String) hashMap.get("orderId"));
                intent.putExtra("commodityCategory", (String) hashMap.get("commodityCategory"));
                intent.putExtra("deliveryType", (String) hashMap.get("deliveryType"));
                intent.putExtra("vendorCode", (String) hashMap.get("vendorCode"));
                intent.putExtra("omsOrderId", (String) hashMap.get("omsOrderId"));
                this.activity.activity.setResult(Activity.RESULT_OK, intent);
            } else {
                Intent intent = new Intent();
                // The cast to ArrayList selects putExtra's Serializable overload, so
                // selectedOrders must hold an ArrayList.
                intent.putExtra("datas", (ArrayList) this.activity.selectedOrders);
                this.activity.activity.setResult(Activity.RESULT_OK, intent);
            }
            this.activity.isAnimationEnabled();
        }
    }
}
