/*
 * Shows one paged, pull-to-refresh list of products for a category tab, with an optional
 * horizontal row of sub-category menus above it. Arguments select the category and menus. initView
 * builds the views and sends the first request. Later requests come from pull-down refresh,
 * pull-up load, a menu switch or the retry button. onNetResult turns the response into cells
 * through bindData, or shows an error layer. Touch and scroll listeners slide the menu row in and
 * out, show a back-to-top button and set the static MagicViewPager.disallowParentIntercept flag so
 * the parent pager knows when it may take the swipe.
 */
package com.mivaro.mobile.grouper.choice.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.mivaro.mobile.grouper.choice.bean.ChoiceItemGoodBean;
import com.mivaro.mobile.grouper.choice.bean.ChoiceProductBean;
import com.mivaro.mobile.grouper.choice.cell.FloorCommodities;
import com.mivaro.mobile.grouper.choice.task.ChoiceSubTabTask;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.MagicViewPager;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.adapter.HomeTabMenuCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.adapter.ProductTabAdapter;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.bean.HomeTabMenuBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.microshop.cache.CacheHolder;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSubFragment extends BaseFragment implements View.OnClickListener,
        IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    /**
     * Passed to PatchProxy at the start of most methods here; when the proxy result is marked
     * supported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    View rootView;
    private SuningActivity activity;
    private HomeDataManager homeController;
    private ImageLoader imageLoader;
    /**
     * Rounded y of the last ACTION_DOWN, the reference point for measuring how far a drag has
     * moved.
     */
    int mLastY = 0;

    private RefreshLoadRecyclerView loadRecyclerView;
    RecyclerView mRecyclerView;
    CellAdapter<BaseCell> mAdapter;
    private List<BaseCell> mDataAdapterList;
    private LinearLayoutManager manager;
    private DividerDecoration mItemDecoration;
    private RecyclerView mMenuRecyclerView;

    /**
     * Zero-based page number sent with each request; onLoad increments it, and refresh, menu
     * switch and retry reset it to 0.
     */
    int page = 0;

    /**
     * Holds only the product list of the latest response, because onNetResult replaces it per
     * response; the cells already in mAdapter keep earlier pages on screen.
     */
    ArrayList<ChoiceItemGoodBean> dataList = new ArrayList<>();

    /**
     * Category sent when no menu is selected; getIntent overwrites it with the "categorycode"
     * argument, which is null if the bundle lacks that key.
     */
    private String categoryId = "0";

    int mIndex = 0;
    /**
     * Direction hint set by the scroll and touch listeners and read by scrollControll only when
     * MagicViewPager.touchLocked is set.
     */
    boolean isDown = false;
    private boolean noMoreData = false;
    CellAdapter<BaseCell> mMenuAdapter;
    private List<BaseCell> mMenuAdapterList;
    LinearLayout mLayoutMenu;
    List<HomeTabMenuBean> mMenuList;

    /**
     * Menu whose category id replaces categoryId in requests; it stays null when there are no
     * menus.
     */
    HomeTabMenuBean mSelectMenu;
    ImageView mIvBackTop;
    private ImageView buyImg;
    private RelativeLayout mLayoutErrorNetwork;
    private TextView mTvNetErrorRefresh;
    private RelativeLayout mLayoutErrorNoData;
    private LinearLayout mLayoutError;
    private String mTabName;
    private String secondEnrollName;
    /**
     * Becomes true once a non-empty product page has been bound and is not reset here; after that,
     * failures show a toast instead of the full error layer.
     */
    private boolean hasData = false;
    View loadingProgressBar;
    /**
     * True while the menu row is fully shown; menuUp and menuDown flip it before their animations
     * start, so a second trigger during an animation is ignored.
     */
    boolean isMenuDown = true;
    /**
     * Set by bindMenuData; without menus, the touch listener never slides the row and menuDown
     * returns at once.
     */
    boolean hasMenu = false;

    /**
     * Returns a fragment with no arguments, so the caller must set the arguments bundle before the
     * view is created for getIntent to read a category.
     */
    public static ChoiceSubFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4532, new Class[0], ChoiceSubFragment.class);
        if (result.isSupported) {
            return (ChoiceSubFragment) result.result;
        }

        ChoiceSubFragment f = new ChoiceSubFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4533, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // getIntent must run before initView, because initView reads mTabName for statistics and
        // bindMenuData reads mMenuList.
        rootView = inflater.inflate(R.layout.fragment_choice_sub, container, false);
        getIntent();
        initView();
        return rootView;
    }

    /**
     * Order matters here: the menu adapter is created before bindMenuData fills it, and
     * bindMenuData sets mSelectMenu before initData sends the first request, so that request uses
     * the first menu's category.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4534, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        activity = getSuningActivity();

        imageLoader = new ImageLoader(activity);

        loadingProgressBar = rootView.findViewById(R.id.layout_loading_progress);
        loadRecyclerView = (RefreshLoadRecyclerView) rootView.findViewById(R.id.rrv_sub_home);
        // Gives this instance's list a view id taken from its root view's hash instead of the id
        // shared by every inflation of the layout.
        loadRecyclerView.setId(rootView.hashCode());
        mRecyclerView = (RecyclerView) loadRecyclerView.getContentView();
        // Pull-down refresh and pull-up load are both on, but loading does not start by itself at
        // the end of the list; bindData turns pull-load off when a page is the last.
        loadRecyclerView.setPullRefreshEnabled(true);
        loadRecyclerView.setPullAutoLoadEnabled(false);
        loadRecyclerView.setPullLoadEnabled(true);
        loadRecyclerView.setOnRefreshListener(this);
        loadRecyclerView.setOnLoadListener(this);
        loadRecyclerView.getContentView().setFocusable(false);

        manager = new LinearLayoutManager(getSuningActivity());
        mRecyclerView.setLayoutManager(manager);
        // The scroll listener keeps the parent-intercept flag and the back-to-top button up to
        // date; the item touch listener below slides the menu row.
        mRecyclerView.setOnScrollListener(onScrollListener);

        mItemDecoration = new DividerDecoration();
        mItemDecoration.setDivider(getResources().getDrawable(R.drawable.common_divider));
        // Dividers are inset by the 15dp dimension, and setShowLastDivider also draws one under
        // the last cell.
        mItemDecoration.setInset(getResources().getDimensionPixelSize(R.dimen.android_public_space_15dp));
        mItemDecoration.setShowLastDivider(true);
        mRecyclerView.addOnItemTouchListener(onItemTouchListener);
        mRecyclerView.addItemDecoration(mItemDecoration);

        mLayoutMenu = (LinearLayout) rootView.findViewById(R.id.layout_tab_menus);

        mIvBackTop = (ImageView) rootView.findViewById(R.id.iv_back_top);
        mLayoutError = (LinearLayout) rootView.findViewById(R.id.layout_sub_tab_error);
        mLayoutErrorNetwork = (RelativeLayout) mLayoutError.findViewById(R.id.layout_sub_tab_error_network);
        mTvNetErrorRefresh = (TextView) mLayoutErrorNetwork.findViewById(R.id.tv_network_error_refresh);
        mLayoutErrorNoData = (RelativeLayout) mLayoutError.findViewById(R.id.layout_sub_tab_error_no_data);

        mTvNetErrorRefresh.setOnClickListener(this);

        mIvBackTop.setOnClickListener(this);

        // Page statistics name is the shared statistics prefix plus the tab name, so it depends on
        // getIntent having run first.
        getPageStatisticsData().setPageName(getResources().getString(R.string.home_statistics) + mTabName);
        getPageStatisticsData().setLayer1("10001");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.home_statistics) + mTabName);

        initMenuRecyclerView();
        bindMenuData();

        initData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4535, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // isPagerStatisticsEnable always returns true here, so page statistics are resumed and
        // paused with the fragment.
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4536, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    private void initMenuRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4537, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mMenuRecyclerView = (RecyclerView) rootView.findViewById(R.id.tab_menu);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // A horizontal LinearLayoutManager lays the menu cells out in one scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置 recyclerview 布局方式为横向布局
        mMenuRecyclerView.setLayoutManager(manager);
        mMenuAdapter = new CellAdapter<>();
        mMenuRecyclerView.setAdapter(mMenuAdapter);
    }

    private void getIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4538, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without arguments, categoryId keeps "0", mIndex keeps 0 and there are no menus.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            categoryId = mBundle.getString("categorycode");
            mIndex = mBundle.getInt("category_index");
            mTabName = mBundle.getString("tabName");
            String categoryMenu = mBundle.getString("categoryMenu");
            // Menus are parsed only from a non-empty string, so mMenuList stays null otherwise and
            // bindMenuData treats it as no menu.
            if (!TextUtils.isEmpty(categoryMenu)) {
                mMenuList = new HomeTabMenuBean().getCateList(categoryMenu);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4539, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroyView();
        // Removes the decoration added in initView so it is not added twice to the same list if
        // the view is built again.
        mRecyclerView.removeItemDecoration(mItemDecoration);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4540, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mAdapter = new CellAdapter<>();
        mRecyclerView.setAdapter(mAdapter);
        // The spinner stays visible until onNetResult hides it, whatever the outcome.
        loadingProgressBar.setVisibility(View.VISIBLE);
        sendRequest();
    }

    /**
     * 请求网络数据
     */
    final void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4541, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ChoiceSubTabTask task = new ChoiceSubTabTask();
        // Page size 10 must match the threshold in bindData, where a page shorter than 10 items is
        // treated as the last one; the selected menu's category wins over categoryId.
        task.setParams(mSelectMenu == null ? categoryId : mSelectMenu.getCateId(), page, 10, 200);
        // onNetResult only handles results carrying this same id, so the two values must be
        // changed together.
        task.setId(8961);
        executeNetTask(task);
    }

    /**
     * Created lazily and then reused, so the sales queries and update listener of every page go
     * through one manager.
     */
    public HomeDataManager getHomeController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4542, new Class[0], HomeDataManager.class);
        if (result.isSupported) {
            return (HomeDataManager) result.result;
        }
        if (homeController == null) {
            homeController = new HomeDataManager();
        }
        return homeController;
    }

    /**
     * Builds one cell per parsed menu and marks only the first as selected; with no menus the
     * layout's own visibility for the row is left as is.
     */
    private void bindMenuData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4543, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 防空判断
        if (mMenuList == null || mMenuList.isEmpty()) {
            hasMenu = false;
        } else {
            // The list is reused and cleared so a second call does not append duplicate cells.
            if (mMenuAdapterList == null) {
                mMenuAdapterList = new ArrayList<>();
            } else {
                mMenuAdapterList.clear();
            }
            // 显示tab菜单条
            mLayoutMenu.setVisibility(View.VISIBLE);
            hasMenu = true;
            for (int i = 0; i < mMenuList.size(); i++) {
                HomeTabMenuBean homeTabMenuBean = mMenuList.get(i);
                homeTabMenuBean.setPgInterface(false);
                if (i == 0) { // 默认选中 第一个菜单页签
                    // For mIndex 0 the tab part of the click code is built from 5, the index
                    // offset by 5.
                    StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits("1", (mIndex + 5)) + "001001");
                    mSelectMenu = homeTabMenuBean;
                    homeTabMenuBean.setSelect(true);
                }
                mMenuAdapterList.add(new HomeTabMenuCell(activity, homeTabMenuBean, 6, mAdapter, mSelectListener));
            }
            mMenuAdapter.clearCells(); // 清除之前的 cell 数据
            mMenuAdapter.setCells(mMenuAdapterList);
        }
    }

    /**
     * Switching menus marks the new one, clears the list and starts again at page 0 with the new
     * category; tapping the selected menu does nothing.
     */
    HomeTabMenuCell.OnMenuSelectListener mSelectListener = new HomeTabMenuCell.OnMenuSelectListener() {
        @Override
        public void onSelect(HomeTabMenuBean jumpBean) {
            if (PatchProxy.proxy(new Object[]{jumpBean}, this, changeQuickRedirect, false, 4566, new Class[]{HomeTabMenuBean.class}, Void.TYPE).isSupported) {
                return;
            }

            if (jumpBean.getPosition() == mSelectMenu.getPosition()) {
                return;
            }

            // Uses each menu's position as its index in mMenuList, so positions must match list
            // order for the right menu to be cleared and marked.
            mMenuList.get(mSelectMenu.getPosition()).setSelect(false);
            mSelectMenu = jumpBean;
            mMenuList.get(mSelectMenu.getPosition()).setSelect(true);
            mMenuAdapter.notifyDataSetChanged();

            // 置空
            page = 0;
            mAdapter.clearCells();
            dataList.clear();
            // The click code ends with the one-based menu position, for example position 2 gives
            // 3.
            StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits(CommonUtil.appendTwoDigits("1", (mIndex + 5)) + "0010", mSelectMenu.getPosition() + 1));
            sendRequest();
        }
    };

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4546, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Resumes page statistics when the fragment is shown, the same step onResume performs.
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    /**
     * Turns the products in dataList into cells appended to mAdapter, or shows the empty or end
     * state, then asks for sales data for the products that need it.
     */
    private void bindData(ChoiceProductBean productBean) {
        if (PatchProxy.proxy(new Object[]{productBean}, this, changeQuickRedirect, false, 4547, new Class[]{ChoiceProductBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mDataAdapterList == null) {
            mDataAdapterList = new ArrayList<>();
        } else {
            mDataAdapterList.clear();
        }

        // dataList is empty when the response held no product list.
        if (dataList == null || dataList.isEmpty()) {
            // An empty response on the first page shows the no-data layer; on a later page it
            // stops pull-load and appends the end-of-list cell under the existing items.
            if (mAdapter.getItemCount() == 0) {
                showNoData();
            } else {
                enablePullLoad(false);
                loadRecyclerView.setVisibility(View.VISIBLE);
                mDataAdapterList.add(new NoMoreDataCell(new FloorNoMoreBean()));
                mAdapter.addCells(mDataAdapterList);
            }
        } else {
            // Hides any error layer and shows the list again, for example after a retry succeeds.
            showNetworkError(false, true);
            hasData = true;
            List<ICommodity> commodityList = new ArrayList<>();
            for (int j = 0; j < dataList.size(); j++) {
                BaseBean bean = dataList.get(j);
                // Only products flagged by isPgGood are gathered for the sales query; every
                // product still gets a cell.
                if (bean instanceof ChoiceItemGoodBean && ((ChoiceItemGoodBean) bean).isPgGood()) {
                    commodityList.add((ICommodity) bean);
                }
                final String tabKey = CommonUtil.appendTwoDigits("1", (mIndex + 5)) + "0";
                FloorCommodities cell = new FloorCommodities(activity, imageLoader, bean, getHomeController(), 0, mAdapter);
                mDataAdapterList.add(cell);
            }
            CellAdapter<BaseCell> adapter;
            // A short page is the last one: for example, 7 items turn pull-load off and add the
            // end-of-list cell after the 7 product cells, while 10 items keep pull-load on.
            if (dataList.size() < 10) {
                enablePullLoad(false);
                mDataAdapterList.add(new NoMoreDataCell(new FloorNoMoreBean()));
            }
            // An empty adapter gets its cells set, for the first page; otherwise the new page is
            // appended after the existing cells.
            if (mAdapter.getItemCount() == 0) {
                adapter = mAdapter;
                adapter.setCells(mDataAdapterList);
            } else {
                adapter = mAdapter;
                adapter.addCells(mDataAdapterList);
            }
            if (!commodityList.isEmpty()) {
                getHomeController().queryPgSales(this, commodityList);
            }
            // The listener is set again on every bound page; each of its callbacks redraws all
            // cells so sales or selection changes become visible.
            getHomeController().setUpdateListener(new HomeDataManager.UpdateListener() {
                @Override
                public void onUpdate() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4567, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                    }
                }

                @Override
                public void onSelectionUpdate() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4568, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                    }
                }

                @Override
                public void onPgSalesUpdate() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4569, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                    }
                }
            });
        }
    }

    /**
     * 控制父ViewPager滑动与否
     */
    final void scrollControll() {
        // Decides whether the parent pager may take the current swipe and writes the answer to the
        // static MagicViewPager.disallowParentIntercept, which every instance shares; the early
        // returns leave the previous value in place.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4548, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (manager == null) return;
        final int itemCount = manager.getItemCount();
        // With no items there is nothing to scroll, so the parent pager may always take the swipe.
        if (itemCount == 0) {
            MagicViewPager.disallowParentIntercept = false;
            return;
        }
        if (mRecyclerView == null) return;
        if (mRecyclerView.getChildCount() == 0) return;

        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) return;
        final View topView = layoutManager.findViewByPosition(0);
        if (topView == null) return;
        if (topView == null) return;
        final View bottomView = manager.findViewByPosition(itemCount - 1);

        // The list counts as at the top with up to 10px of slack: a first item at -8px after
        // padding counts, one at -12px does not.
        boolean isAtTop = topView.getTop() - mRecyclerView.getPaddingTop() >= -10;
        boolean isAtBottom = false;
        if (isAtTop) {
            // When the last item is not laid out, the list counts as at the bottom.
            if (bottomView == null) {
                isAtBottom = true;
            } else {
                isAtBottom = bottomView.getBottom() - mRecyclerView.getPaddingBottom() - mRecyclerView.getHeight() >= 0;
            }
        }
        // Away from the top, the list keeps the gesture; at the top of a list that can still
        // scroll, the parent may take it; when the whole list is visible and touch is locked, the
        // parent is blocked except while isDown is true.
        if (isAtTop) {
            if (isAtBottom) {
                if (MagicViewPager.touchLocked) {
                    MagicViewPager.disallowParentIntercept = !isDown;
                } else {
                    MagicViewPager.disallowParentIntercept = false;
                }
            } else {
                MagicViewPager.disallowParentIntercept = false;
            }
        } else {
            MagicViewPager.disallowParentIntercept = true;
        }
    }

    @Override
    public void onLoad(Object context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4549, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // 上拉加载事件
        page++;
        sendRequest();
    }

    @Override
    public void onRefresh(Object context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4550, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // 下拉刷新事件
        page = 0;
        mAdapter.clearCells();
        dataList.clear();
        sendRequest();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getPagerStatistics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4551, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // In this class secondEnrollName is only assigned here, so it reports the fixed label
        // "全部".
        if (TextUtils.isEmpty(secondEnrollName)) {
            secondEnrollName = "全部"; // 二级入口
        }
        return secondEnrollName;
    }

    public void onSuningEvent(CacheHolder object) {
    }

    public void onSuningEvent(PageInfoEvent object) {
    }

    public RecyclerView getRecyclerView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4552, new Class[0], RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }

        // Returns the inner list that the pull wrapper holds, or null before initView has run.
        if (loadRecyclerView != null) {
            return (RecyclerView) loadRecyclerView.getContentView();
        }
        return null;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4553, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // The spinner is hidden for every result, including ones with other task ids.
        loadingProgressBar.setVisibility(View.GONE);
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        // Every result is first handed to the home data manager, which handles its own queries
        // such as sales data; only the product request is handled below.
        getHomeController().onTaskResult(task, result, this);
        if (task.getId() == 8961) {
            // Ends both refresh and load animations, whichever gesture started the request.
            completeRequest();
            if (result.isSuccess() && result.getData() != null && result.getData() instanceof ChoiceProductBean) {
                ChoiceProductBean productBean = (ChoiceProductBean) result.getData();
                dataList = productBean.getProductList();
                // A missing product list is replaced by an empty one so bindData's empty path can
                // show the no-data layer or the end-of-list cell.
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                bindData(productBean);
            } else {
                // With nothing shown yet, the error layer with its retry button replaces the list;
                // once data exists, a toast leaves the current list in place.
                if (!hasData) {
                    if (!isNetworkAvailable()) {
                        showNetworkError(true, false);
                    } else {
                        showNetworkError(true, true);
                    }
                } else {
                    displayToast(R.string.network_error_title);
                }
            }
        }
    }

    /**
     * 请求完成调用
     */
    private void completeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4554, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both calls are made because this method does not know whether a refresh or a load
        // started the request.
        loadRecyclerView.completeLoad(true);
        loadRecyclerView.completeRefresh(true);
    }

    private void enablePullLoad(boolean enableLoadMore) {
        // The boolean is passed to the proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{(byte) (enableLoadMore ? 1 : 0)}, this, changeQuickRedirect, false, 4555, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        loadRecyclerView.setPullLoadEnabled(enableLoadMore);
    }

    @Override
    public void onSuningEvent(UserEvent userEvent) {
        if (PatchProxy.proxy(new Object[]{userEvent}, this, changeQuickRedirect, false, 4556, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        } else {
            super.onSuningEvent(userEvent);
            // Logout only redraws the existing cells; login collects cells of type
            // ProductTabAdapter and queries their goods again.
            if (UserEvent.TYPE_LOGOUT == userEvent.getEventType()) {
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
            } else if (UserEvent.TYPE_LOGIN == userEvent.getEventType()) {
                List<FloorItemGoodBean> productSnList = new ArrayList<>();
                for(BaseCell row : mAdapter.getCells()) {
                    if (row instanceof ProductTabAdapter) {
                        productSnList.add((FloorItemGoodBean) row.mData);
                    }
                }
                if (!productSnList.isEmpty()) {
                    getHomeController().queryFloorGoods(this, productSnList);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4557, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int id = v.getId();
        // Retry hides the error layer and reloads from page 0 with an empty list.
        if (id == R.id.tv_network_error_refresh) { // 网络加载异常失败,点击重试
            ViewUtils.setVisibility(mLayoutError, View.INVISIBLE);
            page = 0;
            mAdapter.clearCells();
            dataList.clear();
            sendRequest();
        } else if (id == R.id.iv_back_top) {
            // Scrolling back to the top also slides the menu row back in, if there is one and it
            // is hidden.
            mRecyclerView.smoothScrollToPosition(0);
            menuDown();
        }
    }

    /**
     * Watches raw touches to slide the menu row and to set isDown when a finger lifts; it returns
     * false so the list still scrolls normally.
     */
    RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{rv, ev}, this, changeQuickRedirect, false, 4560, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Adding 0.5 before the int cast rounds to the nearest pixel, for example 10.6
                    // becomes 11.
                    mLastY = (int) (ev.getY() + 0.5f);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dy = (int) (ev.getY() + 0.5f);
                    dy = dy - mLastY;
                    // Moving more than 200px up hides the menu row and more than 200px down shows
                    // it: from 600 to 350, dy is -250 and menuUp runs if the row is shown.
                    if (dy < 0) {
                        if (hasMenu && isMenuDown && (-dy > 200)) {
                            menuUp();
                        }
                    } else {
                        if (hasMenu && !isMenuDown &&(dy > 200)) {
                            menuDown();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    int y = (int) (ev.getY() + 0.5f);
                    // isDown is true when the finger lifted anywhere other than its down position.
                    isDown = Math.abs(y - mLastY) > 0;
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (PatchProxy.proxy(new Object[]{rv, e}, this, changeQuickRedirect, false, 4561, new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE).isSupported) {
                return;
            }

            onRequestDisallowInterceptTouchEvent(MagicViewPager.disallowParentIntercept);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    /**
     * Slides the menu row out of view over 500ms by animating its top margin from 0 to minus its
     * measured height; the touch listener calls it only while the menu exists and is shown.
     */
    final void menuUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4544, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        isMenuDown = false;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLayoutMenu.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(0, mLayoutMenu.getMeasuredHeight());
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4564, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                int current = (int)animation.getAnimatedValue();
                layoutParams.topMargin = -current;
                mLayoutMenu.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * Reverses menuUp, animating the top margin from minus the measured height back to 0 over
     * 500ms, and does nothing without a menu or when the row is already shown.
     */
    final void menuDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4545, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!hasMenu || isMenuDown) {
            return;
        }

        isMenuDown = true;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLayoutMenu.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(mLayoutMenu.getMeasuredHeight(), 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4565, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                int current = (int)animation.getAnimatedValue();
                layoutParams.topMargin = -current;
                mLayoutMenu.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 4562, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onScrollStateChanged(recyclerView, newState);
            // On drag start, isDown is set again and the parent-intercept flag is worked out again
            // for the new gesture.
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                isDown = recyclerView.getScrollY() >= 0;
                scrollControll();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 4563, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onScrolled(recyclerView, dx, dy);
            // A positive dy means the content moved up, so isDown is true while the user scrolls
            // toward later items.
            isDown = dy > 0;
            scrollControll();
            int distance = CommonUtil.getScrolledDistance((LinearLayoutManager) mRecyclerView.getLayoutManager());
            // For example, 1200px scrolled shows the button and 900px hides it; at exactly 1000
            // neither branch changes it.
            if (distance > 1000 && mIvBackTop.getVisibility() == View.GONE) { // 滚动距离超过1000时显示“回到顶部”
                ViewUtils.setVisibility(mIvBackTop, View.VISIBLE);
            } else if (distance < 1000 && mIvBackTop.getVisibility() == View.VISIBLE) {
                ViewUtils.setVisibility(mIvBackTop, View.GONE);
            }
        }
    };

    /**
     * With isError true, the list is hidden and the network error layer with its retry button is
     * shown; with false, the list is shown and the whole error layer is hidden; the no-data layer
     * is hidden in both cases.
     */
    private void showNetworkError(boolean isError, boolean isNetwork) {
        if (PatchProxy.proxy(new Object[]{(byte) (isError ? 1 : 0), (byte) (isNetwork ? 1 : 0)}, this, changeQuickRedirect, false, 4558, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        loadRecyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(mLayoutError, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(mLayoutErrorNetwork, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(mLayoutErrorNoData, View.GONE);
    }

    /**
     * Replaces the list with the no-data layer and hides the network error part, so the retry
     * button is not shown.
     */
    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4559, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadRecyclerView.setVisibility(View.GONE);
        ViewUtils.setVisibility(mLayoutError, View.VISIBLE);
        ViewUtils.setVisibility(mLayoutErrorNoData, View.VISIBLE);
        ViewUtils.setVisibility(mLayoutErrorNetwork, View.GONE);
    }
}
