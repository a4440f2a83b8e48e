/*
 * Base for chat message views that show a picture. It sets the thumbnail size from a 150 dp value
 * and loads images through ImageLoadHelper at twice that size. Load results go through an
 * ImageLoadListener, which scales the bitmap and then calls back onImageLoaded. It also picks the
 * long-press menu items from the message's recall state and supplies no copy text.
 */
package com.mivaro.mobile.yunxin.ui.view.message.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.ui.view.message.BaseStateMessageView;

import java.util.List;

/**
 * 显示图片的消息view
 */
public abstract class BaseImgShowMessageView extends BaseStateMessageView {
    public static ChangeQuickRedirect patchRedirect28;

    public BaseImgShowMessageView(Context context) {
        this(context, null);
    }

    /**
     * 300 holds only until the constructor runs: both constructors reach the two-argument one,
     * which replaces it with DisplayUtils.dpToPx(context, 150).
     */
    protected int thumbnailSize = 300;
    /**
     * Created during field initialization and bound to this view, so load callbacks can read
     * thumbnailSize and call onImageLoaded.
     */
    protected LoadListener loadListener = new ImageLoadListener(this);

    public BaseImgShowMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbnailSize = DisplayUtils.dpToPx(context, 150.0F);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect28, false, 17485, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }


    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> datas, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, conversationEntity, datas, new Integer(position)},
                this, patchRedirect28, false, 17486, new Class[]{SuningBaseActivity.class, MsgEntity.class,
                        ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, conversationEntity, datas, position);
    }

    @Override
    public int[] getMenuItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect28, false, 17487, new Class[0],
                int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Returns null when no message is bound. It returns {2} only when the message is
        // recallable, MessageUtils.isRecentPendingMessage holds and the msg flag is "1"; every
        // other case returns {1}.
        if (msgEntity != null) {
            if (isRecallable()) {
                if (MessageUtils.isRecentPendingMessage(msgEntity) && "1".equals(msgEntity.getMsgFlag())) {
                    return new int[]{2};
                } else {
                    return new int[]{1};
                }
            } else {
                return new int[]{1};
            }
        } else {
            return null;
        }
    }

    @Override
    public String getCopyText() {
        // Always null, so these views give no text to copy.
        return null;
    }


    public void loadImage2(View view, String imageUrl) {
        if (PatchProxy.proxy(new Object[]{view, imageUrl}, this, patchRedirect28, false, 17488,
                new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests twice thumbnailSize in each dimension, for example 600 by 600 when
        // thumbnailSize is 300, and passes default_background_small along with loadListener.
        ImageLoadHelper.loadImageSized(
                context, view, imageUrl, R.drawable.default_background_small, thumbnailSize * 2, thumbnailSize * 2, loadListener);
    }

    /**
     * Called by ImageLoadListener after it handles a non-null bitmap; it is passed on to
     * messageCallback only when one is set.
     */
    public void onImageLoaded() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect28, false, 17489, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (messageCallback != null) {
            messageCallback.onImageLoaded();
        }
    }
}
