/*
 * Renders an order card message, filling an image, order code, price, time and status from the
 * message's products info. The top margin of the card depends on whether the row is first in the
 * list. bindMessage relies on initViews having found every view, including orderInfo, because the
 * margin is set before any null check.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ChatUtils;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;
import com.mivaro.mobile.yunxin.ui.view.message.BaseMessageView;

import java.util.List;

/**
 * 订单卡片消息View
 */

public class CardFromOrderMessageView extends BaseMessageView {

    private ProRoundImageView orderImage;
    private TextView orderCode;
    private TextView orderPrice;
    private TextView orderTime;
    private TextView orderStatus;
    /**
     * Its top margin is adjusted on every bind by setTopSpacing.
     */
    private View orderInfo;//订单布局

    public CardFromOrderMessageView(Context context) {
        this(context, null);
    }

    public CardFromOrderMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_from_order_view;
    }

    @Override
    public void initViews() {
        super.initViews();
        orderImage = (ProRoundImageView) findViewById(R.id.order_image);
        orderCode = (TextView) findViewById(R.id.order_code);
        orderPrice = (TextView) findViewById(R.id.order_price);
        orderTime = (TextView) findViewById(R.id.order_time);
        orderStatus = (TextView) findViewById(R.id.order_status);

        orderInfo = findViewById(R.id.order_info);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        super.bindMessage(activity, message, conversation, messages, position);
        // Runs before the data check, so the margin is set even for a message without order data;
        // position 0 gives 10dp, any other position 20dp.
        setTopSpacing(position == 0);

        // With no products info the text views keep whatever the previous bind put in them.
        if (msgEntity == null || msgEntity.getProductsInfo() == null) {
            return;
        }
        // The image is only loaded for a non-empty url. Otherwise the view shows the default
        // image.
        if (!TextUtils.isEmpty(msgEntity.getProductsInfo().getOrderImage()) && context != null) {
            Meteor.with(context).loadImage(message.getProductsInfo().getOrderImage(), orderImage, R.drawable.default_background_band_edge_small);
        } else {
            orderImage.setImageResource(R.drawable.default_background_band_edge_small);
        }
        orderCode.setText(message.getProductsInfo().getOrderCode());

        // The raw order price goes through ChatUtils.formatPrice before it is shown.
        String price = ChatUtils.formatPrice(message.getProductsInfo().getOrderPrice());

        orderPrice.setText(price);
        orderTime.setText(message.getProductsInfo().getOrderTime());
        orderStatus.setText(message.getProductsInfo().getOrderStatus());
    }

    /**
     * Changes the existing layout params object in place; isMarded is true only for the first row.
     */
    private void setTopSpacing(boolean isMarded) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) orderInfo
                .getLayoutParams();
        if (isMarded) {
            lp.topMargin = DisplayUtils.dpToPx(getContext(), 10.0F);
        } else {
            lp.topMargin = DisplayUtils.dpToPx(getContext(), 20.0F);
        }
    }

    @Override
    public boolean isRightAligned() {
        // Outgoing messages align right; with no bound message the result is false.
        return msgEntity != null && msgEntity.isOutgoing();
    }
}
