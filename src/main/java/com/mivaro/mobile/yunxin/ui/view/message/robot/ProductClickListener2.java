/*
 * Click handler for one product row that passes the product's step action and step name to the
 * presenter's showEvaluation.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;

public class ProductClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect redirectSlot;
    final RobotProductAdapter adapter;
    final RobotReply.RobotGuideStep product;

    ProductClickListener2(RobotProductAdapter adapter, RobotReply.RobotGuideStep product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirectSlot, false, 17666, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Nothing happens when the adapter has no presenter or the row was bound without a
        // product.
        if (adapter.actionListener != null && product != null) {
            adapter.actionListener.showEvaluation(product.getStepAction(), product.getStepName());
        }
    }
}
