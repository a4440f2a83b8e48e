/*
 * Runs the quick-ask button's start-up rotation. Any message posted to this handler loads
 * R.anim.chat_tools_init_rotate from the host activity, attaches a ChatToolsInitAnimationListener
 * bound to this handler, and starts the animation on the tools view's quickAskButton.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * Handler for chat tools initialization
 */
public class ChatToolsInitHandler extends Handler {
    public static ChangeQuickRedirect patchRedirect;
    final YXChatToolsView toolsView;

    ChatToolsInitHandler(YXChatToolsView toolsView) {
        this.toolsView = toolsView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 16978,
                new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a host context there is no activity to load the animation from, so the message
        // is dropped.
        if (toolsView.hostContext == null) {
            return;
        }
        // hostContext must be a SuningBaseActivity, because the cast here fails for any other
        // type.
        Animation animation = AnimationUtils.loadAnimation(((SuningBaseActivity) toolsView.hostContext).activity,
                R.anim.chat_tools_init_rotate);
        animation.setAnimationListener(new ChatToolsInitAnimationListener(this));
        toolsView.quickAskButton.startAnimation(animation);
    }
}
