/*
 * Shows the invite-activity list for the current user in two chained requests. loadCustomerInfo
 * fetches the user's invite code (task 8754); only after that code is stored does loadInviteList
 * fetch the activities (task 8753). onNetResult tells the responses apart by task id, and the list
 * response is filtered by the stored code in filterInviteItems before it is turned into cells for
 * the adapter. Pull-to-refresh and the network-error retry text both call onRefresh, which starts
 * the whole chain again from the invite code, while the other helpers switch between the list, a
 * no-data view and a network-error view.
 */
package com.mivaro.mobile.microshop.invite.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.invite.adapter.InviteListItem;
import com.mivaro.mobile.microshop.invite.model.InviteListResult;
import com.mivaro.mobile.microshop.invite.task.MemberIdTask;
import com.mivaro.mobile.microshop.invite.task.UserNewTask;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请新人活动列表页面
 */
public class InviteNewerActivity extends SuningActivity implements View.OnClickListener, IPullAction.OnRefreshListener {

    private RefreshLoadRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    private LinearLayout errorLayout;
    private RelativeLayout networkErrorLayout, noDataLayout;
    private TextView networkRefreshText;
    /**
     * Cells handed to the adapter; created on the first load, then cleared and refilled on each
     * later load instead of being replaced.
     */
    private List<BaseCell> inviteList;
    private CellAdapter<BaseCell> adapter;
    /**
     * Stays null until the first successful code response; while null, only items with no
     * invite-code restriction pass the filter.
     */
    private String inviteCode; // 用于判定是否是本人邀请码

    /**
     * Read by every PatchProxy.proxy call below; when a patch is registered for a method,
     * isSupported is true and that method returns at once (or returns the patch's result) without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9652, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // From API 21 the window paints its own status bar background, here white.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A light status bar gives dark icons on the white bar, and LAYOUT_FULLSCREEN lets
                // content draw beneath the bar, which is why initViews adds a top header margin on
                // API 23+.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //设置状态栏字体颜色 (6.0以后)
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        }
        if (StatusBarUtils2.isStatusBarAdjustNeeded()) {
            StatusBarUtils2.setStatusBarTransparent(this, true);
        }
        // Views exist only after the layout is set, so initViews, which also starts loading, must
        // come after this call.
        setContentView(R.layout.activity_home_invite_newer, true);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9653, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        errorLayout = (LinearLayout) findViewById(R.id.layout_invite_newer_activity_error);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.layout_invite_newer_activity_error_network);
        // The retry text lives inside the network-error layout, and the no-data layout inside the
        // general error layout, so each is looked up in its parent.
        networkRefreshText = (TextView) networkErrorLayout.findViewById(R.id.tv_network_error_refresh);
        noDataLayout = (RelativeLayout) errorLayout.findViewById(R.id.layout_invite_newer_activity_error_no_data);
        networkRefreshText.setOnClickListener(this);

        refreshRecyclerView = (RefreshLoadRecyclerView) findViewById(R.id.rrv_home_invite_newer__activities);
        // Pulling down calls onRefresh; pull-to-load stays off once data is shown, because each
        // response carries the full list.
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setPullRefreshEnabled(true);
        ((RecyclerView) refreshRecyclerView.getContentView()).setFocusable(false);
        recyclerView = (RecyclerView) refreshRecyclerView.getContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CellAdapter<>();
        recyclerView.setAdapter(adapter);

        // API 23 matches the M check in onCreate, where the fullscreen layout flag is set, so the
        // header is pushed below the status bar only on the versions where content is drawn under
        // it.
        if (Build.VERSION.SDK_INT >= 23) {
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight((Context) this), 0, 0);
        }
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setHeaderTitle(getResources().getString(R.string.home_invite_newer_title));
        // Loading always starts from the invite code, not the list, because the list filter needs
        // that code.
        loadCustomerInfo();
    }

    private void loadInviteList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9654, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        UserNewTask userNewTask = new UserNewTask();
        // The id is how onNetResult recognises this response; loading type 1 is passed as is to
        // the base task.
        userNewTask.setId(8753);
        userNewTask.setLoadingType(1);
        executeNetTask(userNewTask);
    }

    private void loadCustomerInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9655, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        MemberIdTask memberIdTask = new MemberIdTask();
        // The customer number of the signed-in user identifies whose invite code is returned under
        // id 8754.
        memberIdTask.setCustNum(getUserService().getCustNum());
        memberIdTask.setId(8754);
        memberIdTask.setLoadingType(1);
        executeNetTask(memberIdTask);
    }

    private void onInviteDataLoaded(InviteListResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9656, new Class[]{InviteListResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // Filtering comes first, so a response whose items all belong to other invite codes ends
        // in the no-data view, the same as an empty response.
        List<InviteListResult> list = filterInviteItems(result.getItems());
        if (inviteList != null) {
            inviteList.clear();
        } else {
            inviteList = new ArrayList<>();
        }
        if (list != null && !list.isEmpty()) {
            refreshRecyclerView.setVisibility(View.VISIBLE);
            for (InviteListResult listResult : list) {
                inviteList.add(new InviteListItem(this, listResult, 0));
            }
            // A footer cell goes after the real items, so every non-empty list ends with a "no
            // more data" row.
            inviteList.add(new NoMoreDataCell(new FloorNoMoreBean()));
            setLoadMoreEnabled(false);
            // Clearing the adapter before setData keeps cells from an earlier refresh from staying
            // on screen.
            adapter.clear();
            adapter.setData(inviteList);
        } else {
            // 展示空页面
            showNoData();
        }
    }

    // 保留未限定邀请码的条目，以及邀请码列表中包含当前inviteCode的条目
    private List filterInviteItems(List<InviteListResult> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9657, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List inviteList = new ArrayList<>();
        // Example: with inviteCode "B2", an item flagged "A1&B2" splits to ["A1","B2"] and is
        // kept; one flagged "C3" is dropped; one with an empty flag is kept whatever the code.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getProductSpecialFlag())) {
                inviteList.add(list.get(i));
            } else if (containsInviteCode(list.get(i).getProductSpecialFlag().split("&"))) {
                inviteList.add(list.get(i));
            }
        }
        return inviteList;
    }

    private boolean containsInviteCode(String[] inviteCodeList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inviteCodeList}, this, changeQuickRedirect, false, 9658, new Class[]{String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // The match is exact, and TextUtils.equals treats a null inviteCode as never equal to a
        // split part, so the result is false.
        if (inviteCodeList != null) {
            for (int i = 0; i < inviteCodeList.length; i++) {
                if (TextUtils.equals(inviteCode, inviteCodeList[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void stopRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9659, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Ends the pull-to-refresh indicator; it is called on every list response and on each
        // early exit of the code response, so the indicator does not hang.
        refreshRecyclerView.completeRefresh(true);
    }

    private void setLoadMoreEnabled(boolean yes) {
        if (PatchProxy.proxy(new Object[]{new Byte(yes ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9660, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        refreshRecyclerView.setPullLoadEnabled(yes);
    }

    private void showErrorState(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9661, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // true hides the list and shows the network-error view inside the error layout; false
        // shows the list and hides the error layout. The no-data view is hidden in both cases.
        refreshRecyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(errorLayout, isVisible ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(networkErrorLayout, isVisible ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(noDataLayout, View.GONE);
    }

    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The opposite of the network-error view: the list is hidden and only the no-data view is
        // shown inside the error layout.
        refreshRecyclerView.setVisibility(View.GONE);
        ViewUtils.setVisibility(errorLayout, View.VISIBLE);
        ViewUtils.setVisibility(noDataLayout, View.VISIBLE);
        ViewUtils.setVisibility(networkErrorLayout, View.GONE);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9663, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onNetResult(task, result);
        switch (task.getId()) {
            case 8753: // 邀请活动列表
                // Stopped before the result is checked, so the indicator ends even when the data
                // is missing or of the wrong type.
                stopRefreshing();
                if (task != null && result != null) {
                    if (result.isSuccess()) {
                        if (result.getData() != null && result.getData() instanceof InviteListResult) {
                            onInviteDataLoaded((InviteListResult) result.getData());
                        } else {
                            // A successful response without list data leaves the views as they
                            // were.
                            return;
                        }
                    } else {
                        showErrorState(true);
                    }
                } else {
                    return;
                }
                break;
            case 8754: // 当前用户的邀请码
                if (task != null && result != null) {
                    if (result.isSuccess()) {
                        // A success with no code ends the refresh without loading the list, so
                        // whatever list is already on screen stays.
                        if (result.getData() == null) {
                            stopRefreshing();
                            return;
                        }
                        // The code is stored before the list request goes out, so
                        // filterInviteItems sees it when that response arrives.
                        inviteCode = (String) result.getData();
                        loadInviteList();
                    } else {
                        stopRefreshing();
                        showErrorState(true);
                    }
                } else {
                    stopRefreshing();
                    return;
                }
                break;
        }
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9664, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        // The floating menu for this page has just two entries: home and feedback.
        List<MenuEntry> list = new ArrayList();
        list.add(getHomeMenu());
        list.add(getFeedbackMenu());
        return list;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9665, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (v.getId() == R.id.tv_network_error_refresh) {
            // 重新刷新列表
            ViewUtils.setVisibility(errorLayout, View.INVISIBLE);
            // The refresh argument is never read, so any placeholder object works.
            onRefresh(new Object());
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Returns null as this page's statistics title.
        return null;
    }

    @Override
    public void onRefresh(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9666, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // A refresh restarts from the invite code, so a changed code also changes which items pass
        // the filter.
        loadCustomerInfo();
    }
}
