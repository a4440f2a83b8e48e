/*
 * Shows a paged list of ad activities for the adId passed in the launching Intent, inside a
 * pull-to-refresh list. onCreate reads the id, builds the views and requests page 0. Each response
 * reaches onNetResult, which stops any pull indicator and hands a successful bean to
 * showActivities, where it becomes cells. Pulling up (onLoad) advances pageIndex and asks for the
 * next page; pulling down (onRefresh) goes back to page 0, empties the adapter and turns loading
 * back on. pageIndex, hasLoadedData and the adapter's item count are the shared state that chooses
 * between the list, the network-error view and the no-data view.
 */
package com.mivaro.mobile.microshop.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.bean.HomeAdActivitiesBean;
import com.mivaro.mobile.microshop.home.bean.HomeAdActivitiesItemBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.adapter.AdActivitiesItem;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.task.AdActivitiesTask;

import java.util.ArrayList;
import java.util.List;

public class HomeAdActivitiesActivity extends SuningActivity implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener {
    /**
     * Passed to every PatchProxy.proxy call; when the proxy reports isSupported, the method
     * returns at once, with the proxy's result where it has one, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Container for both networkErrorLayout and noDataLayout, which initViews looks up inside it,
     * so it has to be visible for either of them to show.
     */
    private LinearLayout errorLayout;
    private RelativeLayout networkErrorLayout;
    private RelativeLayout noDataLayout;
    private TextView networkRefreshButton;
    private RecyclerView recyclerView;
    private RefreshLoadRecyclerView listView;
    private CellAdapter<BaseCell> adapter;
    /**
     * Scratch list that is rebuilt on each response in showActivities; once it exists it is
     * cleared rather than replaced.
     */
    private List<BaseCell> activityItems;
    /**
     * Zero-based page number sent with each request; onLoad increments it and onRefresh sets it
     * back to 0.
     */
    private int pageIndex = 0;
    /**
     * Becomes true once a response carries at least one activity; on a failed request it decides
     * between the full error view and a toast.
     */
    private boolean hasLoadedData = false;
    /**
     * Read from the Intent extra "adId"; it stays null when there is no Intent or no such extra,
     * and string concatenation then writes "null" into the statistics names.
     */
    public String adId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9127, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ad_activities, true);
        // Must run before initViews, which uses adId both for the statistics names and for the
        // first request.
        readIntentArgs();
        initViews();
    }

    private void readIntentArgs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getIntent() == null) {
            return;
        }
        adId = getIntent().getStringExtra("adId");
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        errorLayout = (LinearLayout) findViewById(R.id.layout_ad_activity_error);
        networkErrorLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_ad_activity_error_network);
        networkRefreshButton = (TextView) networkErrorLayout.findViewById(R.id.tv_network_error_refresh);
        noDataLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_ad_activity_error_no_data);
        networkRefreshButton.setOnClickListener(this);
        listView = (RefreshLoadRecyclerView) findViewById(R.id.rrv_home_function_actities);
        listView.setOnRefreshListener(this);
        listView.setPullRefreshEnabled(true);
        // Pull-down refresh and manual pull-up loading are on, but automatic loading at the end is
        // off, so a new page is only requested when the user pulls up.
        listView.setPullAutoLoadEnabled(false);
        listView.setPullLoadEnabled(true);
        listView.setOnLoadListener(this);

        ((RecyclerView)listView.getContentView()).setFocusable(false);
        recyclerView = (RecyclerView) listView.getContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration decor = new DividerDecoration();
        decor.setDivider(getResources().getDrawable(R.drawable.common_divider_15));
        decor.setShowLastDivider(true);
        recyclerView.addItemDecoration(decor);
        // The adapter starts empty; showActivities treats an item count of 0 as meaning that
        // nothing is shown yet.
        adapter = new CellAdapter<>();
        recyclerView.setAdapter(adapter);
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setHeaderTitle(getResources().getString(R.string.home_ad_activities_title));
        // Page name and layer 4 both take the form "<home_ad_activities string>/<adId>".
        getPageStatisticsData().setPageName(getResources().getString(R.string.home_ad_activities) + "/" + adId);
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.home_ad_activities) + "/" + adId);
        // The first request, with pageIndex 0, is sent only after the adapter and listeners that
        // will receive its result exist.
        requestActivities();
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9130, new Class[0], List.class);
        if (result.isSupported) {
            return (List<MenuEntry>) result.result;
        }
        List<MenuEntry> menuEntryList = new ArrayList<>();
        menuEntryList.add(getHomeMenu());
        menuEntryList.add(getFeedbackMenu());
        return menuEntryList;
    }

    private void requestActivities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdActivitiesTask adActivitiesTask = new AdActivitiesTask();
        // First page, load-more and refresh all use this same task; only pageIndex differs between
        // them.
        adActivitiesTask.setQueryParams(adId, pageIndex, 20L);
        // The response comes back through onNetResult.
        executeNetTask(adActivitiesTask);
    }

    private void showActivities(HomeAdActivitiesBean content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 9132, new Class[]{HomeAdActivitiesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        List<HomeAdActivitiesItemBean> activitiesItemBeans = content.getActivities();
        if (activityItems != null) {
            activityItems.clear();
        } else {
            activityItems = new ArrayList<>();
        }
        // For a non-empty page, the error views are hidden and each bean becomes an
        // AdActivitiesItem. They are set into an empty adapter (first page, or after a refresh) or
        // appended otherwise. For example, page 0 goes through setItems and page 1 through
        // appendItems.
        if (activitiesItemBeans != null && !activitiesItemBeans.isEmpty()) {
            showErrorView(false);
            hasLoadedData = true;
            for (HomeAdActivitiesItemBean itemBean : activitiesItemBeans) {
                AdActivitiesItem activityItem = new AdActivitiesItem(this, itemBean,0);
                activityItems.add(activityItem);
            }
            if (adapter.getItemCount() == 0) {
                adapter.setItems(activityItems);
            } else {
                adapter.appendItems(activityItems);
            }

        } else {
            // 数据加载完成
            if (adapter.getItemCount() == 0) {
                // Nothing came back and nothing is on screen, so the no-data view replaces the
                // list.
                showNoDataView();
            } else {
                // Earlier pages are already shown, so an empty page marks the end. Pull-up loading
                // is turned off and a single NoMoreDataCell is appended as a footer.
                setLoadMoreEnabled(false);
                listView.setVisibility(View.VISIBLE);
                NoMoreDataCell noMoreData = new NoMoreDataCell(new FloorNoMoreBean());
                activityItems.add(noMoreData);
                adapter.appendItems(activityItems);
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9133, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // Runs before the null and type checks, so the refresh or load indicator stops whatever
        // the outcome.
        finishPullRefresh();
        if (task == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // A successful result whose data is missing or is not a HomeAdActivitiesBean leaves
            // the screen unchanged.
            if(result.getData() == null || !(result.getData() instanceof HomeAdActivitiesBean)){
                return;
            }
            HomeAdActivitiesBean content = (HomeAdActivitiesBean) result.getData();
            showActivities(content);
        } else {
            // Any failure turns off pull-up loading. If nothing has loaded yet, the network-error
            // view replaces the list; otherwise the list stays and a toast reports the error.
            setLoadMoreEnabled(false);
            if (!hasLoadedData){
                showErrorView(true);
            }else {
                displayToast(R.string.network_error_title);
            }
        }
    }

    @Override
    public void onLoad(Object handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 9134, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Advanced before the request is sent, so the first pull-up after page 0 asks for page 1.
        pageIndex++;
        requestActivities();
    }

    @Override
    public void onRefresh(Object handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 9135, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets to a first-page load. Loading is re-enabled because reaching the end of the data
        // or a failure may have switched it off.
        pageIndex = 0;
        adapter.clear();
        setLoadMoreEnabled(true);
        requestActivities();
    }

    private void finishPullRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both are completed because either a pull-up or a pull-down may be the one in progress.
        listView.completeLoad(true);
        listView.completeRefresh(true);
    }

    private void setLoadMoreEnabled(boolean enabled) {
        // The boolean goes to the proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9137, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        listView.setPullLoadEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9138, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the network-error retry button is registered with this listener. It hides the error
        // container and then takes the same path as a pull-down refresh.
        if (v.getId() == R.id.tv_network_error_refresh) {
            ViewUtils.setVisibility((View) errorLayout, View.INVISIBLE);
            onRefresh(new Object());
        }
    }

    private void showErrorView(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9139, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // show=true hides the list and shows the error container with its network-error child;
        // show=false reverses both. The no-data child is always hidden here, so at most one of the
        // two error children is visible.
        listView.setVisibility(show ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility((View) errorLayout, show ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility((View) networkErrorLayout, show ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility((View) noDataLayout, View.GONE);
    }

    private void showNoDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirror of showErrorView(true), with the no-data child shown in place of the
        // network-error one.
        listView.setVisibility(View.GONE);
        ViewUtils.setVisibility((View) errorLayout, View.VISIBLE);
        ViewUtils.setVisibility((View) noDataLayout, View.VISIBLE);
        ViewUtils.setVisibility((View) networkErrorLayout, View.GONE);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
