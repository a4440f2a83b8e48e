/*
 * Draws a walking-lion refresh indicator: an earth image, a lion frame animation and a message
 * line, sized to a fixed share of the screen height. The host drives it. onPullDown grows and
 * lowers the lion as the pull goes on. startRefresh spins the earth and plays the lion's
 * AnimationDrawable, stopRefresh halts both, and isRunning reports the lion animation's state.
 * Whenever the laid-out height differs from the target, onSizeChanged forces the target height and
 * re-anchors the three children.
 */
package com.mivaro.mobile.components.view.padding;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;

public class LionWalkRefreshView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RotateAnimation raEarth;

    private View earth;
    private ImageView lion;
    private TextView message;
    /**
     * Target height in px, 180/1280 of the screen height; a 1920 px screen gives 270.
     */
    private int height;

    public LionWalkRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LionWalkRefreshView(Context context) {
        super(context);
        init(context);
    }

    public LionWalkRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2388, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Multiplying before dividing keeps int precision: 180*1920/1280 = 270, whereas dividing
        // first gives 1920/1280 = 1 and so 180.
        height = (180 * dm.heightPixels / 1280);

        // With attachToRoot true, the inflated views become children of this RelativeLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.cpt_layout_walking_lion, this, true);
        earth = findViewById(R.id.iv_earth);
        lion = (ImageView) findViewById(R.id.iv_lion);
        // This is only the size before any pull; onPullDown overwrites it.
        lion.setScaleX(0.3f);
        lion.setScaleY(0.3f);
        message = (TextView) findViewById(R.id.tv_msg);

        // Rotates anticlockwise about the earth's centre, 0 to -361 degrees every 5000 ms,
        // repeating without end until stopRefresh clears it.
        raEarth = new RotateAnimation(0, -361, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        raEarth.setInterpolator(new LinearInterpolator());
        raEarth.setDuration(5000);
        raEarth.setRepeatCount(Animation.INFINITE);
        raEarth.setFillAfter(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2389, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Edits this view's existing params in place. Once a later layout gives h equal to height,
        // this block is skipped.
        if (h != height && getLayoutParams() != null) {
            getLayoutParams().height = height;

            RelativeLayout.LayoutParams earthParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            earthParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            earthParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Sinks the earth by 55% of its measured height below the bottom edge. For example, a
            // 200 px earth gets bottomMargin -110, so only its upper part shows.
            int earthBottom = (int) (-(earth.getMeasuredHeight() * 0.55f));
            earthParams.bottomMargin = earthBottom;
            earth.setLayoutParams(earthParams);

            RelativeLayout.LayoutParams lionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lionParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            lionParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            lion.setLayoutParams(lionParams);

            RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            messageParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            messageParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Set in raw pixels, not dp.
            messageParams.bottomMargin = 8;
            message.setLayoutParams(messageParams);
        }
    }

    public void onPullDown(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 2390, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the pull to a lion scale with a ceiling of 1: 0 gives 0.5, 0.3 gives 0.8, and 0.5
        // or more gives 1.0.
        scale = scale + 0.5f;
        scale = scale > 1.0f ? 1.0f : scale;
        lion.setScaleX(scale);
        lion.setScaleY(scale);
        // The shift grows with scale. For example, message top 300, lion height 200 and scale 0.5
        // give (300-200+8)*0.5 = 54 px down; at scale 1 it is 108.
        lion.setTranslationY((message.getTop() - lion.getHeight() + 8) * scale);
    }

    public void startRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        earth.startAnimation(raEarth);
        // The cast requires iv_lion's drawable to be an AnimationDrawable; stopRefresh and
        // isRunning rely on the same cast.
        AnimationDrawable drawable = (AnimationDrawable) lion.getDrawable();
        drawable.start();
    }

    public void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        earth.clearAnimation();
        AnimationDrawable drawable = (AnimationDrawable) lion.getDrawable();
        drawable.stop();
    }

    public void setRefreshMessage(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2393, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        message.setText(text);
    }

    public boolean isRunning() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2394, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        AnimationDrawable drawable = (AnimationDrawable) lion.getDrawable();
        return drawable.isRunning();
    }

    /**
     * Fixed in init from the screen height; later layouts do not change it.
     */
    public int getShowHeight() {
        return height;
    }
}
