/*
 * Runs when the chat tools' view animation ends and puts the bottom tools area back into its
 * resting state. It restores the quick-ask and expression button backgrounds and turns the
 * quick-ask button to 45 degrees. It then clears the bottom layout's animation, starts the tools
 * animator, hides the guide layout and closes open panels, all through the fragment's
 * chatToolsView.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

public class ChatToolsAnimationEndListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment owner;

    ChatToolsAnimationEndListener(BaseChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeRedirect, false, 16842,
                new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // If either chatToolsView or its quick-ask button is absent, none of the reset runs,
        // including the clearing of bottomViewLayout.
        if (owner.chatToolsView == null || owner.chatToolsView.getQuickAskButton() == null) {
            return;
        }
        owner.chatToolsView.getQuickAskButton().setBackgroundResource(R.drawable.bg_chat_tools_more);
        owner.chatToolsView.getQuickAskButton().setRotation(45);
        if (owner.chatToolsView.getExpressionButton() != null) {
            owner.chatToolsView.getExpressionButton().setBackgroundResource(R.drawable.bg_chat_tools_emoji);
        }
        // The finished view animation is dropped from bottomViewLayout and a redraw requested
        // before the tools animator is started.
        owner.bottomViewLayout.clearAnimation();
        owner.bottomViewLayout.invalidate();
        owner.chatToolsView.getToolsAnimator().start();

        if (owner.chatToolsView.getGuideHolder().getGuideLayout() != null) {
            owner.chatToolsView.getGuideHolder().getGuideLayout().setVisibility(View.GONE);
        }

        owner.chatToolsView.closePanels();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
