/*
 * Video message row using the right video layout, which also shows progress while the message is
 * being sent. When getSendStatus() is 1, the ring shows the message's stored progress and the play
 * button stays hidden until it reaches 100. Any other status falls back to the shared
 * download-state logic in setHeadLongClickListener.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.List;

public class VideoRightMessageView extends BaseVideoMessageView {

    public VideoRightMessageView(Context context) {
        // Passes a null AttributeSet, for creating the view from code.
        this(context, null);
    }

    public VideoRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_video_right_view;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity converseEntity, List<MsgEntity> list, int pos) {
        super.bindMessage(activity, msgEntity, converseEntity, list, pos);
        // A missing message returns here before any progress UI is touched.
        if (this.msgEntity == null) {
            return;
        }
        if (this.msgEntity.getSendStatus() == 1) {
            ViewUtils.setVisibility3(playButton, GONE);
            ViewUtils.setVisibility3(downloadProgress, VISIBLE);
            // Inside this branch sendStatus is 1, so progress is getDownloadProgress(). For
            // example, 40 leaves the ring at 40 percent, while 100 reaches the check below.
            int progress = this.msgEntity.getSendStatus() == 1 ? this.msgEntity.getDownloadProgress() : 100;
            downloadProgress.setProgress(progress);
            // At 100 the send is treated as done: the ring is hidden and the play button restored
            // in the same bind.
            if (downloadProgress.getProgress() == 100){
                ViewUtils.setVisibility3(downloadProgress, GONE);
                ViewUtils.setVisibility3(playButton, VISIBLE);
            }
        } else {
            setHeadLongClickListener();
        }
    }

    @Override
    public boolean isRightAligned() {
        // Returns false for this right layout, the opposite of VideoLeftMessageView.
        return false;
    }
}
