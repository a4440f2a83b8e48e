/*
 * Shows the exclusive coupon products for the grade named in the intent, in a pull-to-refresh
 * RecyclerView. onCreate styles the status bar and header, reads couponGrade, sets up the list and
 * sends one ExclusiveCouponPicTask, and a pull-down clears the adapter and sends it again.
 * onNetResult passes every non-null result to the lazily created HomeDataManager, and for task
 * 8752 rebuilds the cells: a head picture, one GradeCouponCell per product, then a no-more cell.
 * When products exist, the manager is then asked for coupon info and for sales of the isPgGood
 * products, and a GradeCouponUpdateListener is registered. A back-to-top button scrolls the list
 * to its first item.
 */
package com.mivaro.mobile.microshop.home.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.bean.HomeGradeCouponBean;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.adapter.GradeCouponCell;
import com.mivaro.mobile.microshop.home.adapter.CouponHeadPicItem;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.home.task.ExclusiveCouponPicTask;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 HomeGradeCouponActivity
 * @功能 首页轮播广告-等级专享优惠券活动
 */
public class HomeGradeCouponActivity extends SuningActivity implements View.OnClickListener, IPullAction.OnRefreshListener {
    /**
     * Shared by every PatchProxy.proxy call here. A supported call skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /*=======================================view=======================================*/
    private Context context;
    private RefreshLoadRecyclerView refreshRecyclerView;
    ImageView backTopButton;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DividerDecoration itemDecoration;
    /*=======================================数据适配=======================================*/
    CellAdapter<BaseCell> adapter;
    /**
     * Reused across refreshes: it is cleared and refilled by bindFloorItems instead of being
     * replaced.
     */
    private List<BaseCell> floorItems;
    /**
     * Use getFloorDataManager rather than reading this field, which stays null until that getter
     * first runs.
     */
    private HomeDataManager floorDataManager;
    /**
     * Taken from the intent extra "couponGrade" and passed to the request and to each coupon cell.
     * It is null when the extra is missing.
     */
    private String couponGrade;

    @Override
    public String getStatisticsTitle() {
        return "HomeGradeCouponActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9158, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_home_grade_coupon, true);
        // Pushes the header below the status bar, because on API 23+ the layout is drawn under it.
        if (Build.VERSION.SDK_INT >= 23) {
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight(this), 0, 0);
        }
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setSatelliteMenuVisible(false);
        setHeaderTitle(getString(R.string.grade_coupon_title));
        // parseIntent must come before requestCouponData, which sends couponGrade. initViews must
        // also come first, because finishLoading and bindFloorItems use refreshRecyclerView and
        // adapter.
        parseIntent();
        initViews();
        requestCouponData();
    }

    private void parseIntent(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        couponGrade = getIntent().getStringExtra("couponGrade");
    }

    private void initViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        context = HomeGradeCouponActivity.this;
        backTopButton = (ImageView) findViewById(R.id.iv_grade_coupon_back_top);
        backTopButton.setOnClickListener(this);
        //上拉加载、下拉刷新列表
        refreshRecyclerView = (RefreshLoadRecyclerView) findViewById(R.id.rrv_grade_coupon);
        // The view's id is replaced by this activity's hash code, so a later findViewById with
        // R.id.rrv_grade_coupon will not find it.
        refreshRecyclerView.setId(context.hashCode());
        recyclerView = ((RecyclerView) refreshRecyclerView.getContentView());
        refreshRecyclerView.setOnRefreshListener(this);
        // Only pull-down refresh is on. Auto-load and pull-up load stay off, and finishLoading
        // disables load-more again after every response.
        refreshRecyclerView.setPullRefreshEnabled(true);// 下拉刷新设置
        refreshRecyclerView.setPullAutoLoadEnabled(false);// 滚动到底部自动加载数据设置
        refreshRecyclerView.setPullLoadEnabled(false);// 上拉加载设置
        ((RecyclerView) refreshRecyclerView.getContentView()).setFocusable(false);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // scrollListener is set when the field is declared, during construction, so it is not null
        // by the time onCreate runs.
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.requestDisallowInterceptTouchEvent(false);
        itemDecoration = new DividerDecoration();
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.common_divider));
        // Each divider is inset by 15dp, and one is also drawn after the last item.
        itemDecoration.setInset(getResources().getDimensionPixelSize(R.dimen.android_public_space_15dp));
        itemDecoration.setShowLastDivider(true);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CellAdapter<>();
        recyclerView.setAdapter(adapter);
    }

    /*=======================================数据请求===================================*/

    /**
     * 请求头部图和优惠券商品数据
     */
    private void requestCouponData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ExclusiveCouponPicTask exclusiveCouponPicTask = new ExclusiveCouponPicTask();
        // The grade is sent with a fixed picture size argument of 200.
        exclusiveCouponPicTask.setGradeAndPicSize(couponGrade, 200);
        exclusiveCouponPicTask.setLoadingType(1);
        // onNetResult switches on id 8752, so the two must stay equal.
        exclusiveCouponPicTask.setId(8752);
        executeNetTask(exclusiveCouponPicTask);
    }

    /*=======================================绑定数据====================================*/

    @Override
    public void onRefresh(Object type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 9162, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list stays empty while the request runs. bindFloorItems refills it only on success,
        // so after a failure it stays empty.
        adapter.clearItems();
        requestCouponData();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9163, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // A null task or result still ends the refresh indicator before returning.
        if (task == null || result == null) {
            finishLoading();
            return;
        }
        // Every non-null result goes to the data manager first, before the id switch, with null as
        // the third argument.
        getFloorDataManager().onTaskResult(task, result, null);
        switch (task.getId()) {
            case 8752:
                // Runs for both success and failure of this task, so the pull view always leaves
                // its refreshing state.
                finishLoading();
                if (result.isSuccess()) {
                    if(result.getData() == null || !(result.getData() instanceof HomeGradeCouponBean)){
                        return;
                    }
                    HomeGradeCouponBean data = (HomeGradeCouponBean) result.getData();
                    if(data == null){
                        return;
                    }
                    // The cells are bound first. Then coupon keys are built from the same product
                    // list, and the coupon query runs only when at least one key comes back.
                    bindFloorItems(data.getProductList());
                    ArrayList<String> dataKeys = getFloorDataManager().buildCommodityKeys(data.getProductList(), true);
                    if (dataKeys != null && !dataKeys.isEmpty()) {
                        getFloorDataManager().queryCouponInfo(this, dataKeys);
                    }
                }
                break;
        }
    }

    private void bindFloorItems(List<FloorItemGoodBean> products) {
        if (PatchProxy.proxy(new Object[]{products}, this, changeQuickRedirect, false, 9164, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is cleared rather than replaced, so the same List object is handed to the
        // adapter each time.
        if(floorItems == null){
            floorItems = new ArrayList<>();
        }else{
            floorItems.clear();
        }
        // The head picture cell always comes first, even when there are no products.
        floorItems.add(new CouponHeadPicItem(new FloorNoMoreBean(), 4));
        // A null or empty product list gives exactly two cells, the head picture and the no-more
        // cell. The early return skips both the sales query and the update listener.
        if(products == null || products.isEmpty()){
            floorItems.add(new NoMoreDataCell(new FloorNoMoreBean()));
            adapter.setItems(floorItems);
            return;
        }
        List<FloorItemGoodBean> pgList = new ArrayList<>();
        int productIndex = 0;
        // Products are added in server order, and those with isPgGood are also collected. For
        // example, 3 products with 1 flagged give 5 cells (head, 3 coupon cells, no-more) and a
        // one-item pgList.
        while (products != null && productIndex < products.size()) {
            floorItems.add(new GradeCouponCell(this, products.get(productIndex), getFloorDataManager(), 5, couponGrade));
            if(products.get(productIndex).isPgGood()){
                pgList.add(products.get(productIndex));
            }
            productIndex++;
        }
        floorItems.add(new NoMoreDataCell(new FloorNoMoreBean()));
        adapter.setItems(floorItems);

        if (!pgList.isEmpty()) {
            getFloorDataManager().queryPgSales(this, pgList);
        }
        // A new GradeCouponUpdateListener is set on the manager after each non-empty bind.
        getFloorDataManager().setUpdateListener(new GradeCouponUpdateListener(this));
    }

    public HomeDataManager getFloorDataManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9165, new Class[0], HomeDataManager.class);
        if (proxyResult.isSupported) {
            return (HomeDataManager) proxyResult.result;
        }
        // Created on first use, then the same instance is returned for the rest of this activity's
        // life.
        if (floorDataManager == null) {
            floorDataManager = new HomeDataManager();
        }
        return floorDataManager;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9166, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(v.getId() == R.id.iv_grade_coupon_back_top){
            //回到页面顶部
            recyclerView.smoothScrollToPosition(0);
        }
    }


    private void finishLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends the pull-refresh indicator, and refresh is then re-enabled so the next pull can
        // start.
        refreshRecyclerView.completeRefresh(true);
        /**
         * 防止停留在loading中
         */
        enableRefresh(true);
        disableLoadMore();
    }

    private void enableRefresh(boolean enableRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9168, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        refreshRecyclerView.setPullRefreshEnabled(enableRefresh);
    }

    private void disableLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshRecyclerView.setPullLoadEnabled(false);
    }

    /**
     * Built when the activity object is constructed, with this activity passed in, and attached to
     * the list in initViews.
     */
    RecyclerView.OnScrollListener scrollListener = new GradeCouponScrollListener(this);
}
