/*
 * Abstract chat row that renders a coupon message as a card. initViews looks up the card's text
 * views, overlay and container and attaches the long-press menu, so it must run before any bind.
 * bindCoupon stores the group member map and then runs bindMessage, which rebuilds the operator,
 * parses the message content as JSON into couponInfo and fills the card. The recall and forward
 * actions hand work to that operator, so they do nothing until a bind has created it.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.coupon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.GroupMessageOperator;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActInfoEntity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.message.BaseStateMessageView;

import java.util.List;
import java.util.Map;

public abstract class BaseGroupCouponMessageView extends BaseStateMessageView {
    public static ChangeQuickRedirect patchRedirect;
    protected View couponLayout;
    /**
     * It is parsed from the bound message's content on each bind, and it keeps its earlier value
     * when the new message is null.
     */
    protected CouponActInfoEntity couponInfo;
    /**
     * Recreated on every bindMessage from the current presenter and context; it is null before the
     * first bind.
     */
    protected GroupMessageOperator operator;
    /**
     * Only bindCoupon sets this; a plain bindMessage call keeps whatever map was stored before.
     */
    protected Map<String, GroupMemberEntity> groupMembers;
    private TextView ruleText;
    private TextView statusText;
    private TextView nameText;
    private TextView valueText;
    /**
     * Made visible, together with disabling the card, for coupons that are not general; hidden for
     * general ones.
     */
    private View unClickLayer;

    public BaseGroupCouponMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16080, new Class[0], void.class).isSupported) {
            return;
        }
        super.initViews();
        this.statusText = (TextView) findViewById(R.id.couponText);
        this.valueText = (TextView) findViewById(R.id.couponValue);
        this.nameText = (TextView) findViewById(R.id.couponName);
        this.ruleText = (TextView) findViewById(R.id.couponRule);
        this.couponLayout = findViewById(R.id.couponLayout);
        this.unClickLayer = findViewById(R.id.unClickLayerView);
        // Long-press opens the message menu through CouponLongClickListener;
        // BaseCouponGetMessageView adds the tap listener.
        this.couponLayout.setOnLongClickListener(new CouponLongClickListener(this));
    }

    public void bindCoupon(SuningBaseActivity activity, Map<String, GroupMemberEntity> members, MsgEntity msgEntity, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        if (PatchProxy.proxy(new Object[]{activity, members, msgEntity, conversation, msgList, new Integer(position)}, this, patchRedirect, false, 16081, new Class[]{SuningBaseActivity.class, Map.class, MsgEntity.class, ConversationEntity.class, List.class, int.class}, void.class).isSupported) {
            return;
        }
        // The map is stored before bindMessage so that subclass overrides, such as the left row,
        // can read the members in the same call.
        this.groupMembers = members;
        bindMessage(activity, msgEntity, conversation, msgList, position);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity entity, ConversationEntity conversationEntity, List<MsgEntity> messages, int index) {
        if (PatchProxy.proxy(new Object[]{activity, entity, conversationEntity, messages, new Integer(index)}, this, patchRedirect, false, 16082, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, int.class}, void.class).isSupported) {
            return;
        }
        super.bindMessage(activity, entity, conversationEntity, messages, index);
        // The crown icon, when present, is always hidden on coupon rows.
        if (this.crownIcon != null) {
            this.crownIcon.setVisibility(View.GONE);
        }
        // The operator is created before the null check on entity, so recall and forward still
        // have an operator when the message is null.
        this.operator = new GroupMessageOperator(this.messageCallback, this.context);
        if (entity != null) {
            String coupon = entity.getMsgContent();
            // Gson maps the JSON content to CouponActInfoEntity. Null content yields null and
            // skips the card update, while malformed JSON throws out of this method.
            this.couponInfo = new Gson().fromJson(coupon, CouponActInfoEntity.class);
            if (this.couponInfo != null) {
                this.valueText.setText(this.couponInfo.getAmount());
                this.nameText.setText(this.couponInfo.getValidDate());
                this.ruleText.setText(formatCouponText(this.couponInfo.getTypeLabel(), this.couponInfo.getDiscount()));
                // A general coupon keeps the card enabled with the overlay hidden and returns
                // early, so the promotion status below is never read.
                if (this.couponInfo.isGeneralCoupon()) {
                    this.unClickLayer.setVisibility(View.GONE);
                    this.couponLayout.setEnabled(true);
                    this.statusText.setText("立即领取");
                    return;
                }
                // Any other coupon gets a disabled card, and a disabled view does not deliver its
                // tap. The status text then depends on the promotion type: "1" and "2" have their
                // own labels, and every other value, null included, shows the same text as a
                // general coupon.
                this.unClickLayer.setVisibility(View.VISIBLE);
                this.couponLayout.setEnabled(false);
                String status = this.couponInfo.getPromotionType();
                if ("1".equals(status)) {
                    this.statusText.setText("已领取");
                } else if ("2".equals(status)) {
                    this.statusText.setText("已抢光");
                } else {
                    this.statusText.setText("立即领取");
                }
            }
        }
    }

    /**
     * Builds "[label]text" with only the bracketed label colored. Example: label "A" and text "B"
     * give "[A]B"; length is 3, so the span covers 0..3.
     */
    private CharSequence formatCouponText(String label, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{label, text}, this, patchRedirect, false, 16083, new Class[]{String.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("[");
        sb.append(label);
        sb.append("]");
        int length = sb.length();
        sb.append(text);
        // The span ends at the length saved before appending text, so only the bracketed label
        // takes the fixed color and the appended text keeps the default color.
        sb.setSpan(new ForegroundColorSpan(-43776), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @Override
    public int[] getMenuItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16084, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Returns null when no message is bound. Rows whose isRightAligned is true always get {1};
        // the others get {2} when MessageUtils counts the message as recent pending, and {1}
        // otherwise.
        if (this.msgEntity != null) {
            if (!isRightAligned()) {
                return MessageUtils.isRecentPendingMessage(this.msgEntity) ? new int[]{2} : new int[]{1};
            }
            return new int[]{1};
        }
        return null;
    }

    @Override
    public void recallMessage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16085, new Class[0], void.class).isSupported) {
            return;
        }
        // The null check is needed because operator is null until the first bind; the operator
        // does the network, timing and loading-view checks.
        if (this.operator != null) {
            this.operator.recallMessage(this.activity, this.msgEntity);
        }
    }

    @Override
    public void forwardMessage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16086, new Class[0], void.class).isSupported) {
            return;
        }
        // Passes the bound message, list and conversation to deleteMessage, which removes the
        // stored message and notifies the presenter.
        if (this.operator != null) {
            this.operator.deleteMessage(this.msgEntity, this.msgList, this.conversation);
        }
    }
}
