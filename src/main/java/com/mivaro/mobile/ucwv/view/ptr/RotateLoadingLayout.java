/*
 * Draws a car-themed refresh header. During a pull the car slides in from the left in proportion
 * to the pull, and while refreshing it sits centred with a moving background behind it. Before a
 * reset it drives off to the right. init looks up the child views of the inflated layout and then
 * calls onReset and resetHeader, so later callbacks assume those views were found. resetHeader
 * sizes the container and the car area from the screen width, and mOnRefreshing stops pull-driven
 * motion while a refresh runs.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.view.MovingBackgroundView;

/**
 * 新车来袭下拉刷新
 */
public class RotateLoadingLayout extends LoadingLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout mHeaderContainer;

    private View mCarLayout;
    private MovingBackgroundView mCarBackground;
    private View mCarBackFront;
    private ImageView mCar;
    private TextView mHintTextView;
    private View mTitle;

    /**
     * True from onRefreshing until onReset. While it is set, onPull leaves the car where it is.
     */
    private boolean mOnRefreshing;

    public RotateLoadingLayout(Context context) {
        super(context);

        init();
    }

    public RotateLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13211, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        // The ids are looked up under this layout, so they have to come from the view that
        // createLoadingView inflates. An id that isn't found leaves its field null, and onReset
        // below dereferences these fields.
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mCarLayout = findViewById(R.id.fl_ptr_car);
        mCarBackground = (MovingBackgroundView) findViewById(R.id.mbv_ptr_car);
        mCarBackFront = findViewById(R.id.iv_ptr_carbg);
        mCar = (ImageView) findViewById(R.id.iv_ptr_car);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);

        mTitle = findViewById(R.id.iv_ptr_title);

        // Puts the car and background into the idle look before the screen-based sizes are
        // applied.
        onReset();
        resetHeader();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attributeSet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect,
                false, 13212, new Class[]{Context.class, AttributeSet.class},
                View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ucwv_pull_to_refresh_header2, null);
        return view;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13213, new Class[0],
                Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        if(mHeaderContainer != null){
            return mHeaderContainer.getHeight();
        }

        // Falls back to 60 dp when the container wasn't found; at density 3.0 that is 180 px.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    public int getRefreshTrigger(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13214, new Class[0],
                Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // Adds the heights of the car area and the hint text, e.g. 151 + 40 = 191 px. A view that
        // wasn't found adds nothing, and both heights read 0 before layout.
        int offset = 0;
        if (mCarLayout != null){
            offset += mCarLayout.getHeight();
        }
        if (mHintTextView != null){
            offset += mHintTextView.getHeight();
        }

        return offset;
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect,
                false, 13215, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class},
                Void.TYPE).isSupported){
            return;
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13216, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        // Puts the car back at the left edge with the idle image, undoing both the centring from
        // onRefreshing and the drive-off from onPrepareReset.
        mCar.clearAnimation();
        mCar.setTranslationX(0);
        mCar.setImageResource(R.drawable.ucwv_bg_ptr_car1);

        mCarBackground.stop();
        mCarBackground.setVisibility(View.INVISIBLE);
        mCarBackFront.setVisibility(View.INVISIBLE);

        mOnRefreshing = false;
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13217, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13218, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        mCarBackground.stop();
        mCarBackground.setVisibility(View.INVISIBLE);
        mCarBackFront.setVisibility(View.INVISIBLE);

        // Slides the car right by the header's own width over 200 ms, which carries it past the
        // right edge before onReset snaps it back.
        mCar.animate().translationX(getWidth()).setDuration(200).start();
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13219, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);

        // The title is shown here only while the car area is visible, so once setCarVisibility has
        // hidden both, pulls keep the title hidden.
        if (mCarLayout.getVisibility() == View.VISIBLE) {
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13220, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        mCarBackFront.setVisibility(View.VISIBLE);

        mCarBackground.setVisibility(View.VISIBLE);
        mCarBackground.start();

        // Centres the car at half the free width, the same point where onPull stops it, so the car
        // doesn't jump when the refresh begins. A 1080 px header and a 400 px car give 340.
        int dx = (getWidth() - mCar.getWidth()) >> 1;
        mCar.setTranslationX(dx);
        mCar.setImageResource(R.drawable.ucwv_bg_ptr_car2);

        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);

        mOnRefreshing = true;
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{scale}, this, changeQuickRedirect,
                false, 13221, new Class[]{float.class},
                Void.TYPE).isSupported){
            return;
        }
        if(mOnRefreshing) return;

        // max is the centred position. With a 1080 px header and a 400 px car, max is 340: scale
        // 0.5 gives 170, and scale 2 gives 680, which is clamped to 340. Only the upper bound is
        // clamped, so a negative scale would move the car left of its start.
        int max = (getWidth() - mCar.getWidth()) >> 1;
        float tx = max * scale;
        tx = tx > max ? max : tx;

        mCar.setTranslationX(tx);
    }

    public void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13222, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        setCarVisibility(View.VISIBLE);

        // Clears any background set through setHeaderContainerBackground.
        mHeaderContainer.setBackgroundDrawable(null);

        // Makes the header container a square as wide as the screen in pixels.
        int width = getResources().getDisplayMetrics().widthPixels;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);

        mHeaderContainer.setLayoutParams(lp);

        // The car area is two fifths of the screen width, with a 260:91 width-to-height ratio, all
        // in integer math. At 1080 px the car is 432 × 151, since 432*91/260 = 151.2 and the
        // fraction is dropped.
        int carWidth = width * 2 / 5;
        int carHeight = carWidth * 91 / 260;
        lp = new FrameLayout.LayoutParams(carWidth, carHeight);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mCarBackground.setLayoutParams(lp);

        lp = new FrameLayout.LayoutParams(carWidth, carHeight);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mCarBackFront.setLayoutParams(lp);

        // The car frame spans the full width but is only as tall as the car, and getRefreshTrigger
        // later reads that height.
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, carHeight);
        mCarLayout.setLayoutParams(lllp);
    }

    public void setCarVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect,
                false, 13223, new Class[]{int.class},
                Void.TYPE).isSupported){
            return;
        }
        // Shows or hides the title and the car area together.
        mTitle.setVisibility(visibility);
        mCarLayout.setVisibility(visibility);
    }

    public void setHeaderContainerBackground(Drawable d) {
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect,
                false, 13224, new Class[]{Drawable.class},
                Void.TYPE).isSupported){
            return;
        }
        mHeaderContainer.setBackgroundDrawable(d);
    }
}
