/*
 * A FrameLayout around a ListView that pulls data a page at a time through a SubListAdapter.
 * setAdapter cancels any previous adapter, shows the top loading indicator and requests the first
 * page. ScrollListener requests further pages when the last row reaches the list's bottom. The
 * adapter reports back through LoadCompletedListener and LoadCompletedRunnable, which choose
 * between the top loading indicator, top retry button, empty text and the adapter's own footer
 * views. The package-visible fields are the state those helpers read and write, and most methods
 * first let PatchProxy take over the call, running their body only when it reports no replacement.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;

@Deprecated
public class PullUpLoadListView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from each load's hasMore report; ScrollListener starts no load while it is false.
     */
    boolean mHasMore = true;
    /**
     * When true, detaching from the window cancels and drops the adapter.
     */
    private boolean mAutoRelease = false;
    /**
     * True from the moment a page is requested until LoadCompletedRunnable applies its result.
     * This keeps ScrollListener from requesting a page while one is in flight.
     */
    boolean mOnLoad;
    /**
     * Cleared only by hideLoadView. It suppresses the retry views on failure and the footer
     * indicator on scroll, but loads still happen.
     */
    boolean isloadViewShow = true;
    private Button mBtnRetryUp;
    private View mLoadingMsgUp;
    private boolean isUpLoadingEnable; // 是否显示上拉，下拉加载中的loading
    private TextView mEmptyView;
    ListView mListView;
    SubListAdapter mAdapter;
    /**
     * Created in init on the constructing thread; load results are posted to it.
     */
    Handler mHander;
    private static final String TAG = "PullUpLoadListView";
    /**
     * One listener is given to every adapter set here; LoadCompletedRunnable discards reports from
     * adapters that are no longer current.
     */
    private PullUpLoadListView.OnLoadCompletedListener mOnLoadCompletedListener = new LoadCompletedListener(this);
    private AbsListView.OnScrollListener mOnScrollListener = new ScrollListener(this);
    /**
     * The caller's scroll listener. The inner ListView holds only one scroll listener, so
     * ScrollListener forwards both callbacks to this one.
     */
    AbsListView.OnScrollListener mOutOnScrollListener;
    private PullUpLoadListView.OnTouchUpDownListener mUpDownListener;

    public PullUpLoadListView(Context context) {
        super(context);
        this.init(context);
    }

    public PullUpLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * Inflates the layout without attaching it, then adds it filling the frame. The list gets the
     * paging scroll listener and starts with hidden scroll bars; the retry button, top loading
     * indicator and empty text all start hidden.
     */
    private void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2125, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // The no-argument Handler binds to the looper of the thread running the constructor,
            // so that thread must have one.
            this.mHander = new Handler();
            View view = LayoutInflater.from(context).inflate(R.layout.view_pullupload_listview, this, false);
            this.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.mListView = (ListView) view.findViewById(R.id.lv_pul);
            this.mListView.setOnScrollListener(this.mOnScrollListener);
            this.setScrollBarVisible(false);
            this.mBtnRetryUp = (Button) view.findViewById(R.id.btn_pul_up_load);
            this.mBtnRetryUp.setOnClickListener(new ClickListener(this));
            // Hidden views keep their layout space.
            this.mBtnRetryUp.setVisibility(View.INVISIBLE);
            this.mLoadingMsgUp = view.findViewById(R.id.ll_pul_up_load);
            this.mLoadingMsgUp.setVisibility(View.INVISIBLE);
            this.isUpLoadingEnable = true;
            this.mEmptyView = (TextView) view.findViewById(R.id.tv_pul_up_empty);
            this.mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tells the optional listener about finger down and up before normal dispatch, and returns
     * what normal dispatch returns.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2126, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // A cancelled gesture (ACTION_CANCEL) also reports the finger as lifted.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (this.mUpDownListener != null) {
                    this.mUpDownListener.onTouchUpDown(true);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (this.mUpDownListener != null) {
                    this.mUpDownListener.onTouchUpDown(false);
                }
            }

            return super.dispatchTouchEvent(ev);
        }
    }

    public void setOnTouchUpDownListener(PullUpLoadListView.OnTouchUpDownListener onTouchUpDownListener) {
        this.mUpDownListener = onTouchUpDownListener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.mOutOnScrollListener = onScrollListener;
    }

    public void setEmptyMessage(int resId) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 2127, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.mEmptyView.setText(resId);
        }
    }

    public void setEmptyMessage(CharSequence text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2128, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            this.mEmptyView.setText(text);
        }
    }

    public void setEmptyTextSize(float size) {
        if (!PatchProxy.proxy(new Object[]{Float.valueOf(size)}, this, changeQuickRedirect, false, 2129, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.mEmptyView.setTextSize(size);
        }
    }

    public void setEmptyTextColor(int color) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 2130, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.mEmptyView.setTextColor(color);
        }
    }

    /**
     * Uses a fixed dimension resource as the gap between icon and text.
     */
    public void setEmptyIcon(int iconResId) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(iconResId)}, this, changeQuickRedirect, false, 2131, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.setEmptyIcon(iconResId, R.dimen.android_public_space_20px);
        }
    }

    public void setEmptyIcon(int iconResId, int paddingResId) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(iconResId), Integer.valueOf(paddingResId)}, this, changeQuickRedirect, false, 2132, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // setCompoundDrawables draws nothing without bounds, so the drawable is given its
            // minimum size first and placed above the text.
            Drawable d = this.getResources().getDrawable(iconResId);
            int h = d.getMinimumHeight();
            d.setBounds(0, 0, d.getMinimumWidth(), h);
            this.mEmptyView.setCompoundDrawables((Drawable) null, d, (Drawable) null, (Drawable) null);
            int padding = (int) this.getResources().getDimension(paddingResId);
            this.mEmptyView.setCompoundDrawablePadding(padding);
            // The bottom padding matches the space the icon adds on top, so the text keeps its
            // vertical center. For example, a 48px icon with a 20px gap adds 68px above and 68px
            // of padding below.
            this.mEmptyView.setPadding(0, 0, 0, h + padding);
        }
    }

    public void setAutoRelease(boolean autoRelease) {
        this.mAutoRelease = autoRelease;
    }

    public void setUpLoadingEnable(boolean loadingEnable) {
        this.isUpLoadingEnable = loadingEnable;
    }

    /**
     * With auto release on, cancels the adapter and detaches it from this view and the list. A
     * result arriving later then no longer matches mAdapter and is dropped.
     */
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2133, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            if (this.mAutoRelease && this.mAdapter != null) {
                this.mAdapter.cancelLoad();
                this.mAdapter = null;
                this.mListView.setAdapter((ListAdapter) null);
            }

        }
    }

    /**
     * Needs mAdapter set, since hideFootLoadView calls it. It hides the empty text, footer views
     * and retry button; the top indicator appears only while isUpLoadingEnable is true.
     */
    final void showUpLoadingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2134, new Class[0], Void.TYPE).isSupported) {
            this.hideEmptyView();
            this.hideFootLoadView();
            if (this.mBtnRetryUp.getVisibility() != 4) {
                this.mBtnRetryUp.setVisibility(View.INVISIBLE);
            }

            if (this.isUpLoadingEnable && this.mLoadingMsgUp.getVisibility() != 0) {
                this.mLoadingMsgUp.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Loading for pages after the first: the adapter's footer shows progress and the top views and
     * empty text are hidden. Needs mAdapter set.
     */
    final void showFooterLoadingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2135, new Class[0], Void.TYPE).isSupported) {
            this.hideEmptyView();
            this.hideUpLoadRetryView();
            this.mAdapter.showLoadingView();
        }
    }

    /**
     * Swaps the top loading indicator for the retry button, whose tap reloads through
     * ClickListener.
     */
    final void showUpRetryView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2136, new Class[0], Void.TYPE).isSupported) {
            this.hideEmptyView();
            this.hideFootLoadView();
            if (this.mBtnRetryUp.getVisibility() != 0) {
                this.mBtnRetryUp.setVisibility(View.VISIBLE);
            }

            if (this.mLoadingMsgUp.getVisibility() != 4) {
                this.mLoadingMsgUp.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Leaves the empty text as the only status view, with footer and top views hidden.
     */
    final void showEmptyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2137, new Class[0], Void.TYPE).isSupported) {
            this.hideFootLoadView();
            this.hideUpLoadRetryView();
            if (this.mEmptyView.getVisibility() != 0) {
                this.mEmptyView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Failure on a later page: the adapter's footer shows its retry view, and the top views and
     * empty text are hidden.
     */
    final void showFooterRetryView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2138, new Class[0], Void.TYPE).isSupported) {
            this.hideEmptyView();
            this.hideUpLoadRetryView();
            this.mAdapter.showRetryView();
        }
    }

    final void hideUpLoadRetryView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2139, new Class[0], Void.TYPE).isSupported) {
            if (this.mBtnRetryUp.getVisibility() != 4) {
                this.mBtnRetryUp.setVisibility(View.INVISIBLE);
            }

            if (this.mLoadingMsgUp.getVisibility() != 4) {
                this.mLoadingMsgUp.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * The adapter owns the footer loading and retry views, so this needs mAdapter set.
     */
    final void hideFootLoadView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2140, new Class[0], Void.TYPE).isSupported) {
            this.mAdapter.hideLoadRetryView();
        }
    }

    private void hideEmptyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2141, new Class[0], Void.TYPE).isSupported) {
            if (this.mEmptyView.getVisibility() != 4) {
                this.mEmptyView.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Cancels and forgets the old adapter first, so LoadCompletedRunnable drops its pending
     * result. Passing null only clears the list.
     */
    public void setAdapter(SubListAdapter adapter) {
        if (!PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 2142, new Class[]{SubListAdapter.class}, Void.TYPE).isSupported) {
            if (this.mAdapter != null) {
                this.mAdapter.cancelLoad();
                this.mAdapter = null;
            }

            if (adapter == null) {
                this.mListView.setAdapter((ListAdapter) null);
            } else {
                this.mAdapter = adapter;
                // The listener is attached before loadPage, so the first result has somewhere to
                // report.
                this.mAdapter.setOnLoadCompletedListener(this.mOnLoadCompletedListener);
                this.mListView.setAdapter(this.mAdapter);
                this.showUpLoadingView();
                // mOnLoad is set before loadPage, so scroll callbacks from the new list contents
                // cannot start a second load.
                this.mOnLoad = true;
                this.mAdapter.loadPage();
            }

        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2143, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            this.mListView.setOnItemClickListener(listener);
        }
    }

    public void setDivider(Drawable divider) {
        if (!PatchProxy.proxy(new Object[]{divider}, this, changeQuickRedirect, false, 2144, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            this.mListView.setDivider(divider);
        }
    }

    public void setDividerHeight(int height) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(height)}, this, changeQuickRedirect, false, 2145, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.mListView.setDividerHeight(height);
        }
    }

    public void setSelector(Drawable sel) {
        if (!PatchProxy.proxy(new Object[]{sel}, this, changeQuickRedirect, false, 2146, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            this.mListView.setSelector(sel);
        }
    }

    public void setSelector(int resID) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(resID)}, this, changeQuickRedirect, false, 2147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.mListView.setSelector(resID);
        }
    }

    public void setScrollBarVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2148, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.mListView.setVerticalScrollBarEnabled(visible);
        }
    }

    public ListView getListView() {
        return this.mListView;
    }

    /**
     * The adapter calls this when a page load ends. pageNum is compared with getFirstPageNum to
     * tell the first page from later ones, and hasMore becomes mHasMore.
     */
    public interface OnLoadCompletedListener {
        void onLoadCompleted(SubListAdapter adapter, boolean success, int pageNum, boolean hasMore);
    }

    /**
     * down is true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL.
     */
    public interface OnTouchUpDownListener {
        void onTouchUpDown(boolean down);
    }

    /**
     * No method shown sets isloadViewShow back to true.
     */
    public void hideLoadView() {
        isloadViewShow = false;
    }
}
