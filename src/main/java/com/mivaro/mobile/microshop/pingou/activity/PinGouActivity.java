/*
 * Builds a screen with a tappable search bar in the header, plus a tab strip over a view pager
 * whose pages are filled from server data. initViews wires the views and then starts two network
 * tasks, one for the category menus and one for the default search keyword. onNetResult tells the
 * two apart by the ids set when each request is made. A successful menu result goes to
 * showCategories, which builds one fragment page per menu and only then attaches the page change
 * listener that reads the adapter. A successful keyword result replaces the search bar's hint.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.smarttablayout.SmartTabLayout;
import com.mivaro.mobile.microshop.home.bean.HomeTabMenuBean;
import com.mivaro.mobile.microshop.home.bean.PgBean;
import com.mivaro.mobile.microshop.home.task.PgCommentTask;
import com.mivaro.mobile.microshop.pingou.model.SearchKeywordsBean;
import com.mivaro.mobile.microshop.pingou.fragment.PgFragment;
import com.mivaro.mobile.microshop.pingou.fragment.PgRecommendFragment;
import com.mivaro.mobile.microshop.pingou.e.TkSearchConfigTask;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

import java.util.ArrayList;
import java.util.List;

public class PinGouActivity extends SuningActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private LinearLayout contentLayout;
    private TextView searchHint;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Package-visible so PinGouPageChangeListener can look up cached fragments; it stays null
     * until showCategories runs.
     */
    com.mivaro.mobile.microshop.home.floor.PagerItemAdapter adapter;

    public int categoryCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a hot patch installed in changeQuickRedirect handles onCreate, isSupported is true
        // and none of the setup below runs; the other patched methods here use the same check.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10204, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // From API 21 the window draws its own status bar background in white. From API 23,
        // content is laid out under the status bar and the status bar icons turn dark so they stay
        // readable on white.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_pg, true);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // context must be set before the inflate below, which reads it.
        context = this;
        tabLayout = (SmartTabLayout) findViewById(R.id.activity_pg_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.activity_pg_viewpager);
        contentLayout = (LinearLayout) findViewById(R.id.activity_pg_layout_content);
        // Pairs with the fullscreen layout flag set in onCreate on API 23 and up: pushing the
        // header down by the status bar height keeps it from sitting under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight(this), 0, 0);
        }
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        // The search bar layout is inflated without a parent and handed to setHeaderView; its hint
        // view is kept so the keyword result can update it later.
        View view = LayoutInflater.from(context).inflate(R.layout.pg_search_bg, null, false);
        searchHint = (TextView) view.findViewById(R.id.pg_search_hinit);
        // A tap anywhere on the search bar records a click and opens the search screen.
        view.setOnClickListener(new PinGouSearchClickListener(this));
        setHeaderView(view);
        trackPage(getResources().getString(R.string.home_ad_commotities));
        // Both requests are issued after searchHint and viewPager are assigned, since their
        // results write into those views.
        requestHomeData();
        requestSearchHint();
    }

    private void trackPage(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 10206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Page name and layer 4 get the same string; layer 1 is a fixed code.
        getPageStatisticsData().setPageName(name);
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(name);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Returns the home and feedback entries in that order; a patch that handles the call supplies
     * its own list instead.
     */
    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10207, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<MenuEntry> menuEntries = new ArrayList<>();
        menuEntries.add(getHomeMenu());
        menuEntries.add(getFeedbackMenu());
        return menuEntries;
    }

    private void requestHomeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PgCommentTask request = new PgCommentTask();
        request.setParams(5, 1, 10);
        // The id 8598 is how onNetResult recognizes this task's result; the same pairing holds for
        // 8727 below.
        request.setId(8598);
        executeNetTask(request);
    }

    private void requestSearchHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TkSearchConfigTask request = new TkSearchConfigTask();
        request.setVersion(3);
        request.setId(8727);
        executeNetTask(request);
    }

    /**
     * The first menu becomes a PgRecommendFragment page with an empty bundle. Each later menu
     * becomes a PgFragment page whose bundle carries its index and a category id.
     */
    private void showCategories(PgBean itemBean) {
        if (PatchProxy.proxy(new Object[]{itemBean}, this, changeQuickRedirect, false, 10210, new Class[]{PgBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh adapter replaces any earlier one each time a menu result arrives, so the pages
        // are rebuilt rather than merged.
        adapter = new com.mivaro.mobile.microshop.home.floor.PagerItemAdapter(getFragmentManager(), null);
        viewPager.setAdapter(adapter);
        ArrayList<com.mivaro.mobile.microshop.home.floor.PagerItem> itemList = new ArrayList<>();
        List<HomeTabMenuBean> datas = itemBean.getMenus();
        Bundle bundle;
        for(int i = 0;i<datas.size();i++){
            HomeTabMenuBean bean = datas.get(i);
            if(i == 0) {
                itemList.add(com.mivaro.mobile.microshop.home.floor.PagerItem.create(context, bean.getCateName(), PgRecommendFragment.class, new Bundle()));
            }else {
                bundle = new Bundle();
                bundle.putInt("category_index", i);
                // A bandCateId other than -1 takes precedence and is turned into a string: 205
                // gives "205", while -1 falls back to the string from getCateId().
                bundle.putString("pgCategoryId", bean.getBandCateId() != -1 ? (bean.getBandCateId() + "") : bean.getCateId());
                itemList.add(com.mivaro.mobile.microshop.home.floor.PagerItem.create(context, datas.get(i).getCateName(), PgFragment.class, bundle));

            }
        }
        adapter.setItems(itemList);
        viewPager.setCurrentItem(0);
        // With more than 4 pages, 4 neighbours on each side stay alive; with 4 or fewer, 2 do. For
        // example, 6 menus give a limit of 4 and 3 menus give a limit of 2.
        if(itemList.size()>4){
            viewPager.setOffscreenPageLimit(4);
        }else{
            viewPager.setOffscreenPageLimit(2);
        }
        tabLayout.setViewPager(viewPager);
        // Registered only after the adapter is assigned above, so PinGouPageChangeListener does
        // not find a null adapter.
        tabLayout.setOnPageChangeListener(new PinGouPageChangeListener(this));
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10211, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees every result first, including the null ones rejected below.
        super.onNetResult(task, result);
        if (task == null || result == null ) {
            return;
        }
        switch (task.getId()) {
            case 8598:
                if (result.isSuccess()) {
                    // A failed result or a payload of an unexpected type leaves the screen
                    // unchanged, because the return skips the rest of the method.
                    if (result.getData() == null || !(result.getData() instanceof PgBean)) {
                        return;
                    }
                    PgBean itemBean = (PgBean) result.getData();
                    if (itemBean == null) {
                        return;
                    }
                    showCategories(itemBean);
                }
                break;
            case 8727:
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof SearchKeywordsBean)) {
                        return;
                    }
                    SearchKeywordsBean bean = (SearchKeywordsBean) result.getData();
                    if (bean == null) {
                        return;
                    }
                    // An empty default keyword keeps whatever hint the layout already shows.
                    if (!TextUtils.isEmpty(bean.getDefaultKeyword())) {
                        searchHint.setHint(bean.getDefaultKeyword());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10212, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            default:
               break;
        }
    }
}
