/*
 * Shows a pull-to-refresh list of material cells built from a MaterialAreaTask response: one cell
 * per entry with a non-empty floor id, and all cells share one ImageLoader. onCreate builds the
 * views and sends the first request. onNetResult stops the pull indicator, then either passes a
 * MaterialAreaBean to bindData or, on failure, shows the full-screen error or a toast. Only index
 * 0 is ever requested: pull-down clears the adapter and sends it again, while pull-up sends
 * nothing and only ends the gesture and turns pull-up off.
 */
package com.mivaro.mobile.grouper.college.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.college.adapter.MaterialAreaAdapter;
import com.mivaro.mobile.grouper.college.bean.MaterialAreaBean;
import com.mivaro.mobile.grouper.college.task.MaterialAreaTask;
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

public class MaterialAreaActivity extends SuningActivity implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    /**
     * Taken from the launching intent's "adId" extra; stays null when the activity has no intent.
     */
    public String mAdID;
    /**
     * Sent with every request. It is only ever 0 here, because onLoad does not advance it and
     * onRefresh resets it.
     */
    private int mIndex = 0;
    /**
     * Set once a response has entries and never reset; onNetResult checks it together with the
     * adapter's item count.
     */
    private boolean hasData = false;

    private CellAdapter<BaseCell> mAdapter;
    /**
     * Scratch list reused by every bindData call: it is cleared and then refilled with one
     * response's cells before being handed to the adapter.
     */
    private List<BaseCell> mDataAdapterList;
    /**
     * Created once in initViews and passed to every cell, so all rows share the same loader.
     */
    private ImageLoader mImageLoader;
    private RecyclerView mRecyclerView;
    private RefreshRecyclerView loadRecyclerView;

    private LinearLayout mLayoutError;
    private RelativeLayout mLayoutErrorNetwork;
    private RelativeLayout mLayoutErrorNoData;
    private TextView mTvNetErrorRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_area, true);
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
        // Must exist before bindData runs, because bindData passes it to each cell it builds.
        mImageLoader = new ImageLoader(this);
        mLayoutError = (LinearLayout) findViewById(R.id.layout_ad_activity_error);
        mLayoutErrorNetwork = (RelativeLayout) mLayoutError.findViewById(R.id.layout_ad_activity_error_network);
        mTvNetErrorRefresh = (TextView) mLayoutErrorNetwork.findViewById(R.id.tv_network_error_refresh);
        mLayoutErrorNoData = (RelativeLayout) mLayoutError.findViewById(R.id.layout_ad_activity_error_no_data);
        mTvNetErrorRefresh.setOnClickListener(this);
        loadRecyclerView = (RefreshRecyclerView) findViewById(R.id.rrv_home_material);
        loadRecyclerView.setOnRefreshListener(this);
        // Pull-down refresh and pull-up are both enabled, with automatic loading turned off; a
        // pull-up only reaches onLoad, which does not fetch anything.
        loadRecyclerView.setPullRefreshEnabled(true);
        loadRecyclerView.setPullAutoLoadEnabled(false);
        loadRecyclerView.setPullLoadEnabled(true);
        loadRecyclerView.setOnLoadListener(this);
        ((TouchRecyclerView) loadRecyclerView.getContentView()).setFocusable(false);
        mRecyclerView = (RecyclerView) loadRecyclerView.getContentView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration();
        divider.setDivider(getResources().getDrawable(R.drawable.common_divider_15));
        divider.setShowLastDivider(true);
        // The divider is drawn after every row, including the last.
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new CellAdapter<>();
        mRecyclerView.setAdapter(mAdapter);

        setHeaderBackgroundColor(getResources().getColor(R.color.white));
        setHeaderTitle(getResources().getString(R.string.material_area_title));
        // The first request goes out as soon as the views exist, and the response arrives in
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
        MaterialAreaTask task = new MaterialAreaTask();
        // mIndex is always 0 here, so the first load and every refresh send the same arguments.
        task.setParams("702", mIndex, 20L);
        executeNetTask(task);
    }

    private void bindData(MaterialAreaBean data) {
        List<MaterialAreaBean.DataBean> list = data.getData();
        if (mDataAdapterList != null) {
            mDataAdapterList.clear();
        } else {
            mDataAdapterList = new ArrayList<>();
        }
        // Missing or empty data shows the no-data screen when the adapter is empty. When the
        // adapter already has rows, pull-up is turned off and a single NoMoreDataCell is appended.
        if (list == null || list.isEmpty()) {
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
        // Entries arrived, so any error view from an earlier failure is hidden and the list is
        // shown.
        showNetworkError(false);
        hasData = true;
        MaterialAreaAdapter itemCell;
        for (MaterialAreaBean.DataBean mDataBean : list) {
            // Entries with a null or empty floor id are skipped: five entries with two blank ids
            // give three rows. If every entry is skipped, the adapter gets an empty batch and the
            // no-data screen is not shown.
            if(!TextUtils.isEmpty(mDataBean.getFloorId())){
                itemCell = new MaterialAreaAdapter(this, mDataBean, 0, mImageLoader);
                mDataAdapterList.add(itemCell);
            }
        }

        // An empty adapter, as on the first load or after a refresh, takes the batch through
        // setData; otherwise the batch is appended to the rows already shown.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setData(mDataAdapterList);
        } else {
            mAdapter.addData(mDataAdapterList);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // Runs before any check, so the pull indicator stops even when the result is dropped.
        completeRequest();
        if (task == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // A successful result without a MaterialAreaBean is dropped and the screen is left
            // unchanged.
            if (result.getData() == null || !(result.getData() instanceof MaterialAreaBean)) {
                return;
            }
            bindData((MaterialAreaBean) result.getData());
        } else {
            // Pull-up is switched off after a failure, and onRefresh does not switch it back on.
            enablePullLoad(false);
            // While the list is empty, a failure fills the screen. Otherwise a toast keeps the
            // current list visible.
            if (!hasData || mAdapter.getItemCount() == 0) {
                showNetworkError(true);
            } else {
                displayToast(R.string.network_error_title);
            }
        }
    }

    @Override
    public void onLoad(Object o) {
        // No request is sent for a pull-up. The gesture is ended and pull-up is disabled, so the
        // list only holds the rows of one response.
        completeRequest();
        enablePullLoad(false);
    }

    @Override
    public void onRefresh(Object o) {
        // Restarts from index 0 and empties the adapter so bindData takes its setData branch;
        // pull-up is left however onLoad or a failure last set it.
        mIndex = 0;
        mAdapter.clearData();
        sendRequest();
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    private void completeRequest() {
        // Stops the pull indicator. It is called for every response and for each pull-up.
        loadRecyclerView.completeRefresh(true);
    }

    private void enablePullLoad(boolean enable) {
        loadRecyclerView.setPullLoadEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        // Only the retry text is registered with this listener. The error container is hidden
        // before the refresh, and the response then decides what is shown.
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
