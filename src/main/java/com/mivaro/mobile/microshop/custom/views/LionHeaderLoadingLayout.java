/*
 * Pull-to-refresh header showing a lion image whose head turns with the pull distance and spins
 * nonstop while a refresh runs. The state hooks are overrides of LoadingLayout. onPull rotates the
 * head by the pull fraction. onPullToRefresh and onReleaseToRefresh swap the hint text.
 * onRefreshing starts the looping spin and switches the second image, and onReset restores the
 * idle text and image. The refreshing flag ties these together: it makes onPull do nothing while
 * the spin animation owns the head's rotation. Each method first offers the call to PatchProxy and
 * skips its own body when that reports the call as supported.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.R;
import com.mivaro.mobile.ebuy.snsdk.view.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;

/**
 * 狮子动态刷新
 */
public class LionHeaderLoadingLayout extends LoadingLayout {
    /**
     * Shared by all instances; each method hands it to PatchProxy.proxy together with its own
     * numeric index.
     */
    public static ChangeQuickRedirect patchRedirect;
    private LinearLayout headerContent;
    private ImageView lionHeadView, lionOpenView;
    private TextView hintTextView;
    private RotateAnimation rotateAnimation;
    /**
     * True from onRefreshing until onReset, and while set onPull leaves the head's rotation alone.
     */
    private boolean refreshing;


    public LionHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headerContent = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        lionHeadView = (ImageView) findViewById(R.id.lion_head);
        lionOpenView = (ImageView) findViewById(R.id.lion_open);

        //设置旋转动画
        rotateAnimation = new RotateAnimation(720.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The animation runs from 720 to 0 degrees about the view's center, so each 3000 ms cycle
        // turns the head two full turns counterclockwise at constant speed, restarting until
        // onPrepareReset clears it.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        hintTextView = (TextView) findViewById(R.id.lion_header_hint_textview);
        // Called last because it writes to hintTextView and lionOpenView, which must already be
        // looked up; it puts the header into its idle text and image.
        onReset();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect, false, 8701, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return LayoutInflater.from(context).inflate(com.mivaro.mobile.grouper.R.layout.pullrefresh_header_lion, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8702, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Prefers the real height of the header content; when headerContent is null it falls back
        // to 60 dp in pixels, e.g. 120 px at density 2.0.
        if (headerContent != null) {
            return headerContent.getHeight();
        }
        return (int) (60.0f * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the spin started in onRefreshing; without this the head would keep turning after
        // the refresh ends.
        lionHeadView.clearAnimation();
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, patchRedirect, false, 8705, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintTextView.setText(R.string.cpt_ptr_header_hint_normal);
        lionOpenView.setImageResource(R.drawable.cpt_ptr_lion_open);
        refreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintTextView.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintTextView.setText(R.string.cpt_ptr_header_hint_normal);

    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lionHeadView.startAnimation(rotateAnimation);
        lionOpenView.setImageResource(R.drawable.cpt_ptr_lion_close);
        hintTextView.setText(R.string.cpt_ptr_header_hint_loading);
        // From here on onPull returns early, so pull updates cannot overwrite the rotation the
        // animation is driving.
        refreshing = true;
    }

    @Override
    public void onPull(float scale) {
        // Because of short-circuiting, the refreshing check runs only when PatchProxy does not
        // take the call.
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, patchRedirect, false, 8710, new Class[]{Float.TYPE}, Void.TYPE).isSupported || refreshing) {
            return;
        }
        // Maps the pull fraction to degrees, e.g. scale 0.25 gives 180 and scale 1.0 gives two
        // full turns.
        lionHeadView.setRotation(scale * 720f);

    }
}
