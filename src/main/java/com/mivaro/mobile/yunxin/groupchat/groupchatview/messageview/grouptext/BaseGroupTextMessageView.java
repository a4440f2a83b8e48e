/*
 * Shared base for group-chat text rows, built like the image base: group long-press menus, recall,
 * delete and forward sent through a GroupMessageOperator, a statistics event on copy, and a
 * default avatar from the operator. bindMessage hides the crown icon and builds a new operator
 * after the parent binding, so the operator is null until the first bind and every operator call
 * here checks for that. Members and the current member arrive through setters and are read by
 * subclasses and getMenuItems.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.grouptext;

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
import com.mivaro.mobile.yunxin.ui.view.message.text.BaseTextMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;
import java.util.Map;

public abstract class BaseGroupTextMessageView extends BaseTextMessageView {

    /**
     * Replaced on every bindMessage with one built from the current callback and context.
     */
    protected GroupMessageOperator groupHelper;
    protected Map<String, GroupMemberEntity> groupMembers;

    /**
     * Only read by getMenuItems.
     */
    private GroupMemberEntity currentMember;

    public BaseGroupTextMessageView(Context context, AttributeSet attrs) {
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
            // Every text menu starts with item 0; when isRightAligned is false this gives {0, 2}
            // for a recent pending message and {0, 1} otherwise.
            return MessageUtils.isRecentPendingMessage(msgEntity) ?
                    new int[]{0, 2} :
                    new int[]{0, 1};
        }
        // When isRightAligned is true, a current member for whom isForbiddenTalk is true adds item
        // 5, giving {0, 1, 5}.
        return GroupMemberUtils.isForbiddenTalk(currentMember) ?
                new int[]{0, 1, 5} :
                new int[]{0, 1};
    }

    @Override
    public void recallMessage() {
        if(groupHelper!=null) {
            groupHelper.recallMessage(activity, msgEntity);
        }
    }

    public void setCurrentMember(GroupMemberEntity currentMember) {
        this.currentMember = currentMember;
    }

    public void setGroupMembers(Map<String, GroupMemberEntity> groupMembers) {
        this.groupMembers = groupMembers;
    }

    @Override
    public void onForceDelete() {
        // Before the first bind there is no operator, so the request is dropped.
        if (groupHelper != null) {
            groupHelper.confirmDelete(msgEntity, activity);
        }
    }

    @Override
    public void forwardMessage() {
        if(groupHelper!=null){
            groupHelper.deleteMessage(msgEntity, msgList, conversation);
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
        // Runs after the parent binding, so the crown stays hidden on group text rows.
        if (null != crownIcon) {
            crownIcon.setVisibility(View.GONE);
        }
        groupHelper=new GroupMessageOperator(messageCallback,context);
    }

    @Override
    public int getDefaultHeadIcon() {
        // Before any bind there is no operator, so the fixed contact-head drawable is returned.
        if(groupHelper==null){
            return R.drawable.icon_default_contact_head;
        }
        return groupHelper.getDefaultAvatarRes();
    }
}
