/*
 * Shows product search results for a keyword, with a sort bar, a right-side filter drawer holding
 * service options and a price range, pull-to-refresh and load-more paging. Every search goes
 * through executeSearchNetTask, which builds the find-goods request from shared fields: the
 * encoded key, mPage, the price section, two service flags and a sort code. onNetRequestResult
 * routes replies by task ID. A non-empty find reply fills the adapter and then starts two
 * follow-up requests, extra coupons and selection status, whose replies are merged into that same
 * adapter data. Each method first offers its call to PatchProxy and returns early whenever the
 * result reports isSupported.
 */
package com.mivaro.mobile.grouper.choicesearch.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.adapter.GrouperChoiceSearchResultAdapter;
import com.mivaro.mobile.grouper.choicesearch.adapter.GrouperChoiceSearchServiceAdapter;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceCommodity;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceHistory;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceSearchResultData;
import com.mivaro.mobile.grouper.choicesearch.task.GrouperChoiceBatchQuerySelectionTask;
import com.mivaro.mobile.grouper.choicesearch.task.GrouperChoiceExtraCouponTask;
import com.mivaro.mobile.grouper.choicesearch.task.GrouperChoiceFindGoodTask;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceUtil;
import com.mivaro.mobile.grouper.choicesearch.widget.GrouperChoiceSearchResultItemDecoration;
import com.mivaro.mobile.grouper.choicesearch.widget.GrouperChoiceSearchSortLayout;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.mobile.microshop.report.util.LayoutPositions;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 团购严选精选搜索结果fragment
 *
 */

public class GrouperChoiceSearchResultFragment extends BaseFragment implements View.OnClickListener, IPullAction.OnLoadListener<RecyclerView>, IPullAction.OnRefreshListener<RecyclerView>, GrouperChoiceSearchSortLayout.OnGoodSortListener {

    /**
     * Task IDs set on the three request objects; onNetRequestResult uses them to tell the replies
     * apart, so each value must stay distinct.
     */
    private static final int FIND_GOOD_TASK_ID = 100;
    private static final int FIND_GOOD_EXTRA_COUPON = 101;//额外赠券
    private static final int FIND_GOOD_IS_SELECTED = 102;//精选商品查询是否精选接口

    /**
     * Static hook that every PatchProxy.proxy call in this class receives. The numeric argument
     * passed next to it differs for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 搜索结果列表
     */
    private RecyclerView mResultRv;
    /**
     * 返回首页部
     */
    ImageView mBackTopIv;
    /**
     * 筛选抽屉
     */
    DrawerLayout mDrawerLayout;
    /**
     * 搜索结果适配器
     */
    GrouperChoiceSearchResultAdapter mGrouperSearchResultAdapter;
    /**
     * 页码
     */
    private int mPage;
    /**
     * 搜索关键字
     */
    private String mEncodeSearchKey;
    /**
     * 网络异常提示控件
     */
    private RelativeLayout mLayoutErrorNetwork;

    /**
     * Created lazily by getHomeProductController. Every network reply is passed to it before this
     * fragment handles the reply, and it also runs the sales query for rows where isPgGood is
     * true.
     */
    private HomeDataManager homeProductController;
    private LinearLayout mLayoutError;
    private TextView mTvNetErrorRefresh;
    /**
     * Set in onAttach only when the host activity implements the interface; it stays null
     * otherwise, so every use checks for null first.
     */
    private SearchResultListener mSearchResultListener;
    private GrouperChoiceSearchSortLayout mSortView;

    private TextView mTagTv;
    /**
     * Built once with ID FIND_GOOD_IS_SELECTED and reused; only its query string changes between
     * calls.
     */
    private GrouperChoiceBatchQuerySelectionTask mQuerySelectionTask;
    /**
     * Built once with ID FIND_GOOD_EXTRA_COUPON and reused; only its coupon ID string changes
     * between calls.
     */
    private GrouperChoiceExtraCouponTask mGrouperChoiceExtraCouponTask;
    private RefreshLoadRecyclerView mPullToRefreshLayout;
    private LinearLayout mLinearLayout;
    private TextView mLoadingTv;
    /**
     * Holds the related-search word from the latest reply, and only when that reply had no direct
     * hits but did return related goods. onGoodSort adopts it as the real search key and then
     * clears it.
     */
    private String mResearchWord;

    /**
     * 最低价格对话框中的最低价格
     */
    private EditText mLowestEt;
    /**
     * 最低价格对话框中的最高价格
     */
    private EditText mHighestEt;
    /**
     * 当前是否是重新搜索状态
     */
    boolean isResearchStatus;
    /**
     * Divider decoration for the result list. The first divider is hidden while isResearchStatus
     * is true and the list is scrolled to the top.
     */
    GrouperChoiceSearchResultItemDecoration mResultItemDecoration;
    private GrouperChoiceSearchServiceAdapter mGrouperSearchServiceAdapter;
    /**
     * Shared by both price fields. Gaining focus logs one click-event code for the lowest-price
     * field and another for any other view. Both gaining and losing focus recolor the text through
     * setColor. The cast to EditText holds because onViewCreated attaches this listener only to
     * the two EditTexts.
     */
    View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4778, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (hasFocus) {
                if (view.getId() == R.id.et_fragment_search_result_drawer_lowest) {
                    StatisticsTools.setClickEvent("600003003");
                } else {
                    StatisticsTools.setClickEvent("600003004");
                }
            }
            setColor(hasFocus, (EditText) view);

        }
    };

    /**
     * Runs on every scroll of the result list. The cast to LinearLayoutManager relies on
     * initSearchResultRecyclerView having installed that manager. At the top of a re-search result
     * the first divider stays hidden, so the related-search header row has no line under it. The
     * back-to-top button becomes visible once the first visible position passes 20, for example at
     * position 21, and is hidden again at 20 or below.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 4779,
                    new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0
                    && isResearchStatus) {
                mResultItemDecoration.setIgnoreFirstDivider(true);
            } else {
                mResultItemDecoration.setIgnoreFirstDivider(false);
            }
            if (LayoutPositions.findFirstVisiblePosition(recyclerView) > 20) {
                GrouperChoiceUtil.setVisibility(mBackTopIv, View.VISIBLE);
            } else {
                GrouperChoiceUtil.setVisibility(mBackTopIv, View.INVISIBLE);
            }
        }
    };

    /**
     * 初始化排序
     */
    public void resetSortType() {
        // Public hook for the host. It puts the sort bar back on its first entry and jumps the
        // list to the top without animation. Both views are checked for null because the host may
        // call this before onViewCreated or after the view is destroyed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mSortView != null) {
            mSortView.resetToFirstItem();
        }
        if (mResultRv != null) {
            mResultRv.scrollToPosition(0);
        }
    }

    /**
     * Hides the result container. INVISIBLE keeps its layout space, unlike GONE.
     */
    public void setViewInvisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GrouperChoiceUtil.setVisibility(mLinearLayout, View.INVISIBLE);
    }

    /**
     * Stores the key under "search_key"; onActivityCreated reads it back under the same name. A
     * null or empty key later becomes "DEFAULT".
     */
    public static GrouperChoiceSearchResultFragment newInstance(String searchKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchKey}, null, changeQuickRedirect, true, 4730,
                new Class[]{String.class}, GrouperChoiceSearchResultFragment.class);
        if (proxyResult.isSupported) {
            return (GrouperChoiceSearchResultFragment) proxyResult.result;
        }
        GrouperChoiceSearchResultFragment fragment = new GrouperChoiceSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("search_key", searchKey);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The hint color is always light grey. The typed text is dark while the field has focus and
     * turns light grey again when focus leaves.
     */
    final void setColor(boolean hasFocus, EditText view) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0), view}, this, changeQuickRedirect, false, 4731,
                new Class[]{boolean.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        int textColor;
        if (hasFocus) {
            textColor = ActivityCompat.getColor(getActivity(), R.color.color_222222);
        } else {
            textColor = ActivityCompat.getColor(getActivity(), R.color.color_bbbbbb);
        }
        view.setHintTextColor(ActivityCompat.getColor(getActivity(), R.color.color_bbbbbb));
        view.setTextColor(textColor);
    }

    @Override
    public void onAttach(Activity activity) {
        // Picks up the host listener and creates mSearchTask, so executeSearchNetTask can only run
        // after the fragment has been attached.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4732,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        if (activity instanceof SearchResultListener) {
            mSearchResultListener = (SearchResultListener) activity;
        }
        mSearchTask = new GrouperChoiceFindGoodTask();
    }

    /**
     * Saves the key to search history, shows it in the tag view and stores a UTF-8, URL-encoded
     * copy for the request. For example, "red shoes" becomes "red+shoes", because URLEncoder turns
     * spaces into '+'. The tag is hidden when the key is empty. Java always supports UTF-8, so the
     * fallback to the raw key is only there to satisfy the checked exception.
     */
    private void setUpSearchKey(String searchKey) {
        if (PatchProxy.proxy(new Object[]{searchKey}, this, changeQuickRedirect, false, 4733,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        GrouperChoiceHistory.saveSearchKey(searchKey);
        mTagTv.setVisibility(TextUtils.isEmpty(searchKey) ? View.INVISIBLE : View.VISIBLE);
        mTagTv.setText(searchKey);
        try {
            mEncodeSearchKey = URLEncoder.encode(searchKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            mEncodeSearchKey = searchKey;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the status bar style before inflating, because the title area sized in
        // onViewCreated extends under the status bar.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4734,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        StatusBarUtils3.setStatusBarStyle(getActivity(), true);
        return inflater.inflate(R.layout.grouper_choice_fragment_search_result, container, false);
    }

    /**
     * 网络变化接收广播
     */
    private BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4782, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (GrouperChoiceUtil.hasNetWorkConnection(getActivity())) {
                    mLayoutNetworkTip.setVisibility(View.GONE);
                } else {
                    mLayoutNetworkTip.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Offline tip bar. Tapping it opens the system settings screen through IntentRouter, and
     * netWorkReceiver controls whether it is shown.
     */
    RelativeLayout mLayoutNetworkTip;
    private LinearLayout mLLTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4735,
                new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks up every view and attaches the listeners. Most of the clickable views share this
        // fragment's onClick, which tells them apart by view ID.
        super.onViewCreated(view, savedInstanceState);
        mDrawerLayout = (DrawerLayout) view.findViewById(R.id.dl_activity_search_result);
        mLLTitle = (LinearLayout) view.findViewById(R.id.ll_activity_grouper_choice_search_result);

        // Makes the title bar the status bar height plus 44dp. Because the status bar style was
        // set in onCreateView, the title content sits below the status bar.
        mLLTitle.getLayoutParams().height = StatusBarUtils3.getStatusBarHeight(getActivity()) + DimenUtils.dip2px(getActivity(), 44);

        mBackTopIv = (ImageView) view.findViewById(R.id.iv_fragment_search_result_back_top);
        mTagTv = (TextView) view.findViewById(R.id.tv_fragment_search_result_tag);
        mLayoutNetworkTip = (RelativeLayout) view.findViewById(R.id.layout_search_network_tip);
        mLayoutError = (LinearLayout) view.findViewById(R.id.layout_search_network_error);
        mLayoutErrorNetwork = (RelativeLayout) mLayoutError.findViewById(R.id.layout_error_network);
        mTvNetErrorRefresh = (TextView) mLayoutErrorNetwork.findViewById(R.id.tv_network_error_refresh);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_fragment_search_result);
        mLoadingTv = (TextView) view.findViewById(R.id.tv_fragment_search_result);
        mLowestEt = (EditText) view.findViewById(R.id.et_fragment_search_result_drawer_lowest);
        mHighestEt = (EditText) view.findViewById(R.id.et_fragment_search_result_drawer_highest);
        mHighestEt.setOnFocusChangeListener(mOnFocusChangeListener);
        mLowestEt.setOnFocusChangeListener(mOnFocusChangeListener);

        mSortView = (GrouperChoiceSearchSortLayout) view.findViewById(R.id.ssl_fragment_search_result);
        mSortView.setOnGoodSortListener(this);
        mBackTopIv.setVisibility(View.INVISIBLE);
        mBackTopIv.setOnClickListener(this);
        mTagTv.setOnClickListener(this);
        mTvNetErrorRefresh.setOnClickListener(this);
        mLayoutNetworkTip.setOnClickListener(this);
        view.findViewById(R.id.iv_fragment_search_result_back).setOnClickListener(this);
        view.findViewById(R.id.tv_fragment_search_result_filtrate).setOnClickListener(this);
        view.findViewById(R.id.btn_fragment_search_result_reset).setOnClickListener(this);
        view.findViewById(R.id.btn_fragment_search_result_sure).setOnClickListener(this);
        view.findViewById(R.id.ll_fragment_search_result_).setOnClickListener(this);
        // Hides the keyboard when a touch ends outside the filter panel. Returning false leaves
        // the event unconsumed, so the drawer still handles the touch as usual.
        mDrawerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 4780,
                        new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    View v = mDrawerLayout.findViewById(R.id.layout_filter);
                    if (isShouldHideInput(v, motionEvent)) {
                        closeKeyboard();
                    }
                }
                return false;
            }
        });

        // The pull layout is stored before the two init calls because initSearchResultRecyclerView
        // reads the RecyclerView out of it.
        mPullToRefreshLayout = (RefreshLoadRecyclerView) view.findViewById(R.id.rv_fragment_search_result);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setOnLoadListener(this);
        initServiceRecyclerView(view);
        initSearchResultRecyclerView();
    }

    private void initSearchResultRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A vertical LinearLayoutManager is required here: mOnScrollListener casts the layout
        // manager to that type.
        mResultRv = (RecyclerView) mPullToRefreshLayout.getContentView();
        mResultRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mResultRv.addOnScrollListener(mOnScrollListener);

        mResultItemDecoration = new GrouperChoiceSearchResultItemDecoration();
        // The last divider is always hidden. Whether the first one shows is switched at runtime by
        // notifySearchDataChanged and mOnScrollListener.
        mResultItemDecoration.setIgnoreLastDivider(true);
        mResultItemDecoration.setDivider(ActivityCompat.getDrawable(getActivity(), R.drawable.common_divider));
        mResultRv.addItemDecoration(mResultItemDecoration);
    }

    private void initServiceRecyclerView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4737, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A three-column grid of service options inside the drawer. The search flags read this
        // adapter by position: entry 0 is read by isSuningSend and entry 1 by isOnlyCoupon. Its
        // data must therefore hold at least two entries in that order.
        RecyclerView mRvDrawerService = (RecyclerView) view.findViewById(R.id.rv_fragment_search_result_drawer_service);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRvDrawerService.getLayoutParams();
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.android_public_space_9dp);
        mRvDrawerService.setLayoutParams(params);
        mRvDrawerService.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mGrouperSearchServiceAdapter = new GrouperChoiceSearchServiceAdapter();
        mRvDrawerService.setAdapter(mGrouperSearchServiceAdapter);
    }

    /**
     * Removes the decoration and scroll listener from the list of the view being destroyed. The
     * scroll listener field outlives the view and is added to the next list in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        mResultRv.removeItemDecoration(mResultItemDecoration);
        mResultRv.removeOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4739, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Uses "DEFAULT" when there are no arguments or the stored key is null or empty.
        // setUpSearchKey needs mTagTv, so this has to run after onViewCreated.
        String searchKey = getArguments() != null && !TextUtils.isEmpty(getArguments().getString("search_key")) ?
                getArguments().getString("search_key") : "DEFAULT";
        setUpSearchKey(searchKey);

        if (mSortView != null) {
            mSortView.setCurrentItem(0);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4740,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        onNetRequestResult(task, result);
    }

    private GrouperChoiceFindGoodTask mSearchTask;

    private void onNetRequestResult(final SuningJsonTask task, final SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4741,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every reply, whatever its task, goes to HomeDataManager first. The branches below then
        // act only on the three task IDs this fragment sets.
        getHomeProductController().onTaskResult(task, result, this);
        if (task.getId() == FIND_GOOD_TASK_ID) {
            if (result.isSuccess()) {
                onCommodityResult(result);
            } else {
                // Only a failed find request shows the error page. Failed coupon and selection
                // queries are ignored, and the rows simply stay without those extra fields.
                onNetRequestError(result);
            }
        } else if (task.getId() == FIND_GOOD_EXTRA_COUPON) {
            if (result.isSuccess()) {
                appendFiledProperty(result, true);
            }
        } else if (task.getId() == FIND_GOOD_IS_SELECTED) {
            if (result.isSuccess()) {
                appendFiledProperty(result, false);
            }
        }
    }

    /**
     * Merges one follow-up reply into the adapter's current rows. isCoupon tells appendFiled which
     * field to fill: extra-coupon data when true, selection status when false. The list is redrawn
     * only when appendFiled reports that a row changed. Both follow-up tasks are started only
     * after a find result has created the adapter; the login path starts one only when the adapter
     * exists and its data is not empty.
     */
    private void appendFiledProperty(SuningNetResult result, boolean isCoupon) {
        if (PatchProxy.proxy(new Object[]{result, new Byte(isCoupon ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4742,
                new Class[]{SuningNetResult.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isChanged = GrouperChoiceCommodity.appendFiled(mGrouperSearchResultAdapter.getData(), (List) result.getData(), isCoupon);
        if (isChanged) {
            mGrouperSearchResultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the error page and hides both the results and the loading text. It then ends the
     * refresh and load-more states, passing false to both.
     */
    private void onNetRequestError(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4743, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        showNetworkError(true);
        GrouperChoiceUtil.setVisibility(mLinearLayout, View.INVISIBLE);
        GrouperChoiceUtil.setVisibility(mLoadingTv, View.INVISIBLE);
        completeLoad(false);
    }

    private void showNetworkError(boolean isShowError) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4744, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The outer error container and the inner network-error panel are toggled together:
        // VISIBLE on error and GONE otherwise, so a hidden panel takes no space.
        GrouperChoiceUtil.setVisibility(mLayoutError, isShowError ? View.VISIBLE : View.GONE);
        GrouperChoiceUtil.setVisibility(mLayoutErrorNetwork, isShowError ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies one page of results. The first reply ever creates the adapter. After that, mPage ==
     * 0 replaces the data and any other value appends to it. mPage still holds the page that was
     * requested, because onCommodityResult overwrites it from the reply only after this call.
     * Re-search status, meaning a non-empty related word plus non-empty goods, also hides the
     * first divider. When it is true, adapter positions run one ahead of data indexes.
     */
    private void notifySearchDataChanged(String searchKey, List<GrouperChoiceCommodity> commodities,
                                         String flagUrl) {
        if (PatchProxy.proxy(new Object[]{searchKey, commodities, flagUrl}, this, changeQuickRedirect, false, 4745,
                new Class[]{String.class, List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mGrouperSearchResultAdapter == null) {
            mGrouperSearchResultAdapter = new GrouperChoiceSearchResultAdapter(getSuningActivity(), searchKey, commodities, getHomeProductController(), flagUrl);
            mGrouperSearchResultAdapter.setDataSize(1);
            if (!TextUtils.isEmpty(searchKey) && commodities != null && !commodities.isEmpty()) {
                isResearchStatus = true;
                mResultItemDecoration.setIgnoreFirstDivider(true);
            }
            mResultRv.setAdapter(mGrouperSearchResultAdapter);
        } else if (mPage == 0) {
            mGrouperSearchResultAdapter.setReSearchKey(searchKey, commodities);

            if (!TextUtils.isEmpty(searchKey) && commodities != null && !commodities.isEmpty()) {
                isResearchStatus = true;
                mResultItemDecoration.setIgnoreFirstDivider(true);
            } else {
                isResearchStatus = false;
                mResultItemDecoration.setIgnoreFirstDivider(false);
            }
            mGrouperSearchResultAdapter.setData(commodities);
        } else {
            mGrouperSearchResultAdapter.addData(commodities);
        }
    }

    /**
     * Handles a successful find reply. A null payload stops right after the result views are
     * shown, so the adapter and mPage stay unchanged. With no direct hits, the related goods and
     * the related search word are used instead. For example, a reply with an empty commodity list,
     * search words "jacket" and three related goods shows those three goods under "jacket" and
     * stores "jacket" in mResearchWord.
     */
    private void onCommodityResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4746,
                new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        showNetworkError(false);
        GrouperChoiceUtil.setVisibility(mLinearLayout, View.VISIBLE);
        GrouperChoiceUtil.setVisibility(mLoadingTv, View.INVISIBLE);
        GrouperChoiceSearchResultData data = (GrouperChoiceSearchResultData) result.getData();
        if (data == null) {
            return;
        }
        // Both start empty each time, so a reply that has direct hits clears any re-search header
        // and any related word still pending from an earlier reply.
        String searchKey = "";
        mResearchWord = "";
        List<GrouperChoiceCommodity> commodities;
        if (data.getCommodity() != null && !data.getCommodity().isEmpty()) {
            commodities = data.getCommodity();
        } else {
            searchKey = data.getSearchWords();
            commodities = data.getRelateCommodity();
            if (!TextUtils.isEmpty(searchKey) && commodities != null && !commodities.isEmpty()) {
                mResearchWord = searchKey;
            }
        }

        notifySearchDataChanged(searchKey, commodities, data.getFlagUrl());
        // The page index is taken from the reply's currIndex. The next load-more request sends
        // that value plus one.
        mPage = data.getCurrIndex();
        // An empty or missing list reaches completeLoad as true, which passes false to both pull
        // states. Any rows pass true.
        boolean isCompleteLoad = commodities == null || commodities.isEmpty();
        completeLoad(isCompleteLoad);

        if (!isCompleteLoad) {
            // Only rows where isPgGood is true are sent for the sales query. When that data
            // arrives, the listener redraws every row. Each non-empty reply with such rows
            // installs a new listener on the shared HomeDataManager.
            ArrayList<ICommodity> pgCommodities = new ArrayList<>();
            for (GrouperChoiceCommodity commodity : commodities) {
                if (commodity.isPgGood()) {
                    pgCommodities.add(commodity);
                }
            }
            if (!pgCommodities.isEmpty()) {
                getHomeProductController().queryPgSales(this, pgCommodities);
                getHomeProductController().setUpdateListener(new HomeDataManager.UpdateListener() {
                    @Override
                    public void onUpdate() {
                    }

                    @Override
                    public void onSelectionUpdate() {

                    }

                    @Override
                    public void onPgSalesUpdate() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4781, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (mGrouperSearchResultAdapter != null &&
                                mGrouperSearchResultAdapter.getItemCount() > 0) {
                            mGrouperSearchResultAdapter.notifyItemRangeChanged(0,
                                    mGrouperSearchResultAdapter.getItemCount());
                        }
                    }
                });
            }

            //获取额外赠券
            getExtraCoupon(getCouponActiveIds(commodities));
            //获取是否精选
            getBatchQuerySelection(getCommoditySelection(commodities));
        }
    }

    /**
     * Asks which listed goods are already selected. Nothing is sent for an empty code string or
     * while logged out; onSuningEvent calls this again after login to fill in the status.
     */
    private void getBatchQuerySelection(String canCodes) {
        if (PatchProxy.proxy(new Object[]{canCodes}, this, changeQuickRedirect, false, 4747, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(canCodes) || !SuningApplication.getInstance().getUserService().isLogin()) {
            return;
        }
        if (null == mQuerySelectionTask) {
            mQuerySelectionTask = new GrouperChoiceBatchQuerySelectionTask();
            mQuerySelectionTask.setId(FIND_GOOD_IS_SELECTED);
            // Both follow-up tasks use loading type 2, set once when the task object is created.
            mQuerySelectionTask.setLoadingType(2);
        }
        mQuerySelectionTask.setQuery(canCodes);
        executeNetTask(mQuerySelectionTask);
    }

    /**
     * Requests the extra-coupon data. Nothing is sent when no row has all three codes, because
     * getCouponActiveIds then returns an empty string.
     */
    private void getExtraCoupon(String couponActiveIds) {
        if (PatchProxy.proxy(new Object[]{couponActiveIds}, this, changeQuickRedirect, false, 4748, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(couponActiveIds)) {
            return;
        }
        if (mGrouperChoiceExtraCouponTask == null) {
            mGrouperChoiceExtraCouponTask = new GrouperChoiceExtraCouponTask();
            mGrouperChoiceExtraCouponTask.setLoadingType(2);
            mGrouperChoiceExtraCouponTask.setId(FIND_GOOD_EXTRA_COUPON);
        }
        mGrouperChoiceExtraCouponTask.setCouponActiveIds(couponActiveIds);
        executeNetTask(mGrouperChoiceExtraCouponTask);
    }

    /**
     * Ends the refresh and load-more states on mPullToRefreshLayout, passing the inverse of the
     * argument to both. A reply with rows passes true; an empty reply or an error passes false.
     */
    private void completeLoad(boolean isCompleteLoad) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCompleteLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4749, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mPullToRefreshLayout.completeLoad(!isCompleteLoad);
        mPullToRefreshLayout.completeRefresh(!isCompleteLoad);
    }

    /**
     * Builds "[code_supplier_couponId,...]" from the rows that have all three values, skipping any
     * row that lacks one. abandonCount counts the skipped rows so far, so i == abandonCount is
     * true only at the first row kept, which opens the bracket. For example, rows A(ok), B(no
     * supplier code), C(ok) give: A at i=0 with count 0 opens "["; B raises the count to 1; C at
     * i=2 adds ",". The result is "[A_sa_ca,C_sc_cc]". An empty list, or one where every row is
     * skipped, returns "".
     */
    private String getCouponActiveIds(List<GrouperChoiceCommodity> commodities) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commodities}, this, changeQuickRedirect, false, 4750, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        int abandonCount = 0;
        for (int i = 0; i < commodities.size(); i++) {
            GrouperChoiceCommodity commodity = commodities.get(i);
            String commodityCode = commodity.getCommodityCode();
            String supplierCode = commodity.getSupplierCode();
            String couponActiveId = commodity.getCouponActiveId();
            if (TextUtils.isEmpty(commodityCode) || TextUtils.isEmpty(supplierCode) || TextUtils.isEmpty(couponActiveId)) {
                abandonCount++;
                continue;
            }
            if (i == abandonCount) {
                builder.append("[");
            } else {
                builder.append(",");
            }
            builder.append(commodityCode);
            builder.append("_");
            builder.append(supplierCode);
            builder.append("_");
            builder.append(couponActiveId);
        }
        if (abandonCount != commodities.size()) {
            builder.append("]");
        }
        return builder.toString();
    }

    /**
     * Same bracketed join as getCouponActiveIds, but each entry is only "code_supplier" and only
     * rows missing either of those two values are skipped. For example, two valid rows give
     * "[c1_s1,c2_s2]". An empty list, or one where every row is skipped, returns "", and
     * getBatchQuerySelection then sends nothing.
     */
    private String getCommoditySelection(List<GrouperChoiceCommodity> commodities) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commodities}, this, changeQuickRedirect, false, 4751, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        int abandonCount = 0;
        for (int i = 0; i < commodities.size(); i++) {
            GrouperChoiceCommodity commodity = commodities.get(i);
            String commodityCode = commodity.getCommodityCode();
            String supplierCode = commodity.getSupplierCode();
            if (TextUtils.isEmpty(commodityCode) || TextUtils.isEmpty(supplierCode)) {
                abandonCount++;
                continue;
            }
            if (i == abandonCount) {
                builder.append("[");
            } else {
                builder.append(",");
            }
            builder.append(commodityCode);
            builder.append("_");
            builder.append(supplierCode);
        }

        if (abandonCount != commodities.size()) {
            builder.append("]");
        }

        return builder.toString();
    }

    /**
     * Creates the manager on first use and keeps it for the life of the fragment. The adapter, the
     * reply routing and the sales query all share this one instance.
     */
    public HomeDataManager getHomeProductController() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4752, new Class[]{}, HomeDataManager.class);
        if (proxyResult.isSupported) {
            return (HomeDataManager) proxyResult.result;
        }
        if (this.homeProductController == null) {
            this.homeProductController = new HomeDataManager();
        }
        return this.homeProductController;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4753, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        switch (id) {
            // Scrolls smoothly to the top, unlike resetSortType, which jumps there without
            // animation.
            case R.id.iv_fragment_search_result_back_top:
                mResultRv.smoothScrollToPosition(0);
                break;
            case R.id.iv_fragment_search_result_back:
                StatisticsTools.setClickEvent("600001001");
                getActivity().finish();
                break;
            // The search bar and the tag view both ask the host to show the search page. The tag
            // passes true and the bar passes false for the isAutoFocus argument.
            case R.id.ll_fragment_search_result_:
                StatisticsTools.setClickEvent("600002001");
                if (mSearchResultListener != null) {
                    mSearchResultListener.onShowSearchPage(false);
                }
                break;
            case R.id.tv_fragment_search_result_tag:
                StatisticsTools.setClickEvent("600002001");
                if (mSearchResultListener != null) {
                    mSearchResultListener.onShowSearchPage(true);
                }
                break;
            case R.id.tv_fragment_search_result_filtrate:
                StatisticsTools.setClickEvent("600002002");
                // The filter drawer slides in from the END edge. This check and the one in
                // closeDrawer skip the call when the drawer is already in the wanted state.
                if (!mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.openDrawer(Gravity.END);
                }
                break;
            case R.id.layout_search_network_tip:
                IntentRouter mIntentRouter = new IntentRouter(getActivity());
                mIntentRouter.openSystemSettings();
                break;
            case R.id.btn_fragment_search_result_reset:
                StatisticsTools.setClickEvent("600003005");
                onResetClicked();
                break;
            // Confirming the filter closes the drawer and keyboard, then runs a page-0 search with
            // the sort set to null. The drawer values are read again when the request is built.
            case R.id.btn_fragment_search_result_sure:
                StatisticsTools.setClickEvent("600003006");
                closeDrawer();
                executeSearchNetTaskPull();
                break;
            case R.id.tv_network_error_refresh:
                // Hides the error layout before retrying; a failed retry shows it again through
                // onNetRequestError.
                GrouperChoiceUtil.setVisibility(mLayoutError, View.INVISIBLE);
                executeSearchNetTaskPull();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the service options and both price fields before searching, so the new request sees
     * no filters. getPriceSection then yields "[0,]".
     */
    private void onResetClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mGrouperSearchServiceAdapter.reset();
        resetEditText();
        closeDrawer();
        executeSearchNetTaskPull();
    }

    private void closeDrawer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }
        closeKeyboard();
    }

    /**
     * Clearing focus makes the fields fire mOnFocusChangeListener, which recolors the text. The
     * hint color is set afterwards so both hints end up light grey.
     */
    private void resetEditText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHighestEt.setText(null);
        mLowestEt.setText(null);
        if (mLowestEt.isFocused()) {
            mLowestEt.clearFocus();
        }
        if (mHighestEt.isFocused()) {
            mHighestEt.clearFocus();
        }
        mHighestEt.setHintTextColor(ActivityCompat.getColor(getActivity(), R.color.color_bbbbbb));
        mLowestEt.setHintTextColor(ActivityCompat.getColor(getActivity(), R.color.color_bbbbbb));
    }

    /**
     * Reads service option 0 from the drawer grid. The result is false when the adapter does not
     * exist.
     */
    private boolean isSuningSend() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4757, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return mGrouperSearchServiceAdapter != null &&
                mGrouperSearchServiceAdapter.getData().get(0).isSelect();
    }

    /**
     * Reads service option 1 from the drawer grid. The result is true when the adapter does not
     * exist.
     */
    private boolean isOnlyCoupon() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4758, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return mGrouperSearchServiceAdapter == null ||
                mGrouperSearchServiceAdapter.getData().get(1).isSelect();
    }

    /**
     * Builds the price filter as "[low,high]". An empty low becomes 0 and an empty high is left
     * blank: "" and "" give "[0,]", and "50" and "" give "[50,]". When GrouperChoiceUtil.compareTo
     * reports low above high, the two values are swapped both in the request and in the EditTexts.
     * For example, "80" and "30" give "[30,80]" and the fields now read 30 and 80.
     */
    private String getPriceSection() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4759, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String lowPrice = mLowestEt.getText().toString().trim();
        String highPrice = mHighestEt.getText().toString().trim();
        if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice) &&
                GrouperChoiceUtil.compareTo(lowPrice, highPrice) > 0) {
            mLowestEt.setText(highPrice);
            mHighestEt.setText(lowPrice);
            String temp = lowPrice;
            lowPrice = highPrice;
            highPrice = temp;
        }
        StringBuilder priceSectionBuilder = new StringBuilder();
        if (TextUtils.isEmpty(lowPrice)) {
            priceSectionBuilder.append("[").append("0").append(",");
        } else {
            priceSectionBuilder.append("[").append(lowPrice).append(",");
        }
        if (TextUtils.isEmpty(highPrice)) {
            priceSectionBuilder.append("]");
        } else {
            priceSectionBuilder.append(highPrice).append("]");
        }
        return priceSectionBuilder.toString();
    }

    @Override
    public void onGoodSort(int index, String extra) {
        if (PatchProxy.proxy(new Object[]{index, extra}, this, changeQuickRedirect, false, 4760,
                new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A pending related word is applied first: the host is told about it, it becomes the
        // search key, and it is cleared. Any sort after a re-search reply therefore runs on the
        // related word rather than the original one.
        if (!TextUtils.isEmpty(mResearchWord)) {
            if (mSearchResultListener != null) {
                mSearchResultListener.onRefreshSearchKey(mResearchWord);
            }
            setUpSearchKey(mResearchWord);
            mResearchWord = "";
        }
        if (mResultRv != null) {
            mResultRv.scrollToPosition(0);
        }

        // Each sort entry maps to a fixed sort code. Price picks "price-desc" when extra is
        // "GOOD_SORT_DOWN" and "price-asc" otherwise. Commission rate, sales and commission price
        // only search when extra is not "GOOD_SORT_DOWN", so that state sends no request. The
        // comprehensive entry searches every time it is chosen.
        if (GrouperChoiceSearchSortLayout.STRING_RES[index] == R.string.act_search_comprehensive_ranking) {
            StatisticsTools.setClickEvent("600004001");
            executeSearchNetTaskPull("zonghe");
        } else if (GrouperChoiceSearchSortLayout.STRING_RES[index] == R.string.act_search_commission_rate) {
            if (!"GOOD_SORT_DOWN".equals(extra)) {
                StatisticsTools.setClickEvent("600004002");
                executeSearchNetTaskPull("yongjin-desc");
            }
        } else if (GrouperChoiceSearchSortLayout.STRING_RES[index] == R.string.act_search_price) {
            boolean isDesc = "GOOD_SORT_DOWN".equals(extra);
            if (isDesc) {
                StatisticsTools.setClickEvent("600004004");
            } else {
                StatisticsTools.setClickEvent("600004003");
            }
            executeSearchNetTaskPull(isDesc ? "price-desc" : "price-asc");
        } else if (GrouperChoiceSearchSortLayout.STRING_RES[index] == R.string.act_search_sales) {
            if (!"GOOD_SORT_DOWN".equals(extra)) {
                StatisticsTools.setClickEvent("600004005");
                executeSearchNetTaskPull("xiaoliang-desc");
            }
        } else if (GrouperChoiceSearchSortLayout.STRING_RES[index] == R.string.act_search_commission_price) {
            if (!"GOOD_SORT_DOWN".equals(extra)) {
                StatisticsTools.setClickEvent("600004006");
                executeSearchNetTaskPull("commission-desc");
            }
        }
    }

    /**
     * Page-0 search with the sort set to null. Pull-to-refresh, filter confirm and reset, and the
     * error-page retry all use this.
     */
    private void executeSearchNetTaskPull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        executeSearchNetTaskPull(null);
    }

    private void executeSearchNetTaskPull(String sort) {
        if (PatchProxy.proxy(new Object[]{sort}, this, changeQuickRedirect, false, 4762, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting mPage to 0 before sending makes notifySearchDataChanged replace the list
        // instead of appending to it.
        mPage = 0;
        executeSearchNetTask(sort, mPage);
    }

    private void executeSearchNetTaskLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pre-increments the stored page and always sends the sort as null. For example, after a
        // reply with currIndex 2 this requests page 3.
        executeSearchNetTask(null, ++mPage);
    }

    private void executeSearchNetTask(String sort, int page) {
        if (PatchProxy.proxy(new Object[]{sort, page}, this, changeQuickRedirect, false, 4764, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reuses the one task object from onAttach and rebuilds its query from current state each
        // time. The size is fixed at 20 and the picture size at 200. The price section and both
        // service flags are read at this moment, and getPriceSection may rewrite the price fields.
        executeNetTask(mSearchTask.setTID(FIND_GOOD_TASK_ID).setBuilder(mSearchTask.getBuilder()
                .setSearchKey(mEncodeSearchKey)
                .setCurrIndex(page)
                .setPrice(getPriceSection())
                .setSize(20)
                .setSuningpeisong(isSuningSend())
                .setOnlycoupon(isOnlyCoupon())
                .setSort(sort)
                .setCityCode(CommonUtil.getDefaultCityCode())
                .setPicSize(200)));
    }

    /**
     * Public entry for the host to apply a new key: the key is saved and shown, then a page-0
     * search runs with the "zonghe" sort code.
     */
    public void onGetSearchKey(String searchKey) {
        if (PatchProxy.proxy(new Object[]{searchKey}, this, changeQuickRedirect, false, 4765, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setUpSearchKey(searchKey);
        executeSearchNetTaskPull("zonghe");
    }

    /**
     * Pull-to-refresh callback; it always reloads from page 0.
     */
    @Override
    public void onRefresh(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 4766, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        executeSearchNetTaskPull();
    }

    /**
     * Load-more callback; each call requests the page after the one last stored in mPage.
     */
    @Override
    public void onLoad(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 4767, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        executeSearchNetTaskLoadMore();
    }

    /**
     * Host callbacks. onShowSearchPage is called from onClick, and onRefreshSearchKey receives the
     * related word when onGoodSort adopts it.
     */
    public interface SearchResultListener {
        void onShowSearchPage(boolean isAutoFocus);

        void onRefreshSearchKey(String searchKey);
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, in which case nothing is
     * hidden. A flags value of 0 passes no extra hide options.
     */
    final void closeKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View v = getActivity().getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Returns true when the touch falls outside v's bounds. Those bounds come from
     * getLocationInWindow and are compared with the event's getX and getY, and the edges count as
     * outside. For example, with v at (100,200) and size 300x400, a touch at (250,300) gives false
     * and touches at (50,300) or (100,300) give true. A null view gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4769, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (v != null) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击在筛选区域内，不隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-safe check used by callers outside the fragment: the result is false when the drawer
     * layout or the filter panel is missing.
     */
    public boolean isDrawerOpen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4770, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean isOpen = false;
        if (mDrawerLayout != null) {
            View v = mDrawerLayout.findViewById(R.id.layout_filter);
            if (v != null) {
                isOpen = mDrawerLayout.isDrawerOpen(v);
            }
        }
        return isOpen;
    }

    /**
     * Back first closes an open filter drawer; only when the drawer is closed is the key passed on
     * to the base class.
     */
    @Override
    public void onBackKeyPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDrawerLayout.isDrawerOpen(mDrawerLayout.findViewById(R.id.layout_filter))) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackKeyPressed();
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Turns on the base class's page statistics for this screen.
        return true;
    }

    @Override
    public boolean isNetErrorToastEnabled() {
        // Turns off the base class's network-error toast, since onNetRequestError shows an error
        // page here instead.
        return false;
    }

    /**
     * Logout redraws every row. Login asks again for selection status, which
     * getBatchQuerySelection skips while logged out. Nothing happens before the first result has
     * created the adapter.
     */
    @Override
    public void onSuningEvent(UserEvent userEvent) {
        if (PatchProxy.proxy(new Object[]{userEvent}, this, changeQuickRedirect, false, 4772, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuningEvent(userEvent);
        if (mGrouperSearchResultAdapter == null) {
            return;
        }
        if (UserEvent.TYPE_LOGOUT == userEvent.getEventType()) {
            mGrouperSearchResultAdapter.notifyItemRangeChanged(0, mGrouperSearchResultAdapter.getItemCount());
        } else if (UserEvent.TYPE_LOGIN == userEvent.getEventType()) {
            List<GrouperChoiceCommodity> data = mGrouperSearchResultAdapter.getData();
            if (!data.isEmpty()) {
                getBatchQuerySelection(getCommoditySelection(data));
            }
        }
    }

    /**
     * Only an event whose page index is 211 is handled. Its page size carries the data index of a
     * row and its title carries a commodity code. The row is marked selected only when the codes
     * match, but it is redrawn either way.
     */
    public void onSuningEvent(PageInfoEvent pageInfoEvent) {
        if (PatchProxy.proxy(new Object[]{pageInfoEvent}, this, changeQuickRedirect, false, 4773, new Class[]{PageInfoEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pageInfoEvent.getInfo() == null) {
            return;
        }
        PageInfoEvent.PageInfo info = pageInfoEvent.getInfo();
        SuningLog.i(TAG, "--- onSuningEvent updateSelection:" + info.getPageIndex());
        GrouperChoiceCommodity gc;

        if (211 == info.getPageIndex()) {
            int pos = info.getPageSize();
            gc = mGrouperSearchResultAdapter.getData().get(pos);
            if (TextUtils.equals(gc.getCommodityCode(), info.getTitle())) {
                gc.setSelected(true);
            }
            // In re-search status the header row makes the adapter position one past the data
            // index, so pos is shifted before notifying.
            mGrouperSearchResultAdapter.notifyItemChanged(isResearchStatus ? ++pos : pos);
        }
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4774, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Registration follows super.onResume and is paired with the unregister in onPause, so the
        // receiver is registered only while the fragment is resumed.
        super.onResume();
        registNetworkChangeListener();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4775, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Unregistering in onPause matches the register in onResume. Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered, so the
        // two calls must stay paired.
        unRegistNetworkChangeListener();
    }

    /**
     * 注册广播
     */
    private void registNetworkChangeListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4776, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Listens only for the connectivity change action. The receiver checks the action again
        // before acting on it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netWorkReceiver, filter);
    }

    /**
     * 反注册广播
     */
    private void unRegistNetworkChangeListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4777, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The receiver field is set when the fragment is created, so only the registered state of
        // the receiver matters here.
        if (netWorkReceiver != null) {
            getActivity().unregisterReceiver(netWorkReceiver);
        }
    }
}
