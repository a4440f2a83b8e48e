/*
 * Shows a pull-to-refresh, page-by-page list of goods with a horizontal tab menu above it and
 * error panels that replace the list when nothing can be shown. The first page is requested as
 * soon as the views are built. Requests go out through executeNetTask with task id 8598 for the
 * default list or 8599 for the selected tab's category. onNetResult routes each response by that
 * id into bindTabMenus and bindGoods. pageNum and selectedTab are shared by onLoad, reloadData and
 * the request methods, so they decide which endpoint and page come next. Bound goods are handed to
 * the lazily created HomeDataManager for price and sales lookups. The event handlers mark or clear
 * selected goods both in the adapter cells and in that manager's floor goods map.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.animation.ValueAnimator;
import android.os.Bundle;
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
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choice.bean.ChoiceItemGoodBean;
import com.mivaro.mobile.grouper.choice.cell.FloorCommodities;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.HomeTabMenuCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.adapter.ProductTabAdapter;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.bean.HomeTabMenuBean;
import com.mivaro.mobile.microshop.home.bean.PgBean;
import com.mivaro.mobile.microshop.home.bean.PgGoodBean;
import com.mivaro.mobile.microshop.home.bean.PgGoodItemBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.task.PgCommentTask;
import com.mivaro.mobile.microshop.home.task.PgCommissionTask;
import com.mivaro.mobile.microshop.microshop.cache.CacheHolder;
import com.mivaro.mobile.microshop.pingou.model.PgGoodsInfo;
import com.mivaro.mobile.microshop.pingou.search.SearchTypeMapper;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.webview.utils.PriceFormatter;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @description 首页-拼购
 */

public class PgSubFragment extends BaseFragment implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    /**
     * Set to true once any non-empty page has been bound and never reset here. After that, a
     * failed request shows a toast instead of the full-screen error panel.
     */
    private boolean hasData = false;
    SuningActivity activity;
    private ImageLoader imageLoader;
    private View rootView;
    private RefreshLoadRecyclerView refreshRecyclerView;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DividerDecoration divider;
    private RecyclerView tabMenuView;
    CellAdapter<BaseCell> goodsAdapter;
    CellAdapter<BaseCell> tabMenuAdapter;
    /**
     * Stays null until bindTabMenus sees a non-empty menu. A position of 0 routes requests to
     * requestPgList, and any other position routes them to requestCategoryGoods with the tab's
     * category id.
     */
    HomeTabMenuBean selectedTab;
    private List<BaseCell> floorCells;
    private List<BaseCell> tabMenuItems;
    List<HomeTabMenuBean> tabMenus;
    int currentIndex = 0;
    LinearLayout tabMenuLayout;
    /**
     * Read from the "category_index" argument and defaults to 0. Plus 5, it is fed to
     * CommonUtil.appendTwoDigits to build the statistics click codes; for example, index 2 gives
     * appendTwoDigits("1", 7).
     */
    int categoryIndex;
    private HomeDataManager eventManager;

    View loadingView;

    private TextView networkErrorRefresh;
    private LinearLayout errorLayout;
    ImageView backTopView;
    /**
     * The 1-based page to request next. onLoad increments it before requesting, and reloadData
     * puts it back to 1.
     */
    int pageNum = 1;

    boolean pendingLoad = false;
    /**
     * Only true after a non-empty menu was bound; hideTabMenu does nothing while it is false.
     */
    boolean hasTabMenus = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.choice_pg_sub, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryIndex = bundle.getInt("category_index");
        }
        // Must run after rootView is inflated, because every findViewById call in initViews goes
        // through it.
        initViews();

        return rootView;
    }

    private void initViews() {
        activity = getSuningActivity();
        imageLoader = new ImageLoader(activity);

        loadingView = rootView.findViewById(R.id.layout_loading_progress);

        refreshRecyclerView = (RefreshLoadRecyclerView) rootView.findViewById(R.id.rrv_sub_home);
        // Gives this list a per-instance view id instead of the id shared by every inflation of
        // the layout.
        refreshRecyclerView.setId(rootView.hashCode());
        recyclerView = (RecyclerView) refreshRecyclerView.getContentView();
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnLoadListener(this);
        refreshRecyclerView.setPullRefreshEnabled(true);
        // Loading more needs an explicit pull; bindGoods turns pulling off once a page comes back
        // with fewer than 10 goods.
        refreshRecyclerView.setPullAutoLoadEnabled(false);
        refreshRecyclerView.setPullLoadEnabled(true);
        ((RecyclerView) refreshRecyclerView.getContentView())
                .setFocusable(false);
        layoutManager = new LinearLayoutManager(getSuningActivity());
        recyclerView.setLayoutManager(layoutManager);
        // scrollListener and touchListener are field initializers, so they already exist when
        // onCreateView runs.
        recyclerView.setOnScrollListener(scrollListener);

        divider = new DividerDecoration();
        divider.setDivider(getResources().getDrawable(R.drawable.common_divider));
        divider.setInset(getResources().getDimensionPixelSize(R.dimen.android_public_space_15dp));
        divider.setShowLastDivider(true);
        recyclerView.addOnItemTouchListener(touchListener);
        recyclerView.addItemDecoration(divider);

        tabMenuLayout = (LinearLayout) rootView.findViewById(R.id.layout_tab_menus);
        backTopView = (ImageView) rootView.findViewById(R.id.iv_back_top);

        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_sub_tab_error);
        // Both error sub-panels are found inside errorLayout; updateErrorView and showErrorView
        // toggle them together with the list.
        errorNetworkLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_sub_tab_error_network);
        networkErrorRefresh = (TextView) errorNetworkLayout.findViewById(R.id.tv_network_error_refresh);
        errorNoDataLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_sub_tab_error_no_data);

        networkErrorRefresh.setOnClickListener(this);
        backTopView.setOnClickListener(this);

        //统计
        getPageStatisticsData().setPageName(getResources().getString(R.string.home_statistics) + getResources().getString(R.string.tab_pg));
        getPageStatisticsData().setLayer1("10001");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.home_statistics) + getResources().getString(R.string.tab_pg));

        // The tab adapter has to exist before initGoodsList sends the first request, whose
        // response may call bindTabMenus.
        initTabMenu();
        initGoodsList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPagerStatisticsEnable()) {
            // isPagerStatisticsEnable always returns true here, so page statistics are resumed and
            // paused with every lifecycle change.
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

    private void initTabMenu() {
        tabMenuView = (RecyclerView) rootView.findViewById(R.id.tab_menu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabMenuView.setLayoutManager(layoutManager);
        tabMenuAdapter = new CellAdapter<>();
        tabMenuView.setAdapter(tabMenuAdapter);
    }

    /**
     * hideTabMenu returns early while this is true. showTabMenu sets it to false, and hideTabMenu
     * sets it back to true before animating.
     */
    boolean tabMenuVisible = true;

    /**
     * Animates an int from 0 to the menu layout's measured height over 500 ms, and
     * HeaderOffsetListener applies each value to the menu's layout params. Before the first layout
     * pass the measured height is 0, so the animation then runs from 0 to 0.
     */
    final void showTabMenu() {
        tabMenuVisible = false;
        final RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) tabMenuLayout
                .getLayoutParams();
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0,
                tabMenuLayout.getMeasuredHeight());
        valueAnimator.setDuration(500);
        valueAnimator
                .addUpdateListener(new HeaderOffsetListener(this,
                        headerLayoutParams));
        valueAnimator.start();
    }

    /**
     * Reverses showTabMenu, animating from the measured height down to 0. It is skipped when there
     * are no menus or when the flag says the menu was already handled.
     */
    final void hideTabMenu() {
        if (!hasTabMenus || tabMenuVisible) {
            return;
        }
        tabMenuVisible = true;
        final RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) tabMenuLayout
                .getLayoutParams();
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(
                tabMenuLayout.getMeasuredHeight(), 0);
        valueAnimator.setDuration(500);
        valueAnimator
                .addUpdateListener(new HeaderOffsetResetListener(this,
                        headerLayoutParams));
        valueAnimator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the divider that initViews added.
        recyclerView.removeItemDecoration(divider);
    }

    private void initGoodsList() {
        goodsAdapter = new CellAdapter<>();
        recyclerView.setAdapter(goodsAdapter);

        // Stays visible until the first onNetResult, which hides it before it does anything else.
        loadingView.setVisibility(View.VISIBLE);
        requestPgList();
    }

    final void requestPgList() {
        PgCommentTask task = new PgCommentTask();
        // The page size of 10 matches the threshold in bindGoods that treats a shorter page as the
        // last one.
        task.setParams(5, pageNum, 10);
        // This id is how onNetResult recognises the default list response, which carries menus as
        // well as goods.
        task.setId(8598);
        executeNetTask(task);
    }

    void requestCategoryGoods(String categoryCode) {
        PgCommissionTask task = new PgCommissionTask();
        // Same page size of 10 as requestPgList; the response is routed by id 8599 and carries
        // goods only.
        task.setParams(categoryCode, 5, pageNum, 10, 3);
        task.setId(8599);
        executeNetTask(task);
    }

    /**
     * Rebuilds the menu cells from a default-list response. With null or empty menus it leaves the
     * adapter untouched and selectedTab null, so the next 8598 response tries again. Otherwise the
     * first menu becomes the selected tab at position 0.
     */
    private void bindTabMenus(PgBean data) {
        if (tabMenuItems == null) {
            tabMenuItems = new ArrayList<>();
        } else {
            tabMenuItems.clear();
        }
        List<HomeTabMenuBean> tabMenus = data.getMenus();
        if (tabMenus == null || tabMenus.isEmpty()) {
            hasTabMenus = false;
            return;
        }
        this.tabMenus = tabMenus;
        hasTabMenus = true;
        for (int i = 0; i < tabMenus.size(); i++) {
            HomeTabMenuBean tabMenu = tabMenus.get(i);
            // Every menu is flagged the same way as the goods built in convertToChoiceItem.
            tabMenu.setPgInterface(true);
            if (i == 0) {
                // The click statistic is only sent for the first tab, which is the default
                // selection; for example, categoryIndex 0 uses appendTwoDigits("1", 5) followed by
                // "001001".
                StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits("1", categoryIndex + 5) + "001001");
                selectedTab = tabMenu;
                selectedTab.setPosition(0);
                tabMenu.setSelect(true);
            }
            tabMenuItems
                    .add(new HomeTabMenuCell(activity, tabMenu, 6, tabMenuAdapter, tabMenuClickListener));
        }
        // The old menu cells are cleared before the new list is set, so rebinding does not stack
        // menus.
        tabMenuAdapter.clearData();
        tabMenuAdapter.setData(tabMenuItems);
    }

    /**
     * Turns one response page into cells. An empty page shows the no-data panel if the adapter is
     * empty. If the adapter already has rows, it disables pulling and appends a NoMoreDataCell
     * instead. A non-empty page is converted item by item into FloorCommodities cells and then
     * appended, or set when the adapter is empty.
     */
    private void bindGoods(List<PgGoodItemBean> data) {
        if (floorCells == null) {
            floorCells = new ArrayList<>();
        } else {
            floorCells.clear();
        }
        if (data == null || data.isEmpty()) {
            if (goodsAdapter.getItemCount() == 0) {
                showErrorView();
            } else {
                setLoadMoreEnabled(false);
                refreshRecyclerView.setVisibility(View.VISIBLE);
                floorCells.add(new NoMoreDataCell(new FloorNoMoreBean()));
                goodsAdapter.addData(floorCells);
            }
            return;
        }
        hasData = true;
        // Hides the error panels and shows the list, in case an earlier failure had replaced it.
        updateErrorView(false, true);
        ChoiceItemGoodBean goodBean;
        String source = "";
        List<ChoiceItemGoodBean> floorGoodBeans = new ArrayList<>();
        List<PgGoodsInfo> floorGoods = new ArrayList<>();
        for (int k = 0; k < data.size(); k++) {
            PgGoodItemBean floorGood = data.get(k);
            floorGoods.add(floorGood);
            goodBean = convertToChoiceItem(floorGood);
            source = CommonUtil.appendTwoDigits("1", categoryIndex + 5) + "0" + "";
            FloorCommodities floorCommodities = new FloorCommodities(activity, imageLoader, goodBean, getEventManager(), 0,
                    goodsAdapter);
            floorCells.add(floorCommodities);
            floorGoodBeans.add(goodBean);
        }

        // Example: 7 goods give 7 cells plus a NoMoreDataCell, and pulling stops. Exactly 10 keeps
        // pulling enabled, and the following empty page then appends the NoMoreDataCell through
        // the empty branch.
        if (floorGoodBeans.size() < 10) {
            setLoadMoreEnabled(false);
            floorCells.add(new NoMoreDataCell(new FloorNoMoreBean()));
        }

        // After reloadData clears the adapter, this takes the setData path, so a refresh replaces
        // the rows instead of appending to them.
        if (goodsAdapter.getItemCount() == 0) {
            goodsAdapter.setData(floorCells);
        } else {
            goodsAdapter.addData(floorCells);
        }
        // The raw goods of this page only are sent for price and sales lookups. The listeners
        // passed in wrap this fragment so results can refresh the list.
        getEventManager().queryPgPrice(this, floorGoods);
        getEventManager().setPriceListener(new RecyclerRefreshListener(this));
        getEventManager().queryPgSalesByProduct(this, floorGoods);
        getEventManager().setUpdateListener(new ProductUpdateListener(this));

    }

    /**
     * Maps a group-buy item onto the bean the goods cell renders. The commission is the rate times
     * the price, concatenated into a string and then passed to roundToCents. For example, a rate
     * of 0.1 and a price of 20.0 give "2.0" before rounding.
     */
    private ChoiceItemGoodBean convertToChoiceItem(PgGoodItemBean floorGood) {
        ChoiceItemGoodBean goodBean = new ChoiceItemGoodBean();
        goodBean.setCommodityName(floorGood.getItemName());
        String totalIncome = "";
        totalIncome += floorGood.getCommissionRate() * floorGood.getPrice();
        totalIncome = PriceFormatter.roundToCents(totalIncome);
        goodBean.setCommissionPrice(totalIncome);
        goodBean.setCommodityCode(floorGood.getProductCode());
        goodBean.setSupplierCode(floorGood.getVenderCode());
        goodBean.setCommodityType(SearchTypeMapper.mapSearchType(floorGood.getOrigin()));
        goodBean.setPgNum(floorGood.getMemberNum() + "");
        goodBean.setCommodityPrice("" + floorGood.getPrice());
        goodBean.setPgGood(true);
        goodBean.setPgInterface(true);
        goodBean.setBaoyou(1);
        goodBean.setPgActionId(floorGood.getActId() + "");
        // For origin codes "6", "7" or "10" the bean is flagged with setIsIndepent(1); any other
        // origin leaves that field at its default.
        if ("6".equals(floorGood.getOrigin()) || "7".equals(floorGood.getOrigin())
                || "10".equals(floorGood.getOrigin())) {
            goodBean.setIsIndepent(1);
        }
        return goodBean;
    }

    /**
     * Lazily creates one manager per fragment, so the queries, their listeners and the floor goods
     * map all use the same instance.
     */
    public HomeDataManager getEventManager() {
        if (eventManager == null) {
            eventManager = new HomeDataManager();
        }
        return eventManager;
    }

    /**
     * Increments the page before requesting. A failed request does not roll pageNum back;
     * onNetResult disables pulling instead.
     */
    @Override
    public void onLoad(Object refreshView) {
        pageNum++;
        if (selectedTab == null) {
            requestPgList();
            return;
        }
        if (selectedTab.getPosition() == 0) {
            requestPgList();
        } else {
            requestCategoryGoods(selectedTab.getCateId());
        }
    }

    @Override
    public void onRefresh(Object refreshView) {
        reloadData();
    }

    //刷新数据
    private void reloadData() {
        // Resetting the page, re-enabling pulling and clearing the adapter together make the next
        // response bind as a fresh first page.
        pageNum = 1;
        setLoadMoreEnabled(true);
        goodsAdapter.clearData();
        if (selectedTab == null) {
            requestPgList();
            return;
        }
        if (selectedTab.getPosition() == 0) {
            requestPgList();
        } else {
            requestCategoryGoods(selectedTab.getCateId());
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getPagerStatistics() {
        // Depends on activity, which is set in initViews.
        return activity.getString(R.string.tab_pg);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The loading view is hidden for every result, including null ones and results of tasks
        // this fragment does not route.
        loadingView.setVisibility(View.GONE);
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        // The manager sees every result before the id switch, which lets it handle the ids of its
        // own price and sales tasks.
        getEventManager().onTaskResult(task, result, this);
        switch (task.getId()) {
            case 8598: {
                // Both the load and the refresh indicators are completed, because either gesture
                // may have started this request.
                finishLoading();
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof PgBean)) {
                        return;
                    }
                    PgBean data = (PgBean) result.getData();
                    if (data == null) {
                        return;
                    }
                    // Menus are built only while no tab is selected, so later pages and refreshes
                    // do not rebuild them or reset the selection.
                    if (selectedTab == null) {
                        bindTabMenus(data);
                    }
                    bindGoods(data.getGoods());
                } else {
                    setLoadMoreEnabled(false);
                    // With nothing shown yet, the error panel replaces the list; once data has
                    // been bound, only a toast reports the failure.
                    if (!hasData) {
                        if (!isNetworkAvailable()) {
                            updateErrorView(true, false);
                        } else {
                            updateErrorView(true, true);
                        }
                    } else {
                        displayToast(R.string.network_error_title);
                    }
                }
                break;
            }
            case 8599: {
                finishLoading();
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof PgGoodBean)) {
                        return;
                    }
                    PgGoodBean data = (PgGoodBean) result.getData();
                    if (data == null) {
                        return;
                    }
                    // Category responses carry goods only, so the tab menu stays as it is.
                    bindGoods(data.getGoods());
                } else {
                    setLoadMoreEnabled(false);
                    if (!hasData) {
                        if (!isNetworkAvailable()) {
                            updateErrorView(true, false);
                        } else {
                            updateErrorView(true, true);
                        }
                    } else {
                        displayToast(R.string.network_error_title);
                    }
                }
                break;
            }
        }
    }

    /**
     * Stops both the pull-to-load and the pull-to-refresh indicators.
     */
    private void finishLoading() {
        refreshRecyclerView.completeLoad(true);
        refreshRecyclerView.completeRefresh(true);
    }

    private void setLoadMoreEnabled(boolean enabled) {
        refreshRecyclerView.setPullLoadEnabled(enabled);
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        super.onSuningEvent(event);
        //退出
        if (UserEvent.TYPE_LOGOUT == event.getEventType()) {
            // On logout every row is rebound so it redraws from its current bean.
            goodsAdapter.notifyItemRangeChanged(0, goodsAdapter.getItemCount());
            //登陆
        } else if (UserEvent.TYPE_LOGIN == event.getEventType()) {
            // On login the beans of the ProductTabAdapter rows are collected and sent to the
            // manager in one query; nothing is sent when there are none.
            List<FloorItemGoodBean> goods = new ArrayList<>();
            List<BaseCell> baseCellList = goodsAdapter.getData();
            for (BaseCell baseCell : baseCellList) {
                if (baseCell instanceof ProductTabAdapter) {
                    goods.add((FloorItemGoodBean) baseCell.mData);
                }
            }
            if (!goods.isEmpty()) {
                getEventManager().queryFloorGoods(this, goods);
            }
        }
    }

    /**
     * 参加拼购事件，选中商品
     * @param event
     */
    public void onSuningEvent(PageInfoEvent event) {
        // For page index 213, the event's page size is used as an adapter position and its title
        // as a commodity code. The cell at that position must be a ProductTabAdapter, otherwise
        // the cast fails, and the position must be within the list. When the codes match, the bean
        // is marked selected and the manager map is updated: an existing entry is marked selected,
        // or the bean itself is inserted.
        if (event.getInfo() == null) {
            return;
        }
        PageInfoEvent.PageInfo pageInfo = event.getInfo();
        SuningLog.i(TAG, "--- onSuningEvent updateSelection:" + pageInfo.getPageIndex());
        if (213 == pageInfo.getPageIndex()) {
            int position = pageInfo.getPageSize();
            List<BaseCell> listData = goodsAdapter.getData();
            ProductTabAdapter item = (ProductTabAdapter) listData.get(position);
            if ((item.mData instanceof FloorItemGoodBean) &&
                    android.text.TextUtils.equals(((FloorItemGoodBean) item.mData).getCommodityCode(), pageInfo.getTitle())) {
                ((FloorItemGoodBean) item.mData).setSelected(true);
                if (getEventManager().getFloorGoodsMap().get(((FloorItemGoodBean) item.mData).getCommodityCode()) != null) {
                    getEventManager().getFloorGoodsMap().get(((FloorItemGoodBean) item.mData).getCommodityCode()).setSelected(true);
                } else {
                    getEventManager().getFloorGoodsMap().put(((FloorItemGoodBean) item.mData).getCommodityCode(), (FloorItemGoodBean) item.mData);
                }
            }
            // The row is notified even when the codes did not match.
            goodsAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 取消参加拼购事件，清除选中商品
     * @param event
     */
    public void onSuningEvent(CacheHolder event) {
        // Code 0 clears every selected row. It also unselects the matching manager map entries but
        // leaves them in the map.
        if (event.getCode() == 0) {
            List<BaseCell> baseCellList = goodsAdapter.getData();
            for (int j = 0; j < baseCellList.size(); j++) {
                if (baseCellList.get(j) instanceof ProductTabAdapter) {
                    ProductTabAdapter shopCell = (ProductTabAdapter) baseCellList.get(j);
                    if ((shopCell.mData instanceof FloorItemGoodBean) && ((FloorItemGoodBean) shopCell.mData).isSelected()) {
                        ((FloorItemGoodBean) shopCell.mData).setSelected(false);
                        if (getEventManager().getFloorGoodsMap().get(((FloorItemGoodBean) shopCell.mData).getCommodityCode()) != null) {
                            getEventManager().getFloorGoodsMap().get(((FloorItemGoodBean) shopCell.mData).getCommodityCode()).setSelected(false);
                        }
                        goodsAdapter.notifyItemChanged(j);
                    }
                }
            }
            return;
        }
        // For any other code, only rows whose commodity code is in the cached goods map are
        // unselected, and their manager entries are removed. The loop stops once the number of
        // matched rows equals the map size; for example, a 2-entry map stops after the second
        // matching row.
        if(event.getGoods() == null){
            return;
        }
        CacheHolder.GoodsCache goodsCache = event.getGoods();
        List<BaseCell> baseCellList = goodsAdapter.getData();
        int index = 0;
        //相应的商品信息HashMap
        LinkedHashMap<String, FloorItemGoodBean> goodsMap = goodsCache.getGoodsMap();
        for (int j = 0; j < baseCellList.size(); j++) {
            if (baseCellList.get(j) instanceof ProductTabAdapter) {
                ProductTabAdapter shopCell = (ProductTabAdapter) baseCellList.get(j);
                if ((shopCell.mData instanceof FloorItemGoodBean) && goodsMap.containsKey(((FloorItemGoodBean) shopCell.mData).getCommodityCode())) {
                    ((FloorItemGoodBean) shopCell.mData).setSelected(false);
                    if (getEventManager().getFloorGoodsMap().get(((FloorItemGoodBean) shopCell.mData).getCommodityCode()) != null) {
                        getEventManager().getFloorGoodsMap().get(((FloorItemGoodBean) shopCell.mData).getCommodityCode()).setSelected(false);
                        getEventManager().getFloorGoodsMap().remove(((FloorItemGoodBean) shopCell.mData).getCommodityCode());
                    }
                    goodsAdapter.notifyItemChanged(j);
                    index++;
                    if (index == goodsMap.size()) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_network_error_refresh:
                // Retry hides the error panel and then runs a full reload from page 1.
                ViewUtils.setVisibility(errorLayout, View.INVISIBLE);
                reloadData();
                break;
            case R.id.iv_back_top:
                // Scrolls back to the first row and calls hideTabMenu, which does nothing when
                // there are no menus.
                recyclerView.smoothScrollToPosition(0);
                hideTabMenu();
                break;
            default:
                break;
        }
    }

    /**
     * error set to true swaps the list for the network error panel, and false shows the list and
     * hides both panels. The no-data panel is always hidden here.
     */
    private void updateErrorView(boolean error, boolean network) {
        refreshRecyclerView.setVisibility(error ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(errorLayout, error ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(errorNetworkLayout, error ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(errorNoDataLayout, View.GONE);
    }

    /**
     * Used only when an empty page arrives while the adapter is empty. It shows the no-data panel
     * instead of the network one.
     */
    private void showErrorView() {
        refreshRecyclerView.setVisibility(View.GONE);
        ViewUtils.setVisibility(errorLayout, View.VISIBLE);
        ViewUtils.setVisibility(errorNoDataLayout, View.VISIBLE);
        ViewUtils.setVisibility(errorNetworkLayout, View.GONE);
    }

    private RelativeLayout errorNetworkLayout;
    private RelativeLayout errorNoDataLayout;

    /**
     * Each listener is built at construction with a reference to this fragment, so it can reach
     * the fragment's views and state.
     */
    RecyclerView.OnItemTouchListener touchListener = new HomeTouchListener(this);

    RecyclerView.OnScrollListener scrollListener = new HomeScrollListener(this);

    HomeTabMenuCell.OnMenuSelectListener tabMenuClickListener = new TabSelectListener(this);

    FlyAnimHelper.AnimSetter goodsEventListener = new FlyAnimListener2(this);

}
