/*
 * Shows a pull-to-refresh list of cells built from a BusinessCollegeTask response, with
 * full-screen views for a network failure or an empty result. onCreate builds the views and sends
 * the first request. Each response comes back through onNetResult, which stops the pull indicator
 * and then either passes the bean to bindData or chooses between the error screen and a toast.
 * Pull-down (onRefresh) clears the adapter and restarts at index 0, while pull-up (onLoad)
 * advances mIndex and appends the next response's cells after the rows already shown.
 */
package com.mivaro.mobile.grouper.college.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.college.adapter.BusinessCollegeAdapter;
import com.mivaro.mobile.grouper.college.bean.BusinessCollegeBean;
import com.mivaro.mobile.grouper.college.task.BusinessCollegeTask;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.views.RefreshRecyclerView;
import com.mivaro.mobile.microshop.custom.views.TouchRecyclerView;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;

import java.util.ArrayList;
import java.util.List;

public class BusinessCollegeActivity extends SuningActivity implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    /**
     * Taken from the launching intent's "adId" extra; stays null when the activity has no intent.
     */
    public String mAdID;
    /**
     * Index sent with each request: 0 on create and after a refresh, plus one for each pull-up
     * load.
     */
    private int mIndex = 0;
    /**
     * Becomes true after the first response that has cells and is not reset afterwards;
     * onNetResult uses it to choose between the full-screen error and a toast.
     */
    private boolean hasData = false;

    private CellAdapter<BaseCell> mAdapter;
    /**
     * Scratch list reused by every bindData call: it is cleared first and then filled with the
     * cells of one response only, before being handed to the adapter.
     */
    private List<BaseCell> mDataAdapterList;
    private RecyclerView mRecyclerView;
    private RefreshRecyclerView loadRecyclerView;

    private LinearLayout mLayoutError;
    private RelativeLayout mLayoutErrorNetwork;
    private RelativeLayout mLayoutErrorNoData;
    private TextView mTvNetErrorRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_college, true);
        getIntentData();
        initViews();
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        mAdID = getIntent().getStringExtra("adId");
    }

    private void initViews() {
        // The retry text lives inside the network-error layout, and both error variants live
        // inside mLayoutError, so each lookup is scoped to its parent view.
        mLayoutError = (LinearLayout) findViewById(R.id.layout_ad_activity_error);
        mLayoutErrorNetwork = (RelativeLayout) mLayoutError.findViewById(R.id.layout_ad_activity_error_network);
        mTvNetErrorRefresh = (TextView) mLayoutErrorNetwork.findViewById(R.id.tv_network_error_refresh);
        mLayoutErrorNoData = (RelativeLayout) mLayoutError.findViewById(R.id.layout_ad_activity_error_no_data);
        mTvNetErrorRefresh.setOnClickListener(this);
        loadRecyclerView = (RefreshRecyclerView) findViewById(R.id.rrv_home_function_actities);
        loadRecyclerView.setOnRefreshListener(this);
        // Pull-down refresh and pull-up loading are both on, with automatic loading turned off, so
        // onLoad runs from the pull-up gesture.
        loadRecyclerView.setPullRefreshEnabled(true);
        loadRecyclerView.setPullAutoLoadEnabled(false);
        loadRecyclerView.setPullLoadEnabled(true);
        loadRecyclerView.setOnLoadListener(this);
        ((TouchRecyclerView) loadRecyclerView.getContentView()).setFocusable(false);
        // The content view holds the cells; it gets a vertical layout and a divider after every
        // row, including the last.
        mRecyclerView = (RecyclerView) loadRecyclerView.getContentView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration();
        divider.setDivider(getResources().getDrawable(R.drawable.common_divider_15));
        divider.setShowLastDivider(true);
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new CellAdapter<>();
        mRecyclerView.setAdapter(mAdapter);


        setHeaderBackgroundColor(getResources().getColor(R.color.white));
        setHeaderTitle(getResources().getString(R.string.business_college_title));
        // The first index is requested as soon as the views exist, and the response arrives in
        // onNetResult.
        sendRequest();
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        List<MenuEntry> list = new ArrayList<>();
        list.add(getHomeMenu());
        list.add(getFeedbackMenu());
        return list;
    }

    private void sendRequest() {
        BusinessCollegeTask task = new BusinessCollegeTask();
        // mIndex is sent alongside fixed arguments, so successive pull-ups send 1, then 2, then 3.
        task.setParams("702", mIndex, 20L);
        executeNetTask(task);
    }

    private void bindData(BusinessCollegeBean data) {
        List<BusinessCollegeBean.DataBean> list = data.getData();
        if (mDataAdapterList != null) {
            mDataAdapterList.clear();
        } else {
            mDataAdapterList = new ArrayList<>();
        }
        // Only the first DataBean is read. A response counts as empty when it has no first entry
        // or that entry has no tags. With an empty adapter this shows the no-data screen.
        // Otherwise the list has reached its end, so pull-up is turned off and a single
        // NoMoreDataCell is appended.
        if (list == null || list.isEmpty() || list.get(0) == null || list.get(0).getTag() == null || list.get(0).getTag().isEmpty()) {
            if (mAdapter.getItemCount() == 0) {
                showNoData();
            } else {
                enablePullLoad(false);
                loadRecyclerView.setVisibility(View.VISIBLE);
                mDataAdapterList.add(new NoMoreDataCell(new FloorNoMoreBean()));
                mAdapter.addData(mDataAdapterList);
            }
            return;
        }
        // Cells arrived, so any error view left from an earlier failure is hidden and the list is
        // shown.
        showNetworkError(false);
        hasData = true;
        BusinessCollegeBean.DataBean mDataBean = list.get(0);
        BusinessCollegeAdapter itemCell;
        // One cell per tag of the first entry: three tags give three rows, and any later DataBeans
        // are not shown.
        for (BusinessCollegeBean.DataBean.TagBean bean : mDataBean.getTag()) {
            itemCell = new BusinessCollegeAdapter(this, bean, 0);
            mDataAdapterList.add(itemCell);
        }

        // An empty adapter, as on the first load or after a refresh cleared it, receives this
        // batch through setData; otherwise the batch is appended after the rows already shown.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setData(mDataAdapterList);
        } else {
            mAdapter.addData(mDataAdapterList);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // Runs before any check, so the pull indicator stops even when the result is then
        // discarded.
        completeRequest();
        if (task == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // A successful result that does not carry a BusinessCollegeBean is dropped and the
            // screen is left unchanged.
            if (result.getData() == null || !(result.getData() instanceof BusinessCollegeBean)) {
                return;
            }
            bindData((BusinessCollegeBean) result.getData());
        } else {
            // After a failure, pull-up stays off until the next refresh turns it back on.
            enablePullLoad(false);
            // While no cells have ever loaded, the failure takes the whole screen; once hasData is
            // set, a toast appears over the list instead.
            if (!hasData) {
                showNetworkError(true);
            } else {
                displayToast(R.string.network_error_title);
            }
        }
    }

    @Override
    public void onLoad(Object o) {
        // Advance before sending, so the request asks for the index after the last one loaded.
        mIndex++;
        sendRequest();
    }

    @Override
    public void onRefresh(Object o) {
        // Resets the index, turns pull-up back on after an end of list or a failure switched it
        // off, and empties the adapter so bindData uses setData for the fresh first batch.
        mIndex = 0;
        enablePullLoad(true);
        mAdapter.clearData();
        sendRequest();
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    private void completeRequest() {
        // Stops the pull indicator; onNetResult calls this for every response, whether it
        // succeeded or not.
        loadRecyclerView.completeRefresh(true);
    }

    private void enablePullLoad(boolean enable) {
        loadRecyclerView.setPullLoadEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        // Only the retry text is registered with this listener. The error container is hidden
        // before the refresh, and the response then decides through bindData or onNetResult what
        // is shown next.
        if (v.getId() == R.id.tv_network_error_refresh) {
            ViewUtils.setVisibility(mLayoutError, View.INVISIBLE);
            onRefresh(new Object());
        }
    }

    private void showNetworkError(boolean show) {
        // The list and the error container swap visibility. The no-data variant is hidden in both
        // cases, so show=false also clears an earlier no-data screen.
        loadRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(mLayoutError, show ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(mLayoutErrorNetwork, show ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(mLayoutErrorNoData, View.GONE);
    }

    private void showNoData() {
        // Same as showNetworkError(true), but the no-data variant is visible instead of the
        // network one.
        loadRecyclerView.setVisibility(View.GONE);
        ViewUtils.setVisibility(mLayoutError, View.VISIBLE);
        ViewUtils.setVisibility(mLayoutErrorNoData, View.VISIBLE);
        ViewUtils.setVisibility(mLayoutErrorNetwork, View.GONE);
    }
}
