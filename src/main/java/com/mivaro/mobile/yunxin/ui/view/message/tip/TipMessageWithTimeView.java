/*
 * Shows a tip row on top of BaseTimeMessageView, reusing the item_chat_tip_view layout. initViews
 * must run before bindMessage so that tipText is found. bindMessage first lets the base class
 * bind. It then picks one branch from msgEntity's flags in a fixed order: getGroupQuitState,
 * getLastMsgText, getChannelTitleAnim, then a default. Each branch sets tipText's visibility and
 * text. Alignment follows getGroupRole, and the row supplies no menu items and no copy text.
 */
package com.mivaro.mobile.yunxin.ui.view.message.tip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseTimeMessageView;

import java.util.List;

public class TipMessageWithTimeView extends BaseTimeMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initViews. Every branch of bindMessage writes to it.
     */
    protected TextView tipText;

    public TipMessageWithTimeView(Context context) {
        this(context, null);
    }

    public TipMessageWithTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // When PatchProxy reports isSupported, the body below is skipped. The other proxied
        // methods here follow the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        tipText = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    public void bindMessage(SuningBaseActivity suningBaseActivity, MsgEntity messageInfo, ConversationEntity conversation, List<MsgEntity> messageList, int position) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, messageInfo, conversation, messageList, new Integer(position)}, this, changeQuickRedirect, false, 17728, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(suningBaseActivity, messageInfo, conversation, messageList, position);
        // If msgEntity is null after the base bind, tipText keeps its previous text and
        // visibility.
        if (this.msgEntity == null) {
            return;
        }
        if (this.msgEntity.getGroupQuitState()) {
            // The conversation's contact name is written only when ShowParentId is empty and a
            // conversation is present.
            if (TextUtils.isEmpty(this.msgEntity.getShowParentId()) && this.conversation != null) {
                this.msgEntity.setTransferChannelId(this.conversation.getContactName());
            }
            // ShowParentId is tested again after the setter above; if it is still empty, the tip
            // is hidden and nothing else is bound.
            if (TextUtils.isEmpty(this.msgEntity.getShowParentId())) {
                ViewUtils.setVisibility(this.tipText, View.GONE);
                return;
            }
            ViewUtils.setVisibility(this.tipText, View.VISIBLE);
            String str = this.msgEntity.getShowParentId();
            // The string "null", in any letter case, is replaced by a fixed label. For example,
            // "NULL" with description "x" displays that label followed by ":x".
            if ("null".equalsIgnoreCase(str)) {
                str = "\u793a\u4f8b\u5546\u57ce";
            }
            String sb = str + ":" + this.msgEntity.getShowDescription();
            this.tipText.setText(sb);
        } else if (this.msgEntity.getLastMsgText()) {
            ViewUtils.setVisibility(this.tipText, View.VISIBLE);
            this.tipText.setText(this.msgEntity.getGroupRole() ? this.context.getResources().getString(R.string.cancel_other_message) : this.context.getResources().getString(R.string.cancel_my_message));
        } else {
            if (this.msgEntity.getChannelTitleAnim()) {
                ViewUtils.setVisibility(this.tipText, View.VISIBLE);
                // If ShowParentId has content but ShowDescription is empty, the decoded robot text
                // is stored through setOfflineMsg before ShowDescription is read for display.
                if (!TextUtils.isEmpty(this.msgEntity.getShowParentId()) && TextUtils.isEmpty(this.msgEntity.getShowDescription())) {
                    this.msgEntity.setOfflineMsg(MessageUtils.decodeRobotSentText(this.msgEntity.getShowParentId()));
                }
                this.tipText.setText(this.msgEntity.getShowDescription());
                return;
            }
            // In the default branch, ShowParentId is displayed as it is, even when empty, and the
            // tip stays visible.
            ViewUtils.setVisibility(this.tipText, View.VISIBLE);
            this.tipText.setText(this.msgEntity.getShowParentId());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_tip_view;
    }

    @Override
    public boolean isRightAligned() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17729, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // With a null msgEntity this returns false, so an unbound row is never right aligned.
        return this.msgEntity != null && this.msgEntity.getGroupRole();
    }

    /**
     * Tip rows offer no menu items, and getCopyText below likewise returns null.
     */
    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public String getCopyText() {
        return null;
    }
}
