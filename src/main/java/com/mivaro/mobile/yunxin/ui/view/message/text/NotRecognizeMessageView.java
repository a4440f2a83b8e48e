/*
 * Shows a left-layout text message with the entity's not-recognize text in place of its content,
 * offers a single menu item, and copies that same text. bindMessage first runs the full text
 * binding from the parent. It then overwrites the displayed text and swaps in a long-click
 * listener that only opens the menu.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

public class NotRecognizeMessageView extends TextLeftMessageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NotRecognizeMessageView(Context context) {
        super(context);
    }

    public NotRecognizeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindMessage(SuningBaseActivity mActivity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> msgEntityList,
                            int position) {
        if (PatchProxy.proxy(new Object[]{mActivity, msgEntity, conversationEntity, msgEntityList, new Integer(position)}, this,
                changeQuickRedirect, false, 17724, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent bind runs first and may set spans and listeners. The two lines below then
        // replace the text and the long-click listener, while any touch listener the parent set
        // stays in place.
        super.bindMessage(mActivity, msgEntity, conversationEntity, msgEntityList, position);
        if (msgEntity == null) {
            return;
        }
        textView.setText(this.msgEntity.getNotRecognizeText());
        textView.setOnLongClickListener(new NotRecognizeLongClickListener(this));
    }

    @Override
    public int[] getMenuItems() {
        // Offers only item 1, unlike the parent's two-item arrays, and returns null when no
        // message is bound.
        if (msgEntity != null) {
            return new int[]{1};
        }
        return null;
    }

    @Override
    public String getCopyText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17725, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return msgEntity.getNotRecognizeText();
    }
}
