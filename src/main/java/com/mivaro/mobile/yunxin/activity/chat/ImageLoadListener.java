/*
 * Handles the result of loading the title image. A usable bitmap is placed in titleMiddleImage and
 * the conversation's title animation is started. Otherwise the older title views are hidden, and
 * titleMiddleImage is shown or hidden depending on the channel type.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

class ImageLoadListener implements LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatFragment chatFragment;

    ImageLoadListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }


    @Override
    public void onLoadCompleted(View view, ImageInfo imageInfo) {
        if (!PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 13894, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
            // The load counts as failed when the info or its bitmap is missing, the bitmap is
            // recycled, or isLoadSuccess is false.
            if (imageInfo == null || imageInfo.getBitmap() == null || imageInfo.getBitmap().isRecycled() || !imageInfo.isLoadSuccess()) {
                this.chatFragment.olderTitleMiddleImage.setVisibility(View.GONE);
                this.chatFragment.olderTitleView.setVisibility(View.GONE);
                // On failure, titleMiddleImage stays visible only for channel type "2".
                // conversation must be non-null on this path.
                if ("2".equals(this.chatFragment.conversation.getChannelType())) {
                    this.chatFragment.titleMiddleImage.setVisibility(View.VISIBLE);
                } else {
                    this.chatFragment.titleMiddleImage.setVisibility(View.GONE);
                }
                return;
            }
            this.chatFragment.titleMiddleImage.setImageBitmap(imageInfo.getBitmap());
            // The animation starts only after the bitmap is set, so it runs on the loaded image.
            ChatFragment.startTitleAnimation(this.chatFragment, this.chatFragment.conversation.getChannelTitleAnim());
        }
    }
}
