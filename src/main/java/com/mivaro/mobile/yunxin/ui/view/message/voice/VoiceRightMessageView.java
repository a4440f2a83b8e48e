/*
 * Voice bubble that uses the right-hand layout. It reports itself as not right-aligned, so its
 * duration comes from msgContent and its menu never offers code 2.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voice;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

/**
 * 语音右控件
 *
 */
public class VoiceRightMessageView extends BaseVoiceMessageView {

    /**
     * A separate static hook, because static fields are not overridden; only this class's
     * bindMessage consults it.
     */
    public static ChangeQuickRedirect changeRedirect6;

    /**
     * Constructor for use from code; it passes null attributes to the base class.
     */
    public VoiceRightMessageView(Context context) {
        super(context, null);
    }

    public VoiceRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_voice_right_view;
    }

    @Override
    public boolean isRightAligned() {
        return false;
    }

    /**
     * Adds nothing beyond the hook check; all binding happens in the base class.
     */
    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity convEntity, List<MsgEntity> msgList, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, convEntity, msgList, new Integer(position)}, this, changeRedirect6, false, 17784, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, convEntity, msgList, position);
    }

}
