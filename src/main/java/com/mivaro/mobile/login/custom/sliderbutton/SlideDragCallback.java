/*
 * Drives the slider button's drag through ViewDragHelper callbacks, reading and writing the
 * package-visible fields of the SlidingButtonLayout it was built for. Capture, clamping and
 * release share the reachedEnd flag: horizontal clamping sets it near the right bound, capture is
 * refused while it holds, and release uses it to choose between settling back to the origin and
 * completing the slide.
 */
package com.mivaro.mobile.login.custom.sliderbutton;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class SlideDragCallback extends ViewDragHelper.Callback {
    public static ChangeQuickRedirect patchRedirect;
    final SlidingButtonLayout layout;

    SlideDragCallback(SlidingButtonLayout layout) {
        this.layout = layout;
    }


    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx),
                new Integer(dy)}, this, patchRedirect, false, 6462, new Class[]{View.class, int.class, int.class, int.class, int.class}, void.class).isSupported)
            return;


        SuningLog.v("SlidingButtonLayout", "changedView" + changedView);
        SuningLog.v("SlidingButtonLayout", "left" + left);

        // A progressMax of 0 means not yet set; it is filled on the first move, after the bar has
        // a measured width, so the bar's max is its width in pixels.
        if (layout.progressMax == 0) {
            layout.progressMax = layout.slideProgress.getWidth();
            layout.slideProgress.setMax(layout.progressMax);
        }

        layout.slideProgress.setProgress(left);
        super.onViewPositionChanged(changedView, left, top, dx, dy);

        // Only a left of exactly 0 restarts the guide animation; any other position hides the
        // guide and stops its animation.
        if (left == 0) {
            SuningLog.i("SlidingButtonLayout", "mSliderGuide  onAnimationRestart");
            if (layout.guideAnimation != null)
                layout.sliderGuide.startAnimation(layout.guideAnimation);
        } else {
            layout.sliderGuide.setVisibility(View.GONE);
            layout.sliderGuide.clearAnimation();
        }
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, new Integer(pointerId)}, this, patchRedirect, false, 6463, new Class[]{View.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // No view can be captured while reachedEnd is true, and otherwise only the slider button
        // can be.
        return layout.reachedEnd ? false : child == layout.sliderButton;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, new Integer(top), new Integer(dy)}, this, patchRedirect, false, 6464, new Class[]{View.class, int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The button stays on its original row whatever the vertical drag.
        return layout.originPoint.y;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, new Integer(left), new Integer(dx)}, this, patchRedirect, false, 6465, new Class[]{View.class, int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        SuningLog.v("SlidingButtonLayout", "clampViewPositionHorizontal " + layout.slideProgress.getWidth());

        final int leftBound = layout.getPaddingLeft();
        // The left padding also serves as the right margin: width 600, child 100 and padding 20
        // give bounds 20 and 480.
        final int rightBound = layout.getWidth() - child.getWidth() - leftBound;
        // With rightBound 480, a left of 475 passes 470, so reachedEnd is set and 480 is returned;
        // 300 clears the flag and returns 300; -5 clamps to 20.
        final int currentLeft = Math.min(Math.max(left, leftBound), rightBound);
        // 距右边界10像素以内即视为滑到终点
        if (left > rightBound - 10) {
            layout.reachedEnd = true;
            return rightBound;
        } else {
            layout.reachedEnd = false;
        }

        return currentLeft;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if (PatchProxy.proxy(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, patchRedirect, false, 6466, new Class[]{View.class, float.class, float.class}, void.class).isSupported)
            return;

        SuningLog.v("SlidingButtonLayout", "onViewReleased  x " + xvel + " y " + yvel);

        // A release short of the end settles the button back to originPoint, shows the guide and
        // empties the bar; otherwise the bar is filled, any listener gets getSlideResult(), and
        // completeSlide runs after it.
        if (releasedChild == layout.sliderButton && !layout.reachedEnd) {
            layout.dragHelper.settleCapturedViewAt(layout.originPoint.x, layout.originPoint.y);
            layout.invalidate();
            layout.sliderGuide.setVisibility(View.VISIBLE);
            layout.slideProgress.setProgress(0);

        } else {
            layout.slideProgress.setProgress(layout.progressMax);
            if (layout.slideListener != null)
                layout.slideListener.onSlideResult(layout.getSlideResult());
            layout.completeSlide();
        }
    }

}
