/*
 * Pull-to-refresh header that shows a car image which slides in as the user pulls, sits centered
 * over a moving background while refreshing, and drives off to the right before the header resets.
 * Each overridden method handles one stage: onPull moves the car in proportion to the pull,
 * onPullToRefresh and onReleaseToRefresh swap the hint text, onRefreshing starts the background
 * and centers the car, onPrepareReset sends the car away, and onReset restores the starting pose.
 * The mOnRefreshing flag is set in onRefreshing and cleared in onReset, and while it is set, pull
 * events do not move the car. Sizes come from the screen width in resetHeader, which init runs
 * once after looking up the child views.
 */
package com.mivaro.mobile.components.pading.ptr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.view.padding.MovingBackgroundView;
import com.mivaro.mobile.ebuy.snsdk.view.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.RefreshingLayout;

/**
 * 刷新头部
 *
 */
public class RefreshLoadingLayout extends RefreshingLayout {

    /**
     * Passed to each PatchProxy.proxy call in this class along with that method's own fixed id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 背景容器
    private LinearLayout mHeaderContainer;

    // 提示文案
    private TextView mHintTextView;

    // 移动的小车区域
    private View mCarLayout;

    // 移动的小车的背景
    private MovingBackgroundView mCarBackground;

    // 小车的背景
    private View mCarBackFront;

    // 移动的小车
    private ImageView mCar;

    // 下拉后显示的title
    private View mTitle;

    /**
     * True from onRefreshing until onReset; while it is set, onPull returns at once so the car
     * stays centered.
     */
    private boolean mOnRefreshing;

    public RefreshLoadingLayout(Context context) {
        super(context);
        // init finds its children with findViewById on this view, so they must be present once the
        // superclass constructor returns.
        init();
    }

    public RefreshLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // When PatchProxy reports the call as supported, the method returns here and none of its
        // own body runs; the same guard opens most methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mCarLayout = findViewById(R.id.fl_ptr_car);
        mCarBackground = (MovingBackgroundView) findViewById(R.id.mbv_ptr_car);
        mCarBackFront = findViewById(R.id.iv_ptr_carbg);
        mCar = (ImageView) findViewById(R.id.iv_ptr_car);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        mTitle = findViewById(R.id.iv_ptr_title);
        // The lookups above must come first because onReset and resetHeader call methods on those
        // fields directly; onInit runs last so a subclass sees the finished header.
        onReset();
        resetHeader();
        onInit();
    }

    /**
     * Empty hook called at the end of init, which a subclass may override for extra setup.
     */
    public void onInit() {

    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2183, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflating with a null parent means the root element's layout attributes from the XML are
        // not applied here.
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header2, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2184, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Before layout, getHeight returns 0; if the container was not found, this falls back to
        // 60 dp, for example 180 px at density 3.0.
        return (mHeaderContainer != null) ? mHeaderContainer.getHeight() : (int) (getResources().getDisplayMetrics().density * 60);
    }

    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2185, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A missing view counts as 0, so a 151 px car area with a 50 px hint gives 201, and an
        // unlaid-out header gives 0.
        return (mCarLayout != null ? mCarLayout.getHeight() : 0) +
                (mHintTextView != null ? mHintTextView.getHeight() : 0);
    }

    @Override
    public void onStateChanged(ILoadingLayout.State oldState, ILoadingLayout.State newState) {
        if (PatchProxy.proxy(new Object[]{oldState, newState}, this, changeQuickRedirect, false, 2186, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing of its own and defers entirely to the superclass.
        super.onStateChanged(oldState, newState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Puts the car back at translation 0 with the first image, so the next pull moves it out
        // from its layout position.
        mCar.clearAnimation();
        mCar.setTranslationX(0);
        mCar.setImageResource(R.drawable.bg_ptr_car1);
        mCarBackground.stop();
        mCarBackground.setVisibility(INVISIBLE);
        mCarBackFront.setVisibility(INVISIBLE);
        mOnRefreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onPullToRefresh sets the normal text back if the user pulls back without releasing.
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCarBackground.stop();
        mCarBackground.setVisibility(INVISIBLE);
        mCarBackFront.setVisibility(INVISIBLE);
        // Moves the car by the full header width over 200 ms, past the right edge; onReset later
        // sets its translation back to 0.
        mCar.animate().translationX(getWidth()).setDuration(200).start();
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
        // The title is shown only while the car area is visible, so after setCarVisibility hides
        // both, pulling keeps the title hidden.
        if (mCarLayout.getVisibility() == VISIBLE) {
            mTitle.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCarBackFront.setVisibility(VISIBLE);
        mCarBackground.setVisibility(VISIBLE);
        mCarBackground.start();
        // Half the space left beside the car, which centers it: a 1080 px header with a 200 px car
        // gives (1080 - 200) >> 1 = 440.
        int offset = ((getWidth() - mCar.getWidth()) >> 1);// 居中显示
        mCar.setTranslationX(offset);
        mCar.setImageResource(R.drawable.bg_ptr_car2);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
        mOnRefreshing = true;
    }

    /**
     * Multiplier on how far the car moves per unit of pull in onPull; it is 1 here, and a subclass
     * may override it to change the speed.
     */
    public float getScaleFlag() {
        return 1;
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 2192, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mOnRefreshing) {
            return;
        }
        // The car moves toward the centered position and is capped there: with the 440 px above,
        // scale 0.5 gives 220 and scale 1.5 gives 660, capped to 440. The low end is not clamped,
        // so a negative scale moves it left.
        float availableWidth = ((getWidth() - mCar.getWidth()) >> 1);
        float realOffset = scale * availableWidth * getScaleFlag();
        float translateX = (realOffset > availableWidth) ? availableWidth : realOffset;
        mCar.setTranslationX(translateX);
    }

    public void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the car and title and drops any background set through
        // setHeaderContainerBackground.
        setCarVisibility(VISIBLE);
        mHeaderContainer.setBackgroundDrawable(null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int minHeight = dm.widthPixels;
        // Keeps the header at least as tall as the screen is wide.
        mHeaderContainer.setMinimumHeight(minHeight);// 屏幕宽度的正方形

        // In integer math, the car area is 2/5 of the screen width with a 260:91 width-to-height
        // ratio; at 1080 px wide that is 432 wide and 432 * 91 / 260 = 151 high.
        int carLayoutWidth = 2 * dm.widthPixels / 5;// 屏幕宽度的2/5
        int carLayoutHeight = carLayoutWidth * 91 / 260;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, carLayoutHeight);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                carLayoutWidth, carLayoutHeight);
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        // The moving background and the front image get boxes of the same size, each centered
        // horizontally.
        mCarBackground.setLayoutParams(lp2);

        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
                carLayoutWidth, carLayoutHeight);
        lp3.gravity = Gravity.CENTER_HORIZONTAL;
        mCarBackFront.setLayoutParams(lp3);

        // The car area spans the full width at the car's height.
        mCarLayout.setLayoutParams(lp);
    }

    public void setCarVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2194, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Title and car area always share one visibility.
        mTitle.setVisibility(visibility);
        mCarLayout.setVisibility(visibility);
    }

    public void setHintText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2195, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // This text stays only until onPullToRefresh, onReleaseToRefresh or onRefreshing sets its
        // own.
        mHintTextView.setText(text);
    }

    public void setHeaderContainerBackground(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 2196, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // resetHeader clears this background, so it must be set after resetHeader runs.
        mHeaderContainer.setBackgroundDrawable(drawable);
    }
}
