package com.mivaro.mobile.ebuy.snsdk.view.pading;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Vertical container of a header, a content view and a footer. Pulling the content down past the
 * header's trigger and releasing refreshes it; pulling it up past the footer's trigger loads more.
 * Subclasses create the three views and say when the content is at its start or end.
 */
public abstract class PullBaseView<T extends View> extends LinearLayout implements IPullAction<T> {

    /** Share of the finger's movement that moves the view. */
    private static final float OFFSET_RADIO = 2.5f;
    private static final int SCROLL_DURATION = 150;

    private float mLastMotionY = -1;
    private OnRefreshListener<T> mRefreshListener;
    private OnLoadListener<T> mLoadListener;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mInterceptEventEnable = true;
    private boolean mIsHandledTouchEvent = false;
    private final int mTouchSlop;
    private ILoadingLayout.State mPullDownState = ILoadingLayout.State.NONE;
    private ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;
    private T mContentView;
    private FrameLayout mContentWrapper;
    private SmoothScrollRunnable mSmoothScrollRunnable;

    public PullBaseView(Context context) {
        this(context, null);
    }

    public PullBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mContentView = createContentView(context, attrs);
        if (mContentView == null) {
            throw new NullPointerException("Refreshable view can not be null.");
        }
        mContentWrapper = new FrameLayout(context);
        mContentWrapper.addView(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addHeaderAndFooter(context);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLoadingViewsSize();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public abstract T createContentView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForRefresh();

    public abstract boolean isReadyForLoad();

    /** The header; a plain text header unless a subclass supplies its own (or null for none). */
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context, attrs);
    }

    /** The footer; a plain text footer unless a subclass supplies its own (or null for none). */
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context, attrs);
    }

    private void addHeaderAndFooter(Context context) {
        if (mHeaderLayout != null) {
            if (this == mHeaderLayout.getParent()) {
                removeView(mHeaderLayout);
            }
            addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(mContentWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        if (mFooterLayout != null) {
            if (this == mFooterLayout.getParent()) {
                removeView(mFooterLayout);
            }
            addView(mFooterLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Hides header and footer above and below the view through negative padding. */
    private void refreshLoadingViewsSize() {
        mHeaderHeight = mHeaderLayout == null ? 0 : mHeaderLayout.getContentHeight();
        mFooterHeight = mFooterLayout == null ? 0 : mFooterLayout.getContentHeight();
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pTop = mHeaderLayout == null ? 0 : mHeaderLayout.getMeasuredHeight();
        int pBottom = mFooterLayout == null ? 0 : mFooterLayout.getMeasuredHeight();
        setPadding(pLeft, -pTop, pRight, -pBottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        final LayoutParams lp = (LayoutParams) mContentWrapper.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            mContentWrapper.requestLayout();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isInterceptTouchEventEnabled() || (!isPullLoadEnabled() && !isPullRefreshEnabled())) {
            return false;
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getY() - mLastMotionY;
                final float absDiff = Math.abs(deltaY);
                if (absDiff > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = event.getY();
                    if (isPullRefreshEnabled() && isReadyForRefresh()) {
                        mIsHandledTouchEvent = Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f;
                        if (mIsHandledTouchEvent) {
                            mContentView.onTouchEvent(event);
                        }
                    } else if (isPullLoadEnabled() && isReadyForLoad()) {
                        mIsHandledTouchEvent = Math.abs(getScrollYValue()) > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (isPullRefreshEnabled() && isReadyForRefresh()) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForLoad()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    if (isReadyForRefresh()) {
                        if (mPullRefreshEnabled && mPullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (isReadyForLoad()) {
                        if (isPullLoadEnabled() && mPullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    @Override
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    private boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled && mHeaderLayout != null;
    }

    private boolean isPullLoadEnabled() {
        return mPullLoadEnabled && mFooterLayout != null;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    @Override
    public void setOnLoadListener(OnLoadListener<T> loadListener) {
        mLoadListener = loadListener;
    }

    /** Ends a refresh: the header goes back to RESET and out of sight. */
    @Override
    public void onPullRefreshCompleted() {
        if (isPullRefreshing()) {
            mPullDownState = ILoadingLayout.State.RESET;
            if (mHeaderLayout != null) {
                mHeaderLayout.onPrepareReset();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    if (mHeaderLayout != null) {
                        mHeaderLayout.setState(ILoadingLayout.State.RESET);
                    }
                }
            }, getSmoothScrollDuration());
            resetHeaderLayout();
            setInterceptTouchEventEnabled(false);
        }
    }

    /** Ends a load: the footer goes back to RESET and out of sight. */
    @Override
    public void onPullLoadCompleted() {
        if (isPullLoading()) {
            mPullUpState = ILoadingLayout.State.RESET;
            if (mFooterLayout != null) {
                mFooterLayout.onPrepareReset();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    if (mFooterLayout != null) {
                        mFooterLayout.setState(ILoadingLayout.State.RESET);
                    }
                }
            }, getSmoothScrollDuration());
            resetFooterLayout();
            setInterceptTouchEventEnabled(false);
        }
    }

    @Override
    public T getContentView() {
        return mContentView;
    }

    @Override
    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    /** Pull distance past which releasing refreshes: the header's trigger. */
    public int getRefreshTrigger() {
        return mHeaderLayout == null ? 0 : mHeaderLayout.getRefreshTrigger();
    }

    private long getSmoothScrollDuration() {
        return SCROLL_DURATION;
    }

    /** Moves the header with the finger and updates its state against the trigger. */
    private void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollYValue();
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            setScrollTo(0, 0);
            return;
        }
        setScrollBy(0, -(int) delta);
        if (mHeaderLayout != null && mHeaderHeight != 0) {
            float scale = Math.abs(getScrollYValue()) / (float) mHeaderHeight;
            mHeaderLayout.onPull(scale);
        }
        int scrollY = Math.abs(getScrollYValue());
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            if (scrollY > getRefreshTrigger()) {
                mPullDownState = ILoadingLayout.State.RELEASE_TO_REFRESH;
            } else {
                mPullDownState = ILoadingLayout.State.PULL_TO_REFRESH;
            }
            mHeaderLayout.setState(mPullDownState);
        }
    }

    /** Moves the footer with the finger and updates its state against its trigger. */
    private void pullFooterLayout(float delta) {
        int oldScrollY = getScrollYValue();
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            setScrollTo(0, 0);
            return;
        }
        setScrollBy(0, -(int) delta);
        if (mFooterLayout != null && mFooterHeight != 0) {
            float scale = Math.abs(getScrollYValue()) / (float) mFooterHeight;
            mFooterLayout.onPull(scale);
        }
        int scrollY = Math.abs(getScrollYValue());
        if (isPullLoadEnabled() && !isPullLoading()) {
            if (scrollY > mFooterLayout.getRefreshTrigger()) {
                mPullUpState = ILoadingLayout.State.RELEASE_TO_REFRESH;
            } else {
                mPullUpState = ILoadingLayout.State.PULL_TO_REFRESH;
            }
            mFooterLayout.setState(mPullUpState);
        }
    }

    /** Scrolls the header back: fully out of sight, or to its height while refreshing. */
    private void resetHeaderLayout() {
        final int scrollY = Math.abs(getScrollYValue());
        final boolean refreshing = isPullRefreshing();
        if (refreshing && scrollY <= mHeaderHeight) {
            smoothScrollTo(0);
            return;
        }
        if (refreshing) {
            smoothScrollTo(-mHeaderHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    /** Scrolls the footer back: fully out of sight, or to its height while loading. */
    public void resetFooterLayout() {
        int scrollY = Math.abs(getScrollYValue());
        boolean isPullLoading = isPullLoading();
        if (isPullLoading && scrollY <= mFooterHeight) {
            smoothScrollTo(0);
            return;
        }
        if (isPullLoading) {
            smoothScrollTo(mFooterHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    public boolean isPullRefreshing() {
        return mPullDownState == ILoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        return mPullUpState == ILoadingLayout.State.REFRESHING;
    }

    /** Puts the header in REFRESHING and tells the refresh listener, after the scroll back. */
    private void startRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        mPullDownState = ILoadingLayout.State.REFRESHING;
        if (mHeaderLayout != null) {
            mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (mRefreshListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListener.onRefresh(mContentView);
                }
            }, getSmoothScrollDuration());
        }
    }

    /** Puts the footer in REFRESHING and tells the load listener. */
    public void startLoading() {
        if (isPullLoading()) {
            return;
        }
        mPullUpState = ILoadingLayout.State.REFRESHING;
        if (mFooterLayout != null) {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (mLoadListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadListener.onLoad(mContentView);
                }
            }, getSmoothScrollDuration());
        }
    }

    private void setScrollTo(int x, int y) {
        scrollTo(x, y);
    }

    private void setScrollBy(int x, int y) {
        scrollBy(x, y);
    }

    private int getScrollYValue() {
        return getScrollY();
    }

    private void smoothScrollTo(int newScrollValue) {
        smoothScrollTo(newScrollValue, getSmoothScrollDuration(), 0);
    }

    private void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {
        if (mSmoothScrollRunnable != null) {
            mSmoothScrollRunnable.stop();
        }
        int oldScrollValue = getScrollYValue();
        boolean post = oldScrollValue != newScrollValue;
        if (post) {
            mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
            if (delayMillis > 0) {
                postDelayed(mSmoothScrollRunnable, delayMillis);
            } else {
                post(mSmoothScrollRunnable);
            }
        }
    }

    private void setInterceptTouchEventEnabled(boolean enabled) {
        mInterceptEventEnable = enabled;
    }

    private boolean isInterceptTouchEventEnabled() {
        return mInterceptEventEnable;
    }

    /** Scrolls from one offset to another over the duration, one frame at a time. */
    private final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator = new DecelerateInterpolator();
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;
        private boolean mContinueRunning = true;
        private long mStartTime = -1;

        SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;
        }

        @Override
        public void run() {
            if (mDuration <= 0) {
                setScrollTo(0, mScrollToY);
                return;
            }
            int currentY;
            if (mStartTime == -1) {
                mStartTime = SystemClock.uptimeMillis();
                currentY = mScrollFromY;
            } else {
                long normalizedTime = (1000 * (SystemClock.uptimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((mScrollFromY - mScrollToY)
                        * mInterpolator.getInterpolation(normalizedTime / 1000f));
                currentY = mScrollFromY - deltaY;
            }
            setScrollTo(0, currentY);
            if (mContinueRunning && mScrollToY != currentY) {
                PullBaseView.this.postDelayed(this, 16);
            }
        }

        void stop() {
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }
}
