/*
 * Lists all of an activity's red packet receiving records in a pull-to-refresh list, fetched
 * twenty at a time. The activity id and link map are read from the same intent keys the home
 * screen's "more records" click writes. pageIndex is the shared paging state: onLoad advances it,
 * while onRefresh and the network-error button reset it to 0 and clear the adapter before asking
 * again. Each reply first stops both pull indicators. It then appends record cells, ends the list
 * with a no-more-data cell, or switches to the no-data or network-error layout.
 */
package com.mivaro.mobile.microshop.redpacket.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.mivaro.mobile.microshop.redpacket.data.RedPacketReceiverList;
import com.mivaro.mobile.microshop.redpacket.records.RecordCell;
import com.mivaro.mobile.microshop.redpacket.request.RecordDetailQueryTask;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RedPacketRecordsListActivity extends SuningActivity implements View.OnClickListener,
        IPullAction.OnLoadListener, IPullAction.OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero-based page number, sent as text in each records query.
     */
    private int pageIndex = 0;
    private SuningActivity activity;
    private RecyclerView recyclerView;
    private RefreshLoadRecyclerView refreshLayout;
    private RelativeLayout noDataLayout, networkErrorLayout;
    private LinearLayout errorLayout;
    private TextView networkRefreshButton;
    /**
     * Scratch list of the cells built from one reply, cleared and refilled each time before being
     * handed to the adapter.
     */
    private List<BaseCell> items;
    private String activityId;
    private CellAdapter<BaseCell> adapter;
    /**
     * Overwritten in readIntent with the intent extra, which is null when the caller sent no map.
     */
    private Map<String, String> linkUrlMap = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Robust entry check, as in each method below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10758, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Same white, light-icon status bar set-up as the home screen; on API 23+
        // LAYOUT_FULLSCREEN is why initViews offsets the header.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        if (StatusBarUtils2.supportsStatusBarStyle()) {
            StatusBarUtils2.setStatusBarStyle(this, true);
        }
        setContentView(R.layout.activity_red_paket_records_list, true);
        // initViews ends with readIntent, so activityId and linkUrlMap are set before loadRecords
        // sends the first query.
        initViews();
        loadRecords();
    }

    //初始化控件
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = this;
        // The network-error and no-data layouts are both children of errorLayout, so each is shown
        // only while errorLayout is visible.
        errorLayout = (LinearLayout) findViewById(R.id.layout_sub_tab_error);
        networkErrorLayout = (RelativeLayout) errorLayout
                .findViewById(R.id.layout_sub_tab_error_network);
        networkRefreshButton = (TextView) networkErrorLayout.findViewById(R.id.tv_network_error_refresh);
        noDataLayout = (RelativeLayout) errorLayout
                .findViewById(R.id.layout_sub_tab_error_no_data);
        networkRefreshButton.setOnClickListener(this);
        refreshLayout = (RefreshLoadRecyclerView) findViewById(R.id.redpacket_records);
        refreshLayout.setOnRefreshListener(this);
        // Pull-down refresh and manual pull-up loading are on; automatic loading at the list end
        // is off.
        refreshLayout.setPullRefreshEnabled(true);
        refreshLayout.setPullAutoLoadEnabled(false);
        refreshLayout.setPullLoadEnabled(true);
        refreshLayout.setOnLoadListener(this);
        ((RecyclerView) refreshLayout.getContentView()).setFocusable(false);
        recyclerView = (RecyclerView) refreshLayout.getContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CellAdapter<>();
        recyclerView.setAdapter(adapter);

        if (Build.VERSION.SDK_INT >= 23) {
            // Header pushed below the status bar, only on API 23+.
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight((Context) this), 0, 0);
        }
        // The header is white to match the white status bar.
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setHeaderTitle(getResources().getString(R.string.red_packet_records));
        readIntent();
    }

    //读取上个页面传递过来的参数
    private void readIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unchecked cast of the serialized extra; a missing extra leaves linkUrlMap null for every
        // RecordCell.
        linkUrlMap = (Map<String, String>) getIntent().getSerializableExtra("linkUrlMap");
        activityId = getIntent().getStringExtra("activityId");
    }

    //加载领取记录
    private void loadRecords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordDetailQueryTask task = new RecordDetailQueryTask();
        // Page size is "20". For example, with pageIndex 2 the query asks for page "2".
        task.setParams(activityId, getUserService().getCustNum(), pageIndex + "", "20");
        task.setId(8775);
        executeNetTask(task);
    }

    /**
     * 空页面和显示页面切换
     */
    private void updateViewState(boolean isNetError, boolean isNoData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNetError ? (byte) 1 : (byte) 0), new Byte(isNoData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10762, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // A network error hides the list and shows errorLayout with its network-error child;
        // otherwise the list is shown and errorLayout hidden. The no-data layout is hidden in both
        // cases, so showNoData is the only path that reveals it.
        refreshLayout.setVisibility(isNetError ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(errorLayout, isNetError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(networkErrorLayout, isNetError ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(noDataLayout, View.GONE);
    }

    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the list and shows errorLayout with only the no-data child visible.
        refreshLayout.setVisibility(View.GONE);
        ViewUtils.setVisibility(errorLayout, View.VISIBLE);
        ViewUtils.setVisibility(noDataLayout, View.VISIBLE);
        ViewUtils.setVisibility(networkErrorLayout, View.GONE);
    }

    private void setLoadEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10764, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Turned off once the last page is reached; nothing here turns it back on.
        refreshLayout.setPullLoadEnabled(enabled);
    }

    private void finishLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both indicators are completed because a reply can follow either a pull-up load or a
        // pull-down refresh.
        refreshLayout.completeLoad(true);
        refreshLayout.completeRefresh(true);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10766, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        // 8775 is the only id this screen issues.
        if (task.getId() == 8775) {
            // Indicators stop before the payload is checked, so they end even when the reply is
            // unusable.
            finishLoad();
            if (result.isSuccess()) {
                if (result.getData() == null || !(result.getData() instanceof RedPacketReceiverList)) {
                    return;
                }
                showRecords((RedPacketReceiverList) result.getData());
            } else {
                // A failed request shows the network-error layout, whose refresh button restarts
                // from page 0.
                updateViewState(true, true);
            }
        }
    }

    //展示领取记录
    private void showRecords(RedPacketReceiverList receiverList) {
        if (PatchProxy.proxy(new Object[]{receiverList}, this, changeQuickRedirect, false, 10767, new Class[]{RedPacketReceiverList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        ArrayList<RedPacketReceiverList.Receiver> list = (ArrayList<RedPacketReceiverList.Receiver>) receiverList.getReceivers();
        if (list == null || list.isEmpty()) {

            // An empty page with an empty adapter means nothing exists (first page or just after a
            // clear), so the no-data layout is shown. Otherwise earlier pages are kept, pull-up is
            // disabled and a no-more-data cell closes the list. For example, with 45 records,
            // pages 0 to 2 return 20, 20 and 5, and page 3 adds the footer.
            if (adapter.getItemCount() == 0) {
                showNoData();
            } else {
                setLoadEnabled(false);
                refreshLayout.setVisibility(View.VISIBLE);
                items.add(new NoMoreDataCell(new FloorNoMoreBean()));
                adapter.addItems(items);
            }
            return;
        } else {
            // Restores the list view in case an earlier failure had hidden it.
            updateViewState(false, true);
            for (RedPacketReceiverList.Receiver receiver : list) {
                // One cell per receiver, each given the link map read from the intent.
                RecordCell recordCell = new RecordCell(activity, receiver, 1, linkUrlMap);
                items.add(recordCell);
            }
            // The first page replaces the adapter's content; later pages are appended after it.
            if (adapter.getItemCount() == 0) {
                adapter.setItems(items);
            } else {
                adapter.addItems(items);
            }
        }

    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        // Unlike the void methods, this check returns the patch's result when one is loaded.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10768, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The floating menu offers home and feedback entries, in that order.
        List<MenuEntry> becomeActors = new ArrayList<>();
        becomeActors.add(getHomeMenu());
        becomeActors.add(getFeedbackMenu());
        return becomeActors;
    }

    @Override
    public void onLoad(Object marker) {
        if (PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 10769, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        //加载更多
        pageIndex++;
        loadRecords();
    }

    @Override
    public void onRefresh(Object marker) {
        if (PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 10770, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter is emptied before the query so the reply goes through the first-page
        // branches in showRecords.
        pageIndex = 0;
        adapter.clearItems();
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10771, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_network_error_refresh:
                // 刷新按钮
                ViewUtils.setVisibility(errorLayout, View.INVISIBLE);
                pageIndex = 0;
                adapter.clearItems();
                loadRecords();
                break;

            default:
                break;
        }
    }
}
