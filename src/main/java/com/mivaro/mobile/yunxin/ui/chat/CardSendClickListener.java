/*
 * Handles a click on an order card's button in the order dialog. While the host activity is alive,
 * it plays the host's exit animation and dismisses the AlertDialog. Then, if the card carries a
 * button with a detail, it reports that detail to the host's base listener. Unless the detail id
 * is "url", it also builds a product-card message from the card's fields and hands it to the host
 * callback.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.AlertDialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotOrderItemCard;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

/**
 * 订单详情点击事件监听
 *
 */
public class CardSendClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Order item that supplies the name, image, price, status and quantity of the outgoing card.
     * It must not be null, because onClick reads it without a check.
     */
    final OrderItemInfoDetailEntity cardInfo;
    final AlertDialog dialog;
    final OrderDialog host;

    CardSendClickListener(OrderDialog orderDialog, AlertDialog alertDialog, OrderItemInfoDetailEntity orderItemInfoDetailEntity) {
        this.host = orderDialog;
        this.dialog = alertDialog;
        this.cardInfo = orderItemInfoDetailEntity;
    }

    @Override
    public void onClick(View view) {
        // When an installed patch reports that it handled the call, the original body is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 17077,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Dismissal is skipped once the activity is gone or finishing, but the message step below
        // still runs.
        if (this.host.activity != null && !this.host.activity.isFinishing()) {
            if (this.host.dialog != null && this.host.rootView != null && this.host.outAnimation != null) {
                this.host.rootView.startAnimation(this.host.outAnimation);
            }
            this.dialog.dismiss();
        }
        if (this.cardInfo.getButton() != null) {
            RobotReply.RobotExtra button = this.cardInfo.getButton();
            if (button.getDetail() != null) {
                RobotReply.RobotDetail detail = button.getDetail();
                if (this.host.baseListener != null) {
                    this.host.baseListener.showEvaluation(detail, button.getName());
                }
                // A detail with id "url" only triggers the evaluation call, and no card message is
                // sent for it.
                if (!"url".equals(detail.getId())) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setMsgType("141");
                    msgEntity.setCard(new RobotOrderItemCard(this.cardInfo.getProdName(), this.cardInfo.getImgUrl(), this.cardInfo.getPrice(), this.cardInfo.getOrderStatus(), this.cardInfo.getQuantity()));
                    msgEntity.setTextContent("[机器人商品卡片]");
                    msgEntity.setSendTime(DataUtils.getCurrentTimeMillis());
                    msgEntity.setSource("SNTZ");
                    if (this.host.callback != null) {
                        this.host.callback.onMessageSent(msgEntity);
                    }
                }
            }
        }
    }
}
