/*
 * Plays a frame-by-frame background animation on an ImageView. Each frame is a FrameTask posted
 * with postDelayed, which shows its frame and posts the next one. The constructor already
 * schedules frame 0, so playback begins on creation. stop only sets a flag; the next task that
 * runs records where it halted, so start can post a new chain from that frame.
 */
package com.mivaro.mobile.microshop.utils;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameAnimator {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static interface AnimationListener2 {
        public void onAnimationStart();

        public void onAnimationRepeat();

        public void onAnimationEnd();
    }

    int[] frames;
    private int duration;
    /**
     * FrameTask sets this to 4 when it finds stopped. start checks for 4 to know that no task is
     * pending and a new chain must be posted.
     */
    int state;
    int savedIndex;
    int lastIndex;
    boolean loop;
    AnimationListener2 listener;
    ImageView imageView;
    boolean stopped;

    public FrameAnimator(ImageView imageView, int[] frames, int duration, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        // Index of the final frame; FrameTask compares against it to decide whether to loop or
        // end.
        lastIndex = frames.length - 1;
        this.loop = loop;
        showFrame(0);
    }

    void showFrame(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11146, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        imageView.postDelayed(new FrameTask(this, index), (long) duration);
    }

    public void setListener(AnimationListener2 listener) {
        this.listener = listener;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopped = false;
        if (state == 4) {
            state = 0;
            showFrame(savedIndex);
        }
    }

    public void stop() {
        stopped = true;
    }
}
