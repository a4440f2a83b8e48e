/*
 * Group image row that shows a thumbnail together with the sender's name, role and avatar.
 * bindMessage lets the base class bind and create the operator, then loads the thumbnail only when
 * its URL differs from the one held in the picture view's tag, and then looks the sender up in the
 * group member map. The member it finds is kept in a field so measureMenuWidth can pass it to the
 * operator later.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.groupimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

public class GroupImageLeftMessageView extends BaseGroupImageMessageView {

    private TextView nameView;
    private TextView roleView;
    /**
     * Sender of the bound message, or null when the member map or operator is missing or the map
     * has no entry for the sender.
     */
    private GroupMemberEntity member;

    public GroupImageLeftMessageView(Context context) {
        super(context);
    }

    public GroupImageLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_group_image_left_view;
    }

    @Override
    public void measureMenuWidth() {
        // The operator is null before the first bind, so nothing is passed on then.
        if(groupHelper!=null){
            groupHelper.notifyMemberSelected(member);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        nameView = findViewById(R.id.item_name);
        roleView = findViewById(R.id.item_role);
    }



    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        super.bindMessage(activity, msgEntity, conversation, msgList, position);
        // On this early return the name, role and member are left as the previous bind set them.
        if (null == this.msgEntity || null == pictureView) {
            return;
        }
        final String picUrl = this.msgEntity.getThumbnailUrl();
        pictureView.setProgress(100);// 默认进度100
        if (!TextUtils.isEmpty(picUrl)) {
            // For example, rebinding a recycled row to the same thumbnail URL skips loadImage2
            // because the tag already holds that string.
            if (null == pictureView.getTag() || !picUrl.equals(pictureView.getTag().toString())) {// 首次加载该图片
                if (null != context) {
                    loadImage2(pictureView, picUrl);
                }
            }
        } else {
            // 设置占位符
            pictureView.setImageResource(com.mivaro.mobile.yunxin.ui.R.drawable.default_background_small);
        }
        // 通过tag来获取是否是同一条数据
        pictureView.setTag(picUrl);

        // Clears the name so a recycled row does not show the previous sender. member is reset
        // on this path.
        if (groupMembers == null || groupMembers.isEmpty()
                || groupHelper == null) {
            member = null;
            nameView.setText("");
            roleView.setVisibility(GONE);
            return;
        }
        // The lookup only succeeds when the map was filled with keys built the same way from
        // sender id and app code.
        final String format = groupHelper.formatText(this.msgEntity.getFrom(),this.msgEntity.getAppCode());
        member = groupMembers.get(format);
        // Called before the null check, so the name and role views are updated for unknown senders
        // too.
        groupHelper.bindMemberInfo(member,nameView,roleView);
        if (null == member) {
            return;
        }

        try {
            // The default head icon is passed as the fallback; if the loader throws, that icon is
            // set directly instead.
            Meteor.with(context).loadImage(member.getNickName(), headerImage, getDefaultHeadIcon());
        } catch (Exception e) {
            headerImage.setImageResource(getDefaultHeadIcon());
        }
    }

    @Override
    public boolean isRightAligned() {
        // Returning true makes the base getMenuItems choose the member-based menu.
        return true;
    }

    /**
     * Left empty; the avatar is set from the member lookup in bindMessage.
     */
    @Override
    public void loadHeadImage(SuningBaseActivity activity, MsgEntity msgEntity) {

    }
}
