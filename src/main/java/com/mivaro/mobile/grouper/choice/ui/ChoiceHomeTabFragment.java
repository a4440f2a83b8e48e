/*
 * Shows a tab that loads banner floors and then paged product lists into one pull-to-refresh
 * RecyclerView. A first load, refresh or retry sends the CMS request. Its success clears the
 * adapter, builds banner cells, then requests product page `page`. Each product page appends its
 * cells, and a page shorter than 10 ends paging with a no-more footer. onNetResult routes
 * responses by task id, and floorNum keeps the banner count so HomeDataManager callbacks refresh
 * only product rows.
 */
package com.mivaro.mobile.grouper.choice.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choice.bean.ChoiceCMSBean;
import com.mivaro.mobile.grouper.choice.bean.ChoiceFloorBean;
import com.mivaro.mobile.grouper.choice.bean.ChoiceItemGoodBean;
import com.mivaro.mobile.grouper.choice.bean.ChoiceMergeBean;
import com.mivaro.mobile.grouper.choice.cell.FloorBanner;
import com.mivaro.mobile.grouper.choice.cell.FloorCommodities;
import com.mivaro.mobile.grouper.choice.task.ChoiceCMSTask;
import com.mivaro.mobile.grouper.choice.task.ChoiceMergeTask;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 精选页tab界面
 */
public class ChoiceHomeTabFragment extends BaseFragment implements View.OnClickListener,
        IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    /**
     * Message code that MyHandler matches to scroll the list back to the top.
     */
    private static final int MSG_SCROLL_TITLE = 1001;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the fragment; tabToTop posts through it.
     */
    private Handler myHandler = new MyHandler(this);

    private SuningActivity activity;
    private ImageLoader imageLoader;
    ImageView mBackTop;
    private LinearLayout mLayoutError;
    private TextView mTvNetErrorRefresh;
    private RelativeLayout mLayoutLoading, mLayoutErrorNetwork,mLayoutErrorNoData;

    private RecyclerView mRecyclerView;
    private RefreshLoadRecyclerView refreshLoadView;

    CellAdapter<BaseCell> mAdapter;
    private DividerDecoration mDecoration;

    private static final String LAST_LOGIN_TIME = "lastLoginTime";
    /**
     * Zero-based product page index; refresh and retry reset it to 0, and each pull-to-load
     * increments it before the request is sent.
     */
    private int page = 0;   //精选商品分页
    LinearLayoutManager manager;
    /**
     * Count of banner cells at the head of the adapter; reset to 0 before each CMS bind and used
     * as the first position when only product rows are refreshed.
     */
    int floorNum = 0;
    /**
     * Set true once a CMS response carries at least one floor and never cleared here; after that,
     * a failed CMS request shows a toast instead of the error panel.
     */
    private boolean hasData = false;    //判断是否有过数据返回（CMS数据是否返回成功）

    private HomeDataManager homeProductController;
    private FloorCommodities mFloorCommodities;
    //UI数据
    private List<BaseCell> mDataAdapterList;
    /**
     * Holds only the product cells of the latest page and is cleared per page and per CMS reload,
     * while mDataAdapterList accumulates the banners plus every product page bound since the last
     * reload.
     */
    private List<BaseCell> mGoodDataAdapterList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice_tab, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The ImageLoader built here is passed to every banner and product cell this fragment
        // creates.
        activity = getSuningActivity();
        imageLoader = new ImageLoader(activity);
        mBackTop = (ImageView) view.findViewById(R.id.home_iv_back_top);
        mLayoutError = (LinearLayout) view.findViewById(R.id.layout_home_tab_error);
        mLayoutErrorNetwork = (RelativeLayout) mLayoutError.findViewById(R.id.layout_home_tab_error_network);
        mTvNetErrorRefresh = (TextView) mLayoutErrorNetwork.findViewById(R.id.tv_network_error_refresh);
        mLayoutErrorNoData = (RelativeLayout) mLayoutError.findViewById(R.id.layout_home_tab_error_no_data);
        mLayoutLoading = (RelativeLayout) view.findViewById(R.id.layout_home_tab_loading);

        mTvNetErrorRefresh.setOnClickListener(this);
        mBackTop.setOnClickListener(this);
        refreshLoadView = (RefreshLoadRecyclerView) view.findViewById(R.id.rrv_home);

        refreshLoadView.setPullRefreshEnabled(true);
        refreshLoadView.setPullLoadEnabled(true);
        // Refresh and manual pull-to-load are on, but auto-load is off, so the next page is
        // fetched only when the user pulls.
        refreshLoadView.setPullAutoLoadEnabled(false);
        refreshLoadView.setOnRefreshListener(this);
        refreshLoadView.setOnLoadListener(this);
        mRecyclerView = (RecyclerView) refreshLoadView.getContentView();

        manager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(manager);
        mDecoration = new DividerDecoration();
        mDecoration.setDivider(getResources().getDrawable(R.drawable.common_divider));
        mDecoration.setInset(getResources().getDimensionPixelSize(R.dimen.android_public_space_15dp));
        // The first divider is skipped and a divider is drawn after the last row.
        mDecoration.setSkipFirstDivider(true);
        mDecoration.setShowLastDivider(true);
        mRecyclerView.addItemDecoration(mDecoration);
        // The listener toggles the back-to-top button from the first visible position.
        mRecyclerView.setOnScrollListener(onScrollListener);
        getPageStatisticsData().setPageName(getResources().getString(R.string.home_statistics) + getResources().getString(R.string.home_title));
        getPageStatisticsData().setLayer1("10001");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.home_statistics) + getResources().getString(R.string.home_title));
        // Runs last because it needs mRecyclerView and the loading layout, and it starts the first
        // request.
        initData();
    }

    private void initData() {
        mAdapter = new CellAdapter<>();
        // The adapter starts empty, so the first setAdapter call sees zero items and hands over
        // the whole list.
        mRecyclerView.setAdapter(mAdapter);
        // 默认预加载第一页
        sendCmsRequest();
    }

    /**
     * 请求cms数据
     */
    private void sendCmsRequest() {
        showLoadingDialog();
        ChoiceCMSTask task = new ChoiceCMSTask();
        // onNetResult switches on this id to route the response to the CMS branch.
        task.setId(8962);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    /**
     * 请求精选商品接口数据
     */
    private void sendHomeGoodsRequest() {
        showLoadingDialog();
        ChoiceMergeTask task = new ChoiceMergeTask();
        // Id 8960 routes the response to the product branch; the page index is sent as a decimal
        // string, e.g. page 2 becomes "2".
        task.setId(8960);
        task.setLoadingType(0);
        task.setPageIndex("" + page);
        showLoadingView();
        executeNetTask(task);
    }

    private void showLoadingDialog() {
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    private void closeLoadingDialog() {
        mLayoutLoading.setVisibility(View.GONE);
    }

    private void bindCmsData(ChoiceCMSBean data, SuningJsonTask task) {
        if (mDataAdapterList == null) {
            mDataAdapterList = new ArrayList<>();
        } else {
            // The list is reused across reloads; the adapter itself is cleared by onNetResult
            // before this runs.
            mDataAdapterList.clear();
        }
        // Shows the list and hides the error panels as soon as any CMS data arrives.
        showNetworkError(false,true);
        final ArrayList<BaseBean> floorList = data.getFloorList();
        // With no floors, the method returns before setAdapter; the product request that
        // onNetResult sends next still binds into the emptied list.
        if (floorList == null || floorList.isEmpty()) {
            return;
        }
        hasData = true;
        for (int i = 0; i < floorList.size(); i++) {
            final BaseBean baseBean = floorList.get(i);

            String floorType = baseBean.getFloorType();
            // Only floors typed "banner" that are ChoiceFloorBean become cells; other floor types
            // are ignored. Example: floors [banner with 3 items, other, banner with none] give one
            // FloorBanner, floorNum 1 and one error report.
            if ("banner".equals(floorType) && baseBean != null && baseBean instanceof ChoiceFloorBean) {
                List<?> bannerBeanList = ((ChoiceFloorBean) baseBean).getFloorBeen();
                if (bannerBeanList == null || bannerBeanList.isEmpty()) {
                    ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-home-1003", "首页-活动banner数据缺失");
                } else {
                    mDataAdapterList.add(new FloorBanner(activity, imageLoader, baseBean, 0));
                    floorNum++;
                }
            }
        }
        setAdapter();
    }

    // 设置适配器
    private void setAdapter() {
        // Appends the current product page to mDataAdapterList, then either gives the adapter the
        // whole list when it is empty or appends just this page. Example: with 2 banners shown and
        // a 10-product page, addData adds 10 cells, making 12 rows.
        mDataAdapterList.addAll(mGoodDataAdapterList);
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setData(mDataAdapterList);
        } else {
            mAdapter.addData(mGoodDataAdapterList);
        }
    }

    // 绑定商品信息
    private void bindGoodData(ChoiceMergeBean data, SuningJsonTask task) {
        // Turns one page of products into cells for the adapter, decides whether paging has ended,
        // queries PG sales and registers row-refresh callbacks.
        List<ChoiceItemGoodBean> productBeanList = data.getProductList();
        if (mGoodDataAdapterList == null) {
            mGoodDataAdapterList = new ArrayList<>();
        } else {
            mGoodDataAdapterList.clear();
        }
        // An empty page ends paging. The no-more footer is still bound through setAdapter so it
        // appears under the earlier pages, and the gap is reported.
        if (productBeanList == null || productBeanList.isEmpty()) {
            enablePullLoad(false);
            mGoodDataAdapterList.add(new NoMoreDataCell(new FloorNoMoreBean()));
            setAdapter();
            ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-home-1005", "首页-精选商品数据缺失");
            return;
        }
        List<ICommodity> productPgList = new ArrayList<>();
        for (int i = 0; i < productBeanList.size(); i++) {
            // One FloorCommodities cell per product; mFloorCommodities ends up holding the last
            // one built.
            mFloorCommodities = new FloorCommodities(activity, imageLoader, productBeanList.get(i),
                    getHomeProductController(), 6, mAdapter);
            mGoodDataAdapterList.add(mFloorCommodities);
            //对PG商品进行收集
            if (productBeanList.get(i).isPgGood()) {
                productPgList.add(productBeanList.get(i));
            }
        }
        //没有更多时，显示暂无更多商品
        if (productBeanList.size() < 10) {
            // A page under 10 items is treated as the last. Example: 7 products give 7 cells plus
            // the footer, and pull-to-load is disabled; exactly 10 leaves loading on.
            enablePullLoad(false);
            mGoodDataAdapterList.add(new NoMoreDataCell(new FloorNoMoreBean()));
        }

        // The sales query is sent only when the page has at least one PG product.
        if (!productPgList.isEmpty()) {
            getHomeProductController().queryPgSales(this, productPgList);
        }

        // Each callback refreshes rows from floorNum to the end, leaving banners alone. Example:
        // floorNum 2 and 25 items give notifyItemRangeChanged(2, 23); an absent or empty adapter
        // is skipped.
        getHomeProductController().setUpdateListener(new HomeDataManager.UpdateListener() {

            @Override
            public void onUpdate() {
                if (mAdapter != null && mAdapter.getItemCount() > 0) {
                    mAdapter.notifyItemRangeChanged(floorNum, mAdapter.getItemCount() - floorNum);
                }

            }

            @Override
            public void onSelectionUpdate() {
                if (mAdapter != null && mAdapter.getItemCount() > 0) {
                    mAdapter.notifyItemRangeChanged(floorNum, mAdapter.getItemCount() - floorNum);
                }
            }

            @Override
            public void onPgSalesUpdate() {
                if (mAdapter != null && mAdapter.getItemCount() > 0) {
                    mAdapter.notifyItemRangeChanged(floorNum, mAdapter.getItemCount() - floorNum);
                }
            }
        });
        // Binding happens after the listener is set, so the cells are in place when a callback
        // fires.
        setAdapter();
    }

    /**
     * Created lazily on first use; the same instance serves the product cells, the PG query and
     * every onNetResult call.
     */
    public HomeDataManager getHomeProductController() {
        if (homeProductController == null) {
            homeProductController = new HomeDataManager();
        }
        return homeProductController;
    }

    /**
     * tab置顶
     */
    public void tabToTop(int index) {
        // The scroll runs later on the handler's Looper, and MyHandler always scrolls to position
        // 0.
        Message message = new Message();
        message.arg1 = index;
        message.what = MSG_SCROLL_TITLE;
        myHandler.sendMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPagerStatisticsEnable returns true here, so the statistics hooks always run.
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_network_error_refresh:
                // Retry hides the error panel and reloads from CMS with page 0, so banners and the
                // first product page are rebuilt.
                ViewUtils.setVisibility(mLayoutError, View.INVISIBLE);
                page = 0;
                sendCmsRequest();
                break;
            case R.id.home_iv_back_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(Object o) {
        // Without a network, the refresh indicator is closed at once instead of spinning, and no
        // request is sent.
        if (isNetworkAvailable()) {
            page = 0;
            sendCmsRequest();
        } else {
            refreshLoadView.completeRefresh(true);
        }
    }

    @Override
    public void onLoad(Object o) {
        // The page is incremented before the request, so the request asks for the next page.
        page++;
        sendHomeGoodsRequest();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        if (task == null || result == null) {
            // Even with nothing to route, the load and refresh indicators are stopped.
            completeRequest();
            return;
        }
        // Every non-null result reaches HomeDataManager before routing by id, so it also sees
        // results for ids this switch does not handle.
        getHomeProductController().onTaskResult(task, result, this);
        switch (task.getId()) {
            case 8960:
                // Both branches stop the indicators and hide the loading layout before checking
                // success; a product failure turns pull-to-load off.
                completeRequest();
                closeLoadingDialog();
                if (result.isSuccess()) {
                    // Missing or mistyped data returns without changing the list.
                    if (result.getData() == null || !(result.getData() instanceof ChoiceMergeBean)) {
                        return;
                    }
                    ChoiceMergeBean financeBean = (ChoiceMergeBean) result.getData();
                    if (financeBean == null) {
                        return;
                    }
                    bindGoodData(financeBean, task);
                } else {
                    //更多---暂无更多
                    enablePullLoad(false);
                }
                break;
            case 8962:
                completeRequest();
                closeLoadingDialog();
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof ChoiceCMSBean)) {
                        return;
                    }
                    ChoiceCMSBean cmsBean = (ChoiceCMSBean) result.getData();
                    if (cmsBean == null) {
                        return;
                    }
                    //重置
                    mAdapter.clearData();
                    // Order matters: the adapter is emptied, floorNum reset and old product cells
                    // dropped before binding, so setAdapter sees zero items and no stale page.
                    // Products are requested only after banners are bound, so they follow them.
                    floorNum = 0;
                    mGoodDataAdapterList.clear();
                    bindCmsData(cmsBean, task);
                    sendHomeGoodsRequest();
                } else {
                    //下拉刷新异常处理
                    enablePullLoad(false);
                    // A first-ever failure replaces the list with the network error panel, while a
                    // failure after earlier data keeps the list and shows a toast.
                    if (!hasData) {   //无数据
                        if (!isNetworkAvailable()) {
                            showNetworkError(true, false);
                        } else {
                            showNetworkError(true, true);
                        }
                    } else {
                        displayToast(R.string.network_error_title);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The weak reference lets a queued message outlive a destroyed fragment without keeping it
     * reachable; if the fragment is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ChoiceHomeTabFragment> activityWeakReference;

        public MyHandler(ChoiceHomeTabFragment fragment) {
            activityWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ChoiceHomeTabFragment fragment = activityWeakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_SCROLL_TITLE:
                        if (fragment.mRecyclerView != null) {
                            fragment.mRecyclerView.smoothScrollToPosition(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    private void completeRequest() {
        // Stops both the load and refresh indicators, whichever started the request, and turns
        // pull-to-refresh back on.
        refreshLoadView.completeLoad(true);
        refreshLoadView.completeRefresh(true);
        enablePullRefresh(true);
    }

    private void enablePullLoad(boolean isEnable) {
        refreshLoadView.setPullLoadEnabled(isEnable);
    }

    private void enablePullRefresh(boolean isEnable) {
        refreshLoadView.setPullRefreshEnabled(isEnable);
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        super.onSuningEvent(event);
    }

    private void showNetworkError(boolean isError, boolean isNoData) {
        // isError swaps the list for the network error panel or back; the no-data panel is hidden
        // in every case.
        refreshLoadView.setVisibility(isError ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(mLayoutError, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(mLayoutErrorNetwork, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(mLayoutErrorNoData, View.GONE);
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (manager == null) {
                return;
            }
            final int y = getScollYDistance();
            // The threshold is an item position, not pixels. Example: with item 12 at the top, the
            // button appears; scrolling back to item 3 hides it. The visibility checks avoid
            // repeated setVisibility calls.
            if (y >= 10 && mBackTop.getVisibility() == View.GONE) {
                ViewUtils.setVisibility(mBackTop, View.VISIBLE);
            } else if (y < 10 && mBackTop.getVisibility() == View.VISIBLE) {
                ViewUtils.setVisibility(mBackTop, View.GONE);
            }
        }
    };

    /**
     * 返回第一个可见条目的位置
     */
    final int getScollYDistance() {
        // Returns the first visible item position, or 0 without a layout manager. An empty list
        // yields RecyclerView.NO_POSITION (-1), which keeps the button hidden.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Turns on the statistics calls in onResume and onPause.
        return true;
    }

}
