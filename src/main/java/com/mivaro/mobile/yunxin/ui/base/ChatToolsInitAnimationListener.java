/*
 * Ends the start-up rotation of the tools view's quick-ask button. When the animation started by
 * ChatToolsInitHandler finishes, the button gets the bg_chat_tools_more background and its
 * animation is cleared. Start and repeat events are ignored.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * Animation listener for chat tools initialization
 */
public class ChatToolsInitAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect patchRedirect;
    final ChatToolsInitHandler handler;

    ChatToolsInitAnimationListener(ChatToolsInitHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 16979,
                new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The button is reached through the handler's toolsView only when the animation ends, so
        // it is checked for null first.
        if (handler.toolsView.quickAskButton != null) {
            handler.toolsView.quickAskButton.setBackgroundResource(R.drawable.bg_chat_tools_more);
            handler.toolsView.quickAskButton.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
