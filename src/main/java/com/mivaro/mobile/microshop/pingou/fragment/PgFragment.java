/*
 * Shows one category's goods as a paged, pull-to-refresh list that can be sorted three ways.
 * onCreateView reads the category from the arguments, initViews finds and wires the views, and
 * setupList sends the first request. requestGoods sends a PgCommissionTask tagged 8599;
 * onNetResult passes the reply to showGoods, which builds one product cell per good and then asks
 * the shared HomeDataManager for prices and goods data. The sort order is kept in the hosting
 * PinGouActivity's categoryCount, which updateSortColor copies into sortType before each reload.
 * Every method first offers its call to PatchProxy and, when the proxy reports isSupported,
 * returns without running its own body.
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
import com.mivaro.mobile.microshop.home.bean.PgGoodBean;
import com.mivaro.mobile.microshop.home.bean.PgGoodItemBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.task.PgCommissionTask;
import com.mivaro.mobile.microshop.pingou.activity.PinGouActivity;
import com.mivaro.mobile.microshop.pingou.adapter.PgFloorProductCell;
import com.mivaro.mobile.microshop.pingou.model.PgGoodsInfo;
import com.mivaro.mobile.microshop.pingou.search.SearchTypeMapper;
import com.mivaro.mobile.microshop.webview.utils.PriceFormatter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own button clicks and the list's pull-up (load) and pull-down (refresh) callbacks.
 */
public class PgFragment extends BaseFragment implements View.OnClickListener,
        IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    /**
     * Static hook handed to every PatchProxy.proxy call in this class; each call also passes its
     * own distinct number alongside it.
     */
    public static ChangeQuickRedirect patchRedirect;

    private View rootView;
    /**
     * Cast to PinGouActivity wherever the sort order is read or written, so this fragment only
     * works when hosted by that activity.
     */
    private SuningActivity activity;
    private ImageLoader imageLoader;

    private LinearLayoutManager layoutManager;
    /**
     * The content view of refreshRecyclerView, not a separate view in the layout.
     */
    RecyclerView recyclerView;
    CellAdapter<BaseCell> adapter;

    private RefreshLoadRecyclerView refreshRecyclerView;
    ImageView backTopButton;
    private LinearLayout errorLayout;
    private RelativeLayout networkErrorLayout;
    private RelativeLayout noDataLayout;
    private TextView retryButton;

    private LinearLayout salesLayout; //销量按钮
    private LinearLayout commissionRateLayout; //佣金率按钮
    private LinearLayout commissionPriceLayout; //佣金额按钮
    private TextView salesText; //销量
    private TextView commissionRateText; //佣金比例
    private TextView commissionPriceView; //佣金额

    private String categoryId; //拼购频道id
    /**
     * Page number starting at 1: reloadData resets it, onLoad increments it before requesting, and
     * showGoods replaces the list on page 1 and appends on later pages.
     */
    private int pageIndex = 1;
    /**
     * Written only by updateSortColor from the activity's categoryCount: 3 is sales, 1 commission
     * rate, 2 commission amount; it is sent with every page request.
     */
    private int sortType; //排序类型

    /**
     * Created lazily; go through getPgHelper instead of reading this field.
     */
    private HomeDataManager pgHelper;

    /**
     * Set on a non-empty result and cleared when the list is reloaded. While set, failures show a
     * toast instead of the error layout.
     */
    private boolean hasData = false;
    private int categoryIndex = 0;

    /**
     * Reused buffer holding the cells of the page being shown; showGoods clears it at the start of
     * every call.
     */
    private List<BaseCell> floorItems;

    /**
     * Kept as a field so onDestroyView can detach the same decoration that initViews attached.
     */
    private DividerDecoration divider;

    //底部悬浮按钮
    RecyclerView.OnScrollListener scrollListener = new TopButtonScrollListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy handles the call, its view is returned and none of the setup below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                patchRedirect, false, 10248, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        rootView = inflater.inflate(R.layout.fragment_pg, container, false);
        // Without arguments categoryId stays null and categoryIndex stays 0, and the first request
        // is still sent with that null category.
        Bundle bundle = getArguments();
        if (null != bundle) {
            categoryIndex = bundle.getInt("category_index");
            categoryId = bundle.getString("pgCategoryId");
        }
        // Must run after rootView is assigned, because initViews looks every view up inside it.
        initViews();
        return rootView;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10249, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Needed before setupList runs, since updateSortColor reads the sort order from this
        // activity.
        activity = getSuningActivity();
        imageLoader = new ImageLoader(activity);
        refreshRecyclerView = (RefreshLoadRecyclerView) rootView.findViewById(R.id.rrv_pg);
        // Replaces the layout id with one derived from this fragment's root view, so copies of
        // this layout in other fragments of the same activity get different ids.
        refreshRecyclerView.setId(rootView.hashCode());
        recyclerView = (RecyclerView) refreshRecyclerView.getContentView();

        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnLoadListener(this);

        // Pull-down refresh is on, and more goods load only on an explicit pull-up, never
        // automatically at the end of the list.
        refreshRecyclerView.setPullRefreshEnabled(true);
        refreshRecyclerView.setPullAutoLoadEnabled(false);
        refreshRecyclerView.setPullLoadEnabled(true);
        ((RecyclerView) refreshRecyclerView.getContentView()).setFocusable(false);
        layoutManager = new LinearLayoutManager(getSuningActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(scrollListener);
        // 设置分割线
        divider = new DividerDecoration();
        divider.setDivider(getResources().getDrawable(R.drawable.common_divider));
        divider.setInset(getResources().getDimensionPixelSize(R.dimen.android_public_space_15dp));
        divider.setShowLastDivider(true);
        recyclerView.addItemDecoration(divider);

        backTopButton = (ImageView) rootView.findViewById(R.id.iv_pg_back_top);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_pg_error);
        // The retry button and both error states sit inside errorLayout, so hiding errorLayout
        // hides all of them at once.
        networkErrorLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_pg_error_network);
        retryButton = (TextView) networkErrorLayout.findViewById(R.id.tv_network_error_refresh);
        noDataLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_pg_error_no_data);
        salesLayout = (LinearLayout) rootView.findViewById(R.id.layout_pg_sales);
        commissionRateLayout = (LinearLayout) rootView.findViewById(R.id.layout_pg_commission_rate);
        commissionPriceLayout = (LinearLayout) rootView.findViewById(R.id.layout_pg_commission_price);
        salesText = (TextView) rootView.findViewById(R.id.tv_pg_salse);
        commissionRateText = (TextView) rootView.findViewById(R.id.tv_pg_commission_rate);
        commissionPriceView = (TextView) rootView.findViewById(R.id.tv_pg_commission_price);

        retryButton.setOnClickListener(this);
        backTopButton.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        commissionRateLayout.setOnClickListener(this);
        commissionPriceLayout.setOnClickListener(this);

        // Page name and layer 4 are the same two resource strings joined together.
        getPageStatisticsData().setPageName(getResources().getString(R.string.home_statistics) +
                getResources().getString(R.string.tab_pg));
        getPageStatisticsData().setLayer1("10001");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.home_statistics) +
                getResources().getString(R.string.tab_pg));

        // Runs last because it colours the sort texts found above and fires the first request.
        setupList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean argument reaches the proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false, 10250, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // isPagerStatisticsEnable always returns true here, so the page statistics callbacks run
        // on every resume and pause.
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // initViews adds a new divider each time the view is created; this detaches the one added
        // to the view being destroyed.
        recyclerView.removeItemDecoration(divider);
    }

    private void setupList() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10254, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // A new adapter is created with every new view, so no cells carry over from an earlier
        // view.
        adapter = new CellAdapter<BaseCell>();
        recyclerView.setAdapter(adapter);
        // Syncs sortType with the activity before requestGoods sends it.
        updateSortColor();
        requestGoods();
    }

    public void checkSortChanged() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10255, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Reloads only when the activity's order differs from the one this list was loaded with;
        // e.g. sortType 1 and categoryCount 3 recolours the buttons and reloads page 1 sorted by
        // sales.
        if (sortType != ((PinGouActivity) activity).categoryCount) {
            updateSortColor();
            reloadData();
        }
    }

    private void requestGoods() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10256, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        PgCommissionTask task = new PgCommissionTask();
        // The 10 is the page size that showGoods checks a first page against; the 8599 id is how
        // onNetResult recognises the reply.
        task.setParams(categoryId, 5, pageIndex, 10, sortType);
        task.setId(8599);
        executeNetTask(task);
    }

    private void showGoods(List<PgGoodItemBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 10257, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (floorItems == null) {
            floorItems = new ArrayList<>();
        } else {
            floorItems.clear();
        }

        // An empty or null page 1 shows the no-data layout; an empty later page marks the end of
        // the list instead.
        if (data == null || data.isEmpty()) {
            if (1 == pageIndex) {
                showNoData();
            } else {
                setLoadEnabled(false);
                refreshRecyclerView.setVisibility(View.VISIBLE);
                // The end-of-list cell is appended after the cells already shown, and pull-up is
                // turned off so no further page is requested.
                floorItems.add(new NoMoreDataCell(new FloorNoMoreBean()));
                adapter.addData(floorItems);
            }
            return;
        }
        // From here on, failures show a toast instead of replacing the list with the error layout.
        hasData = true;
        setErrorVisible(false);
        ArrayList<FloorItemGoodBean> floorGoods = new ArrayList<FloorItemGoodBean>();

        //构建商品项
        ArrayList<PgGoodsInfo> pgGoodsInfos = new ArrayList<>();
        // Each good goes both into pgGoodsInfos for the price query and, once converted, into
        // floorGoods and a product cell.
        for (int i = 0; i < data.size(); i++) {
            PgGoodItemBean pgGoodItemBean = data.get(i);
            pgGoodsInfos.add(pgGoodItemBean);

            FloorItemGoodBean good = convertToFloorItem(pgGoodItemBean);
            floorItems.add(new PgFloorProductCell(activity, good, 5, adapter, getPgHelper(), ""));
            floorGoods.add(good);
        }
        // Page 1 replaces the adapter content, and a short first page (e.g. 7 of 10) also ends
        // paging with the end cell; a short later page is just appended, and the next pull-up,
        // which returns empty, ends paging.
        if (1 == pageIndex) {
            if (data.size() < 10) {
                setLoadEnabled(false);
                floorItems.add(new NoMoreDataCell(new FloorNoMoreBean()));
            }
            adapter.setData(floorItems);
        } else {
            adapter.addData(floorItems);
        }
        // Both queries are started on the shared helper, and listeners holding this fragment are
        // then set to receive their updates.
        getPgHelper().queryPgPrice(this, pgGoodsInfos);
        getPgHelper().setUpdateListener(new HomeSelectionListener(this));
        getPgHelper().queryFloorGoods(this, floorGoods);
        getPgHelper().setPriceListener(new HomeRefreshListener(this));
    }

    private FloorItemGoodBean convertToFloorItem(PgGoodItemBean src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, this, patchRedirect, false, 10258, new Class[]{PgGoodItemBean.class}, FloorItemGoodBean.class);
        if (result.isSupported) {
            return (FloorItemGoodBean) result.result;
        }
        FloorItemGoodBean target = new FloorItemGoodBean();
        target.setCommodityName(src.getItemName()); //商品名称
        // The rate is multiplied by the price and turned into a string before rounding; e.g. rate
        // 0.5 and price 20 give 10 before PriceFormatter.roundToCents.
        target.setCommissionPrice(PriceFormatter.roundToCents("" + src.getCommissionRate() * src.getPrice())); //佣金额
        target.setCommodityCode(src.getProductCode()); //商品编码
        target.setSupplierCode(src.getVenderCode()); //供应商编码
        target.setCommodityType(SearchTypeMapper.mapSearchType(src.getOrigin())); //商品类型
        target.setPgNum(src.getMemberNum() + ""); //商品开团数量
        target.setCommodityPrice(src.getPrice() + ""); //商品价格
        target.setPgGood(true);
        target.setPgInterface(true);
        target.setBaoyou(1);
        target.setPgActionId(src.getActId() + "");
        // Only origins "6", "7" and "10" set isIndepent to 1; any other origin leaves it unset.
        if ("6".equals(src.getOrigin())
                || "7".equals(src.getOrigin())
                || "10".equals(src.getOrigin())) {
            long isIndepent = 1L;
            target.setIsIndepent(isIndepent);
        }
        return target;
    }

    public HomeDataManager getPgHelper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10259, new Class[0], HomeDataManager.class);
        if (result.isSupported) {
            return (HomeDataManager) result.result;
        }
        // The same instance is used for the queries in showGoods and for routing replies in
        // onNetResult, so each reply reaches the helper that started the query.
        if (null == pgHelper) {
            pgHelper = new HomeDataManager();
        }
        return pgHelper;
    }


    @Override
    public void onLoad(Object tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, patchRedirect, false, 10260, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page number is raised before the request; if that request fails, it stays raised and
        // pull-up is disabled.
        pageIndex++;
        requestGoods();
    }

    @Override
    public void onRefresh(Object tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, patchRedirect, false, 10261, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        reloadData();
    }

    private void reloadData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10262, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // hasData is cleared so that a failure of this reload shows the error layout instead of a
        // toast.
        pageIndex = 1;
        hasData = false;
        // The adapter is emptied before the request, so the list stays empty until the reply
        // arrives.
        adapter.clearData();
        requestGoods();
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 10264, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        // Every reply, not only the goods request, is passed to the helper first, so its price
        // queries get their answers.
        getPgHelper().onTaskResult(task, result, this); // 价格查询回调
        //分类商品请求
        if (task.getId() == 8599) {
            // Both spinners are stopped on success and failure alike.
            finishRefreshLoad();
            if (result.isSuccess()) {
                // A successful reply with null data, or with data that is not a PgGoodBean, leaves
                // the list unchanged.
                if (result.getData() != null) {
                    if (!(result.getData() instanceof PgGoodBean))
                        return;
                    PgGoodBean pgGoodBean = (PgGoodBean) result.getData();
                    if (pgGoodBean == null)
                        return;
                    showGoods(pgGoodBean.getGoods());
                }
            } else {
                // After a failure pull-up stays off until a reload turns paging back on through a
                // fresh view or page.
                setLoadEnabled(false);
                // With nothing shown yet, the error layout replaces the list; otherwise the
                // current goods stay and only a toast is shown.
                if (!hasData) {
                    if (!isNetworkAvailable()) {
                        setErrorVisible(true);
                    } else {
                        setErrorVisible(true);
                    }
                } else {
                    displayToast(R.string.network_error_title);
                }
            }
        }


    }

    private void finishRefreshLoad() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both are completed because the same request serves pull-down refresh and pull-up load.
        refreshRecyclerView.completeLoad(true);
        refreshRecyclerView.completeRefresh(true);
    }

    private void setLoadEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                10266, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        refreshRecyclerView.setPullLoadEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10267, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // For each sort button the order matters: write categoryCount, let updateSortColor copy it
        // into sortType, then reload so the request carries the new order.
        switch (v.getId()) {
            case R.id.layout_pg_sales: //销量
                // Each sort button reports its own click event to StatisticsTools.
                StatisticsTools.setClickEvent("120002001");
                ((PinGouActivity) activity).categoryCount = 3;
                updateSortColor();
                reloadData();
                break;
            case R.id.layout_pg_commission_rate: //佣金比例
                StatisticsTools.setClickEvent("120002002");
                ((PinGouActivity) activity).categoryCount = 1;
                updateSortColor();
                reloadData();
                break;
            case R.id.layout_pg_commission_price: //佣金额
                StatisticsTools.setClickEvent("120002003");
                ((PinGouActivity) activity).categoryCount = 2;
                updateSortColor();
                reloadData();
                break;
            case R.id.iv_pg_back_top: //返回顶部
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.tv_network_error_refresh: //点击重试
                // The error layout is hidden before the reload, and the reply decides what is
                // shown next.
                ViewUtils.setVisibility(errorLayout, View.INVISIBLE);
                reloadData();
                break;

        }
    }

    /**
     * 是否展示网络错误布局
     *
     * @param show true表示展示，false则反之
     */
    private void setErrorVisible(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10268, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list and the network error view swap visibility; the no-data view is hidden in both
        // cases.
        refreshRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(errorLayout, show ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(networkErrorLayout, show ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(noDataLayout, View.GONE);
    }

    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirror of setErrorVisible(true), but with the no-data view shown and the network error
        // view hidden.
        refreshRecyclerView.setVisibility(View.GONE);
        ViewUtils.setVisibility(errorLayout, View.VISIBLE);
        ViewUtils.setVisibility(noDataLayout, View.VISIBLE);
        ViewUtils.setVisibility(networkErrorLayout, View.GONE);
    }

    /**
     * 根据点击按钮修改排序文字颜色
     */
    private void updateSortColor() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10270, new Class[0], Void.TYPE).isSupported)
            return;
        // The only place sortType is written; the active button turns red and the other two grey,
        // and a value other than 1, 2 or 3 leaves all three grey.
        sortType = ((PinGouActivity) activity).categoryCount;
        salesText.setTextColor(3 == sortType ? getActivity().getResources().getColor(R.color.color_eb272a) :
                getActivity().getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_666666));
        commissionRateText.setTextColor(1 == sortType ? getActivity().getResources().getColor(R.color.color_eb272a)
                : getActivity().getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_666666));
        commissionPriceView.setTextColor(2 == sortType ? getActivity().getResources().getColor(R.color
                .color_eb272a) : getActivity().getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_666666));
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
