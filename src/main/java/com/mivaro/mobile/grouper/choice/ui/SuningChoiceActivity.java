/*
 * Builds a tabbed screen whose pages come from one network request, and puts a search bar above
 * it. onCreate sets the layout and calls initView, which finds the views, then initTopSearchBar,
 * then initData, which sends a ChoiceMergeTask with id 8593. onNetResult matches that id, hides
 * the loading view, and passes either the fresh response or the copy cached under "choicetabcache"
 * to bindData. bindData sets the search hint and builds one pager page per tab. tabToTop reaches
 * the current page later through MyHandler, which reads the mVPAdapter that bindData creates.
 */
package com.mivaro.mobile.grouper.choice.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choice.adapter.FragmentPagerItem;
import com.mivaro.mobile.grouper.choice.adapter.FragmentStatePagerItemAdapter;
import com.mivaro.mobile.grouper.choice.bean.ChoiceMergeBean;
import com.mivaro.mobile.grouper.choice.bean.ChoiceTabItemBean;
import com.mivaro.mobile.grouper.choice.task.ChoiceMergeTask;
import com.mivaro.mobile.grouper.choice.view.MagicViewPager;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.satellitemenu.SatelliteMenu;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.smarttablayout.SmartTabLayout;
import com.mivaro.mobile.microshop.home.event.CmsBeanEvent;
import com.mivaro.mobile.microshop.home.animation.PgSubFragment;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SuningChoiceActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Each method here first passes its arguments to PatchProxy.proxy with this field; when the
     * result reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message code sent by tabToTop and matched in MyHandler.handleMessage; other message codes
     * are ignored.
     */
    private static final int MSG_SCROLL_TITLE = 1001;
    /**
     * 分类 tab 布局
     */
    private SmartTabLayout smartTabLayout;
    /**
     * 分类 tab viewpager
     */
    private MagicViewPager mViewPager;
    /**
     * Null until bindData receives a non-empty tab list, so the handler checks it before use; each
     * later bindData call replaces it with a new adapter.
     */
    private FragmentStatePagerItemAdapter mVPAdapter;

    /**
     * 搜索栏
     */
    private RelativeLayout mTopSearchLayout;
    /**
     * Tapping this tip opens the system settings through IntentRouter in onClick.
     */
    private RelativeLayout mNoNetworkTip;
    private ImageView back;
    private ImageView more;
    /**
     * Set to this in initView; used as the Context for page items and for finish().
     */
    private SuningActivity activity;
    /**
     * Hint view resolved in initTopSearchBar, which must run before bindDefaultSearch writes to
     * it.
     */
    private TextView tbHintTop;


    /**
     * Created during construction, so the no-argument Handler binds to the Looper of the thread
     * that builds the activity.
     */
    private Handler myHandler = new MyHandler((this));

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a closed
     * activity reachable.
     */
    private static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<SuningChoiceActivity> activityWeakReference;

        public MyHandler(SuningChoiceActivity suningMainActivity) {
            super();
            activityWeakReference = new WeakReference<SuningChoiceActivity>(suningMainActivity);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4583, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Despite its name, this holds the activity; it is null once the activity has been
            // collected, and then the message is dropped.
            SuningChoiceActivity moreFragment = activityWeakReference.get();
            if (moreFragment == null) {
                return;
            }
            // MSG_SCROLL_TITLE is the only message handled; any other message is ignored. The
            // scroll is handed to the page at arg1; only the featured page has one.
            if (message.what == MSG_SCROLL_TITLE) {
                // getPage may return null if the page was never created; instanceof is false for
                // null, so nothing happens in that case.
                Fragment page = moreFragment.mVPAdapter == null ? null : moreFragment.mVPAdapter.getPage(message.arg1);
                if (page instanceof ChoiceHomeTabFragment) {
                    ((ChoiceHomeTabFragment) page).tabToTop(message.arg1);
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4570, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice, false);
        StatusBarUtils3.setStatusBarStyle(this, true);
        // Must follow setContentView, because initView looks up views in that layout.
        initView();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = this;
        smartTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp_tab);
        mNoNetworkTip = findViewById(R.id.layout_home_network_tip);
        mNoNetworkTip.setOnClickListener(this);
        back = findViewById(R.id.iv_back);
        back.setOnClickListener(this);
        more = findViewById(R.id.iv_more);
        more.setOnClickListener(this);
        // Resolves tbHintTop and the search click target before initData starts the request whose
        // result writes the hint.
        initTopSearchBar();
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Page statistics are filled in before the request, so they are set even if the request
        // fails.
        getPageStatisticsData().setPageName(getResources().getString(R.string.suning_featured));//精选页
        getPageStatisticsData().setLayer1("20003");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.choice_page_remark));
        sendRequest();
    }

    private void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingDialog();
        ChoiceMergeTask task = new ChoiceMergeTask();
        // onNetResult recognises the response by this id, so the two values must stay equal.
        task.setId(8593);
        task.setLoadingType(0);
        // Hidden again in requestComplete on every response path of onNetResult.
        showLoadingView();
        executeNetTask(task);
    }


    /**
     * Expects non-null data. It is called with the server response on success and with the cached
     * copy on failure. The search hint is set before the tab check, so it is updated even when the
     * tabs are missing.
     */
    public void bindData(ChoiceMergeBean data, SuningJsonTask task) {
        if (PatchProxy.proxy(new Object[]{data, task}, this, changeQuickRedirect, false, 4574, new Class[]{ChoiceMergeBean.class, SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        bindDefaultSearch(data.getDefaultWord());
        ArrayList<ChoiceTabItemBean> tabListMenu = data.getTabList();
        // With no tabs, the method reports the error and returns before creating an adapter, so
        // the pager keeps whatever adapter it had before (none on the first call).
        if (tabListMenu == null || tabListMenu.isEmpty()) {
            ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-home-1002", "首页-类目列表数据缺失");
            return;
        }
        mViewPager.setNestedpParent((ViewGroup) mViewPager.getParent());
        mVPAdapter = new FragmentStatePagerItemAdapter(getFragmentManager(), null);
        mViewPager.setAdapter(mVPAdapter);
        ArrayList<FragmentPagerItem> pages = new ArrayList<>();
        // Example: tab ids [1, 2, 37] give a ChoiceHomeTabFragment, then a PgSubFragment with
        // category_index 1, then a ChoiceSubFragment with categorycode "37" and category_index 2.
        for (int i = 0; i < tabListMenu.size(); i++) {
            // 1：精选；2：拼购；1、2 之外的，都是分类子tab
            if (tabListMenu.get(i).getId() == 1) {
                pages.add(FragmentPagerItem.of(activity, tabListMenu.get(i).getName(), ChoiceHomeTabFragment.class, new Bundle(), tabListMenu.get(i).getTag()));
            } else if (tabListMenu.get(i).getId() == 2) {
                Bundle toPigGroup = new Bundle();
                toPigGroup.putInt("category_index", i);
                // This page's title comes from the tab_pg string resource, not from the tab's
                // name.
                pages.add(FragmentPagerItem.of(activity, activity.getString(R.string.tab_pg), PgSubFragment.class, toPigGroup, tabListMenu.get(i).getTag()));
            } else {
                Bundle bundle = new Bundle();
                // Concatenating with an empty string turns the numeric id into the category code
                // string.
                bundle.putString("categorycode", tabListMenu.get(i).getId() + "");
                bundle.putInt("category_index", i);
                bundle.putString("tabName", tabListMenu.get(i).getName());
                bundle.putString("categoryMenu", tabListMenu.get(i).getCateData());
                pages.add(FragmentPagerItem.of(activity, tabListMenu.get(i).getName(), ChoiceSubFragment.class, bundle, tabListMenu.get(i).getTag()));
            }
        }
        mVPAdapter.setPages(pages);
        mViewPager.setCurrentItem(0);
        // Example: 5 pages gives an offscreen limit of 5, while 4 or fewer pages give 2.
        if (pages.size() > 4) {
            mViewPager.setOffscreenPageLimit(5);
        } else {
            mViewPager.setOffscreenPageLimit(2);
        }
        // Runs after setPages so that the tab strip is built from the filled adapter.
        smartTabLayout.setViewPager(mViewPager);
        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabClicked(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4582, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs a click event whose code is built from "1000050" and the one-based tab
                // position.
                StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits("1000050", position + 1));
            }
        });
    }


    private void initTopSearchBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTopSearchLayout = findViewById(R.id.search_head_view);
        tbHintTop = mTopSearchLayout.findViewById(R.id.text_hint02);
        ((RelativeLayout) mTopSearchLayout.findViewById(R.id.home_a_btn_search_layout)).setOnClickListener(this);
    }


    /**
     * Posts a message instead of calling the page directly, so the scroll runs later on the
     * handler's thread; the position is the pager index of the page.
     */
    public void tabToTop(int positon) {
        if (PatchProxy.proxy(new Object[]{new Integer(positon)}, this, changeQuickRedirect, false, 4576, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = new Message();
        msg.arg1 = positon;
        msg.what = MSG_SCROLL_TITLE;
        myHandler.sendMessage(msg);
    }


    private void requestComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLoadingView();
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4578, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new router is made on each click; only the four view ids below lead to any action.
        IntentRouter router = new IntentRouter(this);
        final int id = v.getId();
        if (id == R.id.layout_home_network_tip) {
            router.openSystemSettings();
        } else if (id == R.id.home_a_btn_search_layout) {
            StatisticsTools.setClickEvent("100001003");
            router.openChoiceSearch();
        } else if (id == R.id.iv_back) {
            activity.finish();
        } else if (id == R.id.iv_more) {
            // A new menu is built on every tap and shown anchored to the tapped view.
            SatelliteMenu satelliteMenu = new SatelliteMenu(this);
            onCreateSatelliteMenu(satelliteMenu);
            satelliteMenu.show(v);
        }
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4579, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Entries are added in this order: home first, then feedback.
        List<MenuEntry> entries = new ArrayList<>();
        entries.add(getHomeMenu());
        entries.add(getFeedbackMenu());
        return entries;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4580, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the result first. The checks below apply only to this screen's
        // own task.
        super.onNetResult(task, result);
        // A null task or result only hides the loading view; nothing is bound.
        if (task == null || result == null) {
            requestComplete();
            return;
        }
        // Responses to any other task id are left to the superclass.
        if (task.getId() == 8593) {
            requestComplete();
            closeLoadingDialog();
            if (!result.isSuccess()) {
                ExceptionReporter.reportBusiException(MainActivity.class, task.getUrl(), "tuike-home-1001", "首页-获取分类数据失败");

                // On failure, the last successful response stored in SuningSP is shown instead; if
                // nothing was ever cached, the screen stays empty.
                ChoiceMergeBean data = (ChoiceMergeBean) SuningSP.getInstance().getPreferencesObj("choicetabcache");
                if (data != null) {
                    bindData(data, task);
                }
            } else if (result.getData() != null && (result.getData() instanceof ChoiceMergeBean)) {
                ChoiceMergeBean data = (ChoiceMergeBean) result.getData();
                if (data == null) {
                    return;
                }
                bindData(data, task);
                // The response is cached only when it carries tabs, so an empty tab list keeps the
                // previously cached copy.
                if (data.getTabList() != null && !data.getTabList().isEmpty()) {
                    SuningSP.getInstance().putPreferencesObj("choicetabcache", data);
                }
            }
        }
    }

    /**
     * A null or empty default word falls back to the fragment_search_fun_good string resource as
     * the hint.
     */
    private void bindDefaultSearch(String defaultKey) {
        if (PatchProxy.proxy(new Object[]{defaultKey}, this, changeQuickRedirect, false, 4581, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(defaultKey)) {
            tbHintTop.setHint(defaultKey);
        } else {
            tbHintTop.setHint(getResources().getString(R.string.fragment_search_fun_good));
        }
    }

    private void closeLoadingDialog() {

    }

    private void showLoadingDialog() {

    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }


    public void onSuningEvent(CmsBeanEvent event) {
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
}
