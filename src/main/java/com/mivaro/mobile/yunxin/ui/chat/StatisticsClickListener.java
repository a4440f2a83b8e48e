/*
 * On click, closes the order dialog with the host's exit animation while the activity is alive. It
 * then copies the card's image, order number, price, time, count, vendor code and OMS order id
 * into an OrderSummaryEntity and turns it into JSON with MessageUtils. If the JSON is not empty,
 * it records a click event and passes the JSON to the host callback's onFailure with code 7.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderSummaryEntity;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 统计点击事件监听
 *
 */
public class StatisticsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final AlertDialog dialog;
    final OrderItemInfoDetailEntity cardInfo;
    final OrderDialog host;

    StatisticsClickListener(OrderDialog orderDialog, AlertDialog alertDialog, OrderItemInfoDetailEntity orderItemInfoDetailEntity) {
        this.host = orderDialog;
        this.dialog = alertDialog;
        this.cardInfo = orderItemInfoDetailEntity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 17079,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The dialog is dismissed only while the activity is present and not finishing; the
        // summary step below runs either way.
        if (this.host.activity != null && !this.host.activity.isFinishing()) {
            if (this.host.dialog != null && this.host.rootView != null && this.host.outAnimation != null) {
                this.host.rootView.startAnimation(this.host.outAnimation);
            }
            this.dialog.dismiss();
        }
        OrderSummaryEntity orderSummaryEntity = new OrderSummaryEntity();
        try {
            orderSummaryEntity.setOrderImageUrl(this.cardInfo.getImgUrl());
            orderSummaryEntity.setOrderNo(this.cardInfo.getOrderId());
            orderSummaryEntity.setOrderPrice(this.cardInfo.getPriceAmount());
            orderSummaryEntity.setOrderDate(this.cardInfo.getOrderTime());
            orderSummaryEntity.setQuantity(this.cardInfo.getCount());
            orderSummaryEntity.setVendorCode(this.cardInfo.getVendorCode());
            orderSummaryEntity.setOmsOrderId(this.cardInfo.getOmsOrderId());
        } catch (Exception e) {
            orderSummaryEntity = null;
        }
        String orderToJson = MessageUtils.orderToJson(orderSummaryEntity);
        // An empty JSON string skips both the statistics event and the callback.
        if (!TextUtils.isEmpty(orderToJson)) {
            StatisticsTools.setClickEvent("1430221");
            if (this.host.callback != null) {
                this.host.callback.onFailure(7, orderToJson);
            }
        }
    }
}
