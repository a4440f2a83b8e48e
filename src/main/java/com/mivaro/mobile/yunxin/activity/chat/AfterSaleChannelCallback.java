/*
 * Turns the order-list dialog result into a message for the fragment's uiHandler. A non-null
 * entity with at least one item sends the success code with those items as obj. A null entity, or
 * null or empty items, sends the failure code with an empty list.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.OrderItemHolder;
import com.mivaro.mobile.yunxin.common.bean.RobotOrderEntity;
import com.mivaro.mobile.yunxin.common.processor.CrmOrderListDialogProcessor;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleChannelCallback implements CrmOrderListDialogProcessor.OrderListDialogCallback {
    public static ChangeQuickRedirect patchRedirect;
    final SaleAfterChannelFragment fragment;

    AfterSaleChannelCallback(SaleAfterChannelFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(RobotOrderEntity robotOrderEntity) {
        if (PatchProxy.proxy(new Object[]{robotOrderEntity}, this, patchRedirect, false, 14026, new Class[]{RobotOrderEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        android.os.Message message = new android.os.Message();
        List<OrderItemHolder> orders = new ArrayList<>();
        // 有订单时通知查询成功，否则通知失败
        if (robotOrderEntity != null) {
            if (robotOrderEntity.getItems() != null && robotOrderEntity.getItems().size() != 0) {
                orders = robotOrderEntity.getItems();
                message.what = 458791;
            } else {
                message.what = 458792;
            }
        } else {
            message.what = 458792;
        }

        // obj is never null here: on failure it is the fresh empty ArrayList, so the fragment's
        // List check still passes and sees no orders.
        message.obj = orders;
        fragment.uiHandler.sendMessage(message);
    }
}
