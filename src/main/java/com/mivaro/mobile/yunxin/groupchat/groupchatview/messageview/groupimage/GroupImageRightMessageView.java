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

/**
 * Group image row that prefers the thumbnail and shows upload progress.
 */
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
        return false;
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        super.bindMessage(activity, msgEntity, conversation, msgList, position);
        if (null == this.msgEntity || null == pictureView) {
            return;
        }
        String picUrl;
        int displayValue;
        picUrl = this.msgEntity.getThumbnailUrl();
        displayValue = this.msgEntity.getDisplayValue();
        // 显示类型为1时按实际进度显示，否则进度为100
        if (this.msgEntity.getDisplayType() == 1) {
            pictureView.setProgress(displayValue);
        } else {
            pictureView.setProgress(100);
        }
        // If the thumbnail is empty or rejected by isValid, the full image URL is used and
        // progress is forced back to 100, even for display type 1.
        if (TextUtils.isEmpty(picUrl) || !ErrorReporter.isValid(picUrl)) {
            pictureView.setProgress(100);
            picUrl = this.msgEntity.getImageUrl();
        }
        if (!TextUtils.isEmpty(picUrl)) {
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
