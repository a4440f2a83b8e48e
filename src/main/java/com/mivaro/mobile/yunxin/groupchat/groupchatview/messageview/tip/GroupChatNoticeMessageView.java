/*
 * Shows a group chat tip line: after the base time view binds, it rewrites the message text
 * according to its type and puts it in one TextView. The sender is looked up in a member map keyed
 * by the message's from value, so setGroupMembers must be called before binding. Type "10009"
 * becomes a recall line naming the sender's user id, or "you" for outbound messages. "10008"
 * becomes a forced-deletion line. Type "400" text containing {nickName} or {admin} is filled in by
 * GroupMessageUtils.formatMessageText. The rewritten text is stored back into the message entity,
 * so later readers of that entity see the display text rather than the raw content.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseTimeMessageView;

import java.util.List;
import java.util.Map;

/**
 * 通知消息视图
 */
public class GroupChatNoticeMessageView extends BaseTimeMessageView {

    /**
     * Robust hot-patch redirect; each PatchProxy.proxy check below lets an installed patch handle
     * the call, and the method returns early when the result reports isSupported.
     */
    public static ChangeQuickRedirect patchRedirect;


    /****组装消息体的 群成员列表******/
    private Map<String, GroupMemberEntity> groupMembers;

    protected GroupMemberEntity senderMember;

    protected TextView tipText;

    public GroupChatNoticeMessageView(Context context) {
        this(context, null);
    }



    public GroupChatNoticeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        tipText = (TextView) findViewById(R.id.tip_text);
    }



    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msg, ConversationEntity conversation, List<MsgEntity> sessionMsgList, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msg, conversation, sessionMsgList, new Integer(position)}, this, patchRedirect, false, 16113, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msg, conversation, sessionMsgList, position);
        // msgEntity is inherited state read after the base bind; if it is null, the text view is
        // left untouched.
        if (msgEntity == null) {
            return;
        }
        // senderMember is null when the sender is not in the map; both branches that need a name
        // then fall back to the raw from id.
        senderMember = groupMembers.get(msgEntity.getFrom());
        if ("10009".equals(msg.getMsgType())) {

            if (msgEntity.isInbound()) {
                String userId;
                if (senderMember != null) {
                    userId = senderMember.getUserId();
                } else {
                    userId = msgEntity.getFrom();
                }
                // The content is overwritten in place, e.g. an inbound recall from a member whose
                // user id is u1 becomes "u1撤回了一条消息".
                msgEntity.setMsgContent(userId + "撤回了一条消息");
            } else {
                msgEntity.setMsgContent("您撤回了一条消息");
            }
        } else if ("10008".equals(msg.getMsgType())) {

            msgEntity.setMsgContent("已被强制删除");

        } else if ("400".equals(msg.getMsgType()) &&
                (msgEntity.getMsgContent().contains("{nickName}") ||
                        msgEntity.getMsgContent().contains("{admin}"))) {
            // Placeholders are only resolved for type "400" text that contains {nickName} or
            // {admin}; other "400" text falls through unchanged.
            String userId;
            if (senderMember != null) {
                userId = senderMember.getUserId();
            } else {
                userId = msgEntity.getFrom();
            }

            String showContent = GroupMessageUtils.formatMessageText(context, msgEntity, userId);

            msgEntity.setMsgContent(showContent);
        }
        // Any type not matched above is displayed with its stored content as it is.
        ViewUtils.setVisibility(tipText, View.VISIBLE);
        tipText.setText(msgEntity.getMsgContent());
    }



    @Override
    public int getLayoutId() {
        return R.layout.item_chat_group_notice_view;
    }


    /**
     * 气泡的窗口菜单
     *
     * @return
     */
    @Override
    public int[] getMenuItems() {
        // Tips offer no bubble menu and no copy text, so both getMenuItems and getCopyText return
        // null.
        return null;
    }


    @Override
    public String getCopyText() {

        return null;
    }


    @Override
    public boolean isRightAligned() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16114, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for a bound inbound message; outbound messages and an unbound view report
        // false.
        return msgEntity != null && msgEntity.isInbound();
    }


    /**
     * Keeps the caller's map by reference, so entries added to it later are seen on the next bind.
     */
    public void setGroupMembers(Map<String, GroupMemberEntity> groupMembers) {
        this.groupMembers = groupMembers;
    }

}
