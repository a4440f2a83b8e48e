package com.mivaro.mobile.yunxin.view.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.view.pullrefresh.internal.LoadingLayout2;

/**
 * A view that the user pulls past its start (or end) to refresh it. The refreshable view sits
 * between a header and a footer loading layout that stay hidden until pulled into sight; pulling
 * further than a loading layout's size and letting go starts a refresh, which the callback
 * handles and onRefreshComplete ends.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        static Mode fromValue(int value) {
            switch (value) {
                case 0x0:
                    return DISABLED;
                case 0x2:
                    return PULL_FROM_END;
                case 0x3:
                    return BOTH;
                case 0x4:
                    return MANUAL_REFRESH_ONLY;
                default:
                    return PULL_FROM_START;
            }
        }

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    /** Told when a list scrolled to its end comes to rest. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told when the user pulled the view from its start (down) or its end (up) to refresh it. */
    public interface PullRefreshCallback<V extends View> {
        void onPullDown(PullToRefreshBase<V> refreshView);

        void onPullUp(PullToRefreshBase<V> refreshView);
    }

    static final float FRICTION = 2.0f;
    static final int SCROLL_DURATION = 250;

    protected T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode;
    private State state = State.RESET;
    private final AnimationStyle animationStyle;
    private LoadingLayout2 headerLayout;
    private LoadingLayout2 footerLayout;
    private PullRefreshCallback<T> callback;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean layoutVisibilityChangesEnabled = true;
    private boolean beingDragged;
    private float initialMotion, lastMotion, lastCross;
    private int touchSlop;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, null, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, null, mode, style);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle style) {
        super(context, attrs);
        this.animationStyle = style;
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (mode != null) {
            this.mode = mode;
        } else if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            this.mode = Mode.fromValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 1));
        }
        currentMode = this.mode;
        refreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(wrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
        handleStyledAttributes(a);
        a.recycle();
        updateUIForMode();
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getScrollDirection();

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    /** Hook for subclasses to read their own attributes. */
    public void handleStyledAttributes(TypedArray a) {
    }

    public LoadingLayout2 createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout2 layout = new LoadingLayout2(context, mode, getScrollDirection(), attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(PullRefreshCallback<T> callback) {
        this.callback = callback;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final State getState() {
        return state;
    }

    public final boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public final LoadingLayout2 getHeaderLayout() {
        return headerLayout;
    }

    public final LoadingLayout2 getFooterLayout() {
        return footerLayout;
    }

    public final int getHeaderHeight() {
        return headerLayout.getContentSize();
    }

    public final int getFooterHeight() {
        return footerLayout.getContentSize();
    }

    /** Ends the refresh in progress and scrolls the loading layout out of sight. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** The next scrolls leave the loading layouts' visibility as it is (until the next reset). */
    public final void disableScroll() {
        layoutVisibilityChangesEnabled = false;
    }

    /** Scrolls the content so the header (negative value) or footer (positive) shows by value pixels. */
    public final void setHeaderScroll(int value) {
        int max = Math.max(getHeight(), getHeaderHeight() * 3);
        value = Math.max(-max, Math.min(max, value));
        if (layoutVisibilityChangesEnabled) {
            headerLayout.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
            footerLayout.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        scrollTo(0, value);
    }

    public final void smoothScrollTo(int scrollValue) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (getScrollY() == scrollValue) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollValue);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(animation -> setHeaderScroll((Integer) animation.getAnimatedValue()));
        scrollAnimator.start();
    }

    final void setState(State newState) {
        state = newState;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(true);
                if (callback != null) {
                    if (currentMode == Mode.PULL_FROM_END) {
                        callback.onPullUp(this);
                    } else {
                        callback.onPullDown(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** The loading layout of the pulled side shows that the refresh runs; doScroll keeps it in sight. */
    public void onRefreshing(boolean doScroll) {
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            smoothScrollTo(currentMode == Mode.PULL_FROM_END ? getFooterHeight() : -getHeaderHeight());
        }
    }

    /** Back to rest: labels reset and the content scrolled back to its place. */
    public void onReset() {
        beingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    private void updateUIForMode() {
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mode.showHeaderLoadingLayout()) {
            super.addView(headerLayout, 0, lp);
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, lp);
        }
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
        refreshLoadingViewsSize();
    }

    /** The loading layouts sit just outside the visible area, hidden by negative padding. */
    private void refreshLoadingViewsSize() {
        int top = mode.showHeaderLoadingLayout() ? -getHeaderHeight() : 0;
        int bottom = mode.showFooterLoadingLayout() ? -getFooterHeight() : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        post(new LayoutRequester(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotion = initialMotion = event.getY();
                    lastCross = event.getX();
                    beingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    float diff = event.getY() - lastMotion;
                    float crossDiff = Math.abs(event.getX() - lastCross);
                    if (Math.abs(diff) > touchSlop && Math.abs(diff) > crossDiff) {
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            lastMotion = event.getY();
                            beingDragged = true;
                            currentMode = Mode.PULL_FROM_START;
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotion = event.getY();
                            beingDragged = true;
                            currentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotion = initialMotion = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastMotion = event.getY();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH && callback != null) {
                        setState(State.REFRESHING);
                        return true;
                    }
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    /** Moves the content by the pulled distance (divided by the friction) and updates the state. */
    private void pullEvent() {
        int newScroll;
        int itemSize;
        if (currentMode == Mode.PULL_FROM_END) {
            newScroll = Math.round(Math.max(initialMotion - lastMotion, 0) / FRICTION);
            itemSize = getFooterHeight();
        } else {
            newScroll = Math.round(Math.min(initialMotion - lastMotion, 0) / FRICTION);
            itemSize = getHeaderHeight();
        }
        setHeaderScroll(newScroll);
        if (newScroll != 0 && !isRefreshing()) {
            if (state != State.PULL_TO_REFRESH && itemSize >= Math.abs(newScroll)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && itemSize < Math.abs(newScroll)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }
}
