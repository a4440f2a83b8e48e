/*
 * Shows the user's team members in a paged list with pull-to-refresh and pull-to-load.
 * requestMembers sends page pageIndex with size 20 under id 8787. onNetResult passes a successful
 * response to showMembers and shows the network-error page on failure. showMembers chooses between
 * the no-data page, a no-more footer and appending member rows, based on whether the adapter
 * already holds items. Refresh and the retry button both reset pageIndex to 0, re-enable load-more
 * and reset the cells before requesting again.
 */
package com.mivaro.mobile.microshop.team.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.team.adapter.TeamMemberDetailAdapter;
import com.mivaro.mobile.microshop.team.model.TeamMemberListBean;
import com.mivaro.mobile.microshop.team.net.TeamMembersDetailTask;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询团队成员
 */
public class TeamMembersDetailActivity extends SuningActivity implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener {
    /**
     * Read by every PatchProxy.proxy call here; when a call reports isSupported, the method body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to this in initViews and used as the context for the layout manager and the member
     * cells.
     */
    private SuningActivity activity;
    private RefreshLoadRecyclerView recyclerView;
    private RecyclerView listView;

    private List<BaseCell> memberItems;
    private CellAdapter<BaseCell> adapter;

    /**
     * Zero-based page number; onLoad increments it, and refresh or retry resets it to 0.
     */
    private int pageIndex = 0;

    /**
     * Container for the network-error and no-data views; showState and showNoData toggle it
     * against the list.
     */
    private LinearLayout errorLayout;
    private RelativeLayout networkErrorLayout;
    private TextView retryButton;
    private RelativeLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10944, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // As an ARGB int, -1 is opaque white; the light-status-bar flag below then draws dark
            // status icons on it.
            window.setStatusBarColor(-1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The fullscreen layout flag lets content draw under the status bar, which is why
                // the header margin below is applied under the same M+ check.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_team_members_detail, true);
        setSatelliteMenuVisible(false);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setHeaderTitle(getResources().getString(R.string.my_team_members));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Shifts the header down by the status bar height so it is not covered.
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight((Context) this), 0, 0);
        }
        if (StatusBarUtils2.isLightModeSupported()) {
            StatusBarUtils2.setLightMode(this, true);
        }

        initViews();
        requestMembers();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = this;

        errorLayout = (LinearLayout) findViewById(R.id.layout_team_error);
        networkErrorLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_team_error_network);
        retryButton = (TextView) networkErrorLayout.findViewById(R.id.tv_network_error_refresh);
        noDataLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_team_error_no_data);

        recyclerView = (RefreshLoadRecyclerView) findViewById(R.id.team_records);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setPullAutoLoadEnabled(false);
        recyclerView.setPullLoadEnabled(true);
        recyclerView.setOnLoadListener(this);

        ((RecyclerView) recyclerView.getContentView()).setFocusable(false);

        listView = (RecyclerView) recyclerView.getContentView();
        listView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new CellAdapter<>();
        listView.setAdapter(adapter);

        retryButton.setOnClickListener(this);
    }

    private void requestMembers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeamMembersDetailTask task = new TeamMembersDetailTask();
        // Page number and page size are sent as strings; the size is 20.
        task.setPageParams("" + pageIndex, "20");
        task.setId(8787);
        executeNetTask(task);
    }

    /**
     * Visibility depends only on errorPage: true shows the error container with its network-error
     * view, and false shows the list. The no-data view is always hidden here.
     */
    private void showState(boolean errorPage, boolean networkError) {
        if (PatchProxy.proxy(new Object[]{new Byte(errorPage ? (byte) 1 : (byte) 0), new Byte(networkError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10947, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView.setVisibility(errorPage ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(errorLayout, errorPage ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(networkErrorLayout, errorPage ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(noDataLayout, View.GONE);
    }

    /**
     * Replaces the list with the no-data view; this is used only when the first page is empty.
     */
    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        ViewUtils.setVisibility(errorLayout, View.VISIBLE);
        ViewUtils.setVisibility(noDataLayout, View.VISIBLE);
        ViewUtils.setVisibility(networkErrorLayout, View.GONE);
    }

    private void setLoadMoreEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10949, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView.setPullLoadEnabled(enable);
    }

    private void finishLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView.completeLoad(true);
        recyclerView.completeRefresh(true);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10951, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        // Only responses with id 8787 are handled; any other id is ignored.
        if (task.getId() == 8787) {
            finishLoading();
            if (result.isSuccess()) {
                if (result.getData() == null || !(result.getData() instanceof TeamMemberListBean)) {
                    return;
                }
                showMembers((TeamMemberListBean) result.getData());
            } else {
                // A failure replaces the whole list with the network-error page, even if earlier
                // pages were loaded.
                showState(true, true);
            }
        }
    }

    private void showMembers(TeamMemberListBean teamMemberListBean) {
        if (PatchProxy.proxy(new Object[]{teamMemberListBean}, this, changeQuickRedirect, false, 10952, new Class[]{TeamMemberListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (memberItems != null) {
            memberItems.clear();
        } else {
            memberItems = new ArrayList<>();
        }
        ArrayList<TeamMemberListBean.MemberBean> members = teamMemberListBean.getMembers();
        // With no rows yet this means the team is empty; otherwise paging has reached the end.
        if (members == null || members.isEmpty()) {
            if (adapter.getItemCount() == 0) {
                showNoData();
            } else {
                // 不能再加载更多
                setLoadMoreEnabled(false);
                // Keeps the list visible so the footer appended below can be seen.
                recyclerView.setVisibility(View.VISIBLE);
                // 无更多数据
                memberItems.add(new NoMoreDataCell(new FloorNoMoreBean()));
                adapter.addCells(memberItems);
            }
        } else {
            // Hides any error page left from an earlier failure.
            showState(false, true);
            for (TeamMemberListBean.MemberBean member : members) {
                memberItems.add(new TeamMemberDetailAdapter(activity, member, 1));
            }
            // The first page replaces the adapter contents; later pages are appended.
            if (adapter.getItemCount() == 0) {
                adapter.setCells(memberItems);
            } else {
                adapter.addCells(memberItems);
            }
        }
    }

    @Override
    public void onLoad(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10953, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests the next page; the rows it returns are appended by showMembers.
        pageIndex++;
        requestMembers();
    }

    @Override
    public void onRefresh(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10954, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        pageIndex = 0;
        setLoadMoreEnabled(true);
        // Resetting the cells makes the next response see an empty adapter, so it uses setCells or
        // shows the no-data page.
        adapter.resetCells();
        requestMembers();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10955, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.tv_network_error_refresh) {
            // Hides the error container while the request runs. The response then shows the list,
            // the no-data page or the error page again.
            ViewUtils.setVisibility(errorLayout, View.INVISIBLE);
            pageIndex = 0;
            setLoadMoreEnabled(true);
            adapter.resetCells();
            requestMembers();
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
