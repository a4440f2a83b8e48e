package com.mivaro.mobile.ebuy.snsdk.view.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Header or footer of a PullBaseView. Subclasses supply the view (createLoadingView) and react to
 * the state changes through the on* hooks.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View mContainer;
    private State mCurState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContainer = createLoadingView(context, attrs);
        if (mContainer == null) {
            throw new NullPointerException("Loading view can not be null.");
        }
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setState(State state) {
        if (mCurState != state) {
            State oldState = mCurState;
            mCurState = state;
            onStateChanged(state, oldState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    /** Called while pulling, with the pulled distance divided by the content height. */
    @Override
    public void onPull(float scale) {
    }

    /** Pull distance past which releasing starts a refresh or load. */
    public int getRefreshTrigger() {
        return getContentHeight();
    }

    public void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    public void onReset() {
    }

    /** Called by the view just before it scrolls back and resets this layout. */
    public void onPrepareReset() {
    }

    public void onPullToRefresh() {
    }

    public void onReleaseToRefresh() {
    }

    public void onRefreshing() {
    }

    public void onNoMoreData() {
    }

    public abstract View createLoadingView(Context context, AttributeSet attrs);

    @Override
    public abstract int getContentHeight();
}
