/*
 * Group text row that adds the sender's name, role and avatar to the base text binding. After the
 * parent bind, it looks the sender up in the group member map with a key the operator builds from
 * the sender id and app code. It keeps the result so measureMenuWidth can hand it to a
 * GroupChatPresenter callback.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.grouptext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.GroupChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

public class GroupTextLeftMessageView extends BaseGroupTextMessageView {

    private TextView nameView;
    private TextView roleView;

    /**
     * Last looked-up sender; null when the lookup could not run or found nothing.
     */
    private GroupMemberEntity member;

    public GroupTextLeftMessageView(Context context) {
        super(context, null);
    }

    public GroupTextLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();

        nameView = findViewById(R.id.item_name);
        roleView = findViewById(R.id.item_role);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_group_text_left_view;
    }

    @Override
    public boolean isRightAligned() {
        // Returning true makes the base getMenuItems choose the member-based menu.
        return true;
    }

    @Override
    public void measureMenuWidth() {
        // Only a GroupChatPresenter callback receives the member; any other callback, or null, is
        // ignored, and the member passed may itself be null.
        if(messageCallback !=null && messageCallback instanceof GroupChatPresenter){
            ((GroupChatPresenter)messageCallback).showMember(member);
        }
    }

    @Override
    public void loadHeadImage(SuningBaseActivity activity, MsgEntity msgEntity) {
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        super.bindMessage(activity, msgEntity, conversation, msgList, position);

        // Clears the name so a recycled row does not show the previous sender. member is reset
        // on this path.
        if (groupMembers == null || groupMembers.isEmpty()
                || groupHelper == null) {
            member = null;
            nameView.setText("");
            roleView.setVisibility(GONE);
            return;
        }
        // With no matching key, member becomes null and bindMemberInfo still runs, but the avatar
        // is left as it was.
        final String key = groupHelper.formatText(this.msgEntity.getFrom(),this.msgEntity.getAppCode());
        member = groupMembers.get(key);
        groupHelper.bindMemberInfo(member,nameView,roleView);
        if (null == member) {
            return;
        }

        try {
            // The default head icon is the loader's fallback, and it is also set directly if the
            // loader throws.
            Meteor.with(context).loadImage(member.getNickName(), headerImage, getDefaultHeadIcon());
        } catch (Exception e) {
            headerImage.setImageResource(getDefaultHeadIcon());
        }
    }

}
