/*
 * Coupon row for layout item_chat_group_coupon_left_view that also shows the sender's name, role
 * label and head image from the group member map. bindMessage runs the full coupon bind first,
 * then looks up the sender, fills the labels through the operator and loads the image. With no
 * map, an empty map or no operator, it clears the labels and forgets the member. measureMenuWidth
 * passes the stored member to a GroupChatPresenter.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.GroupChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

public class GroupCouponLeftMessageView extends BaseCouponGetMessageView {
    public static ChangeQuickRedirect patchRedirect;
    private TextView nameText;
    private TextView roleText;
    /**
     * Holds the sender resolved on the last bind; it may be null, and measureMenuWidth passes it
     * on as it is.
     */
    private GroupMemberEntity member;

    public GroupCouponLeftMessageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public GroupCouponLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16088, new Class[0], void.class).isSupported) {
            return;
        }
        super.initViews();
        // Both views must exist before bindMessage runs, because every branch there writes to
        // them.
        this.nameText = (TextView) findViewById(R.id.item_name);
        this.roleText = (TextView) findViewById(R.id.item_role);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_group_coupon_left_view;
    }

    @Override
    public void measureMenuWidth() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16089, new Class[0], void.class).isSupported) {
            return;
        }
        // Any other presenter type, or none, makes this a no-op.
        if (this.messageCallback != null && (this.messageCallback instanceof GroupChatPresenter)) {
            ((GroupChatPresenter) this.messageCallback).showMember(this.member);
        }
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity entity, ConversationEntity conversationEntity, List<MsgEntity> messages, int index) {
        if (PatchProxy.proxy(new Object[]{activity, entity, conversationEntity, messages, new Integer(index)}, this, patchRedirect, false, 16090, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, int.class}, void.class).isSupported) {
            return;
        }
        super.bindMessage(activity, entity, conversationEntity, messages, index);
        // super.bindMessage has just created the operator, so the member map decides which branch
        // runs.
        if (this.groupMembers != null && !this.groupMembers.isEmpty() && this.operator != null) {
            // The key is the message's from value after formatText, which returns it unchanged. A
            // missing key gives a null member, and bindMemberInfo then clears the labels.
            this.member = this.groupMembers.get(this.operator.formatText(this.msgEntity.getFrom(), this.msgEntity.getAppCode()));
            this.operator.bindMemberInfo(this.member, this.nameText, this.roleText);
            if (this.member != null) {
                // If the image load fails, the row falls back to the default head icon; a null
                // member leaves the image untouched.
                try {
                    Meteor.with(this.context).loadImage(this.member.getNickName(), this.headerImage, getDefaultHeadIcon());
                } catch (Exception e) {
                    this.headerImage.setImageResource(getDefaultHeadIcon());
                }
            }
        } else {
            // Clearing the member together with the labels keeps measureMenuWidth from reporting a
            // sender from an earlier bind of this row.
            this.member = null;
            this.nameText.setText("");
            this.roleText.setVisibility(View.GONE);
        }
    }

    /**
     * Empty override: only bindMessage above sets this row's head image.
     */
    @Override
    public void loadHeadImage(SuningBaseActivity suningBaseActivity, MsgEntity msgEntity) {
    }

    @Override
    public boolean isRightAligned() {
        // Returns true, so getMenuItems always offers only {1} for this view.
        return true;
    }
}
