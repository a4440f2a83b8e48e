/*
 * One scheduled step of a FrameAnimator. It shows its frame as the view background, fires listener
 * callbacks and schedules the next step, or records where it halted when the owner is stopped.
 */
package com.mivaro.mobile.microshop.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final int frameIndex;
    final FrameAnimator owner;

    FrameTask(FrameAnimator owner, int frameIndex) {
        this.owner = owner;
        this.frameIndex = frameIndex;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A stopped owner leaves this frame unshown; savedIndex and state 4 let start resume at
        // this same frame.
        if (owner.stopped) {
            if (owner.stopped) {
                owner.state = 4;
                owner.savedIndex = frameIndex;
            }
            return;
        }
        // Frame 0 comes round again on every loop, so onAnimationStart fires each cycle, right
        // after onAnimationRepeat.
        if (frameIndex == 0 && owner.listener != null) {
            owner.listener.onAnimationStart();
        }
        owner.imageView.setBackgroundResource(owner.frames[frameIndex]);
        // For a 3-frame array, lastIndex is 2. Looping posts frame 0 again; otherwise the chain
        // ends without posting anything.
        if (frameIndex == owner.lastIndex) {
            if (owner.loop) {
                if (owner.listener != null) {
                    owner.listener.onAnimationRepeat();
                }
                owner.showFrame(0);
                return;
            } else if (owner.listener != null) {
                owner.listener.onAnimationEnd();
                return;
            } else {
                return;
            }
        }
        owner.showFrame(frameIndex + 1);
    }
}
