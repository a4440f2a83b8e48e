/*
 * Adds an avatar to message rows whose isRightAligned() is true. initViews looks up the header
 * ImageView and gives it a click listener. bindMessage lets the parent bindings store msgEntity,
 * conversation and activity first, and then loads the avatar and attaches a long-press listener.
 * Chat type "3" takes its avatar URL from the conversation, other types from the message, and
 * getDefaultHeadIcon supplies the placeholder and fallback drawable.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

public abstract class BaseHeaderMessageView extends BaseTimeMessageView {
    public static ChangeQuickRedirect patchRedirect26;

    protected ImageView headerImage;

    public BaseHeaderMessageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public void initViews() {
        // When a Robust patch is installed for this method, its result replaces the body; the same
        // guard opens every patched method in these views.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect26, false, 17386,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // A layout without R.id.item_header leaves headerImage null, and the catch absorbs a
        // failed cast, so construction carries on in both cases.
        try {
            // Only right-aligned rows get an avatar. On other rows headerImage stays null, which
            // bindMessage tests before loading anything.
            if (isRightAligned()) {
                headerImage = ((ImageView) findViewById(R.id.item_header));
                if (headerImage != null) {
                    headerImage.setOnClickListener(new MessageHeaderClickListener(this));
                }
            }
        } catch (Exception e) {
        }
    }

    public int getDefaultHeadIcon() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect26, false, 17387, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        }
        // Chat type "3" is the same value isRobotMessage treats as robot, and it gets the contact
        // placeholder. Every other type, and a null msgEntity, gets head01.
        if ((this.msgEntity != null) && ("3".equals(this.msgEntity.getChatType()))) {
            return R.drawable.icon_default_contact_head;
        }
        return R.drawable.head01;
    }

    public void loadHeadImage(SuningBaseActivity paramSuningBaseActivity, MsgEntity paramMsgEntity) {
        if (PatchProxy.proxy(new Object[]{paramSuningBaseActivity, paramMsgEntity}, this, patchRedirect26, false, 17388, new Class[]{SuningBaseActivity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The default drawable is used in two ways: Meteor gets it as placeholder and fallback,
        // and the final branch sets it directly when there is no URL.
        int i = getDefaultHeadIcon();
        // For type "3" the URL comes from the conversation, not the message. If the conversation
        // or activity is null, nothing is set and headerImage keeps whatever it showed before.
        if ("3".equals(paramMsgEntity.getChatType())) {
            if ((this.conversation != null) && (paramSuningBaseActivity != null)) {
                Meteor.with(paramSuningBaseActivity).loadImage(this.conversation.getContactUrl(), this.headerImage, i);
            }
        } else if ((!TextUtils.isEmpty(paramMsgEntity.getHeadUrl())) && (paramSuningBaseActivity != null)) {
            Meteor.with(paramSuningBaseActivity).loadImage(paramMsgEntity.getHeadUrl(), this.headerImage, i);
        } else {
            this.headerImage.setImageResource(i);
        }
    }

    private void setHeadLongClickListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect26, false, 17389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.headerImage.setOnLongClickListener(new MessageLongClickListener(this));
    }

    @Override
    public void bindMessage(SuningBaseActivity paramSuningBaseActivity, MsgEntity paramMsgEntity, ConversationEntity paramConversationEntity, List<MsgEntity> paramList, int paramInt) {
        if (PatchProxy.proxy(new Object[]{paramSuningBaseActivity, paramMsgEntity, paramConversationEntity, paramList, Integer.valueOf(paramInt)}, this, patchRedirect26, false, 17390, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(paramSuningBaseActivity, paramMsgEntity, paramConversationEntity, paramList, paramInt);
        // headerImage is non-null only on right-aligned rows. super.bindMessage must run first
        // because loadHeadImage reads this.conversation and getDefaultHeadIcon reads
        // this.msgEntity, both of which it sets.
        if ((isRightAligned()) && (this.headerImage != null) && (paramMsgEntity != null) && (paramSuningBaseActivity != null)) {
            loadHeadImage(paramSuningBaseActivity, paramMsgEntity);
            // The long-press listener is attached again on every bind.
            setHeadLongClickListener();
        }
    }

    public void refreshHeaderView() {
    }

    /**
     * A long press on the avatar. Group message views override it to mention the sender; the
     * others show the message menu.
     */
    public void measureMenuWidth() {
        showMenu();
    }
}
