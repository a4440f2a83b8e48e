/*
 * Animates a view flying from a start point to a target view, such as a cart icon. Each call adds
 * a new full-window transparent LinearLayout over the activity's content, places the moving view
 * in it at the start coordinates, and plays a combined slide-and-fade on it. A FlyAnimListener
 * attached to that animation shows the view while it moves, then hides it, removes the overlay and
 * starts a scale pulse on the target.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

public class FlyAnimHelper {
    /**
     * Passed to PatchProxy.proxy at the top of every method except the constructor; when that call
     * reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningActivity activity;
    /**
     * Holds only the overlay made by the latest flyToCart call; each call replaces it.
     */
    private ViewGroup container;

    public FlyAnimHelper(SuningActivity activity) {
        this.activity = activity;
    }

    /**
     * Both location arrays need x at index 0 and y at index 1, in the overlay's coordinate space,
     * and start must have no parent yet, since ViewGroup.addView rejects a child that already has
     * one.
     */
    public void flyToCart(View start, View end, int[] startLocation, int[] endLocation) {
        if (PatchProxy.proxy(new Object[]{start, end, startLocation, endLocation}, this, changeQuickRedirect, false, 9486, new Class[]{View.class, View.class, int[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        container = null;
        container = createOverlayLayout();
        container.addView(start);
        // placeView returns the view it was given, so view and start are the same object.
        final View view = placeView(container, start, startLocation);
        // For a start of (100, 800) and an end of (600, 50), the view travels 500 px right and 750
        // px up.
        int xOffset = endLocation[0] - startLocation[0];
        int yOffset = endLocation[1] - startLocation[1];
        // Splitting the axes lets x move at a steady rate while y starts slowly and speeds up,
        // which bends the path into an arc.
        TranslateAnimation xAnim = new TranslateAnimation(0.0f, (float) xOffset, 0.0f, 0.0f);
        xAnim.setInterpolator(new LinearInterpolator());
        xAnim.setRepeatCount(0);
        xAnim.setFillAfter(true);
        TranslateAnimation yAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) yOffset);
        yAnim.setInterpolator(new AccelerateInterpolator());
        yAnim.setRepeatCount(0);
        yAnim.setFillAfter(true);
        // Fades the view from full opacity down to 10% during the flight.
        AlphaAnimation sacleAnim = new AlphaAnimation(1.0f, 0.1f);
        start.startAnimation(sacleAnim);
        sacleAnim.setFillAfter(true);
        sacleAnim.setDuration(500);
        // Passing false lets each child keep its own interpolator, while setDuration on the set
        // gives all three the same 500 ms.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(xAnim);
        set.addAnimation(yAnim);
        set.addAnimation(sacleAnim);
        set.setDuration(500);
        view.startAnimation(set);
        // 对目标View使用属性动画
        ObjectAnimator iconAnim = ObjectAnimator.ofPropertyValuesHolder(end, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f, 1.0f));
        // With three keyframes, the icon reaches 1.5x size at about 250 ms and is back to normal
        // size at 500 ms.
        iconAnim.setDuration(500);
        iconAnim.setStartDelay(0);
        // The animator is not started here; the listener starts it when the flight ends, so the
        // pulse comes after the view lands.
        set.setAnimationListener(new FlyAnimListener(this, view, iconAnim));
    }

    /**
     * Sets WRAP_CONTENT params whose left and top margins equal loc, so loc (100, 800) puts the
     * view 100 px right and 800 px down inside the overlay.
     */
    private View placeView(final ViewGroup container,
                           View view, int[] loc) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, view, loc}, this, changeQuickRedirect, false, 9487, new Class[]{ViewGroup.class, View.class, int[].class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        int x = loc[0];
        int y = loc[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    // 创建一个动画layout
    private ViewGroup createOverlayLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9488, new Class[0], ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        }
        // The overlay is added as the decor view's last child, so it draws above the activity's
        // content; MATCH_PARENT makes it cover the whole window.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout viewGroup = new LinearLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        viewGroup.setLayoutParams(lp);
        viewGroup.setBackgroundResource(android.R.color.transparent);
        vp.addView(viewGroup);
        return viewGroup;
    }


    public interface AnimSetter {
        public void setAnim(View view);
    }
}
