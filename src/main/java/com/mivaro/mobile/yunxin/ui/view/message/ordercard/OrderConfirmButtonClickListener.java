/*
 * Handles a tap on an order confirmation card's content area. It holds the card view and the
 * ConfirmButton that bindMessage built from the card's content event. On a click it records a
 * custom statistics event and may open a page through ActionRouter. A null type does nothing at
 * all.
 */
package com.mivaro.mobile.yunxin.ui.view.message.ordercard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.sastatistics.StatisticsProcessor;

public class OrderConfirmButtonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final OrderConfirmMessageView confirmView;
    final OrderConfirmMessageView.ConfirmButton buttonData;


    OrderConfirmButtonClickListener(OrderConfirmMessageView confirmView, OrderConfirmMessageView.ConfirmButton button) {
        this.confirmView = confirmView;
        this.buttonData = button;
    }

    @Override
    public void onClick(View v) {
        // typeIndex starts at 1 and keeps that value only when the hash is not 49, is 51, and the
        // equality test passes. A hash of 49 sets it to 0 or -1 depending on the equality test,
        // and any other hash sets it to -1.
        int typeIndex = 1;
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 17509, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (buttonData.type != null) {
            String type = buttonData.type;
            // map the event type to the branch below by its hash code
            int hashCode = type.hashCode();
            if (hashCode != 49) {
                if (hashCode != 51 || !type.equals("")) {
                    typeIndex = -1;
                }
            } else if (type.equals("")) {
                typeIndex = 0;
            } else {
                typeIndex = -1;
            }
            // Every non-null type records the statistics event. Case 0 passes action as the fourth
            // router argument, case 1 passes action and eventKey, and -1 only records.
            switch (typeIndex) {
                case 0:
                    StatisticsProcessor.setCustomEvent(buttonData.bpType, buttonData.bpKeys, buttonData.bpValues);
                    ActionRouter.openPage(confirmView.context, 0, "", buttonData.action, null);
                    break;
                case 1:
                    StatisticsProcessor.setCustomEvent(buttonData.bpType, buttonData.bpKeys, buttonData.bpValues);
                    ActionRouter.openPage(confirmView.context, 0, buttonData.action, buttonData.eventKey, null);
                    break;
                default:
                    StatisticsProcessor.setCustomEvent(buttonData.bpType, buttonData.bpKeys, buttonData.bpValues);
                    break;
            }
        }

    }

}
