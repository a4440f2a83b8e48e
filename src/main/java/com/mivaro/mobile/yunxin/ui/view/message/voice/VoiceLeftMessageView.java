package com.mivaro.mobile.yunxin.ui.view.message.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat.download.DownloadListener2;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.List;

/**
 * 语音左控件
 *
 */
public class VoiceLeftMessageView extends BaseVoiceMessageView implements DownloadListener2 {

    public static ChangeQuickRedirect changeRedirect5;

    public VoiceLeftMessageView(Context context) {
        this(context, null);
    }

    public VoiceLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_voice_left_view;
    }

    @Override
    public boolean isRightAligned() {
        return true;
    }

    /** Red point */
    protected ImageView redPoint;

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect5, false, 17781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

        redPoint = (ImageView) findViewById(R.id.item_voice_red_point);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity convEntity, List<MsgEntity> msgList, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, convEntity, msgList, new Integer(position)}, this, changeRedirect5, false, 17782, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, convEntity, msgList, position);

        if (redPoint == null || this.msgEntity == null || this.activity == null) {
            return;
        }

        // The red point shows unless the content's isRead field is exactly "1", so a missing field
        // counts as unread.
        String voiceIsRead = MessageUtils.getIsRead(msgEntity.getMsgContent());

        if (!TextUtils.isEmpty(voiceIsRead) && String.valueOf(1).equals(voiceIsRead)) {
            ViewUtils.setVisibility3(redPoint, GONE);
        } else {
            ViewUtils.setVisibility3(redPoint, VISIBLE);
        }
    }

    @Override
    public void setHeadLongClickListener() {
        // Marks the clip read, persists that, then plays it through the base class.
        if (PatchProxy.proxy(new Object[0], this, changeRedirect5, false, 17783, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (redPoint == null || msgEntity == null || context == null) {
            return;
        }

        // Any exception, from the database or from playback, is swallowed, so nothing plays and
        // nothing is reported.
        try {
            // mark the voice as read before playing it
            String voiceIsRead = MessageUtils.getIsReadFromContent(msgEntity);
            // Only the in-memory flag and the dot are skipped when already read. The database
            // write below runs every time.
            if (!String.valueOf(1).equals(voiceIsRead)) {
                MessageUtils.setJsonMsgField(msgEntity, "isRead", String.valueOf(1));
                ViewUtils.setVisibility3(redPoint, GONE);
            }

            // Chat type "3" keeps messages in the point tables, so both the message and the
            // conversation's last-message content are updated there. Other types update the
            // message row only.
            if ("3".equals(msgEntity.getChatType())) {
                DataBaseManager.updatePointMessageContent(context, msgEntity.getMsgContent(), msgEntity.getMsgExtra(), msgEntity.getMsgId());
                DataBaseManager.updatePointConversationLastMsgContent(context, msgEntity.getMsgContent(), msgEntity.getMsgId());
            } else {
                DataBaseManager.updateMessageContent(context, msgEntity.getMsgContent(), msgEntity.getMsgExtra(), msgEntity.getMsgId());
            }

            super.setHeadLongClickListener();
        } catch (Exception e) {
        }
    }

}
