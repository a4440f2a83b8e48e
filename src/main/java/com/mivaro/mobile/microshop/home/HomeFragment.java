package com.mivaro.mobile.microshop.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.home.fragment.TuanzhangHomeSubTabFragment;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.SuningFragment;
import com.mivaro.mobile.microshop.custom.smarttablayout.SmartTabLayout;
import com.mivaro.mobile.microshop.custom.views.MagicViewPager;
import com.mivaro.mobile.microshop.home.animation.HomeTabFragment;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;
import com.mivaro.mobile.microshop.home.event.CmsBeanEvent;
import com.mivaro.mobile.microshop.home.floor.PagerItem;
import com.mivaro.mobile.microshop.home.floor.PagerItemAdapter;
import com.mivaro.mobile.microshop.home.task.HomeCmsTask;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.yunxin.main.config.YunXinUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeFragment extends SuningFragment implements View.OnClickListener  {
    public static ChangeQuickRedirect patchRedirect;
    private SmartTabLayout tabLayout;
    private MagicViewPager viewPager;
    private PagerItemAdapter tabPagerAdapter;
    private RelativeLayout loadingLayout,searchHeadLayout;
    private SuningActivity activity;

    private TextView gradeText;
    private ImageView categoryIcon;
    private TextView searchHintText;
    private TextView categoryText;

    private Handler messageHandler = new HomeHandler(HomeFragment.this);

    private HomeCMSBean homeCmsBean;
    RelativeLayout networkTipLayout;
    TextView poiNameText;
    private RelativeLayout gradeLayout;
    ImageView msgReadStatusIcon;

    private static class HomeHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<HomeFragment> fragmentRef;

        public HomeHandler(HomeFragment fragment) {
            fragmentRef = new WeakReference<HomeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 9012, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            HomeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 1001:
                        if (fragment.msgReadStatusIcon != null) {
                            fragment.msgReadStatusIcon.setVisibility(msg.arg1 > 0 ? View.VISIBLE : View.GONE);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 8988,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        initViews(view);
        registerNetworkReceiver();
        return view;
    }


    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8989, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        activity = getSuningActivity();
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (MagicViewPager) view.findViewById(R.id.vp_tab);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_home_loading);
        networkTipLayout = view.findViewById(R.id.layout_home_network_tip);
        networkTipLayout.setOnClickListener(this);
        poiNameText = view.findViewById(R.id.poiName);
        poiNameText.setText(SuningApplication.getInstance().deviceToken);
        initSearchHead(view);
        setupStatistics();
    }

    /**
     * 埋点
     */
    private void setupStatistics() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8990, new Class[0], void.class).isSupported) {
            return;
        }
        getPageStatisticsData().setPageName(getResources().getString(R.string.home_title));
        getPageStatisticsData().setLayer1("10001");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.home_title));

        requestHomeData();
    }

    /**
     * 首页：加载首页tab数据
     */
    private void requestHomeData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8991, new Class[0], void.class).isSupported) {
            return;
        }
        showLoadingLayout();

        HomeCmsTask homeCmsTask = new HomeCmsTask();
        homeCmsTask.setId(8593);
        homeCmsTask.setLoadingType(0);
        showLoadingView();
        executeNetTask(homeCmsTask);
    }


    private void showLoadingLayout()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8992, new Class[0], void.class).isSupported) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoadingLayout()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8993, new Class[0], void.class).isSupported) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
    }

    public void renderHomeTabs(HomeCMSBean cmsBeanList,SuningJsonTask task)
    {
        if (PatchProxy.proxy(new Object[]{cmsBeanList, task}, this, patchRedirect, false, 8994,
                new Class[]{HomeCMSBean.class, SuningJsonTask.class}, void.class).isSupported) {
            return;
        }
        ArrayList<HomeCMSBean.HomeTab> homeTabList = cmsBeanList.getHomeTabs();
        if (homeTabList == null || homeTabList.isEmpty()) {
            ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-home-1002", "首页-类目列表数据缺失");
            return;
        }
        viewPager.setParentView((ViewGroup) viewPager.getParent());
        tabPagerAdapter = new PagerItemAdapter(getChildFragmentManager(), null);
        viewPager.setAdapter(tabPagerAdapter);
        ArrayList<PagerItem> tabList = new ArrayList<PagerItem>();
        for (int index = 0; index < homeTabList.size(); index++) {
            if(homeTabList.get(index).getId() == 1){
                tabList.add(PagerItem.create(activity, homeTabList.get(index).getName(), HomeTabFragment.class, new Bundle(), 0));
            }else{
                Bundle data = new Bundle();
                data.putString("categorycode",homeTabList.get(index).getCategoryCode());
                data.putInt("category_index",index);
                data.putString("tabName",homeTabList.get(index).getName());
                tabList.add(PagerItem.create(activity, homeTabList.get(index).getName(), TuanzhangHomeSubTabFragment.class, data, 0));
            }
        }

        tabPagerAdapter.setItems(tabList);
        viewPager.setCurrentItem(0);
        if(tabList.size()>4){
            viewPager.setOffscreenPageLimit(5);
        }else{
            viewPager.setOffscreenPageLimit(2);
        }
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnTabClickListener(new HomeTabClickListener(HomeFragment.this));

    }

    private void initSearchHead(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8995, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        searchHeadLayout = (RelativeLayout) view.findViewById(R.id.search_head_view);
        searchHintText = (TextView) searchHeadLayout.findViewById(R.id.text_hint02);
        LinearLayout categoryLayout = searchHeadLayout.findViewById(R.id.category_linear);
        categoryIcon = categoryLayout.findViewById(R.id.home_img_category);
        categoryText = categoryLayout.findViewById(R.id.home_tv_category);
        RelativeLayout searchLayout = (RelativeLayout) searchHeadLayout.findViewById(R.id.home_a_btn_search_layout);
        gradeLayout =  (RelativeLayout) searchHeadLayout.findViewById(R.id.layout_grade);
        gradeText = (TextView) gradeLayout.findViewById(R.id.home_tv_grade);
        msgReadStatusIcon = gradeLayout.findViewById(R.id.msg_read_status);

        searchLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        View barcodeBtn = searchHeadLayout.findViewById(R.id.iv_home_barcode);
        barcodeBtn.setOnClickListener(this);
        adjustStatusBarPadding(searchHeadLayout);

    }

    /**
     * android5.0 及以上为状态栏留出顶部间距
     */
    private void adjustStatusBarPadding(RelativeLayout searchHeadLayout) {
        if (PatchProxy.proxy(new Object[]{searchHeadLayout}, this, patchRedirect, false, 8996, new Class[]{RelativeLayout.class}, void.class).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchHeadLayout.setPadding(0, StatusBarUtils3.getStatusBarHeight((Context) activity), 0, 0);
        }
    }

    public void updateMsgStatus(int unreadCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(unreadCount)}, this, patchRedirect, false, 8997, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        Message msg = new Message();
        msg.arg1 = unreadCount;
        msg.what = 1001;
        messageHandler.sendMessage(msg);
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8998, new Class[0], void.class).isSupported) {
            return;
        }
        hideLoadingView();
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8999, new Class[0], void.class).isSupported) {
            return;
        }
        super.onShow();
        SuningLog.i("HomeFragment", "onShow");
        if (StatusBarUtils2.isSupported()) {
            StatusBarUtils2.setStatusBarMode(getActivity(),false);
        }

        showOpenPushDialog();
        ((MainActivity) getActivity()).setHomeRedDot(!YunXinUtils.isMessageCenterShowRedPoint(getActivity()));
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9000, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        SuningLog.i("HomeFragment", "onPause");
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9001, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        IntentRouter router = new IntentRouter(HomeFragment.this.getSuningActivity());
        switch (v.getId()) {

            case R.id.home_a_btn_search_layout:  // 跳转到搜索页面，带上默认搜索词
                StatisticsTools.setClickEvent("100001003");
                Bundle data = new Bundle();
                if (null != homeCmsBean && null != homeCmsBean.getmCmsDefaultWord()) {
                    data.putSerializable("defaultWordBean", homeCmsBean.getmCmsDefaultWord());
                }
                router.toSearch(data);
                break;
            case R.id.layout_home_network_tip:{
                router.toNetworkSettings();
                break;
            }
            case R.id.category_linear:  // 跳转到分类页面
                StatisticsTools.setClickEvent("100001001");
                Bundle data2 = new Bundle();
                if (null != homeCmsBean && null != homeCmsBean.getmCmsDefaultWord()) {
                    data2.putSerializable("defaultWordBean", homeCmsBean.getmCmsDefaultWord());
                }
                router.toCategory(data2);
                break;

            case R.id.iv_home_barcode:
                new IntentRouter(activity).toBarcodeScan();
                break;

            case R.id.layout_grade:
                StatisticsTools.setClickEvent("100001002");
                YunXinUtils.gotoMessageCenter(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 9002,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (task == null || result == null) {
            hideLoading();
            return;
        }
        if ((task.getId() == 8593)) {
            hideLoading();
            hideLoadingLayout();
            if (result.isSuccess()) {
                if (result.getData() != null) {

                    if (result.getData() instanceof HomeCMSBean) {
                        HomeCMSBean cmsBeanList = (HomeCMSBean) result.getData();
                        if (cmsBeanList == null) {
                            return;
                        }
                        renderHomeTabs(cmsBeanList,task);
                    }
                }
            } else {
                ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-home-1001", "首页-获取分类数据失败");

                HomeCMSBean homeCMSBean = (HomeCMSBean) SuningSP.getInstance().getPreferencesObj("hometabcache");
            }
        }
    }

    /**
     * 设置首页搜索框文字
     */
    private void setSearchHint(String word) {
        if (PatchProxy.proxy(new Object[]{word}, this, patchRedirect, false, 9003, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(word)) {
            searchHintText.setHint(word);
        } else {
            searchHintText.setHint(getResources().getString(R.string.fragment_search_fun_good));
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9004, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        unregisterNetworkReceiver();
    }

    /**
     * 注册网络状态监听
     */
    private void registerNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9005, new Class[0], void.class).isSupported) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(connectivityReceiver, filter);
    }

    /**
     * 注销网络状态监听
     */
    private void unregisterNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9006, new Class[0], void.class).isSupported) {
            return;
        }
        if (null != connectivityReceiver) {
            activity.unregisterReceiver(connectivityReceiver);
        }
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                networkTipLayout.setVisibility(View.VISIBLE);
            } else {
                networkTipLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 首页cms bean返回事件
     */
    public void onSuningEvent(CmsBeanEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 9007,
                new Class[]{CmsBeanEvent.class}, void.class).isSupported) {
            return;
        }
        if (event != null && event.getBean() != null) {

            homeCmsBean = event.getBean();
            if (null != homeCmsBean.getmCmsCategory()) {
                if(!TextUtils.isEmpty(homeCmsBean.getmCmsCategory().getIcon())){
                    Meteor.with(activity).loadImage(homeCmsBean.getmCmsCategory().getIcon(),categoryIcon);
                }
                if (!TextUtils.isEmpty(homeCmsBean.getmCmsCategory().getName())) {
                    categoryText.setText(homeCmsBean.getmCmsCategory().getName());

                }
            }
            setSearchHint((null != homeCmsBean.getmCmsDefaultWord() && !TextUtils.isEmpty(homeCmsBean.getmCmsDefaultWord().getName())) ? homeCmsBean.getmCmsDefaultWord().getName() : "");
        }
    }


    public void delayedUpdateMsgStatus(final boolean read) {
        if (PatchProxy.proxy(new Object[]{new Byte(read ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9008,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        Handler handler = new Handler();
        handler.postDelayed(new DelayedMsgStatusRunnable(this, read), 3000L);
    }
}
