/*
 * Shows a list of crowd groups that is loaded once from the server, with pull-to-refresh and
 * paging turned off. onCreate builds the views and binds an adapter to the crowdResults list while
 * it is still empty. It then starts a MemberCrowdInfoTask with id 12297. When onNetResult receives
 * that task's result, it appends the returned groups to crowdResults and notifies the adapter. If
 * the request fails or returns no groups, it shows the no-result layout instead. The back icon
 * closes the screen.
 */
package com.mivaro.mobile.grouper.member.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.adapter.ComplaintChooseCrowdAdapter;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdAndFansListBean;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdBean;
import com.mivaro.mobile.grouper.member.custom.MemberNoResultLayout;
import com.mivaro.mobile.grouper.member.task.MemberCrowdInfoTask;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintChooseCrowdActivity extends SuningActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RefreshLoadRecyclerView mRefreshLoadView;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlTitle;
    private ImageView mIvBack;
    private ComplaintChooseCrowdAdapter mAdapter;
    private MemberNoResultLayout mNoResult;
    /**
     * Shared by setData, which hands it to the adapter, and onNetResult, which appends the fetched
     * groups; it starts out empty.
     */
    private List<MemberCrowdBean> crowdResults = new ArrayList<>();
    /**
     * Holds the last response payload; it is only read inside onNetResult.
     */
    private MemberCrowdAndFansListBean crowdListBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5790, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. initView must run before
        // setData and initData, so every view exists by the time the response arrives.
        setContentView(R.layout.activity_complaint_choose_crowd);
        StatusBarUtils3.setStatusBarStyle(this, false);
        initView();
        setData(crowdResults);
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MemberCrowdInfoTask crowdInfoTask = new MemberCrowdInfoTask();
        crowdInfoTask.setId(12297);
        crowdInfoTask.setLoadingType(1);
        // The reply comes back through onNetResult, which picks it out by the id 12297 set above.
        executeNetTask(crowdInfoTask);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRefreshLoadView = (RefreshLoadRecyclerView) findViewById(R.id.rrv_fragment_member_choose_crowd);
        // The list is the content view inside the refresh wrapper, so the layout manager and
        // dividers are applied to it and not to the wrapper.
        mRecyclerView = (RecyclerView) mRefreshLoadView.getContentView();
        mRefreshLoadView.setPullRefreshEnabled(false);//不需要上拉刷新和下拉加载
        mRefreshLoadView.setPullLoadEnabled(false);
        mRefreshLoadView.setPullAutoLoadEnabled(false);
        // Both listeners are cleared, so no refresh or load callback is registered; the list is
        // filled only by the single request in initData.
        mRefreshLoadView.setOnRefreshListener(null);
        mRefreshLoadView.setOnLoadListener(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);//使用VERTICAL
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.fragment_member_info_decoration));
        mRecyclerView.addItemDecoration(itemDecoration);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_fragment_member_choose_crowd_title);
        mIvBack = (ImageView) findViewById(R.id.iv_fragment_member_choose_crowd_back);
        // The title bar's height is set to the status bar height plus the value DimenUtils.dip2px
        // returns for 44.
        mLlTitle.getLayoutParams().height =
                com.mivaro.mobile.microshop.utils.StatusBarUtils3.getStatusBarHeight(this) + DimenUtils.dip2px(this, 44);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5797, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        mNoResult = (MemberNoResultLayout) findViewById(R.id.activity_complaint_crowd_person_list_no_data);
    }

    /**
     * Builds a new adapter on every call; onCreate calls it once with the still-empty
     * crowdResults, and later data arrives through notifyDataSetChanged rather than through
     * another adapter.
     */
    public void setData(List<MemberCrowdBean> crowdBeans) {
        if (PatchProxy.proxy(new Object[]{crowdBeans}, this, changeQuickRedirect, false, 5793, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mAdapter = new ComplaintChooseCrowdAdapter(this, crowdBeans);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5794, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the result first; the checks below then stop if the screen is
        // finishing or the call carries no task or result.
        super.onNetResult(task, result);
        if (isFinishing()) {
            return;
        }
        if (task == null || result == null) {
            return;
        }
        int taskId = task.getId();
        if (taskId == 12297) {
            // Runs before success is checked, so completeLoad and completeRefresh are called on
            // both the success path and the failure path.
            completeRequest();
            if (result.isSuccess()) {
                crowdListBean = (MemberCrowdAndFansListBean) result.getData();
                // A null bean, a null group list or an empty group list all lead to the no-result
                // text being shown and the list being hidden.
                if (crowdListBean == null || crowdListBean.getGroups() == null || crowdListBean.getGroups().size() <= 0) {
                    mNoResult.setVisibility(View.VISIBLE);
                    mNoResult.setNoData(getResources().getString(R.string.fragment_member_crowd_no_result));
                    mRefreshLoadView.setVisibility(View.GONE);
                } else {
                    mRefreshLoadView.setVisibility(View.VISIBLE);
                    mNoResult.setVisibility(View.GONE);
                    // The groups are appended to the same list the adapter was built with, rather
                    // than replacing it, and then the adapter is notified of the change.
                    crowdResults.addAll(crowdListBean.getGroups());
                    mAdapter.notifyDataSetChanged();
                    // With fewer than 10 groups, say 4, pull-to-load is set off again; with 10 or
                    // more, the setting from initView is left as it is.
                    if (crowdListBean.getGroups().size() < 10) {
                        mRefreshLoadView.setPullLoadEnabled(false);
                    }
                }
            } else {
                // A failed request shows the same empty state as a response with no groups.
                mNoResult.setVisibility(View.VISIBLE);
                mNoResult.setNoData(getResources().getString(R.string.fragment_member_crowd_no_result));
                mRefreshLoadView.setVisibility(View.GONE);
            }
        }
    }

    private void completeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRefreshLoadView.completeLoad(true);
        mRefreshLoadView.completeRefresh(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5796, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Unless a patch handles the call, all key events, including back, go to the base
        // activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
