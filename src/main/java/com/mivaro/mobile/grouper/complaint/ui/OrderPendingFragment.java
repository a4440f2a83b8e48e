/*
 * Shows a paged list of group orders for one complaint status and opens a complaint QR-code dialog
 * for a chosen order. Status 0, read from the fragment arguments, loads orders that can still be
 * complained about, filtered by the order type picked in a radio group; any other status loads
 * orders already complained about. A refresh, a pull-to-load, a radio change or a matching search
 * event resets or advances mIndex and calls sendRequest. The reply returns through onNetResult,
 * which uses the task id to choose between bindData and the dialog. Each method first asks
 * PatchProxy whether a replacement is registered and returns early when it reports isSupported.
 */
package com.mivaro.mobile.grouper.complaint.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.complaint.adapter.OrderPendingAdapter;
import com.mivaro.mobile.grouper.complaint.bean.ComplaintH5Bean;
import com.mivaro.mobile.grouper.complaint.bean.ComplaintOrderBean;
import com.mivaro.mobile.grouper.complaint.event.ComplaintEvent;
import com.mivaro.mobile.grouper.complaint.task.OrderCanComplaintTask;
import com.mivaro.mobile.grouper.complaint.task.OrderComplainedTask;
import com.mivaro.mobile.grouper.complaint.task.OrderComplaintH5Task;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 待处理团单
 */
public class OrderPendingFragment extends BaseFragment implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener, OrderPendingAdapter.OnBtnClickListen {
    /**
     * Static, so it is shared by every instance; it is passed to each PatchProxy.proxy call here,
     * including the one in the anonymous radio listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RefreshLoadRecyclerView loadRecyclerView;
    private ImageLoader mImageLoader;
    private RadioGroup rgOrderType;
    RadioButton rbOrderYigou;
    RadioButton rbOrderShop;
    private LinearLayout mLayoutError;
    private RecyclerView mRecyclerView;
    private RelativeLayout mLayoutErrorNetwork;
    private TextView mTvNetErrorRefresh;
    private RelativeLayout mLayoutErrorNoData;
    CellAdapter<BaseCell> mAdapter;
    /**
     * Holds the cells built from a single page. bindData clears and reuses this list on each call
     * instead of keeping the earlier pages.
     */
    private List<BaseCell> mDataAdapterList;
    /**
     * Stays null until onSuningEvent sets it, and is passed unchanged to both list tasks.
     */
    private String searchKey;
    /**
     * Read once in initView. A value of 0 selects OrderCanComplaintTask and shows the order-type
     * radio group; any other value is sent as the first parameter of OrderComplainedTask.
     */
    private int orderStatus;
    private boolean hasData = false;
    /**
     * The shop radio button sets this to 3 and the other button sets it to 1. Only the status-0
     * task sends it, as a string.
     */
    int orderType = 3;//默认是拼店单
    /**
     * Zero-based page counter: onLoad adds one, while refresh, a radio change and a search event
     * reset it to 0.
     */
    int mIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a patch handles the call, its returned View is used and no layout is inflated.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5148, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View rootView = inflater.inflate(R.layout.fragment_order_pending, container, false);
        // initView also sends the first page request, so the request goes out before the view is
        // returned.
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5149, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no arguments, orderStatus keeps its default of 0. Bundle.getInt also returns 0 when
        // the key is missing.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt("order_status");
        }
        mImageLoader = new ImageLoader(getActivity());
        rgOrderType = (RadioGroup) view.findViewById(R.id.rg_order_type);
        rbOrderShop = (RadioButton) view.findViewById(R.id.rb_order_shop);
        rbOrderYigou = (RadioButton) view.findViewById(R.id.rb_order_yigou);
        mLayoutError = (LinearLayout) view.findViewById(R.id.layout_ad_activity_error);
        mLayoutErrorNetwork = (RelativeLayout) mLayoutError.findViewById(R.id.layout_ad_activity_error_network);
        mTvNetErrorRefresh = (TextView) mLayoutErrorNetwork.findViewById(R.id.tv_network_error_refresh);
        mLayoutErrorNoData = (RelativeLayout) mLayoutError.findViewById(R.id.layout_ad_activity_error_no_data);
        mTvNetErrorRefresh.setOnClickListener(this);
        loadRecyclerView = (RefreshLoadRecyclerView) view.findViewById(R.id.rrv_home_function_actities);
        loadRecyclerView.setOnRefreshListener(OrderPendingFragment.this);
        loadRecyclerView.setPullRefreshEnabled(true);
        // Automatic loading is off, but pull-to-load is on. enablePullLoad later switches the
        // pull-load setting off when a page comes back empty or a request fails.
        loadRecyclerView.setPullAutoLoadEnabled(false);
        loadRecyclerView.setPullLoadEnabled(true);
        loadRecyclerView.setOnLoadListener(OrderPendingFragment.this);
        ((RecyclerView) loadRecyclerView.getContentView()).setFocusable(false);
        mRecyclerView = (RecyclerView) loadRecyclerView.getContentView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration dividerDecoration = new DividerDecoration();
        dividerDecoration.setDivider(getResources().getDrawable(R.drawable.common_divider_15));
        dividerDecoration.setShowLastDivider(true);
        mRecyclerView.addItemDecoration(dividerDecoration);
        mAdapter = new CellAdapter<>();
        mRecyclerView.setAdapter(mAdapter);
        // The radio group appears only for status 0, because orderType is sent only with the
        // can-complain task.
        if (orderStatus == 0) {
            rgOrderType.setVisibility(View.VISIBLE);
        } else {
            rgOrderType.setVisibility(View.GONE);
        }
        rgOrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.proxy(new Object[]{group, checkedId}, this, changeQuickRedirect, false, 5163, new Class[]{RadioGroup.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (checkedId == R.id.rb_order_shop) {
                    // Both buttons are checked and recoloured by hand: the selected one becomes
                    // orange, the other grey, and the other is unchecked.
                    rbOrderYigou.setChecked(false);
                    rbOrderShop.setTextColor(getResources().getColor(R.color.color_ff8800));
                    rbOrderYigou.setTextColor(getResources().getColor(R.color.color_666666));
                    orderType = 3;
                    // Paging is reset and the adapter emptied before the request is sent. This way
                    // bindData finds zero items and calls setData instead of appending the new
                    // type's rows after the old type's rows.
                    mIndex = 0;
                    mAdapter.clearData();
                    sendRequest();
                } else {
                    rbOrderShop.setChecked(false);
                    rbOrderYigou.setTextColor(getResources().getColor(R.color.color_ff8800));
                    rbOrderShop.setTextColor(getResources().getColor(R.color.color_666666));
                    orderType = 1;
                    mIndex = 0;
                    mAdapter.clearData();
                    sendRequest();
                }
            }
        });
        sendRequest();
    }

    public void onSuningEvent(ComplaintEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5150, new Class[]{ComplaintEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null event, or an event whose status differs from this fragment's status, is ignored.
        // A match replaces searchKey and reloads from the first page.
        if (event != null && orderStatus == event.getOrderStatus()) {
            searchKey = event.getSearchKey();
            mIndex = 0;
            mAdapter.clearData();
            sendRequest();
        }
    }

    final void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two tasks number pages differently. When mIndex is 2, the can-complain task asks for
        // page 3 (mIndex + 1) and the complained task asks for page 2, with 10 rows per page in
        // both cases.
        if (orderStatus == 0) {
            OrderCanComplaintTask task = new OrderCanComplaintTask();
            // Task ids 1, 2 and 3 are the cases that onNetResult switches on.
            task.setId(1);
            task.setParams(orderType + "", searchKey, mIndex + 1, 10);
            executeNetTask(task);
        } else {
            OrderComplainedTask task = new OrderComplainedTask();
            task.setId(2);
            task.setParams(orderStatus + "", searchKey, mIndex, 10);
            executeNetTask(task);
        }
    }

    private void bindData(ComplaintOrderBean.DataBean dataBeans) {
        if (PatchProxy.proxy(new Object[]{dataBeans}, this, changeQuickRedirect, false, 5152, new Class[]{ComplaintOrderBean.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        List<ComplaintOrderBean.DataBean.OrderBean> data = dataBeans.getCustomerWorkers();
        if (mDataAdapterList != null) {
            mDataAdapterList.clear();
        } else {
            mDataAdapterList = new ArrayList<>();
        }
        // A page that is null or empty goes to the else branch.
        if (data != null && !data.isEmpty()) {
            showNetworkError(false);
            // hasData is only ever set to true here. Once any page has loaded, later failed
            // requests show a toast instead of the no-data view while rows are shown.
            hasData = true;
            enablePullLoad(true);
            for (ComplaintOrderBean.DataBean.OrderBean temp : data) {
                // Each order becomes an OrderPendingAdapter cell with this fragment as its button
                // listener, so a button press in a row reaches onBtnClick.
                mDataAdapterList.add(new OrderPendingAdapter(orderType, getActivity(), temp, 0, mImageLoader, orderStatus, this));
            }
            // An empty adapter means a first page after a reset, so its data is replaced.
            // Otherwise the new page is appended after the rows already shown.
            if (mAdapter.getItemCount() == 0) {
                mAdapter.setData(mDataAdapterList);
            } else {
                mAdapter.addData(mDataAdapterList);
            }
        } else {
            // An empty first page shows the no-data view. An empty later page turns off pull-load
            // and appends one NoMoreDataCell after the existing rows.
            if (mAdapter.getItemCount() == 0) {
                showNoData();
            } else {
                enablePullLoad(false);
                loadRecyclerView.setVisibility(View.VISIBLE);
                mDataAdapterList.add(new NoMoreDataCell(new FloorNoMoreBean()));
                mAdapter.addData(mDataAdapterList);
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5153, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // The refresh and load indicators are stopped before the null checks, so they stop even
        // when the task or result is null.
        completeRequest();
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            case 1:
                if (result.isSuccess()) {
                    // A successful result with a missing payload, or a payload of another type,
                    // returns without changing any view.
                    if (result.getData() == null || !(result.getData() instanceof ComplaintOrderBean)) {
                        return;
                    }
                    ComplaintOrderBean dataBeans = (ComplaintOrderBean) result.getData();
                    // A failure flag inside the body shows the no-data view, even when rows from
                    // earlier pages are on screen.
                    if (!dataBeans.isSuccess()) {
                        showNoData();
                        return;
                    }
                    bindData(dataBeans.getData());
                } else {
                    enablePullLoad(false);
                    // Both conditions are checked, because hasData stays true after a reset has
                    // cleared the adapter. A failed first page after a refresh therefore still
                    // shows the no-data view instead of a toast.
                    if (!hasData || mAdapter.getItemCount() == 0) {
                        showNoData();
                    } else {
                        displayToast(R.string.network_error_title);
                    }
                }
                break;
            case 2:
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof ComplaintOrderBean)) {
                        return;
                    }
                    ComplaintOrderBean dataBeans = (ComplaintOrderBean) result.getData();
                    if (!dataBeans.isSuccess()) {
                        showNoData();
                        return;
                    }
                    bindData(dataBeans.getData());
                } else {
                    // Handled the same way as case 1, so a change to one branch has to be copied
                    // to the other.
                    enablePullLoad(false);
                    if (!hasData || mAdapter.getItemCount() == 0) {
                        showNoData();
                    } else {
                        displayToast(R.string.network_error_title);
                    }
                }
                break;
            case 3:
                // A failed complaint-URL request does nothing here; only a successful body with
                // non-null data opens the dialog.
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof ComplaintH5Bean)) {
                        return;
                    }
                    ComplaintH5Bean dataBeans = (ComplaintH5Bean) result.getData();
                    if (!dataBeans.isSuccess() || dataBeans.getData() == null) {
                        return;
                    }
                    showComplaintDIalog(dataBeans.getData().getComplaintUrl());
                }
                break;
        }
    }

    /**
     * 投诉二维码
     */
    private void showComplaintDIalog(String complaintUrl) {
        if (PatchProxy.proxy(new Object[]{complaintUrl}, this, changeQuickRedirect, false, 5154, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is passed to the dialog under the key "qr_code_url" in its arguments.
        InitiateComplaintDialog dialog = new InitiateComplaintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("qr_code_url", complaintUrl);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "stockAdjustDialog");
    }

    private void completeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both calls are made because a reply can end either a pull-to-load or a refresh, and the
        // code does not track which one started the request.
        loadRecyclerView.completeLoad(true);
        loadRecyclerView.completeRefresh(true);
    }

    private void enablePullLoad(boolean b) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the proxy's Object argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5156, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        loadRecyclerView.setPullLoadEnabled(b);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5157, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_network_error_refresh) {
            // The error container is hidden first, then onRefresh is called with a placeholder
            // presenter to reset paging and request page one.
            ViewUtils.setVisibility((View) mLayoutError, View.INVISIBLE);
            onRefresh(new Object());
        }
    }

    /**
     * bindData passes false here, which shows the list and hides the whole error container. The
     * no-data layer is hidden in both cases.
     */
    private void showNetworkError(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5158, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        loadRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility((View) mLayoutError, show ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility((View) mLayoutErrorNetwork, show ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility((View) mLayoutErrorNoData, View.GONE);

    }

    /**
     * The list is hidden and the no-data layer is shown in its place, with the network-error layer
     * hidden.
     */
    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadRecyclerView.setVisibility(View.GONE);
        ViewUtils.setVisibility((View) mLayoutError, View.VISIBLE);
        ViewUtils.setVisibility((View) mLayoutErrorNoData, View.VISIBLE);
        ViewUtils.setVisibility((View) mLayoutErrorNetwork, View.GONE);

    }

    @Override
    public void onLoad(Object presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 5160, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // mIndex is advanced before the request is sent. For example, after the first page, one
        // pull moves mIndex from 0 to 1, and the can-complain task then asks for page 2.
        mIndex++;
        sendRequest();
    }

    @Override
    public void onRefresh(Object presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 5161, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the adapter here makes bindData use setData for the page that comes back.
        mIndex = 0;
        mAdapter.clearData();
        sendRequest();
    }

    @Override
    public void onBtnClick(String bill, String orderNo, String memberPhone) {
        if (PatchProxy.proxy(new Object[]{bill, orderNo, memberPhone}, this, changeQuickRedirect, false, 5162, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called from a row's button with that order's bill, order number and member phone. The
        // reply is handled in case 3 of onNetResult, which shows the QR-code dialog.
        OrderComplaintH5Task task = new OrderComplaintH5Task();
        task.setId(3);
        task.setParams(bill, orderNo, memberPhone);
        executeNetTask(task);
    }
}
