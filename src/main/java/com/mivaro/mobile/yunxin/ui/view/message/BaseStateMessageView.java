/*
 * Shows the delivery, read and membership indicators on message rows that are not right-aligned.
 * initViews looks up the read label, error icon, progress bar and crown icon only for those rows.
 * bindMessage first lets the superclass bind, then returns early for right-aligned rows or a null
 * entity, so those fields are only used on the side where they were looked up. A failed message's
 * error icon gets a StateRetryClickListener, which passes the retry to the message callback.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.List;

/**
 * 标注消息发送，已读，未读状态的消息组件
 */
public abstract class BaseStateMessageView extends BaseHeaderMessageView {

    protected TextView readStateText;
    protected ImageView errorIcon;
    protected ProgressBar progressBar;
    protected ImageView crownIcon;

    public BaseStateMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        try {
            // The lookup uses the same isRightAligned check that makes bindMessage return early,
            // so right-aligned rows never touch these null fields.
            if (!isRightAligned()) {
                readStateText = (TextView) findViewById(R.id.item_readState);
                errorIcon = (ImageView) findViewById(R.id.item_error);
                progressBar = (ProgressBar) findViewById(R.id.item_progress);
                crownIcon = (ImageView) findViewById(R.id.super_crown_iv);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity entity, ConversationEntity conversation,
                            List<MsgEntity> list, int position) {
        super.bindMessage(activity, entity, conversation, list, position);
        if (isRightAligned() || entity == null) {
            return;
        }
        // This checks the activity field rather than the parameter. The crown shows only when a
        // user service, its user info and a true payMember flag are all present, and any missing
        // link hides it.
        if (null != crownIcon && null != this.activity) {
            UserService userService = this.activity.getUserService2();
            crownIcon.setVisibility(userService != null && userService.getUserInfo()!=null && userService.getUserInfo().payMember
                    ? View.VISIBLE : View.GONE);
        }
        // 发送成功的消息，显示已读或未读状态
        if (isFloatingPage() && 3 == entity.getMsgStatus()) {
            if(1 == entity.getReadState()){
                ViewUtils.setVisibility3(readStateText, View.VISIBLE);
                readStateText.setText("已读");
                readStateText.setTextColor(ContextCompat.getColor(context, R.color.good_detail_divider_gray));
            }else if(YxSwitchConfig.getInstance().needShowUnreadSwitch(context)){
                ViewUtils.setVisibility3(readStateText, View.VISIBLE);
                readStateText.setText("未读");
                readStateText.setTextColor(ContextCompat.getColor(context, R.color.commodity_price));
            }else{
                ViewUtils.setVisibility3(readStateText, View.GONE);
            }
        } else {
            ViewUtils.setVisibility3(readStateText, View.INVISIBLE);
        }
        // 设置消息的发送状态
        if (entity.getMsgStatus() == 1) {
            ViewUtils.setVisibility3(errorIcon, View.INVISIBLE);
            ViewUtils.setVisibility3(progressBar, View.VISIBLE);
        } else if (entity.getMsgStatus() == 3) {
            ViewUtils.setVisibility3(errorIcon, View.INVISIBLE);
            ViewUtils.setVisibility3(progressBar, View.INVISIBLE);
        } else if (entity.getMsgStatus() == 2) {
            ViewUtils.setVisibility3(errorIcon, View.VISIBLE);
            ViewUtils.setVisibility3(progressBar, View.INVISIBLE);
            // A new listener is made on each bind, so a retry always carries the row's current
            // position and entity.
            errorIcon.setOnClickListener(new StateRetryClickListener(this, position, entity));
        }
    }

    private boolean isFloatingPage() {
        // With no activity set, the row is treated as not being on a floating page, so no read
        // label is shown.
        return ((activity != null) ? activity.isFloatingPage() : false);
    }

}
