/*
 * Resets the bottom chat tools area when its hide animation ends. It restores the quick-ask and
 * expression button backgrounds, clears the bottom layout's animation, starts the tools animator,
 * hides the guide layout and closes open panels. Unlike the other animation-end listener, it
 * leaves the quick-ask button's rotation alone and guards the pieces one by one instead of
 * stopping early.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

public class ChatToolsHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment owner;

    ChatToolsHideAnimationListener(BaseChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeRedirect, false, 16853,
                new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each null check here skips only its own step, so the later steps still run when one
        // piece is absent.
        if (owner.chatToolsView.getQuickAskButton() != null) {
            owner.chatToolsView.getQuickAskButton().setBackgroundResource(R.drawable.bg_chat_tools_more);
        }
        if (owner.chatToolsView.getExpressionButton() != null) {
            owner.chatToolsView.getExpressionButton().setBackgroundResource(R.drawable.bg_chat_tools_emoji);
        }
        owner.bottomViewLayout.clearAnimation();
        owner.bottomViewLayout.invalidate();
        if (owner.chatToolsView.getToolsAnimator() != null) {
            owner.chatToolsView.getToolsAnimator().start();
        }

        if (owner.chatToolsView.getGuideHolder() != null) {
            owner.chatToolsView.getGuideHolder().getGuideLayout().setVisibility(View.GONE);
        }

        // Panels are closed last, after the buttons, layout and guide have been reset.
        owner.chatToolsView.closePanels();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
