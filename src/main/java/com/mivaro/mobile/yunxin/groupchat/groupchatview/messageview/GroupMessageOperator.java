/*
 * Helper that coupon message rows rebuild on each bind to reach the chat presenter and the
 * context. It sends member taps and confirmed deletes to the presenter only when that presenter is
 * a GroupChatPresenter, fills a row's name and role labels from a member, and carries out recall
 * and delete. Delete touches, in order, the send monitor's tracking, the stored message row and,
 * when the message was last in the list, the conversation's last-message record, and then tells
 * the presenter. recallMessage and deleteMessage log their click event before any null check, so
 * the event is recorded even when nothing else happens.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.chat.manager.SendMessageMonitor;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.GroupChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

public class GroupMessageOperator {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Package-visible so DeleteClickListener can read it; it may be null, and each use here and in
     * that listener checks for null first.
     */
    ChatPresenter messageCallback;
    private Context context;

    public GroupMessageOperator(ChatPresenter presenter, Context context) {
        this.messageCallback = presenter;
        this.context = context;
    }

    public void notifyMemberSelected(GroupMemberEntity member) {
        // If PatchProxy reports the call as supported, the body below is skipped; the same guard
        // opens the other guarded methods.
        if (PatchProxy.proxy(new Object[]{member}, this, patchRedirect, false, 16067, new Class[]{GroupMemberEntity.class}, void.class).isSupported) {
            return;
        }
        // Only a GroupChatPresenter receives the member; any other presenter, or none, makes the
        // tap a no-op.
        if (messageCallback != null && (messageCallback instanceof GroupChatPresenter)) {
            ((GroupChatPresenter) messageCallback).showMember(member);
        }
    }

    public void bindMemberInfo(GroupMemberEntity member, TextView nameTv, TextView roleTv) {
        if (PatchProxy.proxy(new Object[]{member, nameTv, roleTv}, this, patchRedirect, false, 16068, new Class[]{GroupMemberEntity.class, TextView.class, TextView.class}, void.class).isSupported) {
            return;
        }
        // A null member clears the name and sets the role label to GONE, so a reused row shows
        // no stale data.
        if (member == null) {
            nameTv.setText("");
            roleTv.setVisibility(View.GONE);
            return;
        }
        // The user id is used as the display name, and it falls back to an empty string when the
        // id is null or empty.
        if (TextUtils.isEmpty(member.getUserId())) {
            nameTv.setText("");
        } else {
            nameTv.setText(member.getUserId());
        }
        // The value from getAvatarUrl() is read as a role code. "1" and "2" show the label
        // with fixed text; any other value, including null, hides it.
        if ("1".equals(member.getAvatarUrl())) {
            roleTv.setVisibility(View.VISIBLE);
            roleTv.setText("团长");
        } else if ("2".equals(member.getAvatarUrl())) {
            roleTv.setVisibility(View.VISIBLE);
            roleTv.setText("群主");
        } else {
            roleTv.setVisibility(View.GONE);
        }
    }

    public void recallMessage(SuningBaseActivity activity, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity}, this, patchRedirect, false, 16069, new Class[]{SuningBaseActivity.class, MsgEntity.class}, void.class).isSupported) {
            return;
        }
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14311$@$1431102$@$143110203");
        // A null activity leaves only the logged event, because each later step needs it for the
        // network check, the dialog, the loading view or the toast.
        if (activity == null) {
            return;
        }
        // There are three outcomes, checked in order: without network a one-button dialog appears;
        // for a message that MessageUtils counts as recent pending, a loading view is shown and
        // the message goes to insertMessage; anything else gets a toast. With a null presenter the
        // recent case shows nothing.
        if (!NetworkUtils.isNetworkAvailable(activity.activity)) {
            activity.showConfirmDialog(context.getResources().getString(R.string.chat_cancel_not_error), context.getResources().getString(com.mivaro.mobile.yunxin.ui.R.string.chat_dialog_confirm), new CancelRecallListener(this), true);
        } else if (MessageUtils.isRecentPendingMessage(msgEntity)) {
            if (messageCallback != null) {
                activity.displayInnerLoadView("消息撤回中...");
                messageCallback.insertMessage(msgEntity);
            }
        } else {
            activity.showToast("撤回消息超过2min");
        }
    }

    public void deleteMessage(MsgEntity msgEntity, List<MsgEntity> msgList, ConversationEntity conversation) {
        if (PatchProxy.proxy(new Object[]{msgEntity, msgList, conversation}, this, patchRedirect, false, 16070, new Class[]{MsgEntity.class, List.class, ConversationEntity.class}, void.class).isSupported) {
            return;
        }
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14311$@$1431102$@$143110202");
        if (msgList == null || conversation == null) {
            return;
        }
        // Removal from the send monitor and from the database happens whether or not the message
        // is found in msgList.
        SendMessageMonitor.getInstance().removeTracked(msgEntity.getMsgId());
        int listSize = msgList.size();
        int position = msgList.indexOf(msgEntity);
        GroupChatDataBaseManager.deleteGroupMessageByMsgId(this.context, msgEntity.getMsgId());
        // Only deleting the last item moves the conversation's last message. Example: with size 3
        // and the message at index 2, lastNewIndex is 1 and msgList.get(1) becomes the last
        // message; with size 1 it is -1 and null is stored. An empty list also matches, since
        // indexOf's -1 equals 0 - 1, and null is stored.
        if (position == listSize - 1) {
            int lastNewIndex = listSize - 2;
            MsgEntity lastNewMsg = null;
            if (lastNewIndex >= 0) {
                lastNewMsg = msgList.get(lastNewIndex);
            }
            GroupChatDataBaseManager.updateGroupConversationLastMsg(this.context, lastNewMsg, conversation.getContactId());
        }
        if (messageCallback != null) {
            // position is -1 when the message is not in msgList, and that value is passed on
            // unchanged.
            messageCallback.updateMessageStatus(position, msgEntity);
        }
    }

    public void confirmDelete(MsgEntity msgEntity, SuningBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{msgEntity, activity}, this, patchRedirect, false, 16071, new Class[]{MsgEntity.class, SuningBaseActivity.class}, void.class).isSupported || msgEntity == null || activity == null) {
            return;
        }
        // A null message or activity shows no dialog. The confirm button gets a
        // DeleteClickListener bound to this exact message, and the other button gets a
        // CancelDeleteListener.
        activity.showTwoButtonDialog(context.getResources().getString(R.string.chat_confirm_froce_delete), context.getResources().getString(com.mivaro.mobile.yunxin.ui.R.string.chat_dialog_cancel), new CancelDeleteListener(this), context.getResources().getString(com.mivaro.mobile.yunxin.ui.R.string.chat_dialog_confirm), new DeleteClickListener(this, msgEntity));
    }

    /**
     * Returns userId unchanged and ignores hostId; the left coupon row uses the result as its key
     * into the group member map.
     */
    public String formatText(String userId, String hostId) {
        return userId;
    }

    /**
     * BaseCouponGetMessageView returns this placeholder as its default head icon once an operator
     * exists.
     */
    public int getDefaultAvatarRes() {
        return com.mivaro.mobile.yunxin.ui.R.drawable.icon_default_contact_head;
    }
}
