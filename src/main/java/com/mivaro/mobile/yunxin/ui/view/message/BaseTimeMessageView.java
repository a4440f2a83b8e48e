/*
 * Decides whether a message row shows a time header. After the superclass binding sets position
 * and msgList, the message time is formatted and shown on the first row. Later rows show it when
 * DataUtils.isTimeExpired reports enough gap from the nearest earlier message that has a positive
 * time. At position 1 it is also shown when the previous message has type "216". Rows of type
 * "214" show the next message's time instead, or server time when there is no next message.
 * getMenuOffsetY moves the long-press menu down while the time header takes up space.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.List;

/**
 * 显示消息发送时间的消息组件
 */
public abstract class BaseTimeMessageView extends BaseMenuMessageView {

    protected TextView timeText;

    public BaseTimeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity entity, ConversationEntity conversation,
                            List<MsgEntity> list, int position) {
        super.bindMessage(activity, entity, conversation, list, position);
        // These early returns leave timeText as the last binding set it.
        if (entity == null || timeText == null || this.msgList == null) {
            return;
        }
        if ("214".equals(entity.getMsgType())) {
            showNextMessageTime();
            return;
        }
        String timeString = DataUtils.formatSmartTimeDetail(entity.getMsgTime(), true);
        if (!TextUtils.isEmpty(timeString)) {
            // The first row always shows its time, as long as the formatted string is not empty.
            if (this.position == 0) {
                ViewUtils.setVisibility3(timeText, View.VISIBLE);
                timeText.setText(timeString);
            } else if (this.position == 1) {
                MsgEntity preMsg = this.msgList.get(this.position - 1);
                // Only position 1 checks the previous message's type. At positions 2 and above, a
                // "216" predecessor goes through the normal gap test.
                if (preMsg != null && "216".equals(preMsg.getMsgType())) {
                    ViewUtils.setVisibility3(timeText, View.VISIBLE);
                    timeText.setText(timeString);
                    return;
                }
                // When no earlier message has a positive time this is 0, and how a zero reference
                // is judged is left to DataUtils.isTimeExpired.
                long preMsgTime = getPreviousMessageTime();
                if (DataUtils.isTimeExpired(entity.getMsgTime(), preMsgTime)) {
                    ViewUtils.setVisibility3(timeText, View.VISIBLE);
                    timeText.setText(timeString);
                } else {
                    ViewUtils.setVisibility3(timeText, View.GONE);
                }
            } else {
                long preMsgTime = getPreviousMessageTime();
                if (DataUtils.isTimeExpired(entity.getMsgTime(), preMsgTime)) {
                    ViewUtils.setVisibility3(timeText, View.VISIBLE);
                    timeText.setText(timeString);
                } else {
                    ViewUtils.setVisibility3(timeText, View.GONE);
                }
            }
        } else {
            ViewUtils.setVisibility3(timeText, View.GONE);
        }
    }

    // 取下一条消息的时间，没有下一条时取服务器时间
    private void showNextMessageTime() {
        String timeString;
        // A next message exists only when position + 1 is inside the list. For example, position 3
        // in a list of 4 gives 4 < 4, which is false, so server time is used.
        if (msgList.size() >= 2 && position + 1 < msgList.size()) {
            timeString = DataUtils.formatSmartTimeDetail(msgList.get(position + 1).getMsgTime(), true);
        } else {
            timeString = DataUtils.formatSmartTimeDetail(DataUtils.getServerTime(), true);
        }
        if (!TextUtils.isEmpty(timeString)) {
            // 显示消息发送时间
            ViewUtils.setVisibility3(timeText, View.VISIBLE);
            timeText.setText(timeString);
        } else {
            ViewUtils.setVisibility3(timeText, View.GONE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        try {
            timeText = (TextView) findViewById(R.id.item_time);
        } catch (Exception e) {

        }
    }

    /**
     * Walks backward from the row above, skipping null entries and times of 0 or less. For
     * example, with entries [time 1000, time 0, null] and position 3, i=2 is skipped, i=1 is
     * skipped and i=0 returns 1000. It returns 0 at position 0 or when nothing qualifies.
     */
    public long getPreviousMessageTime() {
        if (msgList != null) {
            for (int i = position - 1; i >= 0; i--) {
                if (msgList.get(i) != null && msgList.get(i).getMsgTime() > 0) {
                    return msgList.get(i).getMsgTime();
                }
            }
        }
        return 0;
    }

    @Override
    public int getMenuOffsetY() {
        // An INVISIBLE header still counts because it keeps its space. For example, at density 2,
        // 50dp is 100px, so top 400 with a 40px header gives 400+100+40-1 = 539.
        if (timeText != null && timeText.getVisibility() != View.GONE) {
            return getTop() + DisplayUtils.dpToPx(getContext(), 50.0F) + timeText.getHeight() - 1;
        }
        return super.getMenuOffsetY();
    }
}
