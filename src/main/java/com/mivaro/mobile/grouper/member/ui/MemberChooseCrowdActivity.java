/*
 * Lists the groups carried by the fans entry handed in by the caller and, on request, fetches a
 * group's share text and shows it as a QR code overlay. onCreate runs initView before initData,
 * since setData needs mRecyclerView. initData reads the "fansInfo" extra and passes its group list
 * to setData. The public showShare sends a request tagged 12295; onNetResult hands the returned
 * string to showshare, which shows the overlay with a QR code or hides it when the text is empty.
 * While the overlay is visible, the back key hides it instead of leaving.
 */
package com.mivaro.mobile.grouper.member.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.mivaro.mobile.grouper.member.adapter.MemberChooseCrowdAdapter;
import com.mivaro.mobile.grouper.member.bean.MemberFansBean;
import com.mivaro.mobile.grouper.member.bean.MemberJoinCrowdBean;
import com.mivaro.mobile.grouper.member.custom.MemberChooseCrowdShareLayout;
import com.mivaro.mobile.grouper.member.task.MemberChooseCrowdShareTask;
import com.mivaro.mobile.grouper.member.util.MemberUtils;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class MemberChooseCrowdActivity extends SuningActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RefreshLoadRecyclerView mRefreshLoadView;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlTitle;
    private ImageView mIvBack;
    /**
     * Share overlay; its visibility is the state that onKeyDown checks before deciding what the
     * back key does.
     */
    private MemberChooseCrowdShareLayout mShare;

    private MemberChooseCrowdAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5841, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_choose_crowd);
        StatusBarUtils3.setStatusBarStyle(this, false);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The extra is cast to MemberFansBean, and its getIm list becomes the rows of the list.
        MemberFansBean fansBean =  (MemberFansBean)getIntent().getSerializableExtra("fansInfo");
        setData(fansBean.getIm());
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRefreshLoadView = (RefreshLoadRecyclerView) findViewById(R.id.rrv_fragment_member_choose_crowd);
        mRecyclerView = (RecyclerView) mRefreshLoadView.getContentView();
        // Every pull action is turned off: the list is filled once from the Intent data and never
        // paged or refreshed.
        mRefreshLoadView.setPullRefreshEnabled(false);
        mRefreshLoadView.setPullLoadEnabled(false);
        mRefreshLoadView.setPullAutoLoadEnabled(false);
        mRefreshLoadView.setOnRefreshListener(null);
        mRefreshLoadView.setOnLoadListener(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.fragment_member_info_decoration));
        mRecyclerView.addItemDecoration(itemDecoration);

        mLlTitle = (LinearLayout) findViewById(R.id.ll_fragment_member_choose_crowd_title);
        mIvBack = (ImageView) findViewById(R.id.iv_fragment_member_choose_crowd_back);
        // Same title bar sizing as elsewhere: status bar height plus 44dp converted to pixels.
        mLlTitle.getLayoutParams().height = StatusBarUtils3.getStatusBarHeight(this) + DimenUtils.dip2px(this , 44.0f);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5850, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        mShare = (MemberChooseCrowdShareLayout) findViewById(R.id.mccsl_fragment_member_choose_crowd_share);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    public void setData(List<MemberJoinCrowdBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5845, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a fresh adapter and replaces the previous one rather than updating its
        // data.
        mAdapter = new MemberChooseCrowdAdapter(this , list);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void showShare(MemberJoinCrowdBean crowdBean) {
        if (PatchProxy.proxy(new Object[]{crowdBean}, this, changeQuickRedirect, false, 5846, new Class[]{MemberJoinCrowdBean.class}, Void.TYPE).isSupported) {
            return;
        }
        MemberChooseCrowdShareTask task = new MemberChooseCrowdShareTask();
        task.setParams(crowdBean.getGroupId());
        task.setLoadingType(1);
        // The id 12295 is the value onNetResult matches to route this response to showshare.
        task.setId(12295);
        executeNetTask(task);
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5847, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (isFinishing()) {
            return;
        }
        if (task == null || result == null) {
            // No loading footer is involved here, so a missing task or result simply ends
            // handling.
            return;
        }
        switch (task.getId()) {
            case 12295:
                // A failed request leaves the overlay exactly as it was.
                if(result.isSuccess()) {
                    // The response data is cast to String and used as the text encoded into the QR
                    // code.
                    showshare((String)result.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示分享界面
     */
    private void showshare(String groupTxm) {
        if(PatchProxy.proxy(new Object[]{groupTxm}, this, changeQuickRedirect, false, 5848, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text hides the overlay instead of building a QR code.
        if(!TextUtils.isEmpty(groupTxm)) {
            mShare.setVisibility(View.VISIBLE);
            mShare.setData(MemberUtils.createQRCode(this, groupTxm));
        } else {
            mShare.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is boxed for the patch call, and a supported result is returned as the boolean
        // answer.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5849, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the first down event of a back press counts (repeat count 0), so holding the key
        // does not trigger this branch; returning true consumes the press, hiding the overlay
        // while the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mShare.getVisibility() == View.VISIBLE) {
            mShare.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

}
