/*
 * One page of order rows in a pull-to-refresh RecyclerView, fetched page by page from the network.
 * The arguments fix orderStatus and orderFlag; loadData asks CustNumHelper for the member number,
 * OrderLoginCallback passes a non-empty one to setSearchKey, and lazyLoad then requests page 0.
 * loadPage sends OrderPicTask (id 1011) when the flag is "1" and StoreOrderTask (id 1012)
 * otherwise, and onNetResult routes a success through handleResult into updateAdapter. pageIndex
 * is shared by lazyLoad, onLoad and updateAdapter, and updateAdapter reads it when a reply
 * arrives, not when the request was sent.
 */
package com.mivaro.mobile.microshop.report;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.report.bean.OrderEntity;
import com.mivaro.mobile.microshop.report.fragment.LazyLoadFragment;
import com.mivaro.mobile.microshop.report.order.OrderListAdapter;
import com.mivaro.mobile.microshop.report.task.OrderPicTask;
import com.mivaro.mobile.microshop.report.task.StoreOrderTask;
import com.mivaro.mobile.microshop.report.util.LayoutPositions;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends LazyLoadFragment implements View.OnClickListener,
        IPullAction.OnLoadListener<RecyclerView>, IPullAction.OnRefreshListener<RecyclerView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so OrderScrollListener can toggle it; bound in initView.
     */
    ImageView backTopButton;
    private View rootView;
    private String orderStatus;
    private String orderFlag;
    private String searchKey;
    /**
     * Each task is created on first use and then reused; loadPage resets its fields before every
     * execution.
     */
    private OrderPicTask statusTask;
    private StoreOrderTask flagTask;
    /**
     * Page number of the latest request: 0 after lazyLoad and incremented by onLoad; updateAdapter
     * treats 0 as replace and anything higher as append.
     */
    private int pageIndex;
    private RefreshLoadRecyclerView refreshLoadView;
    private RecyclerView recyclerView;
    private OrderListAdapter orderAdapter;
    private DividerDecoration itemDivider;

    /**
     * Created along with the fragment, added to the RecyclerView in initView and removed again in
     * onDestroyView.
     */
    RecyclerView.OnScrollListener scrollListener = new OrderScrollListener(this);

    public static OrderListFragment newInstance(String status, String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status, flag}, null, changeQuickRedirect, true, 10810, new Class[]{String.class, String.class},
                OrderListFragment.class);
        if (result.isSupported) {
            return (OrderListFragment) result.result;
        }
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        // Status and flag travel in the arguments Bundle under these keys and are read back in
        // onAttach.
        bundle.putString("ORDER_STATUS", status);
        bundle.putString("ORDER_FLAG", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 10811, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // Read in onAttach so both fields are set before any view or network callback; this relies
        // on the fragment having been built by newInstance, which always sets the arguments.
        orderStatus = getArguments().getString("ORDER_STATUS");
        orderFlag = getArguments().getString("ORDER_FLAG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10812, new Class[]{LayoutInflater.class,
                ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The inflated view is kept and returned on later calls, so rows survive the view being
        // destroyed and recreated; onDestroyView detaches it from its old parent for this reason.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order, container, false);
        }
        return rootView;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10813, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshLoadView = (RefreshLoadRecyclerView) rootView.findViewById(R.id.order_records);
        backTopButton = (ImageView) rootView.findViewById(R.id.iv_back_top);
        // The RecyclerView that holds the rows is the content view wrapped by
        // RefreshLoadRecyclerView.
        recyclerView = (RecyclerView) refreshLoadView.getContentView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAnimation(null);

        itemDivider = new DividerDecoration();
        itemDivider.setDivider(ActivityCompat.getDrawable(getActivity(), R.drawable.common_divider));
        // A divider is drawn after the last row as well.
        itemDivider.setShowLastDivider(true);
        recyclerView.addItemDecoration(itemDivider);

        recyclerView.addOnScrollListener(scrollListener);

        // This fragment answers both pull-up (onLoad) and pull-down (onRefresh).
        refreshLoadView.setOnLoadListener(this);
        refreshLoadView.setOnRefreshListener(this);
        backTopButton.setOnClickListener(this);
    }

// 获取会员编号后加载数据

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result comes back later through OrderLoginCallback; an empty member number means
        // nothing is loaded.
        CustNumHelper.getInstance().getCustNo(getSuningActivity(), new OrderLoginCallback(this));
    }

    void setSearchKey(String searchKey2) {
        if (PatchProxy.proxy(new Object[]{searchKey2}, this, changeQuickRedirect, false, 10815, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The member number becomes the search key, and the list restarts from page 0.
        this.searchKey = searchKey2;
        lazyLoad();
    }

// 恢复之前保存的内容

    @Override
    public void restoreState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 10816, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // fresh=true makes the saved rows replace the current ones even when pageIndex is above 0;
        // with no adapter yet, one is created from these rows.
        updateAdapter(bundle.getParcelableArrayList("INSTANCE_STATUS_DATAS"), orderFlag, true);
        if (recyclerView != null) {
            // The target is the first visible position that saveState stored.
            recyclerView.scrollToPosition(bundle.getInt("POSITION"));
        }
    }

// 保存现在页面信息

    @Override
    public void saveState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 10817, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderAdapter != null) {
            // Saved under the keys that restoreState reads back; without an adapter no rows are
            // stored.
            bundle.putParcelableArrayList("INSTANCE_STATUS_DATAS", (ArrayList) orderAdapter.getItems());
        }
        if (recyclerView != null) {
            bundle.putInt("POSITION", LayoutPositions.findFirstVisiblePosition(recyclerView));
        }
    }

// 网络加载数据，页码 0：清空数据重新加载，大于 0：加载更多数据

    void loadPage(int currPage) {
        if (PatchProxy.proxy(new Object[]{new Integer(currPage)}, this, changeQuickRedirect, false, 10818, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Flag "1" uses OrderPicTask with the search key; any other flag uses StoreOrderTask,
        // which gets the flag as its source key and no search key.
        if (TextUtils.equals(orderFlag, "1")) {
            if (statusTask == null) {
                statusTask = new OrderPicTask();
            }
            // onNetResult matches this id to route the reply.
            statusTask.setId(1011);
            statusTask.setOrderStatus(orderStatus);
            statusTask.setRequestParams(searchKey, "200", "200", orderFlag);
            statusTask.setCurrIndex(currPage);
            executeNetTask(statusTask);
            return;
        }
        if (flagTask == null) {
            flagTask = new StoreOrderTask();
        }
        flagTask.setId(1012);
        flagTask.setSourceKey(orderFlag);
        flagTask.setOrderStatus(orderStatus);
        flagTask.setCurrIndex(currPage);
        executeNetTask(flagTask);
    }

    void lazyLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reset to 0 so that updateAdapter replaces the rows instead of appending them.
        pageIndex = 0;
        loadPage(pageIndex);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10820, new Class[]{SuningJsonTask.class, SuningNetResult.class}
                , Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // A null task or result is ignored; for each known id a success goes to handleResult,
        // while a failure ends both the load and refresh indicators with false and reports a
        // business exception naming the task URL.
        if (task != null && result != null) {
            switch (task.getId()) {
                case 1011:
                    if (result.isSuccess()) {
                        handleResult(result, orderFlag);
                        return;
                    }
                    refreshLoadView.completeLoad(false);
                    refreshLoadView.completeRefresh(false);
                    ExceptionReporter.reportBusiException(CurrentTimeOrderActivity.class, task.getUrl(), "tuike-report-1002", "报表-示例商城订单明细数据缺失");
                    return;
                case 1012:
                    if (result.isSuccess()) {
                        handleResult(result, orderFlag);
                        return;
                    }
                    refreshLoadView.completeLoad(false);
                    refreshLoadView.completeRefresh(false);
                    ExceptionReporter.reportBusiException(CurrentTimeOrderActivity.class, task.getUrl(), "tuike-report-1002", "报表-示例小店订单明细数据缺失");
                    return;
                default:
                    return;
            }
        }
    }

    private void handleResult(SuningNetResult result, String orderFlag2) {
        if (PatchProxy.proxy(new Object[]{result, orderFlag2}, this, changeQuickRedirect, false, 10821, new Class[]{SuningNetResult.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        List<OrderEntity> list = (List) result.getData();
        showOrders(list, orderFlag2);
        // Another page is expected only when the reply holds a non-zero multiple of 20 rows: 20 or
        // 40 rows leave loading enabled, while 0, 13 or 25 rows, or a null list, mark the end.
        boolean isNoMore = list == null || list.isEmpty() || list.size() % 20 != 0;
        // Both indicators are finished because the same reply may answer either a pull-up or a
        // pull-down.
        refreshLoadView.completeLoad(!isNoMore);
        refreshLoadView.completeRefresh(!isNoMore);
    }

    private void showOrders(List<OrderEntity> list, String flag) {
        if (PatchProxy.proxy(new Object[]{list, flag}, this, changeQuickRedirect, false, 10822, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // fresh=false, so pageIndex alone decides whether the rows replace or append.
        updateAdapter(list, flag, false);
    }

    private void updateAdapter(List<OrderEntity> list, String flag, boolean fresh) {
        if (PatchProxy.proxy(new Object[]{list, flag, new Byte(fresh ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10823, new Class[]{List.class,
                String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The first batch creates the adapter with the flag, which is fixed from then on; later
        // calls ignore the flag argument.
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(list, flag, getActivity());
            recyclerView.setAdapter(orderAdapter);
        } else if (fresh || pageIndex == 0) {
            orderAdapter.setItems(list);
        } else {
            orderAdapter.addItems(list);
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // rootView and its RecyclerView outlive the view, so the decoration and scroll listener
        // added in initView are detached here.
        recyclerView.removeItemDecoration(itemDivider);
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDestroyView();
        // Removing rootView from its container lets onCreateView hand the same view to a new
        // parent.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onLoad(RecyclerView recyclerView2) {
        if (PatchProxy.proxy(new Object[]{recyclerView2}, this, changeQuickRedirect, false, 10825, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // pageIndex moves before the request, so the reply sees a non-zero page and is appended.
        pageIndex++;
        loadPage(pageIndex);
    }

    @Override
    public void onRefresh(RecyclerView recyclerView2) {
        if (PatchProxy.proxy(new Object[]{recyclerView2}, this, changeQuickRedirect, false, 10826, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a search key the member number is fetched first; with one, the list reloads from
        // page 0 directly.
        if (TextUtils.isEmpty(searchKey)) {
            loadData();
        } else {
            lazyLoad();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10828, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.iv_back_top) {
            // After this scroll, OrderScrollListener hides the button again once the first visible
            // row is 20 or less.
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
