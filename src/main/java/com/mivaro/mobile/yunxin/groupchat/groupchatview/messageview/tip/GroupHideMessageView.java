/*
 * Binds group chat messages that must be loaded into a session or conversation list but have
 * nothing to display, using its own hidden layout and leaving all binding to BaseMessageView.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.tip;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.message.BaseMessageView;

import java.util.List;

/**
 *
 * 群聊中一些不需要被显示但是需要被加载到会话列表或会话的消息
 *
 */
public class GroupHideMessageView extends BaseMessageView {

    /**
     * Robust hot-patch redirect used by the PatchProxy check in bindMessage.
     */
    public static ChangeQuickRedirect patchRedirect;

    public GroupHideMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_group_hide_view;
    }

    @Override
    public boolean isRightAligned() {
        // Always left-aligned, whatever the direction of the message.
        return false;
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msg, ConversationEntity conversation, List<MsgEntity> data, int position) {
        // When a patch reports isSupported, the base bind is skipped as well.
        if (PatchProxy.proxy(new Object[]{activity, msg, conversation, data, new Integer(position)}, this, patchRedirect, false, 16115, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.bindMessage(activity, msg, conversation, data, position);
    }
}
