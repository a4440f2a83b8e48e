/*
 * Group image row whose picture comes from the message's original URL when that is usable, with
 * live progress while the message status is 1. bindMessage falls back to the thumbnail URL when
 * the original is empty or fails ErrorReporter.isValidPath, and reloads only when the chosen URL
 * differs from the picture view's tag. There is no sender name or avatar lookup here.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.groupimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util2.ErrorReporter;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

public class GroupImageRightMessageView extends BaseGroupImageMessageView {
    public GroupImageRightMessageView(Context context) {
        super(context);
    }

    public GroupImageRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return com.mivaro.mobile.yunxin.groupchat.R.layout.item_chat_image_right_view;
    }

    @Override
    public boolean isRightAligned() {
        // Returning false makes the base getMenuItems choose the pending-message menu.
        return false;
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        super.bindMessage(activity, msgEntity, conversation, msgList, position);
        // Nothing is bound without a message or picture view.
        if (null == this.msgEntity || null == pictureView) {
            return;
        }
        String picUrl;
        int displayValue;
        picUrl = this.msgEntity.getOriginalUrl();
        // Read before the status check, but the value only reaches the view when the status is 1.
        displayValue = this.msgEntity.getProgress();
        // 发送中(状态1)时按实际进度显示，否则进度为100
        if (this.msgEntity.getMsgStatus() == 1) {
            pictureView.setProgress(displayValue);
        } else {
            pictureView.setProgress(100);
        }
        // If the local original is empty or rejected by isValidPath, the thumbnail URL is used and
        // progress is forced back to 100, even while sending.
        if (TextUtils.isEmpty(picUrl) || !ErrorReporter.isValidPath(picUrl)) {
            pictureView.setProgress(100);
            picUrl = this.msgEntity.getThumbnailUrl();
        }
        if (!TextUtils.isEmpty(picUrl)) {
            // For example, a message at status 1 and progress 40 whose original path is invalid
            // shows 100 and binds the thumbnail URL; a later rebind with that same URL finds it in
            // the tag and skips loadImage2.
            if (null == pictureView.getTag() || !picUrl.equals(pictureView.getTag().toString())) {// 首次加载该图片
                if (null != context) {
                    loadImage2(pictureView, picUrl);
                }
            }
        } else {
            // 设置占位符
            pictureView.setImageResource(R.drawable.default_background_small);
        }
        // 通过tag来获取是否是同一条数据
        pictureView.setTag(picUrl);
    }
}
