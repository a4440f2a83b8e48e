/*
 * Turns a ListView into a list with a pull-down header and an optional pull-up load footer.
 * onTouchEvent turns finger movement into header height at the top or footer bottom margin at the
 * end, and on release calls onRefresh or onLoadMore once a threshold is passed. One Scroller,
 * routed by scrollMode, animates the header or footer back inside computeScroll. Callers end each
 * cycle with stopRefresh or stopLoadMore. The view listens to its own scroll events and forwards
 * them to the listener given to setOnScrollListener.
 */
package com.mivaro.mobile.yunxin.ui.view.xlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * 功能描述：ListView自定义
 */
@SuppressLint("ClickableViewAccessibility")
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Added as the list's first row; its visible height is the pull distance that the refresh
     * threshold is measured against.
     */
    private XListViewHeader header;
    /**
     * Hidden by setPullRefreshEnable(false); the header itself stays in the list and still follows
     * the finger.
     */
    RelativeLayout headerContent;
    private LinearLayout headerRoot;
    /**
     * Built only when pull-to-load is first enabled, then kept and re-added; whenever
     * pullLoadEnabled is true it is non-null, which the footer paths rely on.
     */
    private XListViewFooter footer = null;

    // 头header、尾footer是否可用
    private boolean pullRefreshEnabled = true, pullLoadEnabled = false;

    // 头header、尾footer是否刷新
    private boolean refreshing = false, loading = false;

    // 按下点的y坐标
    private float startY = -1;

    /**
     * Shared by the header and footer return animations, so starting one replaces the other;
     * scrollMode tells computeScroll which view the current value belongs to.
     */
    private Scroller scroller;

    private XListViewListener listViewListener;

    private OnScrollListener scrollListener;

    // listView所有item个数
    private int totalItemCount;

    // 0:头部滚动 1:尾部滚动
    private int scrollMode;
    private Context context;
    /**
     * Set by hideKeyboard and cleared on UP or CANCEL, so MOVE events do not hide the keyboard
     * again within one gesture.
     */
    private boolean keyboardHidden;
    public static ChangeQuickRedirect patchRedirect;

    public XListView(Context context) {
        super(context);
        initView(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect, false, 17830,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        scroller = new Scroller(context, new DecelerateInterpolator());
        // setOnScrollListener is overridden to only store the caller's listener, so the view
        // registers itself through super to keep receiving scroll events.
        super.setOnScrollListener(this);
        this.context = context;
        // Both start true: no refresh is running and the list is at rest.
        canRefresh = true;
        isScrollIdle = true;
        header = new XListViewHeader(context, attrs);
        headerRoot = (LinearLayout) header.findViewById(R.id.header_root);
        headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
        addHeaderView(header);

        // 底部占位footerview
        TextView textView = new TextView(context);
        // A 44 dp blank row stays at the end of the list; the load footer, added later by
        // setPullLoadEnable, goes below it.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 44.0F));
        textView.setLayoutParams(params);
        this.addFooterView(textView);
        header.getViewTreeObserver().addOnGlobalLayoutListener(new XListGlobalLayoutListener(this));

        Drawable drawable = context.getResources().getDrawable(R.drawable.default_ptr_rotate);

        header.setProgressDrawable(drawable);

    }

    /**
     * -1 marks that no gesture is being tracked; onTouchEvent sets it back on release and reseeds
     * it from the next event.
     */
    private float lastY = -1;

    /**
     * Cleared when a refresh starts. Set again only by stopRefresh's release or by resetHeader, so
     * a second onRefresh cannot fire during a refresh.
     */
    private boolean canRefresh = true;

    public boolean isRefreshing(){
        return refreshing;
    }
    public boolean isScrollIdle() {
        return isScrollIdle;
    }

    private boolean isScrollIdle;

    /**
     * Full header height: the pull a release must exceed to refresh and the height a running
     * refresh holds the header at. Package-visible and only read in this class.
     */
    int headerHeight;

    /**
     * Shows the header at full height in state 0 and re-arms canRefresh without any animation;
     * does nothing while pull-to-refresh is disabled.
     */
    public void resetHeader(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17831, new Class[0], void.class).isSupported) {
            return;
        }
        if (!pullRefreshEnabled) { // pull refresh is disabled
            return;
        }
        header.setVisibleHeight(headerHeight);
        refreshing = false;
        canRefresh = true;
        header.setHeaderState(0);
    }

    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(pullRefreshEnable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17832,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        pullRefreshEnabled = pullRefreshEnable;
        if (!pullRefreshEnabled) {
            // INVISIBLE rather than GONE keeps the content's space, so the header layout does not
            // change size when toggled.
            headerContent.setVisibility(INVISIBLE);
        } else {
            headerContent.setVisibility(VISIBLE);
        }
    }

    public void setPullLoadEnable(boolean pullLoadEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(pullLoadEnable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17833,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Returning on an unchanged value keeps the footer from being added to the list twice.
        if (pullLoadEnabled == pullLoadEnable) {
            return;
        }
        pullLoadEnabled = pullLoadEnable;
        if (!pullLoadEnabled) {
            if (footer != null) {
                removeFooterView(footer);
            }
        } else {
            if(footer == null){
                footer = new XListViewFooter(context);
                footer.setOnClickListener(new XListClickListener(this));
            }
            addFooterView(footer);
            footer.setState(0);
        }
    }

    public void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17834, new Class[0], void.class).isSupported) {
            return;
        }
        // Passes the header the current time as year-month-day plus 24-hour time, whether or not a
        // refresh was running.
        Time time = new Time();
        time.setToNow();
        String nowDateTimeString = time.format("%Y-%m-%d %T");
        header.reset(nowDateTimeString);
        // Only a running refresh is ended; with refreshing now false, startHeaderScroll animates
        // the header to 0 and its true argument re-arms canRefresh.
        if (refreshing) {
            refreshing = false;
            startHeaderScroll(true);
        }
    }

    public void stopLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17835, new Class[0], void.class).isSupported) {
            return;
        }
        // loading is only set by startLoadMore, which has already used footer, so footer is
        // non-null here.
        if (loading) {
            loading = false;
            footer.setState(0);
        }
    }

    public void hideFooter() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17836, new Class[0], void.class).isSupported) {
            return;
        }
        if (footer != null) {
            footer.hide();
        }
    }

    public void showFooter() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17837, new Class[0], void.class).isSupported) {
            return;
        }
        if (footer != null) {
            footer.show();
        }
    }

    private void notifyScrollListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17838, new Class[0], void.class).isSupported) {
            return;
        }
        // Only an XListViewScrollListener hears header and footer movement; a plain
        // OnScrollListener gets just the list's own callbacks.
        if (scrollListener instanceof XListViewScrollListener) {
            ((XListViewScrollListener) scrollListener).onScrollChanged(this);
        }
    }

    private void updateHeader(float delta) {
        if (PatchProxy.proxy(new Object[]{new Float(delta)}, this, patchRedirect, false, 17839,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        // The int cast drops the fraction before adding; e.g. 100 px showing plus a delta of 10.6
        // gives 110.
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (pullRefreshEnabled && !refreshing) {
            // 未处于刷新状态，更新箭头
            if (header.getVisibleHeight() > headerHeight - 20) {
                header.setHeaderState(1);
            } else {
                header.setHeaderState(0);
            }
        }
    }

    private void startHeaderScroll(boolean release) {
        if (PatchProxy.proxy(new Object[]{new Byte(release ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17840,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        int height = header.getVisibleHeight();
        // A closed header needs no animation; on release only canRefresh is re-armed.
        if (height == 0) { // not visible.
            if (release) {
                canRefresh = true;
            }
            return;
        }
        // A refreshing header at or below full height is left where it is so the refresh stays in
        // view.
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollMode = 0;
        // Animates over 400 ms; e.g. headerHeight 120 with 180 px showing scrolls by -60 to 120
        // during a refresh, otherwise by -180 to 0.
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        if(release){
            canRefresh = true;
        }
        invalidate();
    }

    private void updateFooter(float delta) {
        if (PatchProxy.proxy(new Object[]{new Float(delta)}, this, patchRedirect, false, 17841,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        // e.g. margin 20 plus delta 15 gives 35, above the 30 px threshold, so state 1; a negative
        // sum is dropped by setBottomMargin.
        int height = footer.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loading) {
            if (height > 30) {
                footer.setState(1);
            } else {
                footer.setState(0);
            }
        }
        footer.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17842, new Class[0], void.class).isSupported) {
            return;
        }
        int bottomMargin = footer.getBottomMargin();
        // Only an open footer is animated back to a zero margin over 400 ms; scrollMode 1 routes
        // computeScroll's values to the footer.
        if (bottomMargin > 0) {
            scrollMode = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    /**
     * Shows the loading state before calling onLoadMore; the listener ends it with stopLoadMore,
     * and until then the release checks do not start another load.
     */
    final void startLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17843, new Class[0], void.class).isSupported) {
            return;
        }
        loading = true;
        footer.setState(2);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private InputMethodManager inputMethodManager = null;
    private ImageButton smileButton = null;
    /**
     * hideKeyboard acts only when both are set; the window token comes from the button.
     */
    public void setKeyboardViews(InputMethodManager inputMethodManager, ImageButton smileButton) {
        this.inputMethodManager = inputMethodManager;
        this.smileButton = smileButton;
    }

    /**
     * Damps finger travel: a 90 px drag moves the header or footer by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 17844,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no tracked gesture, lastY is seeded from this event so the first MOVE delta is
        // measured from a real position instead of -1.
        if (lastY + 1 == 0) {
            lastY = ev.getRawY();
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getRawY();
            lastY = ev.getRawY();
            hideKeyboard();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if(!keyboardHidden){
                hideKeyboard();
            }
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Half the downward travel since DOWN, never negative; e.g. 240 px down gives 120,
            // which with headerHeight 120 passes a ratio of 1 to rotateByPull.
            int dynamicDy = Math.round(Math.max(lastY - startY, 0) / 2f);
            // Header branch: the header row is on screen and the header is open or the finger
            // moves down, so an upward drag can close it. It runs even with pull-to-refresh
            // disabled; only the refresh is gated.
            if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                // 滑动距离的系数，经过这个系数变换以后，滑动速度感觉上比较适当
                updateHeader(deltaY / OFFSET_RADIO);
                notifyScrollListener();
                // 下拉距离与头部高度的比例
                float y = Math.abs(dynamicDy) / (float)headerHeight;
                header.rotateByPull(y);
            } else if (pullLoadEnabled && getLastVisiblePosition() == (totalItemCount - 1)
                    && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                // Footer branch: the last row is visible and the footer is open or the finger
                // moves up; the delta is negated so an upward drag grows the margin.
                updateFooter(-deltaY / OFFSET_RADIO);
            }
        } else if (ev.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN
                && ev.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                keyboardHidden = false;
            }
            // Every action other than DOWN, MOVE and extra pointers ends the tracking.
            lastY = -1; // reset
            // Release at the top refreshes only past full height, then animates the header to full
            // height or closed; the load check also runs here for lists short enough to show both
            // ends.
            if (getFirstVisiblePosition() == 0) {
                // invoke refresh
                if (pullRefreshEnabled && header.getVisibleHeight() > headerHeight && canRefresh) {
                    canRefresh = false;
                    refreshing = true;
                    header.setHeaderState(2);
                    if (listViewListener != null) {
                        listViewListener.onRefresh();
                    }
                }
                startHeaderScroll(false);
                if (pullLoadEnabled) {
                    // Uses the same 30 px threshold at which updateFooter shows state 1.
                    if (!loading && footer.getBottomMargin() > 30) {
                        startLoadMore();

                    }
                    resetFooterHeight();
                }
            } else if (getLastVisiblePosition() == (totalItemCount - 1) && pullLoadEnabled) {
                if (!loading && footer.getBottomMargin() > 30) {
                    startLoadMore();
                }
                resetFooterHeight();
            }
        }
        // Exceptions from ListView's own handling are logged and the event reported as unhandled
        // instead of propagating.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception ex) {
            SuningLog.e("XListView","onTouchEvent occurred exception");
            return false;
        }
    }

    private void hideKeyboard(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17845, new Class[0], void.class).isSupported) {
            return;
        }
        // Set even without keyboard views, which still stops repeat calls for the rest of the
        // gesture.
        keyboardHidden = true;
        if(inputMethodManager != null && smileButton != null) {
            inputMethodManager.hideSoftInputFromWindow(smileButton.getWindowToken(), 0);
            smileButton.setBackgroundResource(R.drawable.chat_smile);
            if(listViewListener!=null){
                listViewListener.onHideKeyboard();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17846, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs during drawing; while the Scroller is active it applies the current y to the header
        // height or footer margin by scrollMode and posts another invalidate for the next frame.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener, which may be null; the view stays the list's real scroll
        // listener and forwards each callback.
        this.scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, patchRedirect, false, 17847,
                new Class[]{AbsListView.class, int.class}, void.class).isSupported) {
            return;
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            isScrollIdle = true;
        } else {
            isScrollIdle = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)},
                this, patchRedirect, false, 17848,
                new Class[]{AbsListView.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // send to user's listener
        this.totalItemCount = totalItemCount;
        // The total counts header and footer rows too, and the last-row checks in onTouchEvent
        // compare against it.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(XListViewListener l) {
        listViewListener = l;
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onScrollChanged when header/footer scroll.
     */
    public interface XListViewScrollListener extends OnScrollListener {
        /**
         * Fires during header drags and on each animation frame of the header or footer, but not
         * during footer drags.
         */
        void onScrollChanged(View view);
    }

    /**
     * implements this interface to get refresh/load more event.
     */
    public interface XListViewListener {
        /**
         * onRefresh comes after refreshing is set and is ended with stopRefresh; onLoadMore
         * likewise with stopLoadMore; onHideKeyboard only fires when keyboard views were set.
         */
        void onRefresh();
        void onLoadMore();
        void onHideKeyboard();
    }
}
