/*
 * Shows a home carousel ad's products as tabbed pages, in ad mode or coupon mode as chosen by the
 * intent's adTypeCode. onCreate styles the status bar, reads the intent, binds the views and sends
 * one network request. onNetResult sends both request ids either to bindData or to the error
 * views. bindData builds one HomeSubTabFragment page per server tab, each carrying adId, the
 * coupon flag and the tab id, and hands the pages to the ViewPager and SmartTabLayout.
 * collapseHeader and expandHeader animate the head image and share the headerExpanded flag. Every
 * method first asks PatchProxy and returns at once when it reports the call as supported.
 */
package com.mivaro.mobile.microshop.home.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.smarttablayout.SmartTabLayout;
import com.mivaro.mobile.microshop.home.floor.PagerItem;
import com.mivaro.mobile.microshop.home.floor.PagerItemAdapter;
import com.mivaro.mobile.microshop.home.bean.HomeAdCommoditiesBean;
import com.mivaro.mobile.microshop.home.animation.HomeSubTabFragment;
import com.mivaro.mobile.microshop.home.task.AdPageHeadTask;
import com.mivaro.mobile.microshop.home.task.CouponCategoryTask;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 HomeAdCommoditiesActivity
 * @功能 首页轮播广告-商品列表
 */
public class HomeAdCommoditiesActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class. When a call reports isSupported, the
     * method skips its own body, or returns the proxied result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /*=======================================view=======================================*/
    private Context context;
    ImageView headImage;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout contentLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout networkTipLayout;
    private LinearLayout errorLayout;
    private RelativeLayout errorNetworkLayout;
    private TextView refreshText;
    private RelativeLayout errorNoDataLayout;
    /*=======================================数据适配=======================================*/
    private PagerItemAdapter pagerAdapter;
    /**
     * Read from the intent extra "adId". It is sent with the AdPageHeadTask and copied into every
     * tab page's bundle. It stays null when the intent is missing.
     */
    public String adId;
    /**
     * Decides which request is sent, and hides the head image in coupon mode. Only adTypeCode 3003
     * sets it true. 3002, a missing code (read as 0) or any other value leaves it false.
     */
    private boolean isCoupon = false;
    private boolean isFirstLoad = true;
    /**
     * Starts true because the head image is laid out at full height. collapseHeader acts only
     * while this is true and expandHeader only while it is false, so repeated calls in one
     * direction start no new animation.
     */
    private boolean headerExpanded = true;

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If PatchProxy handles the call, onCreate returns here without calling super or setting
        // up any view.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9141, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // On API 21+ the window paints its own status bar in white. On 23+ the content is laid out
        // under the status bar, and the light-status-bar flag makes the icons dark so they show on
        // white.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_home_ad_commidities, true);
        // parseIntent must run before initViews, because initViews reads isCoupon to pick the
        // request.
        parseIntent();
        initViews();
    }

    private void parseIntent(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no intent, adId stays null and isCoupon keeps false, so the ad request is sent.
        if (getIntent() == null) {
            return;
        }
        adId = getIntent().getStringExtra("adId");
        int adTypeCode = getIntent().getIntExtra("adTypeCode", 0);
        if(3002 == adTypeCode) {
        	this.isCoupon = false;
        } else if(3003 == adTypeCode) {
        	this.isCoupon = true;
        }
    }

    private void initViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Kept for Meteor image loading and PagerItem.create in bindData.
        context = HomeAdCommoditiesActivity.this;
        headImage = (ImageView) findViewById(R.id.ad_commidities_headimg);
        tabLayout = (SmartTabLayout) findViewById(R.id.ad_commidities_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.ad_commidities_viewpager);

        //页面控件
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_ad_commodity_loading);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        //无网tip
        networkTipLayout = (RelativeLayout) findViewById(R.id.layout_ad_commodity_network_tip);
        //异常页面
        errorLayout = (LinearLayout) findViewById(R.id.layout_ad_commodity_error);
        // errorNetworkLayout and errorNoDataLayout sit inside errorLayout, so they can show only
        // while errorLayout is visible.
        errorNetworkLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_ad_commodity_error_network);
        refreshText = (TextView) errorNetworkLayout.findViewById(R.id.tv_network_error_refresh);
        errorNoDataLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_ad_commodity_error_no_data);

        // Both click targets go to onClick, where only the refresh text id re-sends a request.
        refreshText.setOnClickListener(this);
        networkTipLayout.setOnClickListener(this);
        //标题栏处理
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23+ the header is pushed down by the status bar height so it is not drawn
            // under the status bar.
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight(this), 0, 0);
        }
        // A white header matches the white status bar set in onCreate. The margin above keeps the
        // header below the status bar, since the layout runs under it on API 23+.
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        // 第一次进入页面，更新页面统计的变量
        updatePageStatistics(getResources().getString(R.string.home_ad_commotities));
        //刷新数据
        if (isCoupon) {
            // Exactly one request is sent here. Its result returns to onNetResult under id 8712
            // for coupons or 8600 for ads.
            requestCouponCommodities();
        } else {
            requestAdCommodities();
        }
    }

    public void collapseHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when the image is shown and still expanded, and clears the flag before
        // animating so a second call during the animation is ignored.
        if(headImage.getVisibility() == View.VISIBLE && headerExpanded){
            headerExpanded = false;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headImage.getLayoutParams();
            // Runs from 0 up to the measured height over 500 ms, and AdCollapseListener gets each
            // value together with the image's layout params. If the image has not been measured
            // yet, both ends are 0.
            ValueAnimator animator = ValueAnimator.ofInt(0, headImage.getMeasuredHeight());
            animator.setDuration(500);
            animator.addUpdateListener(new AdCollapseListener(this, params));
            animator.start();
        }
    }

    public void expandHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(headImage.getVisibility() == View.VISIBLE && !headerExpanded){
            headerExpanded = true;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headImage.getLayoutParams();
            // The reverse of collapseHeader: runs from the measured height down to 0 over 500 ms,
            // with AdExpandListener applying each value.
            ValueAnimator animator = ValueAnimator.ofInt(headImage.getMeasuredHeight(), 0);
            animator.setDuration(500);
            animator.addUpdateListener(new AdExpandListener(this,params));
            animator.start();
        }
    }

    /**
     * 更新页面统计信息
     *
     * @param title
     */
    private void updatePageStatistics(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 9146, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page name becomes the title, layer 1 is the fixed code "10009", and layer 4 is the
        // ad_commodity_statistics string followed by the title. bindData calls this again with the
        // server title, which replaces the resource title set in initViews.
        getPageStatisticsData().setPageName(title);
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getString(R.string.ad_commodity_statistics) + title);
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9147, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The satellite menu holds two entries in order: home first, then feedback.
        List<MenuEntry> menuActors = new ArrayList();
        // 首页
        menuActors.add(getHomeMenu());
        // 反馈
        menuActors.add(getFeedbackMenu());
        return menuActors;
    }

    /*=======================================数据请求===================================*/

    /**
     * 首页轮播广告页面请求
     */
    private void requestAdCommodities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading layout stays visible until onNetResult calls hideLoading. That happens for
        // every result, including a null task or result.
        showLoading();
        AdPageHeadTask pageHeadTask = new AdPageHeadTask();
        pageHeadTask.setAdId(adId);
        pageHeadTask.setLoadingType(0);
        // onNetResult switches on id 8600, so a change here needs the case label changed too.
        pageHeadTask.setId(8600);
        executeNetTask(pageHeadTask);
    }

    /**
     * 首页优惠券请求
     */
    private void requestCouponCommodities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        CouponCategoryTask categoryTask = new CouponCategoryTask();
        // Unlike the ad request, this task carries no adId.
        categoryTask.setId(8712);
        categoryTask.setLoadingType(0);
        executeNetTask(categoryTask);
    }

    /*=======================================绑定数据====================================*/

    /**
     * 绑定页面内容
     *
     * @param data
     */
    private void bindData(HomeAdCommoditiesBean data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9150, new Class[]{HomeAdCommoditiesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the content and hides the error layouts. hasNetwork true also hides the no-network
        // tip.
        updateViewState(false, true);
        setHeaderTitle(data.getPageTitle());
        updatePageStatistics(data.getPageTitle());

        if (isCoupon) {
            headImage.setVisibility(View.GONE);
        } else {
            headImage.setVisibility(View.VISIBLE);
            Meteor.with(context).loadImage(data.getHeadImg(), headImage);
        }

        // A new adapter is built on every bind, so a retry replaces the earlier pages instead of
        // adding to them.
        pagerAdapter = new PagerItemAdapter(getFragmentManager(),null);
        viewPager.setAdapter(pagerAdapter);
        ArrayList<PagerItem> pagerItems = new ArrayList<>();
        List<HomeAdCommoditiesBean.HomeAdCommoditiesTabBean> listTabs = data.getTabList();
        // When the server sends no tabs, one untitled page with an empty flag is still made, so
        // the pager always has at least one page.
        if (listTabs == null || listTabs.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("adId", adId);
            bundle.putBoolean("adIsCoupon", isCoupon);
            bundle.putString("flag", "");
            pagerItems.add(PagerItem.create(context, "",
                    HomeSubTabFragment.class, bundle));
        } else {
            for (HomeAdCommoditiesBean.HomeAdCommoditiesTabBean tabBean : listTabs) {
                Bundle bundle = new Bundle();
                bundle.putString("adId", adId);
                bundle.putBoolean("adIsCoupon", isCoupon);
                // flag carries the tab id as text; for example, tab id 12 gives "12".
                bundle.putString("flag", "" + tabBean.getId());
                pagerItems.add(PagerItem.create(context, tabBean.getName(),
                        HomeSubTabFragment.class, bundle));
            }
        }
        pagerAdapter.setItems(pagerItems);
        viewPager.setCurrentItem(0);
        // With more than 4 pages, 4 pages are kept off screen on each side; otherwise 2 are kept.
        // For example, 6 tabs give a limit of 4 and 3 tabs give a limit of 2.
        if(pagerItems.size() > 4){
            viewPager.setOffscreenPageLimit(4);
        }else{
            viewPager.setOffscreenPageLimit(2);
        }
        // The tab strip must be bound after the adapter holds its items, so it can read the page
        // titles.
        tabLayout.setViewPager(viewPager);
        // Hidden when there are fewer than 2 server tabs, which includes the single fallback page.
        // With 2 or more tabs its visibility is left as it is.
        if(listTabs == null || listTabs.size() < 2){
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9151, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // Hidden before the null check, so the loading layout is cleared even when the result is
        // dropped.
        hideLoading();
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            // Both request types share one path because both return a HomeAdCommoditiesBean.
            case 8600:
            case 8712:
                if (result.isSuccess()) {
                    // A success whose data is missing or of another type returns without binding.
                    // Loading is already hidden, and the content and error layouts keep their
                    // earlier state.
                    if(result.getData() == null || !(result.getData() instanceof HomeAdCommoditiesBean)){
                        return;
                    }
                    HomeAdCommoditiesBean data = (HomeAdCommoditiesBean) result.getData();
                    bindData(data);
                } else {
                    // Any failure shows the error layout. The no-network tip is also shown only
                    // when isNetworkAvailable reports false.
                    if(!isNetworkAvailable()){
                        updateViewState(true, false);
                    }else{
                        updateViewState(true, true);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9152, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.tv_network_error_refresh) {
            // The error layout becomes INVISIBLE, so it keeps its space, while the same request
            // chosen in initViews is sent again with loading shown.
            ViewUtils.setVisibility(errorLayout, View.INVISIBLE);
            if (isCoupon) {
                requestCouponCommodities();
            } else {
                requestAdCommodities();
            }
        }
    }

    private void updateViewState(boolean isError, boolean hasNetwork) {
        if (PatchProxy.proxy(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0), new Byte(hasNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9153, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In the error state the content is hidden and errorLayout shows with its network child.
        // The no-data child is hidden on every call.
        contentLayout.setVisibility(isError ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(errorLayout, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(errorNetworkLayout, isError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(networkTipLayout, hasNetwork ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(errorNoDataLayout, View.GONE);
    }


    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
    }

}
