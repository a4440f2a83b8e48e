package com.mivaro.mobile.login.custom.sliderbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.login.R;

import java.util.UUID;

/**
 * Slide-to-verify bar: the user drags the button to the right end. A drag that reaches the end
 * hands the listener a slide token (SlideToken of this slide's session), which the screens send
 * with their request instead of a picture code. reset() starts a new session.
 */
public class SlidingButtonLayout extends FrameLayout {

    public interface SlideResultListener {
        void onSlideResult(String result);
    }

    final ViewDragHelper dragHelper;
    final ProgressBar slideProgress;
    final TextView sliderGuide;
    final ImageView sliderButton;
    final Point originPoint = new Point();
    Animation guideAnimation;
    int progressMax;
    boolean reachedEnd;
    SlideResultListener slideListener;
    private String sessionId = UUID.randomUUID().toString();

    public SlidingButtonLayout(Context context) {
        this(context, null);
    }

    public SlidingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(slideProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sliderGuide = new TextView(context);
        sliderGuide.setText(R.string.act_login_slide_to_right);
        sliderGuide.setGravity(Gravity.CENTER);
        addView(sliderGuide, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sliderButton = new ImageView(context);
        sliderButton.setBackgroundColor(Color.LTGRAY);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(sliderButton, new LayoutParams(size, size));
        dragHelper = ViewDragHelper.create(this, 1.0f, new SlideDragCallback(this));
        guideAnimation = new AlphaAnimation(1.0f, 0.3f);
        guideAnimation.setDuration(1000);
        guideAnimation.setRepeatCount(Animation.INFINITE);
        guideAnimation.setRepeatMode(Animation.REVERSE);
        guideAnimation.setAnimationListener(new InitStatusAnimationListener(this));
    }

    public void setSlideResultListener(SlideResultListener listener) {
        slideListener = listener;
    }

    /** The token of the current slide session, for the server to check. */
    String getSlideResult() {
        return new SlideToken(sessionId, getContext()).buildToken();
    }

    /** The button stays at the end and the bar stays full until reset(). */
    void completeSlide() {
        reachedEnd = true;
        sliderGuide.clearAnimation();
        sliderGuide.setVisibility(View.GONE);
        slideProgress.setProgress(progressMax);
    }

    /** Back to the start with a new session: the next completed slide gives a new token. */
    public void reset() {
        sessionId = UUID.randomUUID().toString();
        reachedEnd = false;
        sliderButton.offsetLeftAndRight(originPoint.x - sliderButton.getLeft());
        slideProgress.setProgress(0);
        sliderGuide.setVisibility(View.VISIBLE);
        sliderGuide.startAnimation(guideAnimation);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        originPoint.set(getPaddingLeft(), sliderButton.getTop());
        if (reachedEnd) {
            sliderButton.offsetLeftAndRight(getWidth() - getPaddingLeft() - sliderButton.getWidth() - sliderButton.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
