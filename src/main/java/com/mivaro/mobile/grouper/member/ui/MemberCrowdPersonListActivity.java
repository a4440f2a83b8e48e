/*
 * Shows a paged list of the people in one group, whose id and name come from the launching Intent.
 * onCreate builds the views and then requests page 0. Each network result either fills the shared
 * crowdList, which the adapter displays, or swaps the list for a no-result layout, and a short
 * page turns off load-more. Pulling up increments curPage and requests the next page, and a failed
 * later page rolls curPage back. Opening a chat or a detail screen from a row sets isRefresh, so
 * that onResume clears the list and reloads from page 0 when the user returns.
 */
package com.mivaro.mobile.grouper.member.ui;

import android.content.Context;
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
import com.mivaro.mobile.grouper.member.adapter.MemberCrowdPersonListAdapter;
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

/**
 * Implements the pull-load listener so that the refresh view calls onLoad when the user pulls up
 * at the bottom of the list.
 */
public class MemberCrowdPersonListActivity extends SuningActivity implements IPullAction.OnLoadListener<RecyclerView> {

    /**
     * Passed to every PatchProxy.proxy call in this class; whenever that call reports isSupported,
     * the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mLlTitle;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private RefreshLoadRecyclerView mRefreshLoadView;
    private MemberNoResultLayout mNoResult;

    private String groupId;
    private String groupName;
    /**
     * Zero-based page index sent with each request; onNetResult also reads 0 as "first page" to
     * decide between the no-result layout and a page rollback.
     */
    private int curPage = 0;
    /**
     * The adapter receives this same instance, so it is only changed in place (addAll, clear) and
     * then followed by notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<MemberCrowdPersonListItemBean> crowdList = new ArrayList<>();
    private MemberCrowdPersonListAdapter mAdapter;
    /**
     * Set when a row action leaves this screen, and read once in onResume to trigger a full
     * reload.
     */
    boolean isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5851, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_crowd_person_list);
        StatusBarUtils3.setStatusBarStyle(MemberCrowdPersonListActivity.this, false);
        // initView must run first: initData writes to mTvTitle and attaches the adapter to
        // mRecyclerView, and both are assigned in initView.
        initView();
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and that null groupId would then be
        // sent as the request parameter.
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        mTvTitle.setText(groupName);
        mAdapter = new MemberCrowdPersonListAdapter(this, crowdList);
        mAdapter.setOnCrowdPSersonListListener(new MemberCrowdPersonListAdapter.OnCrowdPsersonListListener() {
            @Override
            public void toSendMsg(MemberCrowdPersonListItemBean itemBean) {
                if (PatchProxy.proxy(new Object[]{itemBean}, this, changeQuickRedirect, false, 5859, new Class[]{MemberCrowdPersonListItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens a chat with the row's customer number; isRefresh makes the list reload
                // when this screen resumes.
                YunXinUtils.startPointChatPage(MemberCrowdPersonListActivity.this, itemBean.getCustNum(), "SNXDGK");
                isRefresh = true;
            }

            @Override
            public void toDetailInfo(MemberCrowdPersonListItemBean itemBean) {
                if (PatchProxy.proxy(new Object[]{itemBean}, this, changeQuickRedirect, false, 5860, new Class[]{MemberCrowdPersonListItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(MemberCrowdPersonListActivity.this, MemberDetailInfoActivity.class);
                intent.putExtra("custNum", itemBean.getCustNum());
                intent.putExtra("type", "1");
                startActivity(intent);
                isRefresh = true;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // First request, made with curPage still 0.
        sendCrowdPersonListData();
    }

    private void sendCrowdPersonListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MemberCrowdPersonListTask memberCrowdPersonListTask = new MemberCrowdPersonListTask();
        // The task id set next is how onNetResult picks out this list's replies from other network
        // results.
        memberCrowdPersonListTask.setParams(groupId, curPage);
        memberCrowdPersonListTask.setId(12290);
        memberCrowdPersonListTask.setLoadingType(1);
        executeNetTask(memberCrowdPersonListTask);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLlTitle = (LinearLayout) findViewById(R.id.ll_activity_member_crowd_person_title);
        mIvBack = (ImageView) findViewById(R.id.iv_activity_member_crowd_person_back);
        mTvTitle = (TextView) findViewById(R.id.tv_activity_member_crowd_person_title);
        mRefreshLoadView = (RefreshLoadRecyclerView) findViewById(R.id.rrv_activity_member_crowd_person);
        // Only pull-up loading is active: pull-down refresh is off and has no listener, and
        // auto-load is off, so onLoad runs only on an explicit pull.
        mRefreshLoadView.setPullRefreshEnabled(false);
        mRefreshLoadView.setPullLoadEnabled(true);
        mRefreshLoadView.setPullAutoLoadEnabled(false);
        mRefreshLoadView.setOnRefreshListener(null);
        mRefreshLoadView.setOnLoadListener(this);
        // The RecyclerView belongs to the refresh view as its content view, which is why the
        // layout manager and divider are attached to it here.
        mRecyclerView = (RecyclerView) mRefreshLoadView.getContentView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.fragment_member_info_decoration));
        mRecyclerView.addItemDecoration(itemDecoration);

        mNoResult = (MemberNoResultLayout) findViewById(R.id.activity_member_crowd_person_list_no_data);
        // title bar height = status bar height + 44dp
        mLlTitle.getLayoutParams().height = StatusBarUtils3.getStatusBarHeight((Context) this) + DimenUtils.dip2px(MemberCrowdPersonListActivity.this, 44);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5861, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // isRefresh is false on the first onResume after onCreate, so this does not duplicate the
        // request initData already made.
        if (isRefresh) {
            curPage = 0;
            crowdList.clear();
            mAdapter.notifyDataSetChanged();
            // A short earlier page may have turned load-more off, so the reload switches it back
            // on before it starts again from page 0.
            mRefreshLoadView.setPullLoadEnabled(true);
            sendCrowdPersonListData();
            isRefresh = false;
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5856, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // Results that arrive while the activity is finishing are dropped before any view is
        // touched.
        if (isFinishing()) {
            return;
        }
        // Even with no task or result, the load indicator is stopped so that it does not keep
        // spinning.
        if (task == null || result == null) {
            completeRequest();
            return;
        }
        if (task.getId() == 12290) {
            // Stops the indicator before the success check, so it ends on success and on failure
            // alike.
            completeRequest();
            if (result.isSuccess()) {
                MemberCrowdPersonListBean bean = (MemberCrowdPersonListBean) result.getData();
                // Only an empty first page shows the no-result layout. An empty later page goes to
                // the next branch, adds nothing, and its size of 0 is below 10, so load-more turns
                // off.
                if (curPage == 0 && (bean.getPersonList() == null || bean.getPersonList().size() <= 0)) {
                    mNoResult.setVisibility(View.VISIBLE);
                    mNoResult.setNoData(getResources().getString(R.string.fragment_member_crowd_person_list_no_result));
                    mRefreshLoadView.setVisibility(View.GONE);
                } else if (bean.getPersonList() != null) {
                    mRefreshLoadView.setVisibility(View.VISIBLE);
                    mNoResult.setVisibility(View.GONE);
                    crowdList.addAll(bean.getPersonList());
                    mAdapter.notifyDataSetChanged();
                    // A page with fewer than 10 rows is treated as the last one, so loading more
                    // is turned off. For example, pages of 10 and then 3 rows stop paging after
                    // the second request. onResume turns the switch back on when it reloads.
                    if (bean.getPersonList().size() < 10) {
                        mRefreshLoadView.setPullLoadEnabled(false);
                    }
                }
            } else {
                // A failed first page shows the no-result layout. A failed later page undoes the
                // increment from onLoad, so the next pull asks for the same page: if page 2 fails,
                // curPage drops to 1, and the next onLoad requests 2 again.
                if (curPage == 0) {
                    mNoResult.setVisibility(View.VISIBLE);
                    mNoResult.setNoData(getResources().getString(R.string.fragment_member_crowd_person_list_no_result));
                    mRefreshLoadView.setVisibility(View.GONE);
                } else {
                    curPage--;
                }
            }
        }

    }

    private void completeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends both the loading and refreshing states, so one helper covers whichever gesture
        // started the request.
        mRefreshLoadView.completeLoad(true);
        mRefreshLoadView.completeRefresh(true);
    }


    @Override
    public void onLoad(RecyclerView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5858, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Increments before sending, so after page 0 the first pull requests page 1; onNetResult
        // decrements again if that request fails.
        curPage++;
        sendCrowdPersonListData();
    }
}
