/*
 * Base of every chat message row: a FrameLayout that inflates the subclass's getLayoutId() into
 * itself and calls initViews from its constructor. Because of this, initViews overrides run before
 * subclass field initializers, and any subclass field given an initializer would overwrite what
 * initViews stored. bindMessage records the activity, message, conversation, list and position
 * that the subclass chain reads. It also shows the trailing blank view only under the last message
 * and passes the position to a pending ChatPresenter.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.List;

public abstract class BaseMessageView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    protected ConversationEntity conversation;
    public Context                      context;
    public ChatPresenter messageCallback;
    public MsgEntity                    msgEntity;
    protected List<MsgEntity> msgList;
    protected int                       position;
    private View blankView;
    public SuningBaseActivity           activity;

    public BaseMessageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        // getLayoutId is called before the subclass's own constructor body runs, so it can only
        // depend on constants.
        inflate(paramContext, getLayoutId(), this);
        initViews();
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17412,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // item_blank is optional; when it is missing, blankView stays null and bindMessage
            // skips the visibility step.
            blankView = findViewById(R.id.item_blank);
        } catch (Exception e) {
        }
    }

    public void bindMessage(SuningBaseActivity paramSuningBaseActivity, MsgEntity paramMsgEntity, ConversationEntity paramConversationEntity, List<MsgEntity> paramList, int paramInt) {
        if (PatchProxy.proxy(new Object[]{paramSuningBaseActivity, paramMsgEntity, paramConversationEntity, paramList, Integer.valueOf(paramInt)}, this, patchRedirect, false, 17413, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = paramSuningBaseActivity;
        // From here on, the clipboard, dialogs and dp conversions use the bound activity's
        // activity in place of the constructor's context.
        this.context = paramSuningBaseActivity.activity;
        this.msgEntity = paramMsgEntity;
        this.conversation = paramConversationEntity;
        this.msgList = paramList;
        this.position = paramInt;
        View localView;
        if (this.blankView != null) {
            localView = this.blankView;
            // The blank view is only shown below the last message
            int visibility = View.VISIBLE;
            // Example: with 5 messages only position 4 shows it. A null list hides it.
            if ((this.msgList == null) || (paramInt != this.msgList.size() - 1)) {
                visibility = View.GONE;
            }
            localView.setVisibility(visibility);
        }
        // Runs after the fields are set, so the presenter sees this binding's position.
        notifyCallback(paramInt);
    }

    public boolean isRobotMessage() {
        boolean bool = false;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17414, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        // Chat type "3" is the robot type; a null message counts as not robot.
        if ((this.msgEntity != null) && ("3".equals(this.msgEntity.getChatType()))) {
            bool = true;
        }
        return bool;
    }

    public void setMessageCallback(ChatPresenter messageCallback) {
        this.messageCallback = messageCallback;
    }

    public abstract boolean isRightAligned();

    public abstract int getLayoutId();

    public void notifyCallback(int paramInt) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(paramInt)}, this, patchRedirect, false, 17415,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a presenter that reports isPending receives the position, and it receives it on
        // every bind.
        if ((this.messageCallback != null) && (this.messageCallback.isPending())) {
            this.messageCallback.setChatStatus(paramInt);
        }
    }
}
