/*
 * Renders a robot order-item card in a chat message: initViews looks up the child views in the
 * layout named by getLayoutId, and bindMessage fills them from the message's card with the image,
 * name, price, quantity and status. bindMessage relies on the fields that initViews assigns, so
 * those lookups must have run before a message is bound. The view reports itself as not
 * right-aligned and offers an empty menu-item array.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotOrderItemCard;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseHeaderMessageView;

import java.util.List;

public class NewRobotGoodsMessage extends BaseHeaderMessageView {
    /**
     * Passed to PatchProxy in bindMessage and initViews; when the proxy result reports the call as
     * supported, that method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView separateView;
    public ImageView goodsImage;
    public TextView goodsName;
    public TextView priceRmbSymbol;
    public TextView priceInteger;
    public TextView priceDecimal;
    public TextView goodsNum;
    public TextView goodsState;

    public NewRobotGoodsMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRobotGoodsMessage(Context context) {
        this(context, null);
    }

    @Override
    public void bindMessage(SuningBaseActivity parentActivity, MsgEntity message, ConversationEntity conversationEntity, List<MsgEntity> msgEntityList, int position) {
        if (PatchProxy.proxy(new Object[]{parentActivity, message, conversationEntity, msgEntityList, new Integer(position)}, this, changeQuickRedirect, false, 17586, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base binding runs before the card check, so it still happens when the message or its
        // card is null.
        super.bindMessage(parentActivity, message, conversationEntity, msgEntityList, position);
        SuningLog.i("NewRobotGoodsMessage", "fun#handleNewRobotGoodsMessage");
        // With no message or no card, the views set up here are not touched and keep any earlier
        // text and visibility.
        if (message != null && message.getRobotOrderItemCard() != null) {
            RobotOrderItemCard robotOrderItemCard = message.getRobotOrderItemCard();
            ViewUtils.setVisibility(goodsState, View.VISIBLE);
            Meteor.with(context).loadImage(robotOrderItemCard.getImage(), goodsImage, R.drawable.default_background_band_edge_small);
            goodsName.setText(robotOrderItemCard.getName());
            String price = "";
            // A null or empty price leaves only an empty integer part visible and hides the
            // currency symbol and the decimal part.
            if (TextUtils.isEmpty(robotOrderItemCard.getPrice())) {
                priceInteger.setText(price);
                ViewUtils.setVisibility(priceRmbSymbol, View.GONE);
                ViewUtils.setVisibility(priceDecimal, View.GONE);
            } else {
                ViewUtils.setVisibility(priceRmbSymbol, View.VISIBLE);
                ViewUtils.setVisibility(priceDecimal, View.VISIBLE);
                priceRmbSymbol.setText("¥ ");

                // split price into integer and decimal parts
                String[] prices = robotOrderItemCard.getPrice().split("\\.");
                priceInteger.setText(prices[0]);
                if (prices.length > 1) {
                    price = prices[1];
                } else {
                    price = "00";
                }
                priceDecimal.setText(".".concat(price));
            }
            // The price variable is reused for the quantity text, so a size of 2 shows "x2".
            price = "x" + robotOrderItemCard.getSize();
            goodsNum.setText(price);
            ViewUtils.setStatusText(context, robotOrderItemCard.getStatus(), goodsState);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Each cast assumes the id exists in the layout from getLayoutId with the matching widget
        // type; a missing id leaves the field null.
        separateView = (TextView) findViewById(R.id.robot_item_separate_tv);
        goodsImage = (ImageView) findViewById(R.id.robot_item_goods_image_iv);
        goodsName = (TextView) findViewById(R.id.robot_item_goods_name);
        priceRmbSymbol = (TextView) findViewById(R.id.robot_item_goods_price_rmb);
        priceInteger = (TextView) findViewById(R.id.robot_item_goods_price);
        priceDecimal = (TextView) findViewById(R.id.robot_item_goods_price_dot);
        goodsNum = (TextView) findViewById(R.id.robot_item_goods_num);
        goodsState = (TextView) findViewById(R.id.robot_item_goods_state);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_new_robot_goods_view;
    }

    @Override
    public int[] getMenuItems() {
        // An empty array, so this message view supplies no menu items.
        return new int[0];
    }

    @Override
    public boolean isRightAligned() {
        // Always false, so this view never reports itself as right-aligned, whatever the message.
        return false;
    }
}
