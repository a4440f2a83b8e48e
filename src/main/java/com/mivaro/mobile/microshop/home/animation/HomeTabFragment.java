/*
 * Drives the home tab, a pull-to-refresh grid that first loads CMS floor data and then pages in
 * goods. A CMS request (task id 8597) fills floorItems with one cell per recognized floor and
 * counts them in floorCount. Its success starts a goods request (task id 8596), whose cells are
 * appended after the floors. A pull-up load advances pageIndex and fetches the next goods page,
 * while refresh and the error-view retry reset pageIndex to 1 and start over from the CMS request.
 * Both results return through onNetResult, and floorItems, goodsItems and the adapter are shared
 * across these steps.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.home.beans.HomeTuanzhangProductBean;
import com.mivaro.mobile.grouper.home.beans.MeiribituiBean;
import com.mivaro.mobile.grouper.home.event.HomeNoDataEvent;
import com.mivaro.mobile.grouper.home.floorframe.FloorJingXuan;
import com.mivaro.mobile.grouper.home.floorframe.FloorMeiribitui;
import com.mivaro.mobile.grouper.home.task.TuanzhangHomeGoodsTask;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.version.utils.UpdateHelper;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.BannerCell;
import com.mivaro.mobile.microshop.home.adapter.FloorActivitiesCell;
import com.mivaro.mobile.microshop.home.adapter.FloorTitleCell;
import com.mivaro.mobile.microshop.home.adapter.MenuCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.bean.HomeActivitiesBean;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;
import com.mivaro.mobile.microshop.home.event.CmsBeanEvent;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.task.HomeCmsTask;
import com.mivaro.mobile.microshop.utils.DisplayUtil;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeTabFragment extends BaseFragment implements View.OnClickListener,
        IPullAction.OnLoadListener, IPullAction.OnRefreshListener {
    SuningActivity activity;
    /**
     * Package-visible so BackTopScrollListener can toggle it.
     */
    ImageView backTopButton;
    private RefreshLoadRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    private LinearLayout errorLayout;
    private RelativeLayout networkErrorLayout;
    private RelativeLayout noDataLayout;
    private TextView networkErrorRefresh;
    private RelativeLayout loadingLayout;
    /**
     * Cells backing the adapter, with floor cells first and then every goods cell appended so far.
     * Package-visible so HomeSpanSizeLookup can check each position's cell type. It is null until
     * the first successful CMS result.
     */
    List<BaseCell> floorItems;
    /**
     * Holds only the last goods cell built in handleGoodsData.
     */
    private com.mivaro.mobile.microshop.home.adapter.GoodsCell productItem;
    private String newCouponBgUrl;//新人得券背景图地址
    private String gradeCouponBgUrl;//升级得券各等级背景图地址
    /**
     * Used by handleDelayedUpdate to redraw a single adapter item.
     */
    private Handler handler = new HomeHandler(this);
    private ImageLoader imageLoader;
    /**
     * One-based goods page number. Refresh and retry reset it to 1, and each pull-up load
     * increments it.
     */
    private int pageIndex = 1;
    /**
     * Number of floor cells ahead of the goods. It is passed to the spacing decoration as its
     * header count and given to every GoodsCell.
     */
    private int floorCount = 0;
    /**
     * Set once a CMS result with a non-empty floor list arrives, and never cleared here. After
     * that, a failed CMS request shows a toast instead of the full error view.
     */
    private boolean hasFloors = false;
    private CellAdapter<BaseCell> floorAdapter;
    private BaseBean jxBannerBean;
    /**
     * Reset to false on each CMS success. Passed to goods cells and to the decoration's
     * alternate-layout flag.
     */
    private boolean pgEnabled;
    ImageView backTopImage;
    FlyAnimHelper.AnimSetter productListener = new FlyAnimController(this);
    private GridItemDecoration spacingDecoration;
    RecyclerView.OnScrollListener scrollListener = new BackTopScrollListener(this);
    /**
     * Package-visible. BackTopScrollListener checks it for null before asking for the first
     * visible position.
     */
    GridLayoutManager gridLayoutManager;

    /*
    推荐类目
    */
    private String recommendCategory;
    /**
     * Holds the goods cells of the latest page only. It is cleared before each page is parsed,
     * then appended to floorItems by updateAdapter.
     */
    private List<BaseCell> goodsItems = new ArrayList<>();
    private HomeDataManager requestHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        initViews(view);
        return view;
    }

    /**
     * All views must be found before initAdapter runs at the end, because it starts the CMS
     * request at once and that calls showLoading on loadingLayout.
     */
    private void initViews(View view) {
        activity = getSuningActivity();
        imageLoader = new ImageLoader(activity);
        backTopButton = view.findViewById(R.id.home_iv_back_top);
        errorLayout = view.findViewById(R.id.layout_home_tab_error);
        errorLayout.setOnClickListener(this);
        networkErrorLayout = errorLayout.findViewById(R.id.layout_home_tab_error_network);
        networkErrorRefresh = networkErrorLayout.findViewById(R.id.tv_network_error_refresh);
        noDataLayout = errorLayout.findViewById(R.id.layout_home_tab_error_no_data);
        loadingLayout = view.findViewById(R.id.layout_home_tab_loading);
        networkErrorRefresh.setOnClickListener(this);
        backTopButton.setOnClickListener(this);
        refreshRecyclerView = view.findViewById(R.id.rrv_home);
        refreshRecyclerView.setPullRefreshEnabled(true);
        refreshRecyclerView.setPullLoadEnabled(true);
        // Loading more is left to the pull gesture, with auto load switched off.
        refreshRecyclerView.setPullAutoLoadEnabled(false);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnLoadListener(this);
        recyclerView = (RecyclerView) refreshRecyclerView.getContentView();
        // Two spans: HomeSpanSizeLookup gives goods cells one span and other cells both.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        //首页分割线
        spacingDecoration = new GridItemDecoration(DisplayUtil.dpToPx(SuningApplication.getInstance(), 6.0F), DisplayUtil.dpToPx(SuningApplication.getInstance(), 14.0F));
        // The decoration's header count and alternate-layout flag are set later, in handleCmsData
        // and handleGoodsData.
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setOnScrollListener(scrollListener);
        getPageStatisticsData().setPageName("首页");
        getPageStatisticsData().setLayer1("20001");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.home_statistics));
        initAdapter();
    }

    /**
     * The adapter is attached empty, and the first CMS request starts immediately.
     */
    private void initAdapter() {
        floorAdapter = new CellAdapter<>();
        recyclerView.setAdapter(floorAdapter);
        requestHomeCms();
    }


    /**
     * 首页数据
     */
    private void requestHomeCms() {
        showLoading();
        HomeCmsTask homeCmsTask = new HomeCmsTask();
        // onNetResult switches on this id to send the response to its CMS branch.
        homeCmsTask.setId(8597);
        homeCmsTask.setLoadingType(0);
        executeNetTask(homeCmsTask);
    }

    private void requestGoodsPage() {
        showLoading();
        // Pull refresh stays off while a goods page loads. stopRefreshing turns it back on when
        // any result, even a null one, arrives.
        enablePullRefresh(false);
        TuanzhangHomeGoodsTask productTask = new TuanzhangHomeGoodsTask();
        // Asks for page pageIndex with 10 items, filtered by the recommended category from the
        // latest CMS result.
        productTask.setParams(pageIndex, 10, recommendCategory);
        productTask.setLoadingType(0);
        // onNetResult sends results with this id to its goods branch.
        productTask.setId(8596);
        executeNetTask(productTask);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds floorItems from the CMS floor list in order. It keeps only recognized floor types
     * whose data is non-empty, counts each kept cell in floorCount, then hands the list to the
     * adapter.
     */
    private void handleCmsData(HomeCMSBean homeCMSBean, SuningJsonTask task) {
        if (floorItems == null) {
            floorItems = new ArrayList<>();
        } else {
            floorItems.clear();
        }

        // The list is shown and the error views hidden before the floors are checked. If the floor
        // list is empty, the method returns without touching the adapter, which onNetResult has
        // already cleared.
        updateErrorVisibility(false, true);
        ArrayList<BaseBean> floorItemsList = homeCMSBean.getFloorList();
        if (floorItemsList == null || floorItemsList.isEmpty()) {
            return;
        }
        hasFloors = true;
        for (int i = 0; i < floorItemsList.size(); i++) {
            BaseBean floorItem = floorItemsList.get(i);
            if ("lianban".equals(floorItem.getFloorType())) {
                if (null != floorItem && floorItem instanceof FloorBean) { // 活动banner
                    List<?> floorItemLists = ((FloorBean) floorItem).getFloorBeen();
                    if (floorItemLists == null || floorItemLists.isEmpty()) {
                        // A banner floor with no entries is reported and skipped, so it adds
                        // nothing to floorCount.
                        ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-home-1003", "首页-活动banner数据缺失");
                    } else {
                        floorItems.add(new BannerCell(activity, imageLoader, floorItem, 0));
                        floorCount++;
                    }
                }
            } else if ("sy_icon".equals(floorItem.getFloorType())) {
                if (null != floorItem && floorItem instanceof FloorBean) {
                    List<?> floorItemLists = ((FloorBean) floorItem).getFloorBeen();
                    if (floorItemLists == null || floorItemLists.isEmpty()) {
                        // An empty menu floor is reported and skipped in the same way as the
                        // banner floor.
                        ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-home-1004", "首页-功能区数据缺失");
                    } else {
                        MenuCell menuCell = new MenuCell(activity, imageLoader, floorItem, 1, floorAdapter);
                        floorItems.add(menuCell);
                        floorCount++;
                    }
                }
            } else if ("tuike_active_bg".equals(floorItem.getFloorType())) {
                if (null != floorItem && floorItem instanceof HomeActivitiesBean) {
                    HomeActivitiesBean homeActivitiesBean = (HomeActivitiesBean) floorItem;
                    // Activity-type floors with a missing or empty activity list are dropped
                    // silently, without a report.
                    if (homeActivitiesBean.getActivitiesList() != null && !homeActivitiesBean.getActivitiesList().isEmpty()) {
                        floorItems.add(new FloorTitleCell(activity, floorItem, 2, true));
                        floorCount++;
                    }
                }
            } else if ("sy_huodongtu".equals(floorItem.getFloorType())) {
                if (null != floorItem && floorItem instanceof HomeActivitiesBean) {
                    HomeActivitiesBean homeActivitiesBean = (HomeActivitiesBean) floorItem;
                    if (homeActivitiesBean.getActivitiesList() != null && !homeActivitiesBean.getActivitiesList().isEmpty()) {
                        FloorActivitiesCell operationCell = new FloorActivitiesCell(activity, imageLoader, floorItem, 3, floorAdapter);
                        floorItems.add(operationCell);
                        floorCount++;
                    }
                }
            } else if ("tuike_choice_bg".equals(floorItem.getFloorType())) {    //精选标题
                if (null != floorItem && floorItem instanceof HomeActivitiesBean) {
                    HomeActivitiesBean homeActivitiesBean = (HomeActivitiesBean) floorItem;
                    if (homeActivitiesBean.getActivitiesList() != null && !homeActivitiesBean.getActivitiesList().isEmpty()) {
                        FloorTitleCell titleCell = new FloorTitleCell(activity, floorItem, 4, false);
                        floorItems.add(titleCell);
                        floorCount++;
                    }
                }
            } else if ("tuike_JXbanner".equals(floorItem.getFloorType())) {
                if (null != floorItem && floorItem instanceof FloorBean) {
                    List<?> floorItemLists = ((FloorBean) floorItem).getFloorBeen();
                    if (floorItemLists != null && !floorItemLists.isEmpty()) {
                        // A tuike_JXbanner floor is only stored in jxBannerBean. No cell is added,
                        // so it does not count in floorCount.
                        jxBannerBean = floorItem;
                    }
                }
            } else if ("sy_meiribitu".equals(floorItem.getFloorType())) {
                if (null != floorItem && floorItem instanceof MeiribituiBean) {
                    MeiribituiBean meiribituiBean = (MeiribituiBean) floorItem;
                    if (meiribituiBean != null) {
                        // The product code stays empty when the floor has no items; otherwise the
                        // first item's code is passed to the cell.
                        String productCode = "";
                        if (meiribituiBean.getItems() != null && !meiribituiBean.getItems().isEmpty()) {
                            productCode = meiribituiBean.getItems().get(0).getProductCode();
                        }
                        FloorMeiribitui meiribituiCell = new FloorMeiribitui(activity, floorItem, 20, floorAdapter, productCode);
                        floorItems.add(meiribituiCell);
                        floorCount++;
                    }
                }
            } else if ("sy_tjshangpin".equals(floorItem.getFloorType())) {
                // sy_tjshangpin floors are added with no type or content check. When page 1 of the
                // goods comes back empty, handleGoodsData removes this cell if it is last.
                FloorJingXuan jingxuanCell = new FloorJingXuan(activity, floorItem, 21, floorAdapter);
                floorItems.add(jingxuanCell);
                floorCount++;
            }
        }
        spacingDecoration.setAlternateLayout(false);
        // With a banner, a menu and one title floor kept, floorCount is 3 at this point, because
        // onNetResult reset it to 0 before the call.
        spacingDecoration.setHeaderCount(floorCount);
        updateAdapter();
    }

    /**
     * Appends the current goods page to floorItems. On an empty adapter the whole list is set;
     * otherwise only the new goods cells are added. For example, 3 floor cells are set first while
     * goodsItems is still empty, then a 10-item page 1 makes floorItems 13 long and adds just
     * those 10 to the adapter.
     */
    private void updateAdapter() {
        floorItems.addAll(goodsItems);
        if (floorAdapter.getItemCount() == 0) {
            floorAdapter.setCells(floorItems);
        } else {
            floorAdapter.addCells(goodsItems);
        }
    }

    /**
     * Turns one goods page into GoodsCells in goodsItems and appends them. An empty page ends
     * paging instead.
     */
    private void handleGoodsData(HomeTuanzhangProductBean homePageProductBean, SuningJsonTask task) {
        ArrayList<FloorItemGoodBean> products = homePageProductBean.getProductList();
        if (goodsItems == null) {
            goodsItems = new ArrayList<>();
        } else {
            goodsItems.clear();
        }
        if (products == null || products.isEmpty()) {
            // With no products, load-more is switched off and a no-more-data cell is appended as
            // the last item.
            enableLoadMore(false);
            if (pageIndex == 1) {
                // On page 1, a trailing FloorJingXuan cell is removed and the adapter cleared.
                // updateAdapter below then sees an empty adapter and sets the whole remaining list
                // again.
                if (floorItems.size() > 0 && floorItems.get(floorItems.size() - 1) instanceof FloorJingXuan) {
                    floorItems.remove(floorItems.size() - 1);
                    floorAdapter.clearCells();
                    floorCount = floorCount - 1;
                }
                // Announces through EventBusProvider that the first goods page came back empty.
                EventBusProvider.postEvent(new HomeNoDataEvent());
                floorCount = floorCount - 1;
            }
            goodsItems.add(new com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell(new FloorNoMoreBean()));
            updateAdapter();
            ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-home-1005", "首页-精选商品数据缺失");
            return;
        }
        List<FloorItemGoodBean> pgProducts = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            // Every cell shares the data manager, adapter, pg flag and animation setter, and
            // receives the current floorCount.
            productItem = new com.mivaro.mobile.microshop.home.adapter.GoodsCell(activity, imageLoader, products.get(i), getRequestHelper(), 6, floorAdapter, floorCount, pgEnabled, productListener);
            productItem.setFlagImageUrl(homePageProductBean.getFlagUrl());
            goodsItems.add(productItem);
            if (products.get(i).isPgGood()) {
                pgProducts.add(products.get(i));
            }
        }
        // Runs before updateAdapter so the decoration's flag matches the cells being added.
        spacingDecoration.setAlternateLayout(pgEnabled);
        updateAdapter();
    }

    /**
     * Creates the HomeDataManager lazily on first use. Every GoodsCell and onNetResult share this
     * same instance.
     */
    public HomeDataManager getRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new HomeDataManager();
        }
        return requestHelper;
    }

    /**
     * 通过 Handler 发送消息
     */
    public void handleDelayedUpdate(int productIndex) {
        // Sends message 1001 carrying the adapter position in arg1, so HomeHandler can redraw just
        // that item on the handler's looper thread.
        Message message = new Message();
        message.arg1 = productIndex;
        message.what = 1001;
        handler.sendMessage(message);
    }

    /**
     * The fragment is held through a WeakReference, so queued messages do not keep it reachable.
     * Messages that arrive after it has been collected are dropped.
     */
    private static class HomeHandler extends Handler {
        private WeakReference<HomeTabFragment> fragmentRef;

        public HomeHandler(HomeTabFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeTabFragment homeFragment = fragmentRef.get();
            if (homeFragment != null) {
                if (msg.what == 1001) {
                    // Only what 1001 is handled, and arg1 is taken as the adapter position.
                    homeFragment.floorAdapter.notifyItemChanged(msg.arg1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UpdateHelper.showPendingDialog(getSuningActivity());
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_iv_back_top) {
            // Scrolls smoothly back to the first cell; the scroll listener then hides this button
            // once the first visible position drops below 10.
            recyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.tv_network_error_refresh) {
            // Retry hides the error view and starts over from page 1. It re-enables load-more,
            // which a failure turns off.
            ViewUtils.setVisibility(errorLayout, View.INVISIBLE);
            pageIndex = 1;
            enableLoadMore(true);
            requestHomeCms();
        }
    }

    @Override
    public void onRefresh(Object e) {
        // Without a network, the refresh indicator is closed and nothing is requested.
        if (isNetworkAvailable()) {
            pageIndex = 1;
            enableLoadMore(true);
            requestHomeCms();
        } else {
            refreshRecyclerView.completeRefresh(true);
        }
    }

    @Override
    public void onLoad(Object e) {
        // Incremented before the request. From page 2 on, a failure only shows a toast and turns
        // load-more off.
        pageIndex++;
        requestGoodsPage();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // A null task or result only closes the indicators and re-enables pull refresh.
        if (task == null || result == null) {
            stopRefreshing();
            return;
        }
        // Every result goes to the shared data manager first, before this fragment's own handling.
        getRequestHelper().onTaskResult(task, result, this);
        switch (task.getId()) {
            case 8597:
                stopRefreshing();
                hideLoading();
                if (result.isSuccess()) {
                    // Missing or wrong-typed data returns early, leaving the current cells in
                    // place and skipping the update-dialog check below.
                    if (result.getData() == null || !(result.getData() instanceof HomeCMSBean)) {
                        return;
                    }

                    HomeCMSBean homeCMSBean = (HomeCMSBean) result.getData();
                    if (homeCMSBean == null) {
                        return;
                    }
                    postHomeCmsEvent(homeCMSBean);
                    newCouponBgUrl = homeCMSBean.getNewCouponBgUrl();
                    gradeCouponBgUrl = homeCMSBean.getGradeCouponBgUrl();
                    recommendCategory = homeCMSBean.getTuijianLeimu();
                    // Clears the adapter and resets floorCount, pgEnabled and goodsItems before
                    // rebuilding. updateAdapter inside handleCmsData then sets the full list, and
                    // the goods request fetches pageIndex, which every CMS trigger leaves at 1.
                    floorAdapter.clearCells();
                    floorCount = 0;
                    pgEnabled = false;
                    goodsItems.clear();
                    handleCmsData(homeCMSBean, task);
                    requestGoodsPage();
                } else {
                    enableLoadMore(false);
                    // Before any floors have been shown, the error view replaces the list. Once
                    // floors exist, a toast leaves the old content on screen.
                    if (!hasFloors) {
                        if (!isNetworkAvailable()) {
                            updateErrorVisibility(true, false);
                        } else {
                            updateErrorVisibility(true, true);
                        }
                    } else {
                        displayToast(R.string.network_error_title);
                    }
                }
                // Runs after both success and failure of the CMS request, except when its data is
                // missing or of the wrong type.
                UpdateHelper.showUpdateDialogIfNeeded(getSuningActivity());
                break;
            case 8596:
                stopRefreshing();
                hideLoading();
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof HomeTuanzhangProductBean)) {
                        return;
                    }

                    HomeTuanzhangProductBean homeTJPPageProductBean = (HomeTuanzhangProductBean) result.getData();
                    if (homeTJPPageProductBean == null) {
                        return;
                    }
                    handleGoodsData(homeTJPPageProductBean, task);
                } else {
                    enableLoadMore(false);
                    // A failed first page shows the error view; later pages only show a toast.
                    if (pageIndex == 1) {
                        updateErrorVisibility(true, true);
                    } else {
                        displayToast(R.string.network_error_title);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void postHomeCmsEvent(HomeCMSBean homeCMSBean) {
        EventBus.getDefault().post(new CmsBeanEvent(homeCMSBean));
    }

    private void stopRefreshing() {
        // Closes both the load and refresh indicators and re-enables the pull refresh that
        // requestGoodsPage turned off.
        refreshRecyclerView.completeLoad(true);
        refreshRecyclerView.completeRefresh(true);
        enablePullRefresh(true);
    }

    private void enableLoadMore(boolean enable) {
        refreshRecyclerView.setPullLoadEnabled(enable);
    }

    private void enablePullRefresh(boolean enable) {
        refreshRecyclerView.setPullRefreshEnabled(enable);
    }

    @Override
    public void onSuningEvent(UserEvent userEvent) {
        super.onSuningEvent(userEvent);
    }

    private void updateErrorVisibility(boolean isError, boolean isNetworkError) {
        // isError swaps the list for the error container with its network-error panel. The no-data
        // panel is hidden in both cases.
        refreshRecyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(errorLayout, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(networkErrorLayout, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(noDataLayout, View.GONE);
    }

    /**
     * Reads the layout manager from the RecyclerView and returns 0 when none is set.
     * BackTopScrollListener uses it on every scroll.
     */
    final int getFirstVisiblePosition() {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (gridLayoutManager == null) return 0;
        return gridLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Always true, so onResume and onPause always run the page statistics hooks.
        return true;
    }
}
