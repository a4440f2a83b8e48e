/*
 * Hosts one tab of an ad commodity page: it reads an ad id, a flag and a coupon switch from its
 * arguments, builds a pull-to-refresh list and pages goods in from the network. Replies arrive in
 * onNetResult, which passes each one to a lazily created HomeDataManager and, for the two list
 * requests, turns the goods into GoodsItemCell rows before asking the manager for coupon, floor
 * and sales data. One page counter, shared by refresh, load-more and retry, decides which page is
 * requested. Touch and scroll helpers read and write package-private fields here to move the host
 * activity's header and the back-to-top button.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.activity.HomeAdCommoditiesActivity;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.GoodsItemCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.bean.HomeAdCommoditiesListBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.task.AdCommodityPicTask;
import com.mivaro.mobile.microshop.home.task.CouponCommodityPicTask;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页
 */
public class HomeSubTabFragment extends BaseFragment implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    /**
     * Checked by PatchProxy at the top of each method; when it reports the call as supported, that
     * result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by readArguments and sent as query parameters; adId is only used by the non-coupon
     * request.
     */
    private String adId, flag;
    private View rootView;
    private SuningActivity activity;
    private ImageLoader imageLoader;
    View loadingProgress;
    /**
     * This and the other package-private fields are read or written directly by
     * HomeSubScrollListener, HomeSubTouchListener and HomeSubDataListener, which each hold this
     * fragment.
     */
    RecyclerView recyclerView;
    private RefreshLoadRecyclerView refreshRecyclerView;
    private LinearLayoutManager layoutManager;
    private DividerDecoration divider;
    private LinearLayout errorLayout;
    private RelativeLayout networkErrorLayout, noDataLayout;
    private TextView networkRefreshButton;
    ImageView backTopButton;
    private HomeDataManager dataManager;
    CellAdapter<BaseCell> adapter;
    /**
     * Reused for every reply in handleCommodities and cleared at the start of each call, so it
     * only ever holds the rows built from the latest reply.
     */
    private List<BaseCell> items;
    int touchStartY = 0;            // touch作用的y坐标值
    /**
     * Zero-based page index: onLoad increments it, while onRefresh and the network retry reset it
     * to 0 before loading.
     */
    private int page = 0;
    boolean isTouchMoved = false;    // onTouch动作后是否滑动屏幕
    static final int SCROLL_THRESHOLD = 200;    // 最小滑动距离
    private boolean isCoupon = false;
    /**
     * Set once a reply brought goods; from then on a failed request shows only a toast instead of
     * replacing the list with the error layout.
     */
    private boolean hasLoadedData = false;
    /**
     * Coupon page size; starts at 150 and is replaced by the couponPageSize switch whenever that
     * value is positive.
     */
    private int pageSize = 150;
    /**
     * 创建本页面的触摸监听器（此处主要是判断触摸后是否滚动）
     */
    RecyclerView.OnItemTouchListener touchListener = new HomeSubTouchListener(this);
    /**
     * Both listeners are built with this fragment during field initialisation, before any view
     * exists; they touch the views only for events that arrive after initViews.
     */
    RecyclerView.OnScrollListener scrollListener = new HomeSubScrollListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9457, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (localPatchProxyResult.isSupported) {
            return (View) localPatchProxyResult.result;
        }
        rootView = inflater.inflate(R.layout.fragment_home_sub, container, false);
        // Arguments must be read before initViews, because initViews ends in initAdapter and
        // loadData, which already use isCoupon, adId and flag.
        readArguments();
        initViews();
        return rootView;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = getSuningActivity();
        imageLoader = new ImageLoader(activity);

        loadingProgress = rootView.findViewById(R.id.layout_loading_progress);
        loadingProgress.setVisibility(View.GONE);

        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_sub_tab_error);
        networkErrorLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_sub_tab_error_network);
        networkRefreshButton = (TextView) networkErrorLayout.findViewById(R.id.tv_network_error_refresh);
        noDataLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_sub_tab_error_no_data);
        backTopButton = (ImageView) rootView.findViewById(R.id.iv_back_top);
        backTopButton.setOnClickListener(this);
        networkRefreshButton.setOnClickListener(this);

        refreshRecyclerView = (RefreshLoadRecyclerView) rootView.findViewById(R.id.rrv_sub_home);
        // Replaces the id taken from the layout with one from the root view's hash code, so tabs
        // inflated from the same layout normally carry different ids.
        refreshRecyclerView.setId(rootView.hashCode());
        recyclerView = (RecyclerView) refreshRecyclerView.getContentView();
        refreshRecyclerView.setOnRefreshListener(this);
        // Pull-down refresh and pull-up load-more are both on, but load-more fires only on an
        // explicit pull, not automatically at the end of the list.
        refreshRecyclerView.setPullRefreshEnabled(true);
        refreshRecyclerView.setPullAutoLoadEnabled(false);
        refreshRecyclerView.setPullLoadEnabled(true);
        refreshRecyclerView.setOnLoadListener(this);
        ((RecyclerView) refreshRecyclerView.getContentView()).setFocusable(false);

        layoutManager = new LinearLayoutManager(getSuningActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener drives the back-to-top button; the touch listener added below
        // watches drags to collapse or expand the host's header.
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.requestDisallowInterceptTouchEvent(false);

        divider = new DividerDecoration();
        divider.setDivider(getResources().getDrawable(R.drawable.common_divider));
        // Dividers are inset by the 130dp dimension, and one is drawn after the last row as well.
        divider.setInset(getResources().getDimensionPixelSize(R.dimen.android_public_space_130dp));
        divider.setShowLastDivider(true);
        recyclerView.addOnItemTouchListener(touchListener);
        recyclerView.addItemDecoration(divider);

        // Building the adapter also fires the first request, so the list starts loading as soon as
        // the view is created.
        initAdapter();
    }

    private void readArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle args = getArguments();
        // Without arguments the three fields keep their defaults: null ids, and the commodity
        // rather than the coupon request.
        if (args != null) {
            adId = args.getString("adId");
            flag = args.getString("flag");
            isCoupon = args.getBoolean("adIsCoupon");
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9460, new Class[0], Void.TYPE).isSupported) {
            return;

        }
        super.onDestroyView();
        // Detaches the divider that initViews added; a new view builds a new DividerDecoration.
        recyclerView.removeItemDecoration(divider);
    }

    private void initAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter = new CellAdapter<>();
        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both requests read the current page field, so callers set page before calling this.
        if (isCoupon) {
            requestCouponList();
        } else {
            requestCommodityList();
        }
    }

    private void requestCommodityList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdCommodityPicTask task = new AdCommodityPicTask();
        // Commodity pages are always 10 items, unlike coupon pages; onNetResult matches id 8601 to
        // route the reply.
        task.setQueryParams(adId, flag, page, 10, "200", "200");
        task.setId(8601);
        executeNetTask(task);
    }

    private void requestCouponList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CouponCommodityPicTask task = new CouponCommodityPicTask();
        String couponPageSize = SwitchManager.getInstance(activity).getSwitchValue("couponPageSize", "0");
        // A positive switch value replaces pageSize, e.g. "60" gives 60; "0", the default, or an
        // empty value keep the last pageSize, initially 150.
        if (!TextUtils.isEmpty(couponPageSize) && Integer.parseInt(couponPageSize) > 0) {
            pageSize = Integer.parseInt(couponPageSize);
        }
        task.setQueryParams(flag, page, pageSize, "200", "200");
        // onNetResult recognises coupon replies by this id 8713.
        task.setId(8713);
        executeNetTask(task);
    }

    public HomeDataManager getDataManager() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9465, new Class[0], HomeDataManager.class);
        if (localPatchProxyResult.isSupported) {
            return (HomeDataManager) localPatchProxyResult.result;
        }
        // Created on first use and reused afterwards, so queries, the update listener and the
        // floor-goods map all live on one instance.
        if (dataManager == null) {
            dataManager = new HomeDataManager();
        }
        return dataManager;
    }

    private void handleCommodities(List<FloorItemGoodBean> commodities) {
        if (PatchProxy.proxy(new Object[]{commodities}, this, changeQuickRedirect, false, 9466, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null == items) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (commodities != null && !commodities.isEmpty()) {
            showViewState(false, true);
            hasLoadedData = true;
        } else {
            if (adapter.getItemCount() == 0) {
                showEmptyView();
            } else {
                setLoadEnabled(false);
                refreshRecyclerView.setVisibility(View.VISIBLE);
                items.add(new NoMoreDataCell(new FloorNoMoreBean()));
                adapter.addData(items);
            }
            return;
        }
        List<FloorItemGoodBean> pgGoods = new ArrayList<>();
        BaseBean item;
        // Each bean is flagged as coupon or not from isCoupon and wrapped in a GoodsItemCell;
        // those with isPgGood set are also collected for one batched sales query.
        for (int i = 0; i < commodities.size(); i++) {
            item = commodities.get(i);
            if (isCoupon) {
                FloorItemGoodBean couponItem = (FloorItemGoodBean) item;
                couponItem.setCouponCommodity(true);
            } else {
                ((FloorItemGoodBean) item).setCouponCommodity(false);
            }
            items.add(new GoodsItemCell(activity, imageLoader, (FloorItemGoodBean) item, 5, adapter, getDataManager(), "", 215, null));
            if (commodities.get(i).isPgGood()) {
                pgGoods.add(commodities.get(i));
            }
        }
        // An empty adapter gets its contents replaced, later pages are appended; e.g. after a
        // refresh cleared the adapter, page 0 goes through setData.
        if (adapter.getItemCount() == 0) {
            adapter.setData(items);
        } else {
            adapter.addData(items);
        }
        if (!pgGoods.isEmpty()) {
            getDataManager().queryPgSales(this, pgGoods);
        }
        // A new HomeSubDataListener is registered after each non-empty page, so the manager's
        // update callbacks re-bind the rows.
        getDataManager().setUpdateListener(new HomeSubDataListener(this));
    }

    @Override
    public void onLoad(Object id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 9468, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Moves to the next page before loading, e.g. from page 0 the pull-up requests page 1.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(Object id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 9469, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets to page 0, turns load-more back on in case an empty page switched it off, and
        // clears the rows so handleCommodities takes the setData path.
        page = 0;
        setLoadEnabled(true);
        adapter.clearData();
        loadData();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9471, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // super runs first; replies without a task or result are then dropped.
        if (null == task || null == result) {
            return;
        }
        // Every non-null reply, including ones for other task ids, goes to the data manager's
        // onTaskResult before the list ids are checked.
        getDataManager().onTaskResult(task, result, this);
        int taskId = task.getId();
        if (taskId == 8601 || taskId == 8713) {
            // Both the refresh and the load spinners are stopped, for success and failure alike.
            finishRefresh();
            if (result.isSuccess()) {
                // A success without a HomeAdCommoditiesListBean payload is ignored, leaving the
                // current rows and page as they are.
                if (result.getData() == null || !(result.getData() instanceof HomeAdCommoditiesListBean)) {
                    return;
                }
                HomeAdCommoditiesListBean bean = (HomeAdCommoditiesListBean) result.getData();
                handleCommodities(bean.getCommodityList());
                // 批量查询优惠券
                getDataManager().queryCouponInfo(this, getDataManager().buildCommodityKeys(bean.getCommodityList(), false));
                // The coupon and floor queries run with the reply's commodity list even when
                // handleCommodities found it empty and returned early.
                getDataManager().queryFloorGoods((BaseFragment) this, (List) bean.getCommodityList());
            } else {
                // On failure load-more is switched off; if nothing has loaded yet the list is
                // replaced by the network error layout, otherwise the rows stay and only a toast
                // appears.
                setLoadEnabled(false);
                if (!hasLoadedData) {
                    if (!isNetworkAvailable()) {
                        showViewState(true, false);
                    } else {
                        showViewState(true, true);
                    }
                } else {
                    displayToast(R.string.network_error_title);
                }
            }
        }
    }

    private void finishRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshRecyclerView.completeLoad(true);
        refreshRecyclerView.completeRefresh(true);
    }

    private void setLoadEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9473, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        refreshRecyclerView.setPullLoadEnabled(enabled);
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9474, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuningEvent(event);
        // Logout only re-binds every row; login collects the bean of each GoodsItemCell and
        // queries floor goods for them again, skipping the query when there are none. The local
        // list named items hides the field of the same name.
        if (UserEvent.TYPE_LOGOUT == event.getEventType()) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        } else if (UserEvent.TYPE_LOGIN == event.getEventType()) {
            List<FloorItemGoodBean> items = new ArrayList<FloorItemGoodBean>();
            for (BaseCell ac : adapter.getData()) {
                if (ac instanceof GoodsItemCell) {
                    items.add((FloorItemGoodBean) ac.mData);
                }
            }
            if (!items.isEmpty()) {
                getDataManager().queryFloorGoods(this, items);
            }
        }
    }

    public void onSuningEvent(PageInfoEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9475, new Class[]{PageInfoEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (event.getInfo() == null) {
            return;
        }

        PageInfoEvent.PageInfo pageInfo = event.getInfo();
        SuningLog.i(TAG, "--- onSuningEvent updateSelection:" + pageInfo.getPageIndex());
        // Only events whose page index is 215, the same value given to each GoodsItemCell, are
        // handled; getPageSize carries the row position and getTitle the commodity code.
        if (215 == pageInfo.getPageIndex()) {
            int index = pageInfo.getPageSize();
            // The row at that position must exist and be a GoodsItemCell. Otherwise the event is
            // ignored.
            if (index < 0 || index >= adapter.getData().size() || !(adapter.getData().get(index) instanceof GoodsItemCell)) {
                return;
            }
            GoodsItemCell cell = (GoodsItemCell) adapter.getData().get(index);
            // When the row's commodity code equals the title, the bean is marked selected and
            // recorded in the manager's floor-goods map: an existing entry is marked selected too,
            // otherwise this bean is put in.
            if (cell.mData instanceof FloorItemGoodBean && TextUtils.equals(((FloorItemGoodBean) cell.mData).getCommodityCode(), pageInfo.getTitle())) {
                ((FloorItemGoodBean) cell.mData).setSelected(true);
                if (getDataManager().getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode()) != null) {
                    getDataManager().getFloorGoodsMap().get(((FloorItemGoodBean) cell.mData).getCommodityCode()).setSelected(true);
                } else {
                    getDataManager().getFloorGoodsMap().put(((FloorItemGoodBean) cell.mData).getCommodityCode(), (FloorItemGoodBean) cell.mData);
                }
            }
            // The row is re-bound whether or not the codes matched.
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public String getPagerStatistics() {
        return "";
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9476, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_network_error_refresh:
                // Retry from the network error view: hides the error layout and reloads from page
                // 0, the same reset as onRefresh.
                ViewUtils.setVisibility((View) errorLayout, View.INVISIBLE);
                page = 0;
                setLoadEnabled(true);
                adapter.clearData();
                loadData();
                break;
            case R.id.iv_back_top:
                // Back-to-top also expands the host activity's header when the host is a
                // HomeAdCommoditiesActivity.
                recyclerView.smoothScrollToPosition(0);
                if (getActivity() instanceof HomeAdCommoditiesActivity) {
                    ((HomeAdCommoditiesActivity) getActivity()).expandHeader();
                }
                break;
            default:
                break;
        }
    }

    private void showViewState(boolean isError, boolean isNetworkAvailable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0), new Byte(isNetworkAvailable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9477, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isError swaps the list for the network error layout; the no-data layout is hidden in
        // both cases.
        refreshRecyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility((View) errorLayout, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility((View) networkErrorLayout, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility((View) noDataLayout, View.GONE);
    }

    private void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the list and shows the no-data part of the error container, with the network error
        // part hidden.
        refreshRecyclerView.setVisibility(View.GONE);
        ViewUtils.setVisibility((View) errorLayout, View.VISIBLE);
        ViewUtils.setVisibility((View) noDataLayout, View.VISIBLE);
        ViewUtils.setVisibility((View) networkErrorLayout, View.GONE);
    }


}
