/*
 * Shows the user's store as a pull-to-refresh goods list, lets the user select goods, share the
 * store or the selected goods, and take goods off the store one at a time, in a batch or all at
 * once. A refresh clears the cells and asks for the customer number, and results come back to
 * onNetResult keyed by task id. An 8707 result stores shareInfo and binds the first page. An 8724
 * result binds a later page. Results 8709, 8720 and 8729 remove goods cells, and 8721 opens the
 * share list. Selection is held twice, as beans in the data manager's selected map and as cells in
 * selectedMap, both keyed by commodity code and cleared together after every successful removal.
 */
package com.mivaro.mobile.microshop.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.SuningFragment;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.custom.dialog.BaseDialogFragment;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.custom.views.MicroshopToast;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.microshop.adapter.EmptyFloorAdapter;
import com.mivaro.mobile.microshop.microshop.adapter.FloorGoodsAdapter;
import com.mivaro.mobile.microshop.microshop.adapter.HeadFloorAdapter;
import com.mivaro.mobile.microshop.microshop.bean.FloorGoodsMap;
import com.mivaro.mobile.microshop.microshop.bean.MicroshopShareBean;
import com.mivaro.mobile.microshop.microshop.bean.MicroshopStoreInfo;
import com.mivaro.mobile.microshop.microshop.cache.CacheHolder;
import com.mivaro.mobile.microshop.microshop.guide.GuideOverlay;
import com.mivaro.mobile.microshop.microshop.network.DeleteSelectedTask;
import com.mivaro.mobile.microshop.microshop.network.OneKeyDeleteTask;
import com.mivaro.mobile.microshop.microshop.network.SetShareTask;
import com.mivaro.mobile.microshop.microshop.network.StoreGoodsPicTask;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.mobile.microshop.utils.StatusBarUtils;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 店铺
 */
public class MicroShopFragment extends SuningFragment implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener {


    ImageView titleBgView;
    RecyclerView recyclerView;
    GuideOverlay guidePopup;
    private LinearLayout shareListLayout;
    private TextView shareShopView, shareCommodityView, selectNumView, undercarriageView;
    private RefreshLoadRecyclerView refreshRecyclerView;
    /**
     * Cells rebuilt by bindGoodsData; the same list object is cleared and refilled on each bind
     * and by the data manager update listener.
     */
    private List<BaseCell> items;
    /**
     * 当前请求页
     */
    private int pageIndex = 0;
    /**
     * Adapter cell index read when an 8709 result succeeds; that result casts the cell at this
     * index to FloorGoodsAdapter, so it must point at a goods cell.
     */
    int deletePosition = 0;
    CellAdapter<BaseCell> adapter;
    /**
     * Replaced by a newly built confirm dialog each time one of the removal or delete prompts is
     * opened.
     */
    BaseDialogFragment dialog = new CustomDialog2();
    /**
     * Created on first use by getDataManager(); go through that method rather than this field.
     */
    HomeDataManager dataManager;
    /**
     * Goods cells keyed by commodity code, kept in step with
     * getDataManager().getSelectedGoodsMap(), which holds the beans under the same keys.
     */
    Map<String, BaseCell> selectedMap = new LinkedHashMap<>();
    /**
     * Store info from the last successful 8707 result; the share-shop click, the 8721 result and
     * the update listener's head floor all read it, and the share paths stop or show a toast while
     * it is null.
     */
    private MicroshopStoreInfo shareInfo;
    private FloorGoodsMap shareWrapper;
    /**
     * Set once a later page comes back empty, and reset on every refresh.
     */
    private boolean hasNoMore = false;
    private RelativeLayout dataLayout;
    ImageView backTopView;
    /**
     * Time of the last accepted refresh in epoch milliseconds, used by onRefresh to drop repeats.
     */
    private long lastRefreshTime;
    /**
     * Set in onAttach and again by setActivity; used as the context for cells, dialogs and toasts.
     */
    SuningActivity activity;
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Direction of the most recent onScrolled call: true only when dy was positive, that is,
        // moving toward later items.
        boolean isSlidingToLast = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only a LinearLayoutManager is handled; with any other manager the back-to-top button
            // keeps its current visibility.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 停止滚动且已离开顶部时显示返回顶部按钮
                if ((manager.findLastVisibleItemPosition() > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) && (isSlidingToLast || manager.findFirstVisibleItemPosition() > 0)) {
                    backTopView.setVisibility(View.VISIBLE);
                } else {
                    // Example: idle with first visible 0 and last visible 5 after an upward scroll
                    // hides the button, and the same positions after a downward scroll show it.
                    backTopView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A zero dy also counts as not sliding toward the end.
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }
        }
    };

    /**
     * Toggles one goods cell's selection; the cell must be a FloorGoodsAdapter whose data is a
     * FloorItemGoodBean, and the clicked view must be the check ImageView.
     */
    FloorGoodsAdapter.OnItemCheckedListener itemClickListener = new FloorGoodsAdapter.OnItemCheckedListener() {
        @Override
        public void onChecked(View view, BaseCell item) {
            FloorGoodsAdapter goodsAdapter = (FloorGoodsAdapter) item;
            // Logs a click statistic whose code is built from "105004" and the bean's position.
            StatisticsTools.setClickEvent(CommonUtil.appendThreeDigits("105004", ((FloorItemGoodBean) goodsAdapter.mData).getPosition()));
            ImageView imageView = (ImageView) view;
            // Each branch flips the bean flag, swaps the icon and adds or removes the same
            // commodity code in both selection maps, so the two maps keep identical keys.
            if (((FloorItemGoodBean) goodsAdapter.mData).isSelected()) {
                ((FloorItemGoodBean) goodsAdapter.mData).setSelected(false);
                imageView.setImageResource(R.mipmap.uncheck2);
                getDataManager().getSelectedGoodsMap().remove(((FloorItemGoodBean) goodsAdapter.mData).getCommodityCode());
                selectedMap.remove(((FloorItemGoodBean) goodsAdapter.mData).getCommodityCode());
            } else {
                ((FloorItemGoodBean) goodsAdapter.mData).setSelected(true);
                imageView.setImageResource(R.mipmap.check2);
                getDataManager().getSelectedGoodsMap().put(((FloorItemGoodBean) goodsAdapter.mData).getCommodityCode(), (FloorItemGoodBean) goodsAdapter.mData);
                selectedMap.put(((FloorItemGoodBean) goodsAdapter.mData).getCommodityCode(), goodsAdapter);
            }
            // Updates the counter text and the enabled state of the bottom buttons from the new
            // selection size.
            refreshSelectedState();
        }
    };
    /**
     * Empty handler; key events MainActivity passes here are ignored.
     */
    private MainActivity.KeyEventListener mainPageListener = new MainActivity.KeyEventListener() {
        @Override
        public void onKey(int keyCode, KeyEvent event) {

        }
    };
    /**
     * Any activity result MainActivity forwards here reloads the store, still subject to the
     * one-second refresh guard.
     */
    private MainActivity.ActivityResultListener mainTabListener = new MainActivity.ActivityResultListener() {
        @Override
        public void onResult(int requestCode, int resultCode, Intent data) {
            onRefresh(new Object());
        }
    };
    /**
     * Head-floor edit click: asks for confirmation to take down every goods item, with cancel
     * wired to DismissClickListener and confirm to FloorSubmitClickListener.
     */
    HeadFloorAdapter.EditClickListener floorListener = new HeadFloorAdapter.EditClickListener() {
        @Override
        public void onEditClick(View view) {
            StatisticsTools.setClickEvent("105001003");
            // The built dialog is kept in the dialog field before it is shown.
            dialog = new CustomDialog2.Builder().setTitle(null)
                    .setMessage("确认将店铺内所有商品全部下架")
                    .setLeftButton("取消", com.mivaro.mobile.yunxin.R.color.color_999999, -1, new DismissClickListener(MicroShopFragment.this))
                    .setRightButton("确认", R.color.color_ff4c42, -1, new FloorSubmitClickListener(MicroShopFragment.this))
                    .setCancelable(true).build();
            activity.showDialog(dialog);
        }
    };
    /**
     * Long press on a goods cell opens a single-goods take-down confirmation using the same
     * dismiss and submit listeners as the other prompts.
     */
    FloorGoodsAdapter.OnItemLongClickListener itemListener = new FloorGoodsAdapter.OnItemLongClickListener() {
        @Override
        public void onLongClick(final BaseCell item) {
            dialog = new CustomDialog2.Builder().setTitle(null)
                    .setMessage("确认下架该商品")
                    .setLeftButton("取消", com.mivaro.mobile.yunxin.R.color.color_999999, -1, new DismissClickListener(MicroShopFragment.this))
                    .setRightButton("确认", R.color.color_ff4c42, -1, new FloorSubmitClickListener(MicroShopFragment.this))
                    .setCancelable(true).build();
            activity.showDialog(dialog);
        }
    };


    /**
     * initViews must run before bindMainListeners, whose refreshSelectedState call uses the views
     * found there and the activity set in onAttach, which the fragment lifecycle calls first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_micro_shop, container, false);

        initViews(view);
        bindMainListeners();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Takes the host from getSuningActivity() rather than from the parameter.
        this.activity = getSuningActivity();
    }

    @Override
    public void onShow() {
        super.onShow();
        // The status bar mode is changed only on systems that support it.
        if (StatusBarUtils.isLightModeSupported()) {
            StatusBarUtils.setStatusBarLightMode(getActivity(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guide overlay is shown only while the "micro_first" flag is true, which is also the
        // default when it was never stored; the flag is set false only after a non-null overlay is
        // shown.
        if (SearchConfigStore.getBooleanWithDefault("micro_first", Boolean.TRUE)) {
            initGuideViews();
            if (guidePopup != null) {
                guidePopup.show();
                SearchConfigStore.putBoolean2("micro_first", Boolean.FALSE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listeners registered in bindMainListeners so MainActivity stops calling into
        // this destroyed view; the host must be a MainActivity, as the cast requires.
        super.onDestroyView();
        ((MainActivity) getActivity()).setKeyListener(null);
        ((MainActivity) getActivity()).setActivityResultListener(null);
    }

    private void initViews(View contentView) {
        // A null view leaves every view field unset, and later calls that use them need initViews
        // to have run.
        if (contentView == null)
            return;

        shareListLayout = contentView.findViewById(R.id.layout_share_list);
        shareShopView = contentView.findViewById(R.id.share_shop);
        titleBgView = contentView.findViewById(R.id.micro_title_bg);
        shareCommodityView = contentView.findViewById(R.id.share_commodity_list);
        selectNumView = contentView.findViewById(R.id.select_num);
        undercarriageView = contentView.findViewById(R.id.micro_shop_undercarriage);
        dataLayout = contentView.findViewById(R.id.layout_show_data);
        backTopView = contentView.findViewById(R.id.iv_back_top);

        initRecycler(contentView);
        backTopView.setOnClickListener(this);
        shareShopView.setOnClickListener(this);
        shareCommodityView.setOnClickListener(this);
        undercarriageView.setOnClickListener(this);
        dataLayout.setOnClickListener(null);

        // Page statistics are named from the act_shop string with layer 1 set to "10009".
        getPageStatisticsData().setPageName(getResources().getString(R.string.act_shop));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.act_shop));
    }

    /**
     * Registers the key and activity-result listeners on the host MainActivity, then draws the
     * selection counter and buttons for the current selection.
     */
    private void bindMainListeners() {
        ((MainActivity) getActivity()).setKeyListener(mainPageListener);
        ((MainActivity) getActivity()).setActivityResultListener(mainTabListener);
        refreshSelectedState();
    }

    private void initRecycler(View view) {
        // Pull-down refresh and pull-up loading are both enabled, but loading starts only on an
        // explicit pull because auto-load is off.
        refreshRecyclerView = view.findViewById(R.id.micro_commodity);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setPullRefreshEnabled(true);
        refreshRecyclerView.setPullAutoLoadEnabled(false);
        refreshRecyclerView.setPullLoadEnabled(true);
        refreshRecyclerView.setOnLoadListener(this);
        ((RecyclerView) (refreshRecyclerView.getContentView())).setFocusable(false);
        recyclerView = (RecyclerView) (refreshRecyclerView.getContentView());
        // The LinearLayoutManager is what scrollListener checks for before it shows the
        // back-to-top button.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setOnScrollListener(scrollListener);
        adapter = new CellAdapter<>();

        recyclerView.setAdapter(adapter);
    }

    private void loadShareInfo() {
        // The store request (share info, head floor and first goods page) is sent from the
        // customer number callback; later pages come from requestGoodsList.
        CustNumHelper.getInstance().getCustNo(activity, new HomeBackCallback(this));
    }

    /**
     * Requests one page of ten goods for pageIndex; the int id 8724 is what onNetResult switches
     * on.
     */
    private void requestGoodsList() {
        StoreGoodsPicTask task = new StoreGoodsPicTask();
        task.setId(8724);
        task.setLoadingType(1);
        task.setParams(pageIndex, 10, getUserService().getCustNum(), CommonUtil.getDefaultCityCode(), "200", "200");
        executeNetTask(task);
    }

    /**
     * setId is called first with the int 8709, which routes the result in onNetResult, then with
     * the string argument, which goes to a separate overload.
     */
    void requestDeleteCommodity(String index) {
        DeleteSelectedTask task = new DeleteSelectedTask();
        task.setId(8709);
        task.setLoadingType(0);
        task.setId(index);
        executeNetTask(task);
    }

    /**
     * Same task class as the single delete, but the int id 8720 routes the result to the batch
     * branch, which removes every cell in selectedMap.
     */
    void requestBatchUndercarriage(String codes) {
        DeleteSelectedTask task = new DeleteSelectedTask();
        task.setId(8720);
        task.setLoadingType(0);
        task.setId(codes);
        executeNetTask(task);
    }

    /**
     * Result id 8721 opens the share list when it brings back a MicroshopShareBean.
     */
    private void requestShareCommodities(String custNum, String commodityCodes) {
        SetShareTask task = new SetShareTask();
        task.setId(8721);
        task.setLoadingType(0);
        task.setParams(custNum, commodityCodes);
        executeNetTask(task);
    }

    /**
     * Result id 8729, when successful with data, removes every goods cell and shows the empty
     * floor.
     */
    final void requestCommodityDetail(String custNum) {
        OneKeyDeleteTask task = new OneKeyDeleteTask();
        task.setId(8729);
        task.setLoadingType(0);
        task.setCustNum(custNum);
        executeNetTask(task);
    }

    /**
     * Builds cells for one page. When the adapter is empty, which means first page after a
     * refresh, a head floor is added and the cells replace everything through setCells. Otherwise
     * they go to updateCells. Example: a first page of 3 goods gives a head floor plus 3 goods
     * cells. A later empty page gives only a NoMoreDataCell, turns load-more off and returns
     * before the coupon queries and the listener swap.
     */
    private void bindGoodsData(MicroshopStoreInfo shopInfo, SuningJsonTask task) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }

        ArrayList<FloorItemGoodBean> goodsList = shopInfo.getGoodsList();
        if (adapter.getItemCount() == 0) {
            HeadFloorAdapter headFloorAdapter = new HeadFloorAdapter(activity, shopInfo, 4, getDataManager(), floorListener);
            items.add(headFloorAdapter);
        }

        List<ICommodity> pgGoodsList = new ArrayList<>();
        if (goodsList == null || goodsList.isEmpty()) {
            if (adapter.getItemCount() != 0) {
                hasNoMore = true;
                setLoadEnabled(false);
                items.add(new NoMoreDataCell(new FloorNoMoreBean()));
                adapter.updateCells(items);
                return;
            } else {
                // An empty first page shows the empty floor after the head floor and reports a
                // business exception with the request URL.
                EmptyFloorAdapter goodsAdapter = new EmptyFloorAdapter(activity, shopInfo, 5);
                items.add(goodsAdapter);
                ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-shop-1001", "店铺-商品列表数据缺失");
            }
        } else {
            for (FloorItemGoodBean goodBean : goodsList) {
                FloorGoodsAdapter goodsAdapter = new FloorGoodsAdapter(activity, goodBean, 6, itemClickListener, itemListener, getDataManager());
                items.add(goodsAdapter);
                // Only group-buy goods are collected, and their sales are queried after the cells
                // are set.
                if (goodBean.isPgGood()) {
                    pgGoodsList.add(goodBean);
                }
            }
        }

        if (adapter.getItemCount() == 0) {
            adapter.setCells(items);
        } else {
            adapter.updateCells(items);
        }


        // 获取拼购信息
        if (!pgGoodsList.isEmpty()) {
            getDataManager().queryPgSales(this, pgGoodsList);
        }
        // 获取优惠券信息
        getDataManager().queryCouponInfo(this, getDataManager().buildCommodityKeys(goodsList, false));
        // The listener is replaced on every bind. Each update rebuilds the whole list from the
        // goods of this page, with the head floor taken from shareInfo. Goods from earlier pages survive
        // only if they are in that data.
        getDataManager().setUpdateListener(new HomeDataManager.UpdateListener() {
            @Override
            public void onSelectionUpdate() {
            }

            @Override
            public void onPgSalesUpdate() {
            }

            @Override
            public void onUpdate() {
                // The goods list captured from the bind that set this listener; every update
                // rebuilds from it.
                List<FloorItemGoodBean> datas = goodsList;

                // Updates that arrive after the fragment is detached are dropped.
                if (isDetached()) {
                    return;
                }

                HomeDataManager dataManager = getDataManager();
                // Empties the adapter's own cell list before the rebuilt list is handed back to
                // it.
                adapter.getCells().removeAll(adapter.getCells());
                items.clear();
                HeadFloorAdapter headFloorAdapter = new HeadFloorAdapter(activity, shareInfo, 4, dataManager, floorListener);
                items.add(headFloorAdapter);
                for (FloorItemGoodBean data : datas) {
                    FloorGoodsAdapter goodsAdapter = new FloorGoodsAdapter(activity, data, 6, itemClickListener, itemListener, dataManager);
                    items.add(goodsAdapter);
                }
                if (adapter.getItemCount() == 0) {
                    adapter.setCells(items);
                } else {
                    adapter.updateCells(items);
                }
            }
        });
    }

    /**
     * Removes the first NoMoreDataCell found, then hands the adapter a single empty floor built
     * from blank store info.
     */
    private void resetEmptyFloor() {
        for (BaseCell cell : adapter.getCells()) {
            if (cell instanceof NoMoreDataCell) {
                adapter.removeCell(cell);
                break;
            }
        }
        List<BaseCell> items = new ArrayList<>();
        EmptyFloorAdapter goodsAdapter = new EmptyFloorAdapter(activity, new MicroshopStoreInfo(), 5);
        items.add(goodsAdapter);
        adapter.updateCells(items);
    }

    /**
     * True when no cell is a goods cell; the head floor, empty floor and no-more cells do not
     * count.
     */
    private boolean hasNoCommodity() {
        for (BaseCell cell : adapter.getCells()) {
            if (cell instanceof FloorGoodsAdapter) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: "a" gives "[a]"; a null argument gives "[null]" through string concatenation.
     */
    final String wrapInBrackets(String string) {
        return "[" + string + "]";
    }

    /**
     * Shows the selected count and turns the take-down button on from one selected item upward.
     * The share bar keeps its lighter colour below two selected, because sharing a goods list
     * needs at least two. Example: one selected gives an active take-down button on an e68e8a bar;
     * three selected gives ff4c42.
     */
    final void refreshSelectedState() {
        selectNumView.setText(String.format(activity.getResources().getString(R.string.micro_shop_select_commodity_num), getDataManager().getSelectedGoodsMap().size()));
        // The share button keeps its listener at any count; onClick enforces the two-item minimum.
        shareCommodityView.setOnClickListener(this);
        if (getDataManager().getSelectedGoodsMap().size() > 0) {
            undercarriageView.setTextColor(activity.getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
            undercarriageView.setOnClickListener(this);
            if (getDataManager().getSelectedGoodsMap().size() < 2) {
                shareListLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_e68e8a));
            } else {
                shareListLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_ff4c42));
            }
        } else {
            shareListLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_e68e8a));
            undercarriageView.setTextColor(activity.getResources().getColor(R.color.color_818181));
            undercarriageView.setOnClickListener(null);
        }
    }

    private void onShopDataLoaded(MicroshopStoreInfo shopInfo, SuningJsonTask task) {
        bindGoodsData(shopInfo, task);
    }

    /**
     * Lazily creates the manager that owns the selected-goods map, coupon data and currentPage for
     * this fragment.
     */
    final HomeDataManager getDataManager() {
        if (dataManager == null) {
            dataManager = new HomeDataManager();
        }
        return dataManager;
    }

    private FloorGoodsMap getShareWrapper() {
        if (shareWrapper == null) {
            shareWrapper = new FloorGoodsMap();
        }
        return shareWrapper;
    }

    /**
     * Joins commodityCode_supplierCode pairs into a bracketed, comma-separated list, skipping
     * beans where either part is empty. i equals skip only when every earlier bean was skipped, so
     * "[" goes before the first kept bean. Example: (A,S1), (empty,S9), (B,S2) gives
     * "[A_S1,B_S2]". An empty list or one where every bean is skipped gives "".
     */
    private String buildCommodityCodes(List<FloorItemGoodBean> goodBeans) {
        StringBuilder builder = new StringBuilder();
        int skip = 0;
        for (int i = 0; i < goodBeans.size(); i++) {
            FloorItemGoodBean goodsBean = goodBeans.get(i);
            String id = goodsBean.getCommodityCode();
            String supplierCode = goodsBean.getSupplierCode();
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(supplierCode)) {
                skip++;
                continue;
            }
            if (i == skip) {
                builder.append("[");
            } else {
                builder.append(",");
            }
            builder.append(id);
            builder.append("_");
            builder.append(supplierCode);
        }
        if (skip != goodBeans.size()) {
            builder.append("]");
        }
        return builder.toString();
    }

    /**
     * Same bracketed join as buildCommodityCodes but with select ids only; beans without one are
     * skipped, and no kept ids give "".
     */
    public String buildSelectIds(List<FloorItemGoodBean> goodBeans) {
        StringBuilder builder = new StringBuilder();
        int skip = 0;
        for (int i = 0; i < goodBeans.size(); i++) {
            FloorItemGoodBean goodsBean = goodBeans.get(i);
            String id = goodsBean.getSelectId();
            if (TextUtils.isEmpty(id)) {
                skip++;
                continue;
            }
            if (i == skip) {
                builder.append("[");
            } else {
                builder.append(",");
            }
            builder.append(id);
        }
        if (skip != goodBeans.size()) {
            builder.append("]");
        }
        return builder.toString();
    }

    /**
     * Posts the removed beans wrapped in a CacheHolder on the default EventBus, for whichever
     * subscribers listen for that type.
     */
    private void postSelectedEvent(LinkedHashMap<String, FloorItemGoodBean> selectedMap) {
        CacheHolder.GoodsCache cache = new CacheHolder.GoodsCache(selectedMap);
        CacheHolder holder = new CacheHolder(cache);
        EventBus.getDefault().post(holder);
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        // On logout both selection maps and all cells are cleared; this reads the dataManager
        // field directly rather than through getDataManager().
        if (UserEvent.TYPE_LOGOUT == event.getEventType()) {
            dataManager.getSelectedGoodsMap().clear();
            selectedMap.clear();
            adapter.clearCells();
        }
    }

    private void initGuideViews() {
        // The overlay targets the share-shop button with a circular cutout and the padding below.
        // It adds three images: an arrow at the top right, a share hint centered horizontally and
        // a dismiss image centered at the bottom. RefreshCallback is its listener.
        guidePopup = GuideOverlay.GuideOverlayBuilder.create(activity).build();
        guidePopup.setTargetView(shareShopView);
        guidePopup.setAlignment(GuideOverlay.GuideOverlayAlignment.LEFT_BOTTOM);
        guidePopup.setShape(GuideOverlay.GuideOverlayShape.CIRCULAR);
        guidePopup.setPadding(getResources().getDimensionPixelSize(R.dimen.android_public_space_37dp));

        guidePopup.setOverlayListener(new RefreshCallback(this));

        ImageView arrowView = new ImageView(activity);
        arrowView.setImageResource(R.mipmap.icon_arrow_guide);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.android_public_space_46dp);
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.android_public_space_80dp);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.setMargins(0, topMargin, rightMargin, 0);
        arrowView.setLayoutParams(arrowParams);
        guidePopup.addView(arrowView);

        ImageView shareView = new ImageView(activity);
        shareView.setImageResource(R.mipmap.icon_micro_share_to_friends);
        RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int topMargin2 = getResources().getDimensionPixelSize(R.dimen.android_public_space_134dp);
        int rightMargin2 = getResources().getDimensionPixelSize(R.dimen.android_public_space_87dp);
        shareParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shareParams.setMargins(0, topMargin2, rightMargin2, 0);
        shareView.setLayoutParams(shareParams);
        guidePopup.addView(shareView);

        ImageView knowView = new ImageView(activity);
        knowView.setImageResource(R.mipmap.icon_know);
        RelativeLayout.LayoutParams knowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.android_public_space_134dp);
        knowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        knowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        knowParams.setMargins(0, 0, 0, bottomMargin);
        knowView.setLayoutParams(knowParams);
        guidePopup.addView(knowView);
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        // Every result goes to the data manager first, whatever its id, before the branches below.
        getDataManager().onTaskResult(task, result, this);
        switch (task.getId()) {
            case 8724:
                // The refresh and load indicators are finished before the result is checked, so a
                // failed page still stops the spinner.
                finishRefreshLoad();
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof MicroshopStoreInfo)) {
                        // Successful results without store info return without any further change.
                        return;
                    }
                    onShopDataLoaded((MicroshopStoreInfo) result.getData(), task);
                } else {
                    // A failed page turns off pull-to-load until the next refresh re-enables it.
                    setLoadEnabled(false);
                    displayToast(R.string.network_error_title);
                }
                break;
            case 8707:
                finishRefreshLoad();
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof MicroshopStoreInfo))
                        return;
                    shareInfo = (MicroshopStoreInfo) result.getData();
                    // currentPage holds the store's goods count and is lowered by each removal.
                    // Example: 12 goods, one single delete gives 11, a batch of 3 gives 8 and
                    // take-down-all gives 0.
                    getDataManager().currentPage = shareInfo.getCommodityCount();
                    onShopDataLoaded(shareInfo, task);
                } else {
                    setLoadEnabled(false);
                    displayToast(R.string.network_error_title);
                }
                break;
            case 8709:
                if (result.isSuccess()) {
                    // Reads the removed bean from the cell at deletePosition before that cell is
                    // removed, so the event can carry it.
                    FloorItemGoodBean bean = ((FloorItemGoodBean) ((FloorGoodsAdapter) adapter.getCells().get(deletePosition)).mData);
                    LinkedHashMap<String, FloorItemGoodBean> deleteMap = new LinkedHashMap<>();
                    deleteMap.put(bean.getCommodityCode(), bean);
                    postSelectedEvent(deleteMap);
                    adapter.getCells().remove(deletePosition);
                    adapter.notifyItemRemoved(deletePosition);
                    getDataManager().currentPage = getDataManager().currentPage - 1;
                    // After a single delete every selection is dropped: bean flags are reset, both
                    // maps are cleared and the buttons are redrawn.
                    for (FloorItemGoodBean selectedBean : getDataManager().getSelectedGoodsMap().values()) {
                        selectedBean.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                    getDataManager().getSelectedGoodsMap().clear();
                    selectedMap.clear();
                    refreshSelectedState();
                    // Once the last goods cell is gone, the empty floor is shown.
                    if (hasNoCommodity()) {
                        resetEmptyFloor();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                }
                // The loading view is hidden on both success and failure.
                hideLoadingView();
                break;
            case 8720:
                if (result.isSuccess()) {
                    // The event carries the data manager's selected map as it is at this point,
                    // before that map is cleared below.
                    postSelectedEvent(getDataManager().getSelectedGoodsMap());
                    List<BaseCell> cellList = adapter.getCells();
                    List<FloorGoodsAdapter> adapterList = new LinkedList<>();
                    // Cells are collected in a first pass and removed in a second, so the cell
                    // list is not changed while it is being indexed.
                    for (int i = 0; i < cellList.size(); i++) {
                        if (cellList.get(i) instanceof FloorGoodsAdapter) {
                            FloorGoodsAdapter goodsAdapter = (FloorGoodsAdapter) cellList.get(i);
                            FloorItemGoodBean bean = (FloorItemGoodBean) goodsAdapter.mData;
                            if (selectedMap.containsKey(bean.getCommodityCode())) {
                                adapterList.add(goodsAdapter);
                            }
                        }
                    }
                    for (FloorGoodsAdapter goodsAdapter : adapterList) {
                        adapter.getCells().remove(goodsAdapter);
                    }
                    // The goods count drops by the number of selected cells, taken before
                    // selectedMap is cleared.
                    getDataManager().currentPage = getDataManager().currentPage - selectedMap.size();
                    adapter.notifyDataSetChanged();
                    if (hasNoCommodity()) {
                        resetEmptyFloor();
                    }
                    selectedMap.clear();
                    getDataManager().getSelectedGoodsMap().clear();
                    refreshSelectedState();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                }

                hideLoadingView();
                break;
            case 8729:
                if (result.isSuccess()) {
                    if (result.getData() == null) {
                        // A successful result without data returns here, before any cell is
                        // removed.
                        return;
                    }
                    List<BaseCell> cellList = adapter.getCells();
                    List<FloorGoodsAdapter> adapterList = new LinkedList<>();
                    for (int i = 0; i < cellList.size(); i++) {
                        if (cellList.get(i) instanceof FloorGoodsAdapter) {
                            FloorGoodsAdapter goodsAdapter = (FloorGoodsAdapter) cellList.get(i);
                            FloorItemGoodBean bean = (FloorItemGoodBean) goodsAdapter.mData;
                            adapterList.add(goodsAdapter);
                        }
                    }
                    // Posts a CacheHolder built with 0 instead of a goods map.
                    EventBus.getDefault().post(new CacheHolder(0));
                    for (FloorGoodsAdapter goodsAdapter : adapterList) {
                        adapter.getCells().remove(goodsAdapter);
                    }
                    getDataManager().currentPage = 0;
                    adapter.notifyDataSetChanged();
                    // The empty floor is shown without a hasNoCommodity check, because every goods
                    // cell was just removed.
                    resetEmptyFloor();
                    selectedMap.clear();
                    getDataManager().getSelectedGoodsMap().clear();
                    refreshSelectedState();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.micro_edit_delete_all_failed), Toast.LENGTH_SHORT).show();

                    ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-shop-1002", "店铺-全部下架操作失败");
                }
                break;
            case 8721:
                if (result.isSuccess()) {
                    // Needs a MicroshopShareBean and a loaded shareInfo, because the share screen
                    // gets the store's head picture and nickname from it.
                    if (task == null || result == null || !(result.getData() instanceof MicroshopShareBean) || shareInfo == null) {
                        return;
                    }
                    MicroshopShareBean shareBean = (MicroshopShareBean) result.getData();
                    IntentRouter router = new IntentRouter(activity);
                    // The wrapper carries the selected beans, including any coupon amounts copied
                    // onto them in onClick.
                    getShareWrapper().setGoodsMap(getDataManager().getSelectedGoodsMap());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", shareBean);
                    // The bundle keys, spelled as written here, are what the opened share-list
                    // screen receives.
                    bundle.putSerializable("wraper", getShareWrapper());
                    bundle.putString("headImg", shareInfo.getHeadPic());
                    bundle.putString("nickName", shareInfo.getNickName());
                    router.openShareList(bundle);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.micro_edit_get_commodity_failed), Toast.LENGTH_SHORT).show();

                    ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-shop-1003", "店铺-分享商品集失败");
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                recyclerView.smoothScrollToPosition(0); //返回顶部
                break;
            case R.id.share_shop:
                StatisticsTools.setClickEvent("105001001");
                if (shareInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("headImg", shareInfo.getHeadPic());
                    bundle.putString("nickName", shareInfo.getNickName());
                    new IntentRouter(activity).openShareShop(bundle);
                } else {
                    // Without a successful store load there is nothing to share, so a failure
                    // toast is shown.
                    SuningToast.showMessage(activity, activity.getResources().getString(R.string.activity_share_create_fial));
                }
                break;
            case R.id.share_commodity_list:
                StatisticsTools.setClickEvent("105001002");
                // Fewer than two selected goods only shows a hint toast, so the share request
                // needs at least two.
                if (getDataManager().getSelectedGoodsMap().isEmpty() || getDataManager().getSelectedGoodsMap().size() < 2) {
                    MicroshopToast.showToast(activity,
                            activity.getString(R.string.add_microshop_fail_more_two_title), activity.getString(R.string.add_microshop_fail_more_two_sub_title), R.mipmap.icon_toast_info);
                    return;
                }
                // If any selected goods is marked "false" for union, the share is refused with a
                // toast.
                if (hasNonUnionCommodity()) {
                    Toast.makeText(activity, R.string.microshop_no_union, Toast.LENGTH_LONG).show();
                    return;
                }
                List<FloorItemGoodBean> goodBeans = new ArrayList<>();
                Collection<FloorItemGoodBean> collection = getDataManager().getSelectedGoodsMap().values();
                for (FloorItemGoodBean goodBean : collection) {
                    StatisticsTools.setClickEvent(CommonUtil.appendThreeDigits("105004", goodBean.getPosition()));
                    goodBeans.add(goodBean);
                    // When the coupon map has an entry for this commodity, its remaining coupon
                    // amount is copied onto the selected bean before the share request is built.
                    if (getDataManager().getCouponMap() != null && !getDataManager().getCouponMap().isEmpty() && getDataManager().getCouponMap().containsKey(goodBean.getCommodityCode())) {
                        String couponMoney = getDataManager().getCouponMap().get(goodBean.getCommodityCode()).getCouponRemainingAmount();
                        getDataManager().getSelectedGoodsMap().get(goodBean.getCommodityCode()).setCouponRemainingAmount(couponMoney);
                    }
                }
                // The codes come from buildCommodityCodes, so selected beans without both a
                // commodity and a supplier code are left out of the request.
                requestShareCommodities(getUserService().getCustNum(), buildCommodityCodes(goodBeans));
                break;
            case R.id.micro_shop_undercarriage:
                // The take-down button's confirm prompt uses the same dismiss and submit listeners
                // as the head-floor and long-press prompts.
                dialog = new CustomDialog2.Builder().setTitle(null)
                        .setMessage("确认删除吗")
                        .setLeftButton("取消", com.mivaro.mobile.yunxin.R.color.color_999999, -1, new DismissClickListener(this))
                        .setRightButton("确认", R.color.color_ff4c42, -1, new FloorSubmitClickListener(this))
                        .setCancelable(true).build();
                activity.showDialog(dialog);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(Object o) {
        // 忽略一秒内的重复刷新
        if (System.currentTimeMillis() - lastRefreshTime < 1000) {
            // Example: after an accepted refresh at 5000 ms, one at 5600 ms is dropped and one at
            // 6000 ms runs, since the 1000 ms gap is not below the limit.
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        pageIndex = 0;
        hasNoMore = false;
        if (adapter != null) {
            // Emptying the adapter makes the next bindGoodsData treat its page as the first,
            // adding the head floor and using setCells.
            adapter.clearCells();
            setLoadEnabled(true);
        }
        loadShareInfo();
    }

    @Override
    public void onLoad(Object o) {
        // pageIndex advances before the request is sent and is not rolled back on failure.
        // Example: the first pull after a refresh asks for page 1.
        pageIndex++;
        requestGoodsList();
    }

    private void finishRefreshLoad() {
        // Both indicators are finished whichever one was running.
        refreshRecyclerView.completeLoad(true);
        refreshRecyclerView.completeRefresh(true);
    }

    private void setLoadEnabled(boolean can) {
        refreshRecyclerView.setPullLoadEnabled(can);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    /**
     * 设置activity并刷新
     */
    public void setActivity(SuningActivity activity) {
        // Replaces the context used for cells and dialogs, then reloads, subject to the one-second
        // refresh guard.
        this.activity = activity;
        onRefresh(new Object());
    }

    private boolean hasNonUnionCommodity() {
        Collection<FloorItemGoodBean> collection = getDataManager().getSelectedGoodsMap().values();
        for (FloorItemGoodBean goodsBean : collection) {
            // Only the exact string "false" counts as non-union; null or any other value is
            // treated as union.
            if (TextUtils.equals("false", goodsBean.isUnionCommodity())) {
                return true;
            }
        }
        return false;
    }

}
