/*
 * Video message row using the left video layout. It inherits all playback behaviour and, after the
 * base bind, sets the play button and progress ring from the download state.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

public class VideoLeftMessageView extends BaseVideoMessageView {

    public VideoLeftMessageView(Context context) {
        // Passes a null AttributeSet, for creating the view from code.
        this(context, null);
    }

    public VideoLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_video_left_view;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity converseEntity, List<MsgEntity> list, int pos) {
        super.bindMessage(activity, msgEntity, converseEntity, list, pos);
        // Runs after the base bind, so the progress state reflects the message just bound.
        setHeadLongClickListener();
    }

    @Override
    public boolean isRightAligned() {
        // Returns true for this left layout; VideoRightMessageView returns false.
        return true;
    }

}
