/*
 * Wraps a ListView with a footer area and drives paged loading through a PullUploadAdapter. The
 * footer area holds a load-more button, a loading layout and an empty/error text. setAdapter
 * attaches the adapter and starts the first refresh. The adapter reports results to
 * DataLoadBridge, which posts a LoadResultRunnable to this view's handler, while
 * ListScrollListener and LoadMoreClickListener request further pages. These helpers share the
 * package-private fields; loading is set before each refresh and cleared by LoadResultRunnable.
 */
package com.mivaro.mobile.yunxin.view.orderview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.PullUploadAdapter;

public class PullUploadListViewOrder extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 底部的加载更多部分 加载更多文字部分 ll_pul_up_load*/
    private View loadMoreLayout;
    /** 底部的加载更多按钮 */
    private Button loadMoreButton;
    /** 加载出错或者没有数据等提示信息文字部分 tv_pul_up_empty*/
    private TextView emptyView;
    /** 列表数据部分控件 lv_pul*/
    ListView listView;
    /** 布局的根View */
    private View rootView;
    /** 是否能/不能加载更多部分*/
    private boolean loadMoreEnabled;
    /** 数据绑定列表的工具*/
    PullUploadAdapter adapter;
    /**
     * Created in init with no looper given, so it uses the constructing thread's looper;
     * DataLoadBridge posts every load result through it.
     */
    Handler handler;
    /** 是否正在加载数据中标志位 */
    boolean loading;
    /** 是否还有下一页*/
    boolean hasNextPage = true;
    private boolean adapterAttached = false;
    private TouchStateListener touchListener;
    /** 数据加载结果回调*/
    private DataLoadListener loadListener = new DataLoadBridge(this);
    /** 外部传进来的，自己不做处理只接收 */
    AbsListView.OnScrollListener userScrollListener;
    /** 监听滑动用的 */
    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    public PullUploadListViewOrder(Context context) {
        super(context);
        init(context);
    }

    public PullUploadListViewOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17962, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        handler = new Handler();

        // Inflated with no parent and then added with MATCH_PARENT params, so the sizing on the
        // layout file's root is replaced.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_pullupload_listview, null, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);

        listView = (ListView) rootView.findViewById(R.id.lv_pul);
        // ListScrollListener drives paging and forwards to userScrollListener; setting another
        // scroll listener directly on listView would replace it and stop paging.
        listView.setOnScrollListener(scrollListener);
        setListScrollBarEnabled(false);

        loadMoreButton = (Button) rootView.findViewById(R.id.btn_pul_up_load);
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        // The footer views and the empty text start INVISIBLE; they keep their space but show
        // nothing until a load result picks one.
        loadMoreButton.setVisibility(INVISIBLE);

        loadMoreLayout = rootView.findViewById(R.id.ll_pul_up_load);
        loadMoreLayout.setVisibility(INVISIBLE);

        //底部默认的是可以加载加载更多
        loadMoreEnabled = true;

        emptyView = (TextView) rootView.findViewById(R.id.tv_pul_up_empty);
        emptyView.setVisibility(INVISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 17963, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // ACTION_DOWN reports true and ACTION_UP or ACTION_CANCEL report false; other actions
        // report nothing. The event is always passed to super, so the listener cannot consume it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchListener != null) {
                touchListener.onTouchStateChanged(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (touchListener != null) {
                touchListener.onTouchStateChanged(false);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否能加载更多
     * @param enabled
     */
    public void setLoadMoreEnabled(boolean enabled) {
        // Read only by showLoadMoreHint, which shows the loading layout just when this is true.
        loadMoreEnabled = enabled;
    }

    /**
     * 离开窗口时清空适配器数据
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17969, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // When adapterAttached is set and an adapter exists, its data is cleared and it is dropped
        // from this view and from the list. Any LoadResultRunnable still pending then no longer
        // matches and stops.
        if (adapterAttached && adapter != null) {
            adapter.clearData();
            adapter = null;
            listView.setAdapter(null);
        }
    }

    /**
     * 显示加载更多
     */
    final void showLoadMoreHint() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17970, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Loading-hint state: empty text hidden, the adapter's load-more reset, button hidden, and
        // loading layout shown only if load more is enabled.
        hideEmptyView();
        resetAdapterState();

        // Each visibility is only changed when it differs from the target, which avoids redundant
        // setVisibility calls.
        if (loadMoreButton.getVisibility() != INVISIBLE) {
            loadMoreButton.setVisibility(INVISIBLE);
        }
        if (loadMoreEnabled && loadMoreLayout.getVisibility() != VISIBLE) {
            loadMoreLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示加载中的 空部分
     */
    final void showLoadingFooter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17971, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        hideEmptyView();
        hideFooter();
        // Hides both footer views and commits the adapter's pending data at once; adapter must be
        // non-null here.
        adapter.commitPending();
    }

    /**
     * 显示加载更多的按钮
     */
    final void showLoadMoreButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17972, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        hideEmptyView();
        resetAdapterState();

        // The button and the loading layout are exclusive in this state: the button becomes
        // VISIBLE and the layout INVISIBLE.
        if (loadMoreButton.getVisibility() != VISIBLE) {
            loadMoreButton.setVisibility(VISIBLE);
        }
        if (loadMoreLayout.getVisibility() != INVISIBLE) {
            loadMoreLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 显示空的部分
     */
    final void showEmptyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17973, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Leaves the empty text as the only visible part of the footer area.
        resetAdapterState();
        hideFooter();
        if (emptyView.getVisibility() != VISIBLE) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示加载出错的部分
     */
    final void showLoadError() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17974, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        hideEmptyView();
        hideFooter();
        // The error state is shown through the adapter's own load button, while this view's footer
        // stays hidden.
        adapter.showLoadButton();
    }

    /**
     * 隐藏底部按钮和加载布局
     */
    final void hideFooter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17975, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (loadMoreButton.getVisibility() != INVISIBLE) {
            loadMoreButton.setVisibility(INVISIBLE);
        }
        if (loadMoreLayout.getVisibility() != INVISIBLE) {
            loadMoreLayout.setVisibility(INVISIBLE);
        }
    }

    final void resetAdapterState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17976, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the adapter with no null check, so callers need an adapter set.
        adapter.hideLoadMore();
    }

    private void hideEmptyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17977, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (emptyView.getVisibility() != INVISIBLE) {
            emptyView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Clears the previous adapter's data before switching; null only detaches the list. A non-null
     * adapter gets the bridge as its listener, goes on the list, shows the loading hint and then
     * starts the first refresh.
     */
    public void setAdapter(PullUploadAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 17978, new Class[]{PullUploadAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.clearData();
            this.adapter = null;
        }
        if (adapter == null) {
            listView.setAdapter(null);
            return;
        }
        this.adapter = adapter;
        this.adapter.setListener(loadListener);
        listView.setAdapter(this.adapter);
        showLoadMoreHint();
        // Set before refresh so that scrolling during the first load cannot start another request.
        loading = true;
        this.adapter.refresh();
    }

    /**
     * Listview触碰状态变化监听器 -- 接口
     */
    public interface TouchStateListener {
        /**
         * Receives true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL, as sent by
         * dispatchTouchEvent.
         */
        void onTouchStateChanged(boolean isTouching);
    }

    /**
     * 设置列表是否显示竖直滚动条
     * @param isVisible
     */
    public void setListScrollBarEnabled(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17984, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // init calls this with false, so the vertical bar starts hidden.
        listView.setVerticalScrollBarEnabled(isVisible);
    }

    /**
     * 返回列表控件
     * @return
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * setAdapter registers DataLoadBridge as this listener on the adapter; the bridge only posts
     * each result to handler for LoadResultRunnable to apply.
     */
    public interface DataLoadListener {
        /**
         * 加载数据显示
         * @param adapter 外部的adapter
         * @param firstPage 是否是首页，也就是一开始刷新的那个
         * @param count 显示的条数
         * @param hasMore 是否有下一页，是否能加载
         */
        void onDataLoaded(PullUploadAdapter adapter, boolean firstPage, int count, boolean hasMore);
    }
}
