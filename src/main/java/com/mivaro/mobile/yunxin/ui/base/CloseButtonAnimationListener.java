/*
 * Animation listener that acts only when an animation ends. It swaps the fragment's quick-ask
 * button to the close_tools drawable and then clears its animation; the start and repeat callbacks
 * do nothing.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

public class CloseButtonAnimationListener implements Animation.AnimationListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        final BaseChatFragment owner;

        CloseButtonAnimationListener(BaseChatFragment fragment){
            this.owner = fragment;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16841, new Class[]{Animation.class}, void.class).isSupported) {
                return;
            }
            // The tools view or its button may be missing by the time the animation finishes, so
            // the handler returns without touching anything in that case.
            if (null == owner.chatToolsView || null == owner.chatToolsView.getQuickAskButton()) {
                return;
            }

            owner.chatToolsView.getQuickAskButton().setBackgroundResource(R.drawable.close_tools);
            // The animation is cleared only after the background is set, so the button is left
            // showing the new drawable with no animation attached.
            owner.chatToolsView.getQuickAskButton().clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
