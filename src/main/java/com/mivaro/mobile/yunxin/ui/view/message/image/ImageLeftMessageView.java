/*
 * Image message view built on item_chat_image_left_view that shows the message's thumbnail URL,
 * loading it only when that URL differs from the one stored in the picture's tag.
 */
package com.mivaro.mobile.yunxin.ui.view.message.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

/**
 * 图片左侧消息
 */
public class ImageLeftMessageView extends BaseImageMessageView {
    public static ChangeQuickRedirect patchRedirect44;
    public ImageLeftMessageView(Context context) {
        this(context, null);
    }

    public ImageLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_image_left_view;
    }

    @Override
    public boolean isRightAligned() {
        return true;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect44, false, 17491, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity,
                            ConversationEntity conversationEntity, List<MsgEntity> datas, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, conversationEntity, datas, new Integer(position)},
                this, patchRedirect44, false, 17492, new Class[]{SuningBaseActivity.class, MsgEntity.class,
                        ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, conversationEntity, datas, position);
        // Reads this.msgEntity after the base bind rather than the msgEntity argument; nothing is
        // shown when either the entity or pictureView is null.
        if (this.msgEntity != null && pictureView != null) {
            String thumbnail_down_url = this.msgEntity.getThumbnailUrl();
            // Progress is fixed at 100 for every message bound here, whatever the entity holds.
            pictureView.setProgress(100);
            if (!TextUtils.isEmpty(thumbnail_down_url)) {
                // The tag stores the last URL requested for this view. Rebinding with tag "u1" and
                // URL "u1" skips the load, while a view with tag "u2" loads "u1".
                if (null == pictureView.getTag() || !thumbnail_down_url.equals(pictureView.getTag().toString())) {
                    if (context != null) {
                        loadImage2(pictureView, thumbnail_down_url);
                    }
                }
            } else {
                // An empty URL shows the default background, and the tag is then set to that empty
                // or null value, so a later bind with a real URL will load.
                pictureView.setImageResource(R.drawable.default_background_small);
            }
            pictureView.setTag(thumbnail_down_url);
        }
    }
}
