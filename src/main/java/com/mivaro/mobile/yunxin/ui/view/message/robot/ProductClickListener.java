/*
 * Handles a tap on a product row by reporting the product's action and name to the adapter's chat
 * presenter.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;

public class ProductClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SaleProductListAdapter adapter;
    final RobotReply.RobotMenuItem product;

    ProductClickListener(SaleProductListAdapter adapter, RobotReply.RobotMenuItem product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17646, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tap is ignored when the adapter has no presenter or the product is null; the
        // presenter is read at tap time, not at bind time.
        if (adapter.listener != null && product != null) {
            adapter.listener.showEvaluation(product.getAction(), product.getName());
        }
    }
}
