/*
 * Shows a member page with two tabs, fans and groups, in one pull-to-load RecyclerView, with a
 * header that shows a count of lapsed fans. onCreateView binds the views in initView. initData
 * then builds the adapter over two lists it shares with the fragment and sends the lapsed-fan
 * count and the first list request. onClick switches tabs, onLoad asks for the next page, and
 * onNetResult routes each reply by task id to fill the shared lists, show the empty layout or stop
 * paging. Actions that open another page set isRefresh, so onResume reloads the current tab from
 * page 0; a login event does the same.
 */
package com.mivaro.mobile.grouper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToast;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.member.adapter.MemberFansAndCrowdAdapter;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdAndFansListBean;
import com.mivaro.mobile.grouper.member.bean.MemberCrowdBean;
import com.mivaro.mobile.grouper.member.bean.MemberFansBean;
import com.mivaro.mobile.grouper.member.bean.MemberFansOutDateBean;
import com.mivaro.mobile.grouper.member.custom.MemberNoResultLayout;
import com.mivaro.mobile.grouper.member.task.MemberCrowdInfoTask;
import com.mivaro.mobile.grouper.member.task.MemberFansInfoTask;
import com.mivaro.mobile.grouper.member.task.MemberFansOutDateCountTask;
import com.mivaro.mobile.grouper.member.ui.MemberChooseCrowdActivity;
import com.mivaro.mobile.grouper.member.ui.MemberCrowdPersonListActivity;
import com.mivaro.mobile.grouper.member.ui.MemberDetailInfoActivity;
import com.mivaro.mobile.grouper.member.util.StatusBarUtils;
import com.mivaro.mobile.microshop.base.widget.SuningFragment;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;
import com.mivaro.yunxin.main.config.YunXinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab in force is kept only as the selected state of mTvOwnFans and mTvOwnCrowd;
 * sendDataRequest and onClick read it back from those views.
 */
public class HomeFragmentMember extends SuningFragment implements View.OnClickListener, IPullAction.OnLoadListener,
        IPullAction.OnRefreshListener {
    /**
     * Passed to every PatchProxy.proxy call in this class, each call with its own method number;
     * when the proxy result is supported, the method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvTitle;
    /** 获取新会员 */
    private TextView mTvGetNew;
    /**发送虚拟红包*/
    private TextView mTvSendCoupon;
    /**粉丝提醒*/
    private TextView mTvNewsWarning;
    private TextView mTvOwnFans;
    private TextView mTvOwnCrowd;
    /**
     * Underline views shown under the selected tab by setInfoCategory.
     */
    private TextView mTvOwnFansBelow;
    private TextView mTvOwnCrowdBelow;
    private RefreshLoadRecyclerView mRefreshLoadView;
    private RecyclerView mRecyclerView;
    private MemberFansAndCrowdAdapter mAdapter;
    /**
     * Zero-based page index sent with the fans request. onLoad raises it, and tab switches,
     * onResume and login reset it to 0. A failed fans page above 0 steps it back, so the next pull
     * asks for the same page again.
     */
    private int curPage = 0;
    /**
     * Holds the last list reply body, read only within the onNetResult branch that parsed it.
     */
    private MemberCrowdAndFansListBean crowdListBean;
    /**
     * The adapter holds these two lists from initData on, so they are only cleared and refilled in
     * place, never reassigned; a new list object would leave the adapter showing the old one.
     */
    private List<MemberCrowdBean> crowdResults = new ArrayList<>();
    private List<MemberFansBean> fansResults = new ArrayList<>();
    private MemberNoResultLayout mNoResult;
    /**
     * Set by each action that opens another page, and consumed and cleared by onResume.
     */
    boolean isRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4400, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View rootView = inflater.inflate(R.layout.fragement_member, container, false);
        // initView must run before initData, because initData attaches the adapter to
        // mRecyclerView, which initView looks up.
        initView(rootView);
        initData();
        initPageStatistics();
        return rootView;
    }

    private void initPageStatistics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title string serves as both the page name and layer 4; layer 1 is a fixed code.
        String titleStr = getResources().getString(R.string.fragment_member_title);
        getPageStatisticsData().setPageName(titleStr);
        getPageStatisticsData().setLayer1("20005");
        getPageStatisticsData().setLayer4(titleStr);
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onShow();
        // On every show, the status bar mode is set with true, but only where StatusBarUtils2
        // reports that the mode can be set.
        if (StatusBarUtils2.canSetStatusBarMode()) {
            StatusBarUtils2.setStatusBarMode(getActivity(), true);
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter keeps references to the two result lists, so later clear and addAll calls
        // plus notifyDataSetChanged are enough to update it.
        mAdapter = new MemberFansAndCrowdAdapter(getActivity());
        mAdapter.setCrowdResult(crowdResults);
        mAdapter.setFansResult(fansResults);
        mAdapter.setonChooseFansAndCrowdListener(new MemberFansAndCrowdAdapter.OnChooseFansAndCrowdListener() {
            /**
             * 选择要邀请进的群
             */
            @Override
            public void toChooseCrowd(final MemberFansBean memberFansBean) {
                if (PatchProxy.proxy(new Object[]{memberFansBean}, this, changeQuickRedirect, false, 4415, new Class[]{MemberFansBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A fan with a null or empty im list gets a toast instead of the group picker, and
                // isRefresh stays unchanged because no page opens.
                if (memberFansBean.getIm() == null || memberFansBean.getIm().size() <= 0) {
                    SuningToast.showMessage(getActivity(), "没有可邀请的群");
                } else {
                    Intent intent = new Intent(getActivity(), MemberChooseCrowdActivity.class);
                    intent.putExtra("fansInfo", memberFansBean);
                    getActivity().startActivity(intent);
                    // The list reloads when this fragment resumes, so changes made in the picker
                    // show up.
                    isRefresh = true;
                }
            }

            /**
             * 发消息
             */
            @Override
            public void toSendMsg(MemberFansBean memberFansBean) {
                if (PatchProxy.proxy(new Object[]{memberFansBean}, this, changeQuickRedirect, false, 4416, new Class[]{MemberFansBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The fan's customer number is the chat target passed to YunXinUtils.
                String joinID = memberFansBean.getFansCustNum();
                YunXinUtils.startPointChatPage(getActivity(), joinID, "SNXDGK");
                isRefresh = true;
            }

            /**
             * 查看详情
             */
            @Override
            public void toDetailInfo(MemberFansBean memberFansBean) {
                if (PatchProxy.proxy(new Object[]{memberFansBean}, this, changeQuickRedirect, false, 4417, new Class[]{MemberFansBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MemberDetailInfoActivity.class);
                intent.putExtra("custNum", memberFansBean.getFansCustNum());
                intent.putExtra("type", "0");
                getActivity().startActivity(intent);
                isRefresh = true;
            }

            /**
             * 跳到群成员列表的页面
             */
            @Override
            public void toCrowdPersonList(MemberCrowdBean memberCrowdBean) {
                if (PatchProxy.proxy(new Object[]{memberCrowdBean}, this, changeQuickRedirect, false, 4418, new Class[]{MemberCrowdBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MemberCrowdPersonListActivity.class);
                intent.putExtra("groupId", memberCrowdBean.getGroupId());
                intent.putExtra("groupName", memberCrowdBean.getGroupName());
                startActivity(intent);
                isRefresh = true;

            }
        });
        // The adapter is attached before any request goes out, so the first reply has a list to
        // fill.
        mRecyclerView.setAdapter(mAdapter);
        // initView has already selected the fans tab, so this first sendDataRequest loads fans
        // page 0.
        curPage = 0;
        sendFansOutDateRequest();
        sendDataRequest();
    }

    private void sendFansOutDateRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MemberFansOutDateCountTask task = new MemberFansOutDateCountTask();
        // Takes no parameters. Id 12292 is the key onNetResult switches on, and loading type 0
        // differs from the 1 used by the list requests.
        task.setParams(null);
        task.setId(12292);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 4405, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvTitle = rootView.findViewById(R.id.tv_fragment_member_title);
        mTvGetNew = rootView.findViewById(R.id.tv_fragment_member_get_new);
        mTvSendCoupon = rootView.findViewById(R.id.tv_fragment_member_send_coupon);
        mTvNewsWarning = rootView.findViewById(R.id.tv_fragment_member_news_warning);
        mTvOwnFans = rootView.findViewById(R.id.tv_fragment_member_own_fans);
        mTvOwnCrowd = rootView.findViewById(R.id.tv_fragment_member_own_crowd);
        mTvOwnFansBelow = rootView.findViewById(R.id.view_fans_below_line);
        mTvOwnCrowdBelow = rootView.findViewById(R.id.view_crowd_below_line);
        mTvGetNew.setOnClickListener(this);
        mTvSendCoupon.setOnClickListener(this);
        mTvNewsWarning.setOnClickListener(this);
        mTvOwnFans.setOnClickListener(this);
        mTvOwnCrowd.setOnClickListener(this);
        // Starts on the fans tab. sendDataRequest later reads this selection to pick the fans
        // request.
        setInfoCategory(true, false);

        mRefreshLoadView = (RefreshLoadRecyclerView) rootView.findViewById(R.id.rrv_fragment_member_info);
        // Pull-to-refresh is off and pull-to-load is on without auto-load, and this fragment is
        // registered as the load listener.
        mRefreshLoadView.setPullRefreshEnabled(false);
        mRefreshLoadView.setPullLoadEnabled(true);
        mRefreshLoadView.setPullAutoLoadEnabled(false);
        mRefreshLoadView.setOnRefreshListener(null);
        mRefreshLoadView.setOnLoadListener(this);

        // The RecyclerView is the content view inside the refresh wrapper, so it gets the layout
        // manager, divider and adapter directly.
        mRecyclerView = (RecyclerView) mRefreshLoadView.getContentView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fragment_member_info_decoration));
        mRecyclerView.addItemDecoration(divider);
        int statusBarHeightPX = StatusBarUtils.getStatusBarOffsetPx(getActivity());
        // The title grows by the status bar offset. For example, an offset of 60 plus 132 from
        // dip2px for 44dp gives a title 192px tall.
        mTvTitle.getLayoutParams().height = statusBarHeightPX + DimenUtils.dip2px(getActivity(), 44);
        mNoResult = (MemberNoResultLayout) rootView.findViewById(R.id.fragment_member_no_data);
    }

    /**
     * Selection is the state the rest of the class reads. INVISIBLE rather than GONE keeps the
     * hidden underline's space, so the tabs don't shift when switching.
     */
    private void setInfoCategory(boolean showSelf, boolean showFriends) {
        // The two booleans are boxed as Byte 1 or 0 to fit PatchProxy's Object array.
        if (PatchProxy.proxy(new Object[]{new Byte(showSelf ? (byte) 1 : (byte) 0), new Byte(showFriends ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4406, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTvOwnFans.setSelected(showSelf);
        mTvOwnCrowd.setSelected(showFriends);
        if (showSelf) {
            mTvOwnFansBelow.setVisibility(View.VISIBLE);
        } else {
            mTvOwnFansBelow.setVisibility(View.INVISIBLE);
        }
        if (showFriends) {
            mTvOwnCrowdBelow.setVisibility(View.VISIBLE);
        } else {
            mTvOwnCrowdBelow.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4407, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            //获取新会员
            case R.id.tv_fragment_member_get_new:
                // The three header buttons forward through PageRouterUtils and set isRefresh, so
                // the list reloads when the user comes back.
                PageRouterUtils.homeBtnForward("http://m.mall.example?adTypeCode=40006");
                isRefresh = true;
                break;
            //发送虚拟红包
            case R.id.tv_fragment_member_send_coupon:
                // The coupon page and the fan-reminder page are paths appended to a base address
                // from SuningUrl.
                PageRouterUtils.homeBtnForward(SuningUrl.C_M_SUNING_COM + "tzCard1.html");
                isRefresh = true;
                break;
            //粉丝提醒的页面
            case R.id.tv_fragment_member_news_warning:
                PageRouterUtils.homeBtnForward(SuningUrl.C_M_SUNING_COM + "tzCard3.html");
                isRefresh = true;
                break;
            //我的粉丝按钮
            case R.id.tv_fragment_member_own_fans:
                // Tapping the tab that is already selected does nothing, so the loaded pages and
                // curPage are kept.
                if (mTvOwnFans.isSelected()) {
                    return;
                } else {
                    // Paging is turned back on because a short last page may have turned it off.
                    // Both lists are cleared and the page is reset before the new tab's first
                    // request.
                    mRefreshLoadView.setPullLoadEnabled(true);
                    setInfoCategory(true, false);
                    mAdapter.setShowType(0);
                    curPage = 0;
                    fansResults.clear();
                    crowdResults.clear();
                    sendDataRequest();
                }
                break;
            //我的群
            case R.id.tv_fragment_member_own_crowd:
                if (mTvOwnCrowd.isSelected()) {
                    return;
                } else {
                    mRefreshLoadView.setPullLoadEnabled(true);
                    setInfoCategory(false, true);
                    mAdapter.setShowType(1);
                    curPage = 0;
                    crowdResults.clear();
                    fansResults.clear();
                    sendDataRequest();
                }
                break;
            default:
                break;
        }
    }

    private void sendDataRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request is chosen from the selected tab; if neither tab is selected, nothing is
        // sent.
        if (mTvOwnFans.isSelected()) {
            MemberFansInfoTask fansInfoTask = new MemberFansInfoTask();
            // Asks for 10 fans on page curPage. The same 10 is the threshold in onNetResult: a
            // shorter page is taken as the last one.
            fansInfoTask.setParams(10, curPage);
            fansInfoTask.setId(12288);
            fansInfoTask.setLoadingType(1);
            executeNetTask(fansInfoTask);
        } else if (mTvOwnCrowd.isSelected()) {
            MemberCrowdInfoTask crowdInfoTask = new MemberCrowdInfoTask();
            // The group request sends no page or size, so curPage does not affect what it returns.
            crowdInfoTask.setId(12289);
            crowdInfoTask.setLoadingType(1);
            executeNetTask(crowdInfoTask);
        }
    }

    @Override
    public void onLoad(Object sender) {
        if (PatchProxy.proxy(new Object[]{sender}, this, changeQuickRedirect, false, 4409, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page is raised before the request. A failed fans reply rolls it back in onNetResult.
        curPage++;
        sendDataRequest();
    }

    @Override
    public void onRefresh(Object sender) {
        if (PatchProxy.proxy(new Object[]{sender}, this, changeQuickRedirect, false, 4410, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a network, only the refresh indicator is ended and nothing is requested.
        if (isNetworkAvailable()) {
            curPage = 0;
            sendDataRequest();
        } else {
            mRefreshLoadView.completeRefresh(true);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4411, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs first. A detached fragment then stops here, since getResources
        // and the views need an attached activity.
        super.onNetResult(task, result);
        if (getActivity() == null) {
            return;
        }
        // A null task or result only ends the load and refresh indicators.
        if (task == null || result == null) {
            completeRequest();
            return;
        }
        switch (task.getId()) {
            //查询粉丝信息
            case 12288:
                // The indicators are ended before the result is checked, so they stop on success
                // and failure alike.
                completeRequest();
                if (result.isSuccess()) {
                    crowdListBean = (MemberCrowdAndFansListBean) result.getData();
                    // An empty first page shows the fans empty text and hides the list. A
                    // non-empty page is appended. An empty later page only turns paging off, and
                    // curPage stays raised.
                    if (curPage == 0 && (crowdListBean == null || crowdListBean.getFansList() == null || crowdListBean.getFansList().size() <= 0)) {
                        mNoResult.setVisibility(View.VISIBLE);
                        mNoResult.setNoData(getResources().getString(R.string.fragment_member_fans_no_result));
                        mRefreshLoadView.setVisibility(View.GONE);
                    } else if (crowdListBean != null && crowdListBean.getFansList() != null && crowdListBean.getFansList().size() > 0) {
                        mRefreshLoadView.setVisibility(View.VISIBLE);
                        mNoResult.setVisibility(View.GONE);
                        fansResults.addAll(crowdListBean.getFansList());
                        mAdapter.notifyDataSetChanged();
                        // A short page ends paging. For example, 7 fans on page 2 means no further
                        // pulls, while exactly 10 keeps paging on.
                        if (crowdListBean.getFansList().size() < 10) {
                            mRefreshLoadView.setPullLoadEnabled(false);
                        }
                    } else {
                        mRefreshLoadView.setPullLoadEnabled(false);
                    }
                } else if (curPage == 0) {
                    mNoResult.setVisibility(View.VISIBLE);
                    mNoResult.setNoData(getResources().getString(R.string.fragment_member_fans_no_result));
                    mRefreshLoadView.setVisibility(View.GONE);
                } else {
                    curPage--;
                }
                break;
            //查询群信息
            case 12289:
                completeRequest();
                if (result.isSuccess()) {
                    // Same flow as the fans branch, but it reads getGroups and uses the group
                    // empty text.
                    crowdListBean = (MemberCrowdAndFansListBean) result.getData();
                    if (curPage == 0 && (crowdListBean == null || crowdListBean.getGroups() == null || crowdListBean.getGroups().size() <= 0)) {
                        mNoResult.setVisibility(View.VISIBLE);
                        mNoResult.setNoData(getResources().getString(R.string.fragment_member_crowd_no_result));
                        mRefreshLoadView.setVisibility(View.GONE);
                    } else if (crowdListBean != null && crowdListBean.getGroups() != null && crowdListBean.getGroups().size() > 0) {
                        mRefreshLoadView.setVisibility(View.VISIBLE);
                        mNoResult.setVisibility(View.GONE);
                        // The group request carries no page index, so each reply holds all the groups
                        // and takes the place of the list, also after a pull for more.
                        crowdResults.clear();
                        crowdResults.addAll(crowdListBean.getGroups());
                        mAdapter.notifyDataSetChanged();
                        // Fewer than 10 groups turns pull-to-load off.
                        if (crowdListBean.getGroups().size() < 10) {
                            mRefreshLoadView.setPullLoadEnabled(false);
                        }
                    } else {
                        mRefreshLoadView.setPullLoadEnabled(false);
                    }
                } else if (curPage == 0) {
                    mNoResult.setVisibility(View.VISIBLE);
                    mNoResult.setNoData(getResources().getString(R.string.fragment_member_crowd_no_result));
                    mRefreshLoadView.setVisibility(View.GONE);
                }
                break;
            //获取流失粉丝的数量
            case 12292:
                // The count is shown only when the string is non-empty, all digits and not "0";
                // everything else shows 0. For example, "5" shows 5, while "" or "-3" shows 0.
                // This branch does not call completeRequest, since this task does not drive the
                // list.
                if (result.isSuccess()) {
                    MemberFansOutDateBean outDateBean = (MemberFansOutDateBean) result.getData();
                    String outDateCountStr = outDateBean == null ? null : outDateBean.getCount();
                    if (!TextUtils.isEmpty(outDateCountStr) && TextUtils.isDigitsOnly(outDateCountStr) && !"0".equals(outDateCountStr)) {
                        int outDateCount = Integer.parseInt(outDateCountStr);
                        mTvNewsWarning.setText(String.format(getResources().getString(R.string.fragment_member_news_warning), outDateCount));
                    } else {
                        mTvNewsWarning.setText(String.format(getResources().getString(R.string.fragment_member_news_warning), 0));
                    }
                } else {
                    mTvNewsWarning.setText(String.format(getResources().getString(R.string.fragment_member_news_warning), 0));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 从其他页面返回时重新加载列表
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A reload happens only after an exit flagged by isRefresh. The flag is cleared
        // afterwards, so a plain resume does not reload again.
        if (isRefresh) {
            // Paging is turned back on first, because the last load before leaving may have turned
            // it off.
            mRefreshLoadView.setPullLoadEnabled(true);
            curPage = 0;
            crowdResults.clear();
            fansResults.clear();
            sendDataRequest();
            isRefresh = false;
        }
    }

    private void completeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends both the load state and the refresh state on the wrapper, whichever one was
        // running.
        mRefreshLoadView.completeLoad(true);
        mRefreshLoadView.completeRefresh(true);
    }

    /**
     * 登录成功之后重新加载列表
     */
    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4414, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only login events reload the list. isRefresh is cleared here, so the next onResume does
        // not send a second identical request.
        if (event.getEventType() == UserEvent.TYPE_LOGIN) {
            mRefreshLoadView.setPullLoadEnabled(true);
            curPage = 0;
            crowdResults.clear();
            fansResults.clear();
            sendDataRequest();
            isRefresh = false;
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
}
