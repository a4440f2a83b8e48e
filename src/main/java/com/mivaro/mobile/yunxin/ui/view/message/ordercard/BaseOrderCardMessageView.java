/*
 * Renders an order summary card inside a chat message. initViews looks up the card's image and
 * text views, and bindMessage fills them from the message's JSON content. bindMessage then wires a
 * tap and a long press on the order layout: the tap goes through OrderCardClickListener only when
 * the order has a vendor code, and the long press opens the menu whose entries come from
 * getMenuItems. Subclasses supply the layout and the alignment. initViews must run before
 * bindMessage, because bindMessage writes to the views that initViews looks up.
 */
package com.mivaro.mobile.yunxin.ui.view.message.ordercard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderSummaryEntity;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseStateMessageView;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseOrderCardMessageView extends BaseStateMessageView {

    /**
     * Static hook read by PatchProxy.proxy at the top of each method here. When the proxy reports
     * a call as supported, the method returns early, with the proxy's result where it has one, and
     * skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect46;

    private String tag = BaseOrderCardMessageView.class.getSimpleName();
    private ImageView orderImage;
    private TextView orderNoView;
    private TextView orderTimeView;
    private TextView orderPriceView;
    private TextView quantityView;
    private LinearLayout orderLayout;

    public BaseOrderCardMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect46, false, 17495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // The subclass layout must contain all six ids, because bindMessage calls methods on each
        // of these fields without a null check.
        orderImage = (ImageView) findViewById(R.id.chat_order_img);
        orderNoView = (TextView) findViewById(R.id.chat_order_no_value);
        orderPriceView = (TextView) findViewById(R.id.chat_order_price_value);
        orderTimeView = (TextView) findViewById(R.id.chat_order_time_value);
        quantityView = (TextView) findViewById(R.id.chat_order_quantity);
        orderLayout = (LinearLayout) findViewById(R.id.chat_order_layout);
    }

    @Override
    public void bindMessage(final SuningBaseActivity activity, MsgEntity entity, ConversationEntity conversationEntity, List<MsgEntity> list, int position) {
        OrderSummaryEntity orderSummaryEntity;
        String price;
        if (PatchProxy.proxy(new Object[]{activity, entity, conversationEntity, list, new Integer(position)}, this, patchRedirect46, false, 17496, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, entity, conversationEntity, list, position);
        if (entity == null) {
            return;
        }
        try {
            // The content is parsed as a JSONObject and serialized again before reaching the
            // parser, so text that is not a JSON object throws here. The catch logs the error and
            // carries on with a new, unfilled OrderSummaryEntity instead of abandoning the bind.
            orderSummaryEntity = MessageUtils.parseOrderCard(new JSONObject(entity.getContent()).toString());
        } catch (Exception e) {
            SuningLog.e(tag, "exception=" + e);
            orderSummaryEntity = new OrderSummaryEntity();
        }
        // A null summary stops the bind, and the views keep whatever they showed for the previous
        // message.
        if (orderSummaryEntity == null) {
            return;
        }
        // Without an activity the image view is left untouched. With one, Meteor loads the URL and
        // is given the default notice drawable as well.
        if (activity != null) {
            Meteor.with(activity).loadImage(orderSummaryEntity.getOrderImageUrl(),
                    orderImage, R.drawable.default_notice_background_small);
        }
        orderNoView.setText(orderSummaryEntity.getOrderNo());
        // A null or empty price becomes an empty string, so setText always gets a real string.
        if (!TextUtils.isEmpty(orderSummaryEntity.getOrderPrice())) {
            price = "" + orderSummaryEntity.getOrderPrice();
        } else {
            price = "";
        }
        orderPriceView.setText(price);
        orderTimeView.setText(orderSummaryEntity.getOrderDate());
        // The quantity view is hidden for an empty quantity and made visible again otherwise,
        // because the same view may have been hidden by an earlier bind.
        if (TextUtils.isEmpty(orderSummaryEntity.getQuantity())) {
            ViewUtils.setVisibility3(quantityView, View.GONE);
        } else {
            ViewUtils.setVisibility3(quantityView, View.VISIBLE);
            quantityView.setText(orderSummaryEntity.getQuantity() + "");
        }
        // Example: order number "A1" and vendor code "V9" give the event key "A1_V9". Without a
        // vendor code the click listener is cleared, so a view that was bound earlier to a
        // clickable card stops reacting to taps.
        if (!TextUtils.isEmpty(orderSummaryEntity.getVendorCode())) {
            final String eventKey = orderSummaryEntity.getOrderNo() + "_" + orderSummaryEntity.getVendorCode();
            orderLayout.setOnClickListener(new OrderCardClickListener(this, activity, eventKey));
        } else {
            orderLayout.setOnClickListener(null);
        }
        // The long-press listener is attached on every bind that gets this far, whether or not
        // there is a vendor code.
        setHeadLongClickListener();
    }

    private void setHeadLongClickListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect46, false, 17497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        orderLayout.setOnLongClickListener(new OrderCardLongClickListener(this));
    }


    @Override
    public int[] getMenuItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect46, false, 17494, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Returns null when no message is bound. The single entry 2 is returned only when the
        // message is recallable, MessageUtils reports it as recent and pending, and its msgType is
        // "1". Every other bound case returns the single entry 1.
        if (msgEntity != null) {
            if (isRecallable()) {
                if (MessageUtils.isRecentPendingMessage(msgEntity) && "1".equals(msgEntity.getMsgType())) {
                    return new int[]{2};
                }
                return new int[]{1};
            }
            return new int[]{1};
        }
        return null;
    }
}
