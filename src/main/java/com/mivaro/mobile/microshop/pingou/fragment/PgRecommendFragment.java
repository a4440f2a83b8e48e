/*
 * Shows a paged list of recommended goods: a banner on the first page, then one product cell per
 * goods item, with pull-down refresh, pull-up paging, a back-to-top button and network-error or
 * no-data pages. initViews wires the views and ends in initAdapter, which sends the first
 * PgCommentTask; onNetResult routes the reply with id 8726 into renderPgData, which builds the
 * cells and asks the HomeDataManager to query prices and floor goods. The Recommend listener
 * classes hold this fragment and rebind the whole adapter when those queries report back, or
 * toggle backTopButton while scrolling. pageIndex and hasContent are the shared state: onLoad
 * advances the page, while reloadData resets both and clears the adapter before asking again.
 */
package com.mivaro.mobile.microshop.pingou.fragment;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.bean.PgBean;
import com.mivaro.mobile.microshop.home.bean.PgGoodItemBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.task.PgCommentTask;
import com.mivaro.mobile.microshop.pingou.adapter.PgBannerCell;
import com.mivaro.mobile.microshop.pingou.adapter.PgFloorProductCell;
import com.mivaro.mobile.microshop.pingou.model.BannerItem;
import com.mivaro.mobile.microshop.pingou.model.PgGoodsInfo;
import com.mivaro.mobile.microshop.pingou.search.SearchTypeMapper;
import com.mivaro.mobile.microshop.webview.utils.PriceFormatter;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 品购会推荐
 */
public class PgRecommendFragment extends BaseFragment implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener {
    /**
     * Most methods first ask PatchProxy with their own number; when a registered patch supports
     * the call, the body is skipped and any return value comes from the patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 请求第几页 */
    private int pageIndex = 1;
    private View rootView;
    private RefreshLoadRecyclerView refreshView;

    RecyclerView recyclerView;
    private DividerDecoration divider;
    private ImageLoader imageLoader;
    private SuningActivity activity;
    private HomeDataManager dataManager;

    ImageView backTopButton;
    boolean scrolledDown = false;// 标记是否向下滑过
    /**
     * Built at construction with this fragment as host; it writes scrolledDown and shows or hides
     * backTopButton, so backTopButton has to be looked up before the list can scroll.
     */
    RecyclerView.OnScrollListener scrollListener = new RecommendScrollListener(this);

    /**
     * Holds the cells built from a single response: renderPgData clears it first, then either
     * replaces the adapter contents with it on the first page or appends it on later ones.
     */
    private List<BaseCell> items;
    /**
     * Package-visible so the Recommend listener classes can rebind its rows; initAdapter makes a
     * new one each time it runs.
     */
    CellAdapter<BaseCell> adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout errorLayout;
    private RelativeLayout networkErrorLayout;
    private RelativeLayout noDataLayout;
    private TextView networkRefreshView;
    /**
     * Set once a banner or goods have been rendered, and cleared when the list is reloaded. On a
     * failed request it decides between a toast and the full error page.
     */
    private boolean hasContent = false;


    /**
     * Bundle.getInt returns 0 for a missing key, so a bundle without it and no bundle at all both
     * leave 0.
     */
    private int categoryIndex = 0;// 从参数中传入的分类索引

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10276, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // The view is inflated and arguments read before initViews, because initViews looks up
        // children of rootView and ends by sending the first request.
        this.rootView = inflater.inflate(R.layout.fragment_pg_recommend, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryIndex = bundle.getInt("category_index");
        }
        this.initViews();
        return rootView;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10277, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        activity = getSuningActivity();
        imageLoader = new ImageLoader(activity);

        refreshView = (RefreshLoadRecyclerView) rootView.findViewById(R.id.rrv_pg_recommend);
        refreshView.setId(rootView.hashCode());
        recyclerView = (RecyclerView) refreshView.getContentView();
        // 设置监听
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadListener(this);
        // 设置刷新
        refreshView.setPullRefreshEnabled(true);
        // Pull-down refresh calls onRefresh and manual pull-up calls onLoad; automatic loading
        // stays off, and pull-up loading is later switched off through setLoadEnabled on the last
        // page or on an error.
        refreshView.setPullAutoLoadEnabled(false);
        refreshView.setPullLoadEnabled(true);

        ((RecyclerView) refreshView.getContentView()).setFocusable(false);
        layoutManager = new LinearLayoutManager(getSuningActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(scrollListener);

        divider = new DividerDecoration();
        divider.setDivider(getResources().getDrawable(R.drawable.common_divider));
        divider.setInset(getResources().getDimensionPixelSize(R.dimen.android_public_space_15dp));
        // The divider is inset by 15dp and is also drawn under the last row.
        divider.setShowLastDivider(true);
        recyclerView.addItemDecoration(divider);

        // 回到顶部的按钮
        backTopButton = (ImageView) rootView.findViewById(R.id.pg_recommend_iv_back_top);

        //各种错误的提示页面
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_pg_recommend_error);
        networkErrorLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_pg_recommend_error_network);
        networkRefreshView = (TextView) networkErrorLayout.findViewById(R.id.tv_network_error_refresh);
        noDataLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_pg_recommend_error_no_data);
        //initListener
        networkRefreshView.setOnClickListener(this);
        backTopButton.setOnClickListener(this);
        // Called last because it sends the first request, whose response touches refreshView and
        // the error layouts found above.
        initAdapter();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // isPagerStatisticsEnable returns true in this class, so page statistics are reported on
        // each resume and pause.
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Removes the decoration that initViews added to this RecyclerView.
        recyclerView.removeItemDecoration(divider);
    }

    /**
     * 初始化适配器并请求数据
     */
    private void initAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10281, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        adapter = new CellAdapter<>();
        recyclerView.setAdapter(adapter);

        // Reset to 1 so the first response takes the first-page path in renderPgData: banner
        // allowed, adapter contents replaced.
        pageIndex = 1;
        this.requestData();
    }

    /**
     * 请求品购会推荐数据
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PgCommentTask task = new PgCommentTask();
        task.setParams(5, pageIndex, 10);
        // onNetResult renders only responses whose task id is 8726, so this id and that check must
        // match.
        task.setId(8726);
        executeNetTask(task);
    }

    /**
     * 渲染品购会推荐界面
     */
    private void renderPgData(PgBean pgBean) {
        if (PatchProxy.proxy(new Object[]{pgBean}, this, changeQuickRedirect, false, 10283, new Class[]{PgBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cells from an earlier page are dropped here because the adapter already holds them;
        // later pages are appended, not set again.
        if (items == null) {
            items = new ArrayList<BaseCell>();
        } else {
            items.clear();
        }
        List<BannerItem> ads = pgBean.getBanner();
        // The banner is built only on the first page; banners in later responses are ignored.
        if (null != ads && !ads.isEmpty() && 1 == pageIndex) {
            PgBannerCell pgBannerCell = new PgBannerCell(activity, imageLoader, pgBean, 0);
            items.add(pgBannerCell);
            hasContent = true;
        }

        List<PgGoodItemBean> goods = pgBean.getGoods();
        if (null != goods && !goods.isEmpty()) {
            hasContent = true;
            // Hides both error pages and shows the list, which matters after a reload started from
            // the network error page.
            showErrorState(false, true);
            ArrayList<FloorItemGoodBean> tempGoodsList = new ArrayList<>();
            ArrayList<PgGoodsInfo> pgPriceQueryList = new ArrayList<>();//用于价格刷新的数据
            // Each goods item yields a price query entry, a FloorItemGoodBean for the floor goods
            // query, and a product cell built from that same bean.
            for (int i = 0; i < goods.size(); i++) {
                PgGoodItemBean itemDatas = goods.get(i);
                PgGoodsInfo pgGoodsInfo = itemDatas;// 由于是继承关系，所以方法回调时可以转化为PgGoodsInfo
                pgPriceQueryList.add(pgGoodsInfo);
                FloorItemGoodBean floorGood = convertGood(itemDatas);
                PgFloorProductCell pgFloorProductCell = new PgFloorProductCell(activity, floorGood, 1, adapter, getDataManager(), "");
                items.add(pgFloorProductCell);
                tempGoodsList.add(floorGood);
            }

            // Fewer than 10 goods on the first page marks the last page. Example: 7 goods add a
            // no-more-data cell and turn pull-up loading off, while 10 keep it on; page 2 and
            // later append without checking the count.
            if (1 == pageIndex) {
                if (goods.size() < 10) {
                    setLoadEnabled(false);
                    items.add(new NoMoreDataCell(new FloorNoMoreBean()));
                }
                adapter.setItems(items);
            } else {
                adapter.appendItems(items);
            }

            // Prices and floor goods are queried for this page's goods only, and new listener
            // objects are registered on each render; their callbacks rebind the whole adapter, not
            // just this page.
            getDataManager().queryPgPrice(this, pgPriceQueryList);
            getDataManager().setPriceListener(new RecommendRefreshListener(this));
            getDataManager().queryFloorGoods((BaseFragment) this, (List) tempGoodsList);
            getDataManager().setUpdateListener(new RecommendSelectionListener(this));
        } else {
            // With no goods, an empty first page without a banner shows the no-data page;
            // otherwise loading stops and a no-more-data cell is appended after whatever items
            // holds, which on page 1 is the banner cell.
            if (1 == pageIndex && (null == ads || ads.isEmpty())) {
                showNoData();
            } else {
                setLoadEnabled(false);
                refreshView.setVisibility(View.VISIBLE);
                items.add(new NoMoreDataCell(new FloorNoMoreBean()));
                adapter.appendItems(items);
            }
        }
    }

    /**
     * 从品购会数据转换成楼层数据
     */
    private FloorItemGoodBean convertGood(PgGoodItemBean goodItemBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goodItemBean}, this, changeQuickRedirect, false, 10284, new Class[]{PgGoodItemBean.class}, FloorItemGoodBean.class);
        if (proxyResult.isSupported) {
            return (FloorItemGoodBean) proxyResult.result;
        }
        FloorItemGoodBean good = new FloorItemGoodBean();
        good.setCommodityName(goodItemBean.getItemName());
        // Commission is rate times price, turned into a string and passed to
        // PriceFormatter.roundToCents; for example rate 0.5 and price 20.0 pass "10.0".
        String commissionPrice = PriceFormatter.roundToCents(goodItemBean.getCommissionRate() * goodItemBean.getPrice() + "");
        good.setCommissionPrice(commissionPrice);
        good.setCommodityCode(goodItemBean.getProductCode());
        good.setSupplierCode(goodItemBean.getVenderCode());
        good.setCommodityType(SearchTypeMapper.mapSearchType(goodItemBean.getOrigin()));
        good.setPgNum(goodItemBean.getMemberNum() + "");
        good.setCommodityPrice(goodItemBean.getPrice() + "");
        good.setPgGood(true);
        good.setPgInterface(true);
        good.setBaoyou(1);
        good.setPgActionId(goodItemBean.getActId() + "");//pgActionId
        // Only origins "6", "7" and "10" set the flag to 1; for any other origin the setter is not
        // called.
        if ("6".equals(goodItemBean.getOrigin()) || "7".equals(goodItemBean.getOrigin()) ||
                "10".equals(goodItemBean.getOrigin())) {
            good.setIsIndepent(1L); // 来源为6、7、10的商品
        }
        return good;
    }

    /**
     * Created on first use and then reused, so the queries, listeners and onTaskResult calls of
     * one fragment instance all go to one HomeDataManager.
     */
    public HomeDataManager getDataManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10285, new Class[0], HomeDataManager.class);
        if (proxyResult.isSupported) {
            return (HomeDataManager) proxyResult.result;
        }
        if (dataManager == null) {
            dataManager = new HomeDataManager();
        }
        return dataManager;
    }

    @Override
    public void onLoad(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10286, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asks for the next page without clearing anything, so renderPgData appends its cells;
        // after pages 1 and 2, the next pull sends pageIndex 3.
        pageIndex++;
        requestData();
    }

    /**
     * 下拉刷新回调接口
     */
    @Override
    public void onRefresh(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10287, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        reloadData();
    }

    /**
     * 重新加载
     */
    private void reloadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both are reset before the request so the reply takes the first-page path and a failure
        // shows the full error page instead of a toast; the emptied adapter leaves the list blank
        // until the reply arrives.
        pageIndex = 1;
        hasContent = false;
        adapter.clearItems();
        requestData();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10290, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // A null task or result is dropped after the base class has seen it.
        if (null == task || null == result) {
            return;
        }

        // Every result is passed to the data manager, whatever its id, before the id check below.
        getDataManager().onTaskResult(task, result, this);
        int id = task.getId();
        if (id == 8726) {
            // The pull indicators are stopped for success and failure alike.
            finishRefresh();
            if (result.isSuccess()) {
                PgBean pgBean = null;
                // A successful result whose data is missing or is not a PgBean is ignored, leaving
                // the list as it was.
                if (result.getData() != null && result.getData() instanceof PgBean) {
                    pgBean = (PgBean) result.getData();
                } else {
                    return;
                }
                if (pgBean == null) {
                    return;
                }
                renderPgData(pgBean);
            } else {
                // On failure pull-up loading is turned off; with nothing rendered yet the error
                // page replaces the list, otherwise a toast leaves the existing content on screen.
                setLoadEnabled(false);
                if (!hasContent) {
                    if (!isNetworkAvailable()) {
                        showErrorState(true, false);
                    } else {
                        showErrorState(true, true);
                    }
                } else {
                    displayToast(R.string.network_error_title);
                }
            }
        }
    }

    private void finishRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10291, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both are completed because the same request serves pull-up paging and pull-down refresh.
        refreshView.completeLoad(true);
        refreshView.completeRefresh(true);
    }

    private void setLoadEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10292, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only pull-up loading is switched; pull-down refresh keeps the setting from initViews.
        refreshView.setPullLoadEnabled(enabled);

    }

    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10293, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuningEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10294, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            // The back-to-top button smooth-scrolls to the first row; the network refresh button
            // hides the error layout and reloads from page 1.
            case R.id.pg_recommend_iv_back_top:
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.tv_network_error_refresh:
                ViewUtils.setVisibility(errorLayout, View.INVISIBLE);
                reloadData();
                break;
        }
    }

    private void showErrorState(boolean errorShown, boolean networkAvailable) {
        if (PatchProxy.proxy(new Object[]{new Byte(errorShown ? (byte) 1 : (byte) 0), new Byte(networkAvailable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10295, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // errorShown true hides the list and shows the network error page; false shows the list
        // and hides both error pages. The no-data page is hidden in both cases.
        refreshView.setVisibility(errorShown ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(errorLayout, errorShown ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(networkErrorLayout, !errorShown ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(noDataLayout, View.GONE);
    }

    /**
     * 空数据显示
     */
    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list and network error page are hidden and the no-data page shown inside the error
        // layout.
        refreshView.setVisibility(View.GONE);
        ViewUtils.setVisibility(errorLayout, View.VISIBLE);
        ViewUtils.setVisibility(noDataLayout, View.VISIBLE);
        ViewUtils.setVisibility(networkErrorLayout, View.GONE);
    }

    @Override
    public String getPagerStatistics() {
        return "";
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
}
