/*
 * Shared base for group-chat image rows: it adds group long-press menus, sends delete, forward and
 * recall actions to a GroupMessageOperator, logs a statistics event on copy, and supplies a
 * default avatar. bindMessage runs the parent binding, hides the crown icon and then builds a
 * fresh operator from the message callback and context, so the operator is null until the first
 * bind. The member map and current member come in through the setters and are read by subclasses
 * and by getMenuItems.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.groupimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.GroupMessageOperator;
import com.mivaro.mobile.yunxin.groupchat.groupmember.GroupMemberUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.message.image.BaseImageMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;
import java.util.Map;

public abstract class BaseGroupImageMessageView extends BaseImageMessageView {

    /**
     * Replaced on every bindMessage and null before the first one, which the null checks in the
     * action methods and getDefaultHeadIcon allow for.
     */
    protected GroupMessageOperator groupHelper;
    /**
     * Keyed by the string groupHelper.formatText builds from a sender id and app code; subclasses
     * read it while binding.
     */
    protected Map<String, GroupMemberEntity> groupMembers;

    /**
     * Set through setCurrentMember and only read by getMenuItems.
     */
    private GroupMemberEntity currentMember;

    public BaseGroupImageMessageView(Context context) {
        super(context);
    }

    public BaseGroupImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] getMenuItems() {
        // With no bound message the caller gets null rather than an empty array.
        if (null == msgEntity) {
            return null;
        }

        // 长按菜单项编号
        if (!isRightAligned()) {
            // When isRightAligned is false the menu depends only on the message: {2} for a recent
            // pending message, otherwise {1}.
            return MessageUtils.isRecentPendingMessage(msgEntity) ?
                    new int[]{2} :
                    new int[]{1};
        }
        // When isRightAligned is true the current member decides: if
        // GroupMemberUtils.isForbiddenTalk is true, item 5 is added, giving {1, 5} instead of {1}.
        return GroupMemberUtils.isForbiddenTalk(currentMember) ?
                new int[]{1, 5} :
                new int[]{1};
    }

    @Override
    public void onForceDelete() {
        groupHelper.confirmDelete(msgEntity, activity);
    }

    @Override
    public void forwardMessage() {
        if(groupHelper!=null){
            groupHelper.deleteMessage(msgEntity, msgList, conversation);
        }
    }

    public void setGroupMembers(Map<String, GroupMemberEntity> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public void setCurrentMember(GroupMemberEntity currentMember) {
        this.currentMember = currentMember;
    }

    @Override
    public void recallMessage() {
        if(groupHelper!=null) {
            groupHelper.recallMessage(activity, msgEntity);
        }
    }

    @Override
    public void copyMessage() {
        // The statistics event is recorded before the parent copy runs.
        StatisticsProcessor.setCustomEvent("comclick","pageid$@$modid$@$eleid","14311$@$1431102$@$143110201");
        super.copyMessage();
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        super.bindMessage(activity, msgEntity, conversation, msgList, position);
        // Runs after the parent binding, so the crown stays hidden on every group image row
        // whatever the parent set.
        if (null != crownIcon) {
            crownIcon.setVisibility(View.GONE);
        }
        // A new operator on each bind picks up the current messageCallback and context for the
        // action methods.
        groupHelper=new GroupMessageOperator(messageCallback,context);
    }

    @Override
    public int getDefaultHeadIcon() {
        // Before any bind there is no operator, so the fixed contact-head drawable is returned.
        if (null == groupHelper) {
            return R.drawable.icon_default_contact_head;
        }
        return groupHelper.getDefaultAvatarRes();
    }
}
