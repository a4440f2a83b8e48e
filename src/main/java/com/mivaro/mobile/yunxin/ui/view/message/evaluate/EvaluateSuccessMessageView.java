/*
 * Shows the message that follows a submitted evaluation: a separator label filled with the message
 * content, and a modify button whose clicks go to an EvaluateSuccessClickListener built with this
 * view. initViews assigns both widget fields and attaches the listener, and bindMessage then
 * writes the content, so initViews has to run before the first bind. The class offers no menu
 * items and reports itself as not right-aligned.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.message.BaseTimeMessageView;

import java.util.List;

/**
 * 评价成功消息
 */
public class EvaluateSuccessMessageView extends BaseTimeMessageView {

    /**
     * Hook passed to each PatchProxy.proxy call here; when the proxy reports isSupported, the
     * method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分割线文本
     */
    private TextView separatorText;
    /**
     * 修改评价按钮
     */
    private TextView modifyButton;

    public EvaluateSuccessMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_evaluate_success_view;
    }

    public EvaluateSuccessMessageView(Context context) {
        this(context, null);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation,
                            List<MsgEntity> messages, int position) {
        if (PatchProxy.proxy(new Object[]{activity, message, conversation, messages, new Integer(position)}, this,
                changeQuickRedirect, false, 17476, new Class[]{SuningBaseActivity.class,
                        MsgEntity.class, ConversationEntity.class, List.class, int.class}, void.class).isSupported) {
            return;
        }
        // The base binding runs first; with a null message, the separator keeps its previous text.
        super.bindMessage(activity, message, conversation, messages, position);
        if (message == null) {
            return;
        }
        // The message content is shown as it is, without formatting.
        separatorText.setText(message.getMsgContent());
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17477, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.initViews();
        // Both ids must exist in item_chat_evaluate_success_view; the click listener is given this
        // view.
        separatorText = (TextView) findViewById(R.id.tv_separate);
        modifyButton = (TextView) findViewById(R.id.tv_modify_evaluation);
        modifyButton.setOnClickListener(new EvaluateSuccessClickListener(this));
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public boolean isRightAligned() {
        // Fixed to false, like EvaluateRightMessageView.
        return false;
    }
}
