/*
 * Animation listener that, when an animation ends, leaves the quick-ask button rotated 45 degrees
 * and showing the bg_chat_tools_more drawable. The start and repeat callbacks do nothing.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

public class MoreButtonAnimationListener implements Animation.AnimationListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        final BaseChatFragment owner;

        MoreButtonAnimationListener(BaseChatFragment fragment){
            this.owner = fragment;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16836, new Class[]{Animation.class}, void.class).isSupported) {
                return;
            }
            // chatToolsView and its quick-ask button are used without checks, so both must exist
            // when the animation ends.
            owner.chatToolsView.getQuickAskButton().setRotation(45);
            owner.chatToolsView.getQuickAskButton().setBackgroundResource(R.drawable.bg_chat_tools_more);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
