package com.mivaro.mobile.yunxin.view.pullrefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshBase;

/**
 * The header (pull from start) or footer (pull from end) of a pull-to-refresh view: a label that
 * follows the pull state and a spinner shown while refreshing.
 */
public class LoadingLayout2 extends FrameLayout {
    static final String PULL_LABEL = "下拉刷新";
    static final String PULL_UP_LABEL = "上拉加载更多";
    static final String RELEASE_LABEL = "松开刷新";
    static final String REFRESHING_LABEL = "正在加载…";

    private final PullToRefreshBase.Mode mode;
    private final LinearLayout content;
    private final ProgressBar progress;
    private final TextView label;

    public LoadingLayout2(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation,
                          TypedArray attrs) {
        super(context);
        this.mode = mode;
        content = new LinearLayout(context);
        content.setOrientation(orientation == PullToRefreshBase.Orientation.VERTICAL
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        label = new TextView(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.addView(progress, new LinearLayout.LayoutParams(size, size));
        content.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        reset();
    }

    /** The height (or width for a horizontal view) the layout needs. */
    public int getContentSize() {
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return content.getOrientation() == LinearLayout.VERTICAL
                ? content.getMeasuredWidth() : content.getMeasuredHeight();
    }

    public CharSequence getLabel() {
        return label.getText();
    }

    public void reset() {
        progress.setVisibility(View.GONE);
        label.setText(mode == PullToRefreshBase.Mode.PULL_FROM_END ? PULL_UP_LABEL : PULL_LABEL);
    }

    public void pullToRefresh() {
        label.setText(mode == PullToRefreshBase.Mode.PULL_FROM_END ? PULL_UP_LABEL : PULL_LABEL);
    }

    public void releaseToRefresh() {
        label.setText(RELEASE_LABEL);
    }

    public void refreshing() {
        progress.setVisibility(View.VISIBLE);
        label.setText(REFRESHING_LABEL);
    }

    /** Shows the label again (a layout inside the list hides nothing else). */
    public void show() {
        content.setVisibility(View.VISIBLE);
    }

    /** The refresh this layout stood for is over: back to the pull label. */
    public void onRefreshComplete() {
        reset();
        show();
    }
}
