/*
 * Shows the members of one group in a paged list that grows on pull-up, and opens a one-to-one
 * chat when a row's send action fires. onCreate builds the views first, then initData reads the
 * group id and name from the launching Intent, attaches the adapter built on crowdList and
 * requests page 0. onLoad advances curPage and requests again. onNetResult appends each page to
 * crowdList, shows the empty layout for an empty or failed first page, rolls curPage back on a
 * failed later page, and stops further loading once a page brings fewer than ten rows.
 */
package com.mivaro.mobile.grouper.member.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.adapter.ComplaintCrowdPersonListAdapter;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdPersonListBean;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdPersonListItemBean;
import com.mivaro.mobile.grouper.member.custom.MemberNoResultLayout;
import com.mivaro.mobile.grouper.member.task.MemberCrowdPersonListTask;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.yunxin.main.config.YunXinUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintCrowdPersonListActivity extends SuningActivity implements IPullAction.OnLoadListener<RecyclerView> {
    /**
     * Each method first asks PatchProxy.proxy with this field; when the result reports
     * isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mLlTitle;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RefreshLoadRecyclerView mRefreshLoadView;
    private RecyclerView mRecyclerView;
    private MemberNoResultLayout mNoResult;
    private ComplaintCrowdPersonListAdapter mAdapter;

    /**
     * Zero-based page index sent with every request; onLoad raises it before requesting, and a
     * failed later page lowers it again so the next pull asks for the same page.
     */
    private int curPage = 0;
    private String groupId;
    private String groupName;
    /**
     * Rows gathered across all pages; onNetResult only ever appends to it and then calls
     * notifyDataSetChanged, so earlier pages stay on screen.
     */
    private List<MemberCrowdPersonListItemBean> crowdList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5798, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_crowd_person_list);
        StatusBarUtils3.setStatusBarStyle(this, false);
        // initView must run first, because initData writes to mTvTitle and mRecyclerView, which
        // are still null until initView looks them up.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // getStringExtra yields null when the extra is absent, and that value is passed unchanged
        // into the request and the title.
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        mTvTitle.setText(groupName);

        mAdapter = new ComplaintCrowdPersonListAdapter(this, crowdList);
        mAdapter.setOnCrowdPSersonListListener(new ComplaintCrowdPersonListAdapter.OnCrowdPsersonListListener() {
            @Override
            public void toSendMsg(MemberCrowdPersonListItemBean personBean) {
                if(PatchProxy.proxy(new Object[]{personBean}, this, changeQuickRedirect, false, 5806, new Class[]{MemberCrowdPersonListItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Chat is opened for the tapped row's customer number, together with a fixed code
                // string.
                YunXinUtils.startPointChatPage(ComplaintCrowdPersonListActivity.this, personBean.getCustNum(), "SNXDGK");
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // First request goes out with curPage still 0, which onNetResult treats as the first page.
        sendCrowdPersonListData();
    }

    private void sendCrowdPersonListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MemberCrowdPersonListTask task = new MemberCrowdPersonListTask();
        task.setParams(groupId, curPage);
        // The id 12290 is what onNetResult switches on to recognise this response; loading type 1
        // is handed to the task's loading display.
        task.setId(12290);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLlTitle = (LinearLayout) findViewById(R.id.ll_activity_member_crowd_person_title);
        mIvBack = (ImageView) findViewById(R.id.iv_activity_member_crowd_person_back);
        mTvTitle = (TextView) findViewById(R.id.tv_activity_member_crowd_person_title);
        mRefreshLoadView = (RefreshLoadRecyclerView) findViewById(R.id.rrv_activity_member_crowd_person);
        // Only manual pull-up loading is enabled: no pull-to-refresh and no automatic load, so
        // onLoad runs only when the user pulls past the end.
        mRefreshLoadView.setPullRefreshEnabled(false);
        mRefreshLoadView.setPullLoadEnabled(true);
        mRefreshLoadView.setPullAutoLoadEnabled(false);
        mRefreshLoadView.setOnRefreshListener(null);
        mRefreshLoadView.setOnLoadListener(ComplaintCrowdPersonListActivity.this);
        mRecyclerView = (RecyclerView) mRefreshLoadView.getContentView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.fragment_member_info_decoration));
        mRecyclerView.addItemDecoration(itemDecoration);
        mNoResult = (MemberNoResultLayout) findViewById(R.id.activity_member_crowd_person_list_no_data);

        // Title bar height is the status bar height plus 44dp, e.g. a 72px status bar with 44dp at
        // density 3 gives 72 + 132 = 204px.
        mLlTitle.getLayoutParams().height = StatusBarUtils3.getStatusBarHeight(this) + DimenUtils.dip2px(this , 44.0f);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5807, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5803, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // Results arriving while the activity is finishing are dropped before any view is touched.
        if (isFinishing()) {
            return;
        }
        // A missing task or result only ends the loading state; the list and curPage stay as they
        // are.
        if (task == null || result == null) {
            completeRequest();
            return;
        }
        switch (task.getId()) {
            case 12290:
                // Called before branching, so the loading footer is reset whatever the outcome of
                // this response.
                completeRequest();
                if (result.isSuccess()) {
                    MemberCrowdPersonListBean bean = (MemberCrowdPersonListBean) result.getData();
                    // Only page 0 may switch to the no-result layout, and only when the bean or
                    // its person list is null or empty.
                    if (curPage == 0 && (bean == null || bean.getPersonList() == null || bean.getPersonList().size() <= 0)) {
                        mNoResult.setVisibility(View.VISIBLE);
                        mNoResult.setNoData(getResources().getString(R.string.fragment_member_crowd_person_list_no_result));
                        mRefreshLoadView.setVisibility(View.GONE);
                    } else if (bean != null && bean.getPersonList() != null) {
                        mRefreshLoadView.setVisibility(View.VISIBLE);
                        mNoResult.setVisibility(View.GONE);
                        crowdList.addAll(bean.getPersonList());
                        mAdapter.notifyDataSetChanged();
                        // A short page is treated as the last one, e.g. 7 rows disables further
                        // pull-up loading while 10 rows keeps it on.
                        if(bean.getPersonList().size()<10) {
                            mRefreshLoadView.setPullLoadEnabled(false);
                        }
                    }
                } else {
                    if (curPage == 0) {
                        mNoResult.setVisibility(View.VISIBLE);
                        mNoResult.setNoData(getResources().getString(R.string.fragment_member_crowd_person_list_no_result));
                        mRefreshLoadView.setVisibility(View.GONE);
                    } else {
                        // Undoes the increment made in onLoad, e.g. a failed page 2 sets curPage
                        // back to 1 so the next pull requests page 2 again.
                        curPage--;
                    }
                }
                break;
        }
    }

    /**
     * 完成拉加载刷新
     */
    private void completeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRefreshLoadView.completeLoad(true);
        mRefreshLoadView.completeRefresh(true);
    }

    @Override
    public void onLoad(RecyclerView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5805, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Increment before the request, because sendCrowdPersonListData reads curPage when
        // building the task parameters.
        curPage++;
        sendCrowdPersonListData();
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
