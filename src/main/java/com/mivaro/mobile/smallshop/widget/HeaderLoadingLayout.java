/*
 * Pull-to-refresh header showing a lion head image that turns with the pull distance and spins
 * while refreshing. init runs after the base constructor, looks up its views by id, builds the
 * spin animation and picks between an image and a hint text, then ends in onReset. The state
 * callbacks move the hint text and face image through reset, pull, release and refreshing.
 * mOnRefreshing, set by onRefreshing and cleared by onReset, stops onPull from turning the head
 * while the spin runs. Each method except the constructors first asks PatchProxy, and a patched
 * call skips the body.
 */
package com.mivaro.mobile.smallshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.smallshop.R;

public class HeaderLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 小狮子 */
    private ImageView mLionFace;
    private ImageView mLionHeader;
    private LinearLayout mHeaderContainer;

    private TextView mHintTextView;
    private boolean mOnRefreshing;

    /**
     * 旋转的角度
     */
    private final static float ROTATE_DEGREE = 720.0f;

    private RotateAnimation mRotateAnimation; // 转轮
    /**
     * Has no initializer, so the value assigned in the boolean constructor before init survives;
     * the AttributeSet constructor leaves it false, which shows the hint text.
     */
    private boolean isShowImg; // 是否显示图片

    public HeaderLoadingLayout(Context context, boolean isShowImg) {
        super(context);
        this.isShowImg = isShowImg;
        init();
    }

    public HeaderLoadingLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_root);
        mLionHeader = (ImageView) findViewById(R.id.lion_head);
        mLionFace = (ImageView) findViewById(R.id.lion_open);

        // Spins from 720 to 0 degrees about the view's centre, two full turns backward every 3000
        // ms, linearly and repeating without end until cleared in onPrepareReset.
        mRotateAnimation = new RotateAnimation(ROTATE_DEGREE, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(3000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        mHintTextView = (TextView) findViewById(R.id.lion_header_hint_textview);
        ImageView iv = (ImageView) findViewById(R.id.iv_pull_refresh_img);
        if (isShowImg) {
            iv.setVisibility(View.VISIBLE);
            mHintTextView.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.GONE);
            mHintTextView.setVisibility(View.VISIBLE);
        }
        // Calling onReset puts the hint text and open face in their starting state and clears
        // mOnRefreshing before any pull.
        onReset();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attr}, this, changeQuickRedirect, false, 12588, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return View.inflate(context, R.layout.header_lion_layout, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12589, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        // Falls back to 60 dp in pixels when the container was not found, for example density 2.0
        // gives 120; a found container that is not yet laid out reports 0.
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12590, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        // Unlike getContentHeight, there is no dp fallback: a missing container yields 0.
        return 0;
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the endless spin started in onRefreshing; without this the head keeps turning
        // after a refresh.
        mLionHeader.clearAnimation();
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 12592, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
        mLionFace.setImageResource(R.drawable.cpt_ptr_lion_open);
        mOnRefreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLionHeader.startAnimation(mRotateAnimation);
        // The closed face marks refreshing; onReset switches back to the open face.
        mLionFace.setImageResource(R.drawable.cpt_ptr_lion_close);

        mHintTextView.setText(R.string.cpt_ptr_header_hint_loading);
        mOnRefreshing = true;
    }

    @Override
    public void onPull(float fScale) {
        if (PatchProxy.proxy(new Object[]{new Float(fScale)}, this, changeQuickRedirect, false, 12597, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While refreshing, the animation owns the head's rotation, so pull changes are ignored
        // until onReset clears the flag.
        if (mOnRefreshing) {
            return;
        }
        // fScale 0.25 gives 180 degrees and 1.0 gives 720.
        mLionHeader.setRotation(fScale * 720);
    }

    public void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Makes the container a square as wide as the screen, for example 1080 by 1080 pixels on a
        // 1080-pixel-wide display; after layout this size also drives getContentHeight and
        // getRefreshTrigger.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        mHeaderContainer.setLayoutParams(params);
    }

}
