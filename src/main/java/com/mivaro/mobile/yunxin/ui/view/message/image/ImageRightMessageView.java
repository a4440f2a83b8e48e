/*
 * Image message view built on item_chat_image_right_view that prefers the message's original URL
 * and falls back to the thumbnail URL. It shows the entity's progress value only for status 1.
 * Like the left view, it loads only when the chosen URL differs from the one kept in the picture's
 * tag.
 */
package com.mivaro.mobile.yunxin.ui.view.message.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util2.ErrorReporter;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

/**
 * 图片右侧消息
 */
public class ImageRightMessageView extends BaseImageMessageView {
    public static ChangeQuickRedirect patchRedirect45;
    public ImageRightMessageView(Context context) {
        this(context, null);
    }

    public ImageRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_image_right_view;
    }

    @Override
    public boolean isRightAligned() {
        return false;
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity,
                            ConversationEntity conversationEntity, List<MsgEntity> datas, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, conversationEntity, datas, new Integer(position)},
                this, patchRedirect45, false, 17493, new Class[]{SuningBaseActivity.class, MsgEntity.class,
                        ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, conversationEntity, datas, position);
        if (this.msgEntity != null && pictureView != null) {
            String original_down_url = this.msgEntity.getOriginalUrl();
            int mProgress = this.msgEntity.getProgress();
            // Status 1 with progress 40 shows 40; any other status shows 100.
            if (this.msgEntity.getMsgStatus() != 1) {
                pictureView.setProgress(100);
            } else {
                pictureView.setProgress(mProgress);
            }
            // A missing or invalid original path switches to the thumbnail URL and forces progress
            // to 100, overriding the value chosen above even for status 1.
            if (TextUtils.isEmpty(original_down_url)||!ErrorReporter.isValidPath(original_down_url)) {
                pictureView.setProgress(100);
                original_down_url = this.msgEntity.getThumbnailUrl();
            }
            if (!TextUtils.isEmpty(original_down_url)) {
                // The same tag check as the left view: a rebind with an unchanged URL does not
                // reload.
                if (null == pictureView.getTag() || !original_down_url.equals(pictureView.getTag().toString())) {
                    if (context != null) {
                        loadImage2(pictureView, original_down_url);
                    }
                }
            } else {
                // Reached only when the original URL was empty or invalid and the thumbnail URL is
                // empty as well.
                pictureView.setImageResource(R.drawable.default_background_small);
            }
            // The tag holds the URL actually chosen; openImagePager in the base class compares
            // against it and may replace it with the thumbnail URL.
            pictureView.setTag(original_down_url);
        }
    }
}
