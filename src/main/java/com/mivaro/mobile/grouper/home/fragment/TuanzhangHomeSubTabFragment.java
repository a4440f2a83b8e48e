/*
 * Shows one home tab's product list in a pull-to-refresh RecyclerView, optionally topped by a
 * horizontal sub-category menu, and loads products page by page through TuanzhangHomeSubTabTask.
 * onCreateView reads the fragment arguments, builds the views, binds the menu and sends the
 * page-one request; onNetResult turns each HomeTuanzhangProductBean into TuanzhangHomeFloorProduct
 * cells, or switches to the error or no-data layout. Touch and scroll listeners slide the menu in
 * and out, and write the static MagicViewPager.disallowParentIntercept flag that decides whether
 * the parent pager may take horizontal swipes. User, page-info and cache events change the
 * selected state of product cells through maps held by the shared HomeDataManager. The fields
 * page, dataList and mSelectMenu form the request state, and refresh, retry and menu selection
 * reset page and the cell list together before a new request.
 */
package com.mivaro.mobile.grouper.home.fragment;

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
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.home.beans.HomeTuanzhangProductBean;
import com.mivaro.mobile.grouper.home.floorframe.TuanzhangHomeFloorProduct;
import com.mivaro.mobile.grouper.home.task.TuanzhangHomeSubTabTask;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.MagicViewPager;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.HomeTabMenuCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.adapter.ProductTabAdapter;
import com.mivaro.mobile.microshop.home.animation.FlyAnimHelper;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.bean.HomeTabMenuBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.microshop.cache.CacheHolder;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页tab页面
 */

public class TuanzhangHomeSubTabFragment extends BaseFragment implements View.OnClickListener,IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    /**
     * Passed to every PatchProxy.proxy call in this class; whenever such a call reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    SuningActivity activity;
    RecyclerView mRecyclerView;
    CellAdapter<BaseCell> mAdapter;
    /**
     * Y of the last ACTION_DOWN, rounded to the nearest pixel; the touch listener measures each
     * move and the final lift from it.
     */
    int mLastY = 0;
    /**
     * One-based page for the next request: onLoad adds one, refresh, retry and menu selection set
     * it back to 1, and a failed response on a page above 1 steps it back so the next pull asks
     * again.
     */
    int page = 1;
    private boolean noMoreData = false;
    private HomeDataManager homeController;
    ImageView buyImg;
    /**
     * Products of the latest response only; onNetResult replaces it and bindData builds cells from
     * it.
     */
    ArrayList<FloorItemGoodBean> dataList = new ArrayList<>();
    /**
     * Category sent with each request while no sub-menu is selected.
     */
    private String categoryId = "0";    //当前分类code
    /**
     * Tab position from the arguments; statistics codes for the menu and product cells are built
     * from mIndex + 5.
     */
    int mIndex = 0;
    /**
     * Drag direction flag set by the touch and scroll listeners and read by scrollControll.
     */
    boolean isDown = false;
    private View rootView;
    private List<BaseCell> mDataAdapterList;


    private ImageLoader imageLoader;
    private RefreshLoadRecyclerView loadRecyclerView;
    private LinearLayoutManager manager;
    /**
     * Set once a non-empty page has been bound and not cleared in this class; onNetResult pairs it
     * with the adapter's item count to choose between the full error page and a toast.
     */
    private boolean hasData = false;

    private TextView mTvNetErrorRefresh;

    private LinearLayout mLayoutError;
    private RelativeLayout mLayoutErrorNetwork, mLayoutErrorNoData;

    private DividerDecoration mItemDecoration;

    View loadingProgressBar;//加载动画
    private String secondEnrollName;

    private String mTabName;
    LinearLayout mLayoutMenu;
    private RecyclerView mMenuRecyclerView;
    private List<BaseCell> mMenuAdapterList;
    CellAdapter<BaseCell> mMenuAdapter;
    ImageView mIvBackTop;

    /**
     * Parsed from the "categoryMenu" argument and null when that argument is absent or empty;
     * mSelectListener indexes it by each bean's getPosition().
     */
    List<HomeTabMenuBean> mMenuList;
    /**
     * The selected sub-menu; bindMenuData sets it to the first entry, and while it is null
     * requests use categoryId.
     */
    HomeTabMenuBean mSelectMenu;

    /**
     * Starts true because the menu is laid out visible; menuUp clears it and menuDown sets it
     * again.
     */
    boolean isMenuDown = true;
    boolean hasMenu = false;

    public static TuanzhangHomeSubTabFragment newInstance() {
        // Sets no arguments, so the instance keeps its defaults unless the caller adds a bundle
        // before the fragment is attached.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5222, new Class[0], TuanzhangHomeSubTabFragment.class);
        if (proxyResult.isSupported) {
            return (TuanzhangHomeSubTabFragment) proxyResult.result;
        }
        return new TuanzhangHomeSubTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5223, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        rootView = inflater.inflate(R.layout.fragment_home_sub, container, false);
        // getIntent must run before initView, which reads mTabName for the statistics page name
        // and whose bindMenuData call needs mMenuList.
        getIntent();
        initView();
        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = getSuningActivity();
        imageLoader = new ImageLoader(activity);

        loadingProgressBar = rootView.findViewById(R.id.layout_loading_progress);
        loadRecyclerView = (RefreshLoadRecyclerView) rootView.findViewById(R.id.rrv_sub_home);
        // Gives this instance's list a view id of its own in place of the layout's shared id, so
        // copies of the layout in sibling tabs do not carry the same id.
        loadRecyclerView.setId(rootView.hashCode());
        mRecyclerView= (RecyclerView) loadRecyclerView.getContentView();
        loadRecyclerView.setPullRefreshEnabled(true);
        // Loading more needs an explicit pull; sendRequest turns pull-load back on for page one,
        // and bindData turns it off when an empty page arrives after data is already shown.
        loadRecyclerView.setPullAutoLoadEnabled(false);
        loadRecyclerView.setPullLoadEnabled(true);
        loadRecyclerView.setOnRefreshListener(this);
        loadRecyclerView.setOnLoadListener(this);
        ((RecyclerView) loadRecyclerView.getContentView()).setFocusable(false);
        manager = new LinearLayoutManager(getSuningActivity());
        mRecyclerView.setLayoutManager(manager);
        // Routes scroll callbacks to onScrollListener, which updates the parent pager flag and the
        // back-to-top button.
        mRecyclerView.setOnScrollListener(onScrollListener);

        mItemDecoration = new DividerDecoration();
        mItemDecoration.setDivider(getResources().getDrawable(R.drawable.common_divider));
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

        getPageStatisticsData().setPageName(getResources().getString(R.string.home_statistics) + mTabName);
        getPageStatisticsData().setLayer1("10001");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.home_statistics) + mTabName);

        // initMenuRecyclerView must create mMenuAdapter before bindMenuData fills it, and
        // bindMenuData sets mSelectMenu before initData, so the first request already uses the
        // first menu's category.
        initMenuRecyclerView();
        bindMenuData();
        initData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // isPagerStatisticsEnable returns true here, so page statistics resume on every onResume.
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }

    }

    private void initMenuRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mMenuRecyclerView = (RecyclerView) rootView.findViewById(R.id.tab_menu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMenuRecyclerView.setLayoutManager(linearLayoutManager);
        mMenuAdapter = new CellAdapter<>();
        mMenuRecyclerView.setAdapter(mMenuAdapter);
    }

    private void getIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a bundle the defaults stay (category "0", index 0, no menu); with a bundle
        // lacking "categorycode", categoryId becomes null because Bundle.getString returns null
        // for a missing key.
        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getString("categorycode");
            mIndex = args.getInt("category_index");
            mTabName = args.getString("tabName");
            String menuJson = args.getString("categoryMenu");
            if (!TextUtils.isEmpty(menuJson)) {
                mMenuList = new HomeTabMenuBean().getCateList(menuJson);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Detaches the divider decoration from the list whose view is being destroyed.
        mRecyclerView.removeItemDecoration(mItemDecoration);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Installs a new empty product adapter on each call and shows the loading bar, which
        // onNetResult hides for any response.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mAdapter = new CellAdapter<BaseCell>();
        mRecyclerView.setAdapter(mAdapter);

        loadingProgressBar.setVisibility(View.VISIBLE);
        sendRequest();
    }
    /**
     * 请求数据
     */
    final void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TuanzhangHomeSubTabTask task = new TuanzhangHomeSubTabTask();
        // The category is the selected menu's cate id when a menu is selected, otherwise
        // categoryId, followed by the current page and two constant values.
        task.setParams((mSelectMenu == null ? categoryId : mSelectMenu.getCateId()),page,10,200);
        // Id 8705 is the only task id onNetResult handles, so the response is routed back to
        // bindData through it.
        task.setId(8705);
        // A first-page request re-enables pull-load, which an earlier end-of-list response may
        // have turned off.
        if (page == 1) {
            enablePullLoad(true);
        }
        executeNetTask(task);
    }

    /**
     * 获取 HomeDataManager
     *
     * @return homeController
     */
    public HomeDataManager getHomeController() {
        // Creates the HomeDataManager on first use and keeps it; product cells, onNetResult and
        // the event handlers share it, and its floor-goods and selected-goods maps hold selection
        // state keyed by commodity code.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5232, new Class[0], HomeDataManager.class);
        if (proxyResult.isSupported) {
            return (HomeDataManager) proxyResult.result;
        }
        if (homeController == null) {
            homeController = new HomeDataManager();
        }
        return homeController;
    }

    /**
     * 绑定Tab分类菜单数据
     */
    private void bindMenuData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no menu the method leaves hasMenu false, which makes menuDown and the touch
        // listener's menu sliding do nothing.
        if (mMenuList == null || mMenuList.isEmpty()) {
            hasMenu = false;
            return;
        }
        // Reuses the cell list across calls, clearing it first so a second bind does not duplicate
        // menu entries.
        if (mMenuAdapterList == null) {
            mMenuAdapterList = new ArrayList<>();
        } else {
            mMenuAdapterList.clear();
        }
        mLayoutMenu.setVisibility(View.VISIBLE);
        hasMenu = true;
        for(int i = 0; i < mMenuList.size(); i++) {
            HomeTabMenuBean menuBean = mMenuList.get(i);
            menuBean.setPgInterface(false);
            // Only the first entry is preselected and reported as a click event; its code joins a
            // value built from mIndex + 5 with a constant suffix.
            if(i == 0) {
                StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits("1", mIndex + 5) + "001001");
                mSelectMenu = menuBean;
                mSelectMenu.setSelect(true);
            }
            mMenuAdapterList.add(new HomeTabMenuCell(activity, menuBean, 6, mAdapter, mSelectListener));
        }
        // Old cells are removed before the new list is set, so the menu shows exactly one cell per
        // entry of mMenuList.
        mMenuAdapter.clearCells();
        mMenuAdapter.setCells(mMenuAdapterList);

    }


    final void menuUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the animation starts, so further upward moves during the 500 ms slide do
        // not start a second one.
        isMenuDown = false;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutMenu.getLayoutParams();
        // Animates topMargin from 0 to minus the measured height; for a 120 px menu the margin
        // runs from 0 to -120, sliding it fully above its parent's top. This method has no hasMenu
        // guard, so callers check it.
        ValueAnimator animator = ValueAnimator.ofInt(0, mLayoutMenu.getMeasuredHeight());
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5257, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int currentValue = (Integer) animation.getAnimatedValue();
                layoutParams.topMargin = -currentValue;
                mLayoutMenu.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }


    final void menuDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns without animating when there is no menu or it already shows; otherwise it runs
        // the reverse of menuUp, margin from minus the height back to 0.
        if(!hasMenu) return;
        if(isMenuDown) {
            return;
        }
        isMenuDown = true;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutMenu.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(mLayoutMenu.getMeasuredHeight(), 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5258, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int currentValue = (Integer) animation.getAnimatedValue();
                layoutParams.topMargin = -currentValue;
                mLayoutMenu.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * ViewPager滚动到当前页面时
     */
    @Override
    public void onShow() {
        // Called when the pager brings this page into view, and resumes page statistics just as
        // onResume does.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }

    }

    /**
     * 绑定Tab分类内容数据
     */
    private void bindData(HomeTuanzhangProductBean mBean) {
        // Turns dataList into cells for one response. An empty page shows the no-data layout while
        // the list is empty; after data it ends the list with a NoMoreDataCell and stops
        // pull-load. A non-empty page hides any error and adds one product cell per bean.
        if (PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 5237, new Class[]{HomeTuanzhangProductBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // mDataAdapterList holds only this response's cells, so it is cleared before being
        // appended to the adapter.
        if (mDataAdapterList == null) {
            mDataAdapterList = new ArrayList<>();
        } else {
            mDataAdapterList.clear();
        }
        if (dataList == null || dataList.isEmpty()) {
            if (mAdapter.getItemCount() == 0) {
                showNoData();
            } else {
                enablePullLoad(false);
                loadRecyclerView.setVisibility(View.VISIBLE);
                mDataAdapterList.add(new NoMoreDataCell(new FloorNoMoreBean()));
                mAdapter.appendCells(mDataAdapterList);
            }
            return;
        } else {
            showNetworkError(false, true);
            hasData = true;
            ArrayList<FloorItemGoodBean> mPgGoodList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                BaseBean mItemGoodBean = dataList.get(i);
                // The statistics code joins a prefix from mIndex + 5 with the selected menu
                // position + 2, or 0 without a menu; 214 is the same page index the PageInfoEvent
                // handler matches.
                String str = CommonUtil.appendTwoDigits("1", mIndex + 5) + "0";
                TuanzhangHomeFloorProduct itemProduct = new TuanzhangHomeFloorProduct(activity, imageLoader, mItemGoodBean, 5,
                        mAdapter, getHomeController(), CommonUtil.appendTwoDigits(str, mSelectMenu == null ? 0 : mSelectMenu.getPosition() + 2), 214,addGoodAnimCallBack);
                // Every cell of the page gets the response's flag URL.
                itemProduct.setFlagUrl(mBean.getFlagUrl());
                mDataAdapterList.add(itemProduct);
                if (dataList.get(i).isPgGood()) {
                    mPgGoodList.add(dataList.get(i));
                }
            }

        }
        // Page one lands in an empty adapter, because refresh, retry and menu selection clear it
        // first, and sets the cells; later pages append, so ten cells of page two follow the ten
        // of page one.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setCells(mDataAdapterList);
        } else {
            mAdapter.appendCells(mDataAdapterList);
        }

    }


    RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rv, e}, this, changeQuickRedirect, false, 5253, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Adding 0.5 before the int cast rounds the position, so 300.6 becomes 301.
                    mLastY = (int) (e.getY() + 0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                    int y = (int) (e.getY() + 0.5f);
                    int height = y - mLastY;
                    // Any nonzero travel between ACTION_DOWN and ACTION_UP marks isDown true,
                    // whatever the direction.
                    isDown = Math.abs(height) > 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentY = (int) (e.getY() + 0.5f);
                    int heightT = currentY - mLastY;
                    // More than 200 px of upward travel hides a shown menu and more than 200 px
                    // downward shows a hidden one; for a down at 500 and a move to 280, heightT is
                    // -220 and menuUp runs.
                    if (heightT < 0) {
                        if(hasMenu && isMenuDown) {
                            if ((-heightT) > 200) {
                                menuUp();
                            }
                        }
                    } else {
                        if(hasMenu && !isMenuDown) {
                            if (heightT > 200) {
                                menuDown();
                            }
                        }
                    }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (PatchProxy.proxy(new Object[]{rv, e}, this, changeQuickRedirect, false, 5254, new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            onRequestDisallowInterceptTouchEvent(MagicViewPager.disallowParentIntercept);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };


    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 5255, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    isDown = recyclerView.getScrollY() >= 0;
                    scrollControll();
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 5256, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            isDown = dy > 0;
            scrollControll();
            // The back-to-top button appears above 1000 px of scrolled distance and hides below
            // it; at exactly 1000 it keeps its current state, and the visibility checks avoid
            // repeating the same change.
            int distance = CommonUtil.getScrolledDistance((LinearLayoutManager)mRecyclerView.getLayoutManager());
            if(distance > 1000 && mIvBackTop.getVisibility() == View.GONE) {
                ViewUtils.setVisibility(mIvBackTop, View.VISIBLE);
            } else if(distance < 1000 && mIvBackTop.getVisibility() == View.VISIBLE) {
                ViewUtils.setVisibility(mIvBackTop, View.GONE);
            }
        }
    };

    /**
     * 判断listview是否滑到顶部，来控制ViewPager的滑动事件
     */
    final void scrollControll() {
        // Writes MagicViewPager.disallowParentIntercept, a static flag shared by every page of the
        // pager. An empty list always lets the parent intercept. When the first item is within 10
        // px of the padded top, the flag follows !isDown under touchLocked and is false otherwise,
        // unless the whole list fits on screen, which also gives false. When the first item has
        // scrolled further than that, the parent is blocked.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(manager == null) return;
        int itemCount = manager.getItemCount();
        if (itemCount == 0) {
            MagicViewPager.disallowParentIntercept = false;
            return;
        }
        if (mRecyclerView == null) return;
        // Returns without changing the flag when no children are laid out or the first item is not
        // attached, so the last value stays in force.
        if (mRecyclerView.getChildCount() == 0) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) return;
        View topView = layoutManager.findViewByPosition(0);
        if (topView == null) return;
        if (topView == null) return;
        View bottomView = manager.findViewByPosition(itemCount - 1);
        // For example, topView.getTop() of -5 with zero padding gives -5, which counts as the top
        // since it is at least -10.
        if ((topView.getTop() - mRecyclerView.getPaddingTop()) >= -10 && bottomView == null) {
            if (MagicViewPager.touchLocked) {
                MagicViewPager.disallowParentIntercept = !isDown;
            } else {
                MagicViewPager.disallowParentIntercept = false;
            }
        } else if ((topView.getTop() - mRecyclerView.getPaddingTop()) >= -10) {
            // A zero or positive result means the last item ends at or below the visible bottom,
            // so the list overflows the screen.
            if ((bottomView.getBottom() - mRecyclerView.getPaddingBottom() - mRecyclerView.getHeight()) >= 0) {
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


//接口实现的方法
    @Override
    public void onLoad(Object o) {
        // Moves to the next page before the request; onNetResult steps it back if that request
        // fails.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5239, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        page++;
        sendRequest();
    }

    @Override
    public void onRefresh(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5240, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets page and clears both the cells and dataList before the request, so the response
        // takes bindData's setCells branch and replaces the list.
        page = 1;
        mAdapter.clearCells();
        dataList.clear();
        sendRequest();
    }

    @Override
    public String getPagerStatistics() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5241, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // secondEnrollName is assigned nowhere else in this class, so this returns a constant
        // default label.
        if (TextUtils.isEmpty(secondEnrollName)) {
            secondEnrollName = "全部";
        }
        return secondEnrollName;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    public RecyclerView getRecyclerView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], RecyclerView.class);
        if (proxyResult.isSupported) {
            return (RecyclerView) proxyResult.result;
        }
        // Returns null until onCreateView has built the list.
        if (loadRecyclerView != null) {
            return (RecyclerView) loadRecyclerView.getContentView();
        }
        return null;
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5243, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading bar is hidden for any response, before the null checks below.
        loadingProgressBar.setVisibility(View.GONE);
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        // The controller sees every task result, not only the product request handled below.
        getHomeController().onTaskResult(task, result, this);
        switch (task.getId()) {
            case 8705:
                // Ends both the refresh and the load indicator, since either gesture may have
                // started this request.
                completeRequest();
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof HomeTuanzhangProductBean) {
                    HomeTuanzhangProductBean bean = (HomeTuanzhangProductBean) result.getData();
                    // A missing product list becomes an empty one, which bindData treats as the
                    // end of the list or as no data.
                    dataList = bean.getProductList() != null ? bean.getProductList() : new ArrayList<FloorItemGoodBean>();
                    bindData(bean);
                } else {
                    // Stepping the page back lets the next pull-load request the page that failed.
                    if (page > 1) {
                        page--;
                    }
                    // While no product is shown, a failure replaces the list with the error page,
                    // split by whether the network is reachable. Once data is shown, a toast keeps
                    // the current list.
                    if (!hasData || mAdapter.getItemCount() == 0) {
                        if (!isNetworkAvailable()) {//断网
                            showNetworkError(true, false);
                        } else {//联网但访问失败
                            showNetworkError(true, true);
                        }
                    } else {
                        displayToast(R.string.network_error_title);
                    }
                }
                break;
        }
    }


    private void completeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadRecyclerView.completeLoad(true);
        loadRecyclerView.completeRefresh(true);
    }

    /**
     * Turns pull-to-load-more on or off for the list.
     */
    private void enablePullLoad(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5245, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadRecyclerView.setPullLoadEnabled(enabled);
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5246, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuningEvent(event);
        // Logout rebinds every cell; login gathers the goods of all ProductTabAdapter cells and
        // asks the controller to query them, skipping the call when there are none.
        if (UserEvent.TYPE_LOGOUT == event.getEventType()) {
            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
        } else if (UserEvent.TYPE_LOGIN == event.getEventType()) {
            List<FloorItemGoodBean> list = new ArrayList<>();
            List<BaseCell> cells = mAdapter.getCells();
            for (BaseCell cell : cells) {
                if (cell instanceof ProductTabAdapter) {
                    list.add((FloorItemGoodBean) cell.mData);
                }
            }
            if (!list.isEmpty()) {
                getHomeController().queryFloorGoods(this, list);
            }
        }
    }


    /**
     * 对比页更新
     */

    public void onSuningEvent(PageInfoEvent eventInfo) {
        // Acts only on events whose page index is 214, the value each product cell gets in
        // bindData. The event's page size is read as a cell position, checked against the bounds
        // and the cell type. When the commodity code equals the event title, the bean is marked
        // selected and stored in, or updated in, the floor-goods map. The position is redrawn
        // either way.
        if (PatchProxy.proxy(new Object[]{eventInfo}, this, changeQuickRedirect, false, 5247, new Class[]{PageInfoEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventInfo.getInfo() == null) {
            return;
        }
        PageInfoEvent.PageInfo pageInfo = eventInfo.getInfo();
        SuningLog.i(TAG, "--- onSuningEvent updateSelection:" + pageInfo.getPageIndex());
        if (214 == pageInfo.getPageIndex()) {
            int position = pageInfo.getPageSize();
            if (position < 0 || position >= mAdapter.getCells().size()
                    || !(mAdapter.getCells().get(position) instanceof ProductTabAdapter)) {
                return;
            }
            ProductTabAdapter adapter = (ProductTabAdapter) mAdapter.getCells().
                    get(position);
            if (adapter.mData instanceof FloorItemGoodBean
                    && TextUtils.equals(((FloorItemGoodBean) adapter.mData).getCommodityCode(), pageInfo.getTitle())) {
                ((FloorItemGoodBean) adapter.mData).setSelected(true);
                if (getHomeController().getFloorGoodsMap().get(((FloorItemGoodBean) adapter.mData).getCommodityCode()) != null) {
                    getHomeController().getFloorGoodsMap().get(((FloorItemGoodBean) adapter.mData).getCommodityCode()).setSelected(true);
                } else {
                    getHomeController().getFloorGoodsMap().put(((FloorItemGoodBean) adapter.mData).getCommodityCode(), (FloorItemGoodBean) adapter.mData);
                }
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 对比商品数据
     */

    public void onSuningEvent(CacheHolder eventInfo) {
        // Code 0 clears every product cell that is selected in its own bean or in the floor-goods
        // map; other codes clear only the commodity codes in the event's goods map. Each cleared
        // code is removed from the selected-goods map when a floor-goods entry exists, and its
        // cell is redrawn.
        if (PatchProxy.proxy(new Object[]{eventInfo}, this, changeQuickRedirect, false, 5248, new Class[]{CacheHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventInfo.getCode() == 0) {
            List<BaseCell> cells = mAdapter.getCells();
            ProductTabAdapter mItemProduct;
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i) instanceof ProductTabAdapter) {
                    mItemProduct = (ProductTabAdapter) cells.get(i);
                    // && binds tighter than ||, so a cell whose floor-goods entry is selected is
                    // cleared even when its own bean is not.
                    if (mItemProduct.mData instanceof FloorItemGoodBean
                            && ((FloorItemGoodBean) mItemProduct.mData).isSelected() || isAddedShop(mItemProduct)) {
                        ((FloorItemGoodBean) mItemProduct.mData).setSelected(false);
                        if (getHomeController().getFloorGoodsMap().get(((FloorItemGoodBean) mItemProduct.mData).getCommodityCode()) != null) {
                            getHomeController().getFloorGoodsMap().get(((FloorItemGoodBean) mItemProduct.mData).getCommodityCode()).setSelected(false);
                            getHomeController().getSelectedGoodsMap().remove(((FloorItemGoodBean) mItemProduct.mData).getCommodityCode());
                        }
                        mAdapter.notifyItemChanged(i);

                    }
                }
            }
        } else {
            if (eventInfo.getGoods() == null) {
                return;
            }
            CacheHolder.GoodsCache goodsCache = eventInfo.getGoods();
            List<BaseCell> cells = mAdapter.getCells();
            LinkedHashMap<String, FloorItemGoodBean> goodsMap = goodsCache.getGoodsMap();
            int count = 0;
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i) instanceof ProductTabAdapter) {
                    ProductTabAdapter mItemProduct = (ProductTabAdapter) cells.get(i);
                    if (mItemProduct.mData instanceof FloorItemGoodBean && goodsMap.containsKey(((FloorItemGoodBean) mItemProduct.mData).getCommodityCode())) {
                        ((FloorItemGoodBean) mItemProduct.mData).setSelected(false);
                        if (getHomeController().getFloorGoodsMap().get(((FloorItemGoodBean) mItemProduct.mData).getCommodityCode()) != null) {
                            getHomeController().getFloorGoodsMap().get(((FloorItemGoodBean) mItemProduct.mData).getCommodityCode()).setSelected(false);
                            getHomeController().getSelectedGoodsMap().remove(((FloorItemGoodBean) mItemProduct.mData).getCommodityCode());
                        }
                        mAdapter.notifyItemChanged(i);
                        count++;
                        // Stops once as many cells have been cleared as the map holds; with two
                        // codes found at cells 3 and 7, the loop ends after cell 7.
                        if (count == goodsMap.size()) {
                            break;
                        }
                    }

                }
            }
        }
    }

    /**
     * True only when the floor-goods map has an entry for this cell's commodity code and that
     * entry is selected.
     */
    private boolean isAddedShop(ProductTabAdapter mItemProduct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mItemProduct}, this, changeQuickRedirect, false, 5249, new Class[]{ProductTabAdapter.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (getHomeController().getFloorGoodsMap().get(((FloorItemGoodBean) mItemProduct.mData).getCommodityCode()) != null) {
            if (getHomeController().getFloorGoodsMap().get(((FloorItemGoodBean) mItemProduct.mData).getCommodityCode()).isSelected()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5250, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // Retry hides the error layout, resets paging and the list, and sends a first-page request
        // without showing the loading bar.
        if (id == R.id.tv_network_error_refresh) {
            ViewUtils.setVisibility(mLayoutError, View.INVISIBLE);
            page = 1;
            mAdapter.clearCells();
            dataList.clear();
            sendRequest();
        } else if (id == R.id.iv_back_top) {
            // Back to top also shows the menu again; menuDown does nothing without a menu or when
            // the menu already shows.
            mRecyclerView.smoothScrollToPosition(0);
            menuDown();
        }
    }

    private void showNetworkError(boolean isError, boolean isNet) {
        if (PatchProxy.proxy(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5251, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isError true hides the list and shows the network error layout; false shows the list and
        // hides the error container; the no-data layout is hidden in both cases.
        loadRecyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(mLayoutError, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(mLayoutErrorNetwork, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(mLayoutErrorNoData, View.GONE);
    }

    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the error container with only its no-data layout, in place of the list.
        loadRecyclerView.setVisibility(View.GONE);
        ViewUtils.setVisibility(mLayoutError, View.VISIBLE);
        ViewUtils.setVisibility(mLayoutErrorNoData, View.VISIBLE);
        ViewUtils.setVisibility(mLayoutErrorNetwork, View.GONE);
    }

    FlyAnimHelper.AnimSetter addGoodAnimCallBack = new FlyAnimHelper.AnimSetter() {
        @Override
        public void setAnim(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5260, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int[] start_location = new int[2];
            view.getLocationInWindow(start_location);
            buyImg = new ImageView(activity);
            buyImg.setImageResource(R.mipmap.icon_add_to_fly);
            FlyAnimHelper helper = new FlyAnimHelper(activity);
            helper.flyToCart(buyImg,((MainActivity)getActivity()).getMineTabView(),start_location, ((MainActivity)getActivity()).getMineTabLocation());
        }

        public void setGoodNum(int cartGoodNum, int picNum) {

        }
    };

    HomeTabMenuCell.OnMenuSelectListener mSelectListener = new HomeTabMenuCell.OnMenuSelectListener() {
        @Override
        public void onSelect(HomeTabMenuBean item) {
            // Reselecting the current entry is ignored. Otherwise the old and new entries swap
            // their selected flags in mMenuList by position, the menu redraws, paging and the list
            // reset, and a click event built from mIndex + 5 and the position + 1 is recorded
            // before page one of the new category is requested.
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5259, new Class[]{HomeTabMenuBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if(item.getPosition() == mSelectMenu.getPosition()) return;
            // Going from position 0 to 2 deselects mMenuList[0] and selects mMenuList[2].
            mMenuList.get(mSelectMenu.getPosition()).setSelect(false);
            mSelectMenu = item;
            mMenuList.get(mSelectMenu.getPosition()).setSelect(true);
            mMenuAdapter.notifyDataSetChanged();
            page = 1;
            mAdapter.clearCells();
            dataList.clear();
            StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits(CommonUtil.appendTwoDigits("1", mIndex + 5) + "0010", mSelectMenu.getPosition() + 1 ));
            sendRequest();
        }
    };
}
