/*
 * Shows a paged list of goods found for one search keyword, with a sort bar, pull-to-refresh,
 * load-more, back-to-top and network-error views. A keyword arrives through the arguments or
 * onGetSearchKey and is stored by setUpSearchKey. Sort picks, refresh, load-more and the retry
 * button all lead to executeSearchNetTask, which fires one reused task with a fixed id. Results
 * come back through onNetResult: matching successes go to onCommodityResult, which fills the
 * adapter and tells the pull widget whether more pages exist, and failures show the error layout.
 * A connectivity receiver, registered in onResume and removed in onPause, shows or hides a tip
 * that opens system settings when tapped.
 */
package com.mivaro.mobile.grouper.homesearch.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.adapter.GrouperSearchResultAdapter;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperCommodity;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperHistory;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperSearchResultData;
import com.mivaro.mobile.grouper.homesearch.task.GrouperFindGoodTask;
import com.mivaro.mobile.grouper.homesearch.util.GrouperHomeProductController;
import com.mivaro.mobile.grouper.homesearch.util.GrouperUtil;
import com.mivaro.mobile.grouper.homesearch.widget.GrouperSearchResultItemDecoration;
import com.mivaro.mobile.grouper.homesearch.widget.GrouperSearchSortLayout;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.mobile.microshop.report.util.LayoutPositions;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * A simple Fragment subclass.
 */
public class GrouperSearchResultFragment extends BaseFragment implements View.OnClickListener
        , IPullAction.OnLoadListener<RecyclerView>, IPullAction.OnRefreshListener<RecyclerView>
        , GrouperSearchSortLayout.OnGoodSortListener {

    /**
     * Set on every search request so onNetRequestResult can tell the search results apart from
     * other tasks that reach onNetResult.
     */
    private static final int FIND_GOOD_TASK_ID = 100;

    ImageView mBackTopIv;
    private TextView mTagTv;
    private LinearLayout mLLTitle;
    private LinearLayout mLayoutError;
    private RelativeLayout mLayoutErrorNetwork;
    private TextView mTvNetErrorRefresh;
    private LinearLayout mLinearLayout;
    private TextView mLoadingTv;
    private GrouperSearchSortLayout mSortView;

    private SearchResultListener mSearchResultListener;
    private RefreshLoadRecyclerView mPullToRefreshLayout;
    private RecyclerView mResultRv;
    GrouperSearchResultItemDecoration mResultItemDecoration;
    private GrouperFindGoodTask mSearchTask;
    private GrouperSearchResultAdapter mGrouperSearchResultAdapter;

    private String mKeyWord;
    /**
     * One-based page of the last request: pulls reset it to 1 and load-more pre-increments it, so
     * the first load-more asks for page 2.
     */
    private int mPage;

    private GrouperHomeProductController homeProductController;
    /**
     * True while the adapter shows a re-search header row; it changes first-divider handling while
     * scrolling and the row index used for page-info events.
     */
    boolean isResearchStatus;
    private String mEncodeSearchKey;
    /**
     * Runs on every scroll, so divider and back-to-top state follow the current first visible row.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The first divider is hidden only while row 0 is on screen in re-search status;
            // scrolling away restores it.
            if (layoutManager.findFirstVisibleItemPosition() == 0 && isResearchStatus) {
                mResultItemDecoration.setIgnoreFirstDivider(true);
            } else {
                mResultItemDecoration.setIgnoreFirstDivider(false);
            }

            // The back-to-top button appears once the first visible position is 21 or more, and
            // hides again at 20 or less.
            if (LayoutPositions.findFirstVisiblePosition(recyclerView) > 20) {
                GrouperUtil.setVisibility(mBackTopIv, View.VISIBLE);
            } else {
                GrouperUtil.setVisibility(mBackTopIv, View.INVISIBLE);
            }
        }
    };
    RelativeLayout mLayoutNetworkTip;
    private BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only connectivity broadcasts are handled: the tip is hidden with a connection and
            // shown without one.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (GrouperUtil.hasNetWorkConnection(getActivity())) {
                    mLayoutNetworkTip.setVisibility(View.GONE);
                } else {
                    mLayoutNetworkTip.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Both views are null-checked, so this can be called before the view exists or after it is
     * gone, and it then does nothing for the missing part.
     */
    public void resetSortType() {
        if (mSortView != null) {
            mSortView.resetToFirstItem();
        }
        if (mResultRv != null) {
            mResultRv.scrollToPosition(0);
        }
    }

    public void setViewInvisible() {
        GrouperUtil.setVisibility(mLinearLayout, View.INVISIBLE);
    }

    public GrouperSearchResultFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GrouperSearchResultFragment.
     */
    public static GrouperSearchResultFragment newInstance(String searchKey) {
        // The key is stored under "search_key", which onActivityCreated reads back.
        GrouperSearchResultFragment fragment = new GrouperSearchResultFragment();
        Bundle argument = new Bundle();
        argument.putString("search_key", searchKey);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The listener is set only if the host activity implements SearchResultListener; otherwise
        // it stays null and the tag and container clicks only log statistics.
        if (context instanceof SearchResultListener) {
            mSearchResultListener = (SearchResultListener) context;
        }
        // The search task is created here, so no search may run before the fragment is attached.
        mSearchTask = new GrouperFindGoodTask();
    }

    private void setUpSearchKey(String searchKey) {
        // Every call saves the key to history, including the "DEFAULT" fallback and each re-sort,
        // which calls this again with the same key.
        GrouperHistory.saveSearchKey(searchKey);
        mKeyWord = searchKey;
        mTagTv.setVisibility(TextUtils.isEmpty(mKeyWord) ? View.INVISIBLE : View.VISIBLE);
        mTagTv.setText(mKeyWord);
        // The request sends this field, which holds the keyword unchanged.
        mEncodeSearchKey = mKeyWord;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        StatusBarUtils3.setStatusBarStyle(getActivity(), true);
        return inflater.inflate(R.layout.grouper_home_fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLLTitle = (LinearLayout) view.findViewById(R.id.ll_activity_grouper_search_result);
        // Title height is the status bar height plus 44dp in pixels; for example, a 63px status
        // bar at density 3.0 gives 63 + 132 = 195px.
        mLLTitle.getLayoutParams().height = StatusBarUtils3.getStatusBarHeight(getActivity()) + DimenUtils.dip2px(getActivity(), 44);
        mBackTopIv = (ImageView) view.findViewById(R.id.iv_fragment_search_result_back_top);
        mTagTv = (TextView) view.findViewById(R.id.tv_fragment_search_result_tag);
        mLayoutNetworkTip = (RelativeLayout) view.findViewById(R.id.layout_search_network_tip);
        mLayoutError = (LinearLayout) view.findViewById(R.id.layout_search_network_error);
        mLayoutErrorNetwork = (RelativeLayout) mLayoutError.findViewById(R.id.layout_error_network);
        mTvNetErrorRefresh = (TextView) mLayoutErrorNetwork.findViewById(R.id.tv_network_error_refresh);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_fragment_search_result);
        mLoadingTv = (TextView) view.findViewById(R.id.tv_fragment_search_result);
        mSortView = (GrouperSearchSortLayout) view.findViewById(R.id.ssl_fragment_search_result);
        mSortView.setOnGoodSortListener(this);
        mBackTopIv.setVisibility(View.INVISIBLE);

        mBackTopIv.setOnClickListener(this);
        mTagTv.setOnClickListener(this);
        mTvNetErrorRefresh.setOnClickListener(this);
        mLayoutNetworkTip.setOnClickListener(this);
        view.findViewById(R.id.iv_fragment_search_result_back).setOnClickListener(this);
        view.findViewById(R.id.ll_fragment_search_result_).setOnClickListener(this);

        mPullToRefreshLayout = (RefreshLoadRecyclerView) view.findViewById(R.id.rv_fragment_search_result);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setOnLoadListener(this);
        initSearchResultRecyclerView();
    }

    private void initSearchResultRecyclerView() {
        // The list is the content view of the pull-to-refresh widget, so refresh and load events
        // and the list share one scroll target.
        mResultRv = (RecyclerView) mPullToRefreshLayout.getContentView();
        mResultRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mResultRv.addOnScrollListener(mOnScrollListener);
        mResultItemDecoration = new GrouperSearchResultItemDecoration();
        // The last row never gets a divider; whether the first does is set later from re-search
        // status.
        mResultItemDecoration.setIgnoreLastDivider(true);
        mResultItemDecoration.setDivider(ActivityCompat.getDrawable(getActivity(), R.drawable.common_divider));
        mResultRv.addItemDecoration(mResultItemDecoration);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Decoration and scroll listener are fields that outlive the view, so they are detached
        // from the old list before a new view builds its own.
        mResultRv.removeItemDecoration(mResultItemDecoration);
        mResultRv.removeOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to "DEFAULT" when there are no arguments or the stored key is empty.
        String searchKey = getArguments() != null && !TextUtils.isEmpty(getArguments().getString("search_key")) ? getArguments().getString("search_key") : "DEFAULT";
        setUpSearchKey(searchKey);
        if (mSortView != null) {
            mSortView.setCurrentItem(0);
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        onNetRequestResult(task, result);
    }

    private void onNetRequestResult(SuningJsonTask task, SuningNetResult result) {
        // The controller sees every result first; only the search task's result is then handled
        // here.
        getHomeProductController().onNetResult(task, result, this);
        if (task.getId() == FIND_GOOD_TASK_ID) {
            if (result.isSuccess()) {
                onCommodityResult(result);
            } else {
                onNetRequestError(result);
            }
        }
    }


    /**
     * Shows the error layout, hides the list and loading text, and ends refresh and load with no
     * more data, so the widget stops its spinners.
     */
    private void onNetRequestError(SuningNetResult result) {
        showNetworkError(true);
        GrouperUtil.setVisibility(mLinearLayout, View.INVISIBLE);
        GrouperUtil.setVisibility(mLoadingTv, View.INVISIBLE);
        completeLoad(false);
    }

    private void showNetworkError(boolean isShow) {
        GrouperUtil.setVisibility(mLayoutError, isShow ? View.VISIBLE : View.GONE);
        GrouperUtil.setVisibility(mLayoutErrorNetwork, isShow ? View.VISIBLE : View.GONE);
    }

    private void notifySearchDataChanged(String hintKeyWord, List<GrouperCommodity> commodityList, String searchType) {
        // The first result creates and attaches the adapter whatever the page; after that, page 1
        // replaces the data and later pages append.
        if (mGrouperSearchResultAdapter == null) {
            mGrouperSearchResultAdapter = new GrouperSearchResultAdapter(getSuningActivity(), hintKeyWord, commodityList, getHomeProductController(), searchType);
            mGrouperSearchResultAdapter.setDataSize(1);
            // Re-search status needs both a non-empty hint keyword and a non-empty list.
            if (!TextUtils.isEmpty(hintKeyWord) && commodityList != null && !commodityList.isEmpty()) {
                isResearchStatus = true;
                mResultItemDecoration.setIgnoreFirstDivider(true);
            }
            mResultRv.setAdapter(mGrouperSearchResultAdapter);
        } else if (mPage == 1) {
            mGrouperSearchResultAdapter.setReSearchKey(hintKeyWord, commodityList);
            if (!TextUtils.isEmpty(hintKeyWord) && commodityList != null && !commodityList.isEmpty()) {
                isResearchStatus = true;
                mResultItemDecoration.setIgnoreFirstDivider(true);
            } else {
                isResearchStatus = false;
                mResultItemDecoration.setIgnoreFirstDivider(false);
            }
            mGrouperSearchResultAdapter.setData(commodityList);
        } else {
            mGrouperSearchResultAdapter.addData(commodityList);
        }
    }

    private void onCommodityResult(SuningNetResult result) {
        showNetworkError(false);
        GrouperUtil.setVisibility(mLinearLayout, View.VISIBLE);
        GrouperUtil.setVisibility(mLoadingTv, View.INVISIBLE);
        GrouperSearchResultData searchResultData = (GrouperSearchResultData) result.getData();
        // With no data the load and refresh are completed as having no more data, and the method
        // returns.
        if (searchResultData == null) {
            completeLoad(true);
            return;
        }
        boolean noMoreData = true;
        // An empty list becomes null, so the adapter gets null rather than an empty list.
        List<GrouperCommodity> commodityList = searchResultData.getCommodity() != null && !searchResultData.getCommodity().isEmpty() ? searchResultData.getCommodity() : null;
        notifySearchDataChanged(null, commodityList, null);
        // a full page of 20 items means more may follow
        if (commodityList != null && !commodityList.isEmpty() && commodityList.size() >= 20) {
            noMoreData = false;
        }
        completeLoad(noMoreData);
    }

    private void completeLoad(boolean noMoreData) {
        // The widget gets "has more" as the inverse of noMoreData: a 20-item page passes true to
        // both calls, and a 12-item page passes false.
        mPullToRefreshLayout.completeLoad(!noMoreData);
        mPullToRefreshLayout.completeRefresh(!noMoreData);
    }

    /**
     * Created lazily and then reused, so the adapter and onNetRequestResult share one controller.
     */
    public GrouperHomeProductController getHomeProductController() {
        if (homeProductController == null) {
            homeProductController = new GrouperHomeProductController();
        }
        return homeProductController;
    }

    @Override
    public boolean isNetErrorToastEnabled() {
        // Returns false, so network errors appear through the error layout and no toast is shown.
        return false;
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        switch (id) {
            // The tag text and the result container log the same click event but tell the listener
            // true and false.
            case R.id.tv_fragment_search_result_tag:
                StatisticsTools.setClickEvent("600002001");
                if (mSearchResultListener != null) {
                    mSearchResultListener.onShowSearchPage(true);
                }
                break;
            case R.id.iv_fragment_search_result_back_top:
                mResultRv.smoothScrollToPosition(0);
                break;
            case R.id.iv_fragment_search_result_back:
                StatisticsTools.setClickEvent("600001001");
                getActivity().finish();
                break;
            case R.id.ll_fragment_search_result_:
                StatisticsTools.setClickEvent("600002001");
                if (mSearchResultListener != null) {
                    mSearchResultListener.onShowSearchPage(false);
                }
                break;
            case R.id.tv_network_error_refresh:
                // Retry hides the error layout and reloads page 1 with no sort type.
                GrouperUtil.setVisibility(mLayoutError, View.INVISIBLE);
                executeSearchNetTaskPull();
                break;
            // Tapping the no-network tip opens system settings.
            case R.id.layout_search_network_tip:
                new IntentRouter(getActivity()).openSystemSettings();
                break;
        }
    }

    @Override
    public void onGoodSort(int selPosition, String sortType) {
        // A sort change re-announces and re-saves the current keyword before requesting, if a
        // keyword is set.
        if (!TextUtils.isEmpty(mKeyWord)) {
            if (mSearchResultListener != null) {
                mSearchResultListener.onRefreshSearchKey(mKeyWord);
            }
            setUpSearchKey(mKeyWord);
        }
        if (mResultRv != null) {
            mResultRv.scrollToPosition(0);
        }
        // The sort type sent depends on the string resource at selPosition: comprehensive ranking
        // sends "0", sales "1", commission rate "2", commission price "3", and price "4", or "5"
        // when sorting down.
        if (GrouperSearchSortLayout.STRING_RES[selPosition] == R.string.act_search_comprehensive_ranking) {
            StatisticsTools.setClickEvent("600004001");
            executeSearchNetTaskPull("0");
        } else if (GrouperSearchSortLayout.STRING_RES[selPosition] == R.string.act_search_commission_rate) {
            // For commission rate, sales and commission price, a "GOOD_SORT_DOWN" pick sends no
            // request and logs no click.
            if (!"GOOD_SORT_DOWN".equals(sortType)) {
                StatisticsTools.setClickEvent("600004002");
                executeSearchNetTaskPull("2");
            }
        } else if (GrouperSearchSortLayout.STRING_RES[selPosition] == R.string.act_search_price) {
            boolean isSortDown = "GOOD_SORT_DOWN".equals(sortType);
            if (isSortDown) {
                StatisticsTools.setClickEvent("600004004");
            } else {
                StatisticsTools.setClickEvent("600004003");
            }
            executeSearchNetTaskPull(isSortDown ? "5" : "4");
        } else if (GrouperSearchSortLayout.STRING_RES[selPosition] == R.string.act_search_sales) {
            if (!"GOOD_SORT_DOWN".equals(sortType)) {
                StatisticsTools.setClickEvent("600004005");
                executeSearchNetTaskPull("1");
            }
        } else if (GrouperSearchSortLayout.STRING_RES[selPosition] == R.string.act_search_commission_price) {
            if (!"GOOD_SORT_DOWN".equals(sortType)) {
                StatisticsTools.setClickEvent("600004006");
                executeSearchNetTaskPull("3");
            }
        }
    }

    private void executeSearchNetTaskPull() {
        executeSearchNetTaskPull(null);
    }

    /**
     * Every pull starts again from page 1 with the given sort type.
     */
    private void executeSearchNetTaskPull(String sortType) {
        mPage = 1;
        executeSearchNetTask(sortType, mPage);
    }

    private void executeSearchNetTaskLoadMore() {
        // Load-more sends no sort type; the page is incremented before the request.
        executeSearchNetTask(null, ++mPage);
    }


    private void executeSearchNetTask(String sortType, int page) {
        // The same task instance is reused, with a new builder state for each call; the page size
        // of 20 matches the full-page check in onCommodityResult.
        executeNetTask(mSearchTask.setTID(FIND_GOOD_TASK_ID)
                .setBuilder(mSearchTask.getBuilder()
                        .setKeyword(mEncodeSearchKey)
                        .setPageNum(page + "")
                        .setPageSize(String.valueOf(20))
                        .setSortType(sortType)
                        .setStoreCode(SuningApplication.getInstance().envService)
                        .setSupplierCode(SuningApplication.getInstance().deviceId)
                )
        );
    }

    /**
     * Sets the new keyword and requests page 1 with sort type "0".
     */
    public void onGetSearchKey(String searchKey) {
        setUpSearchKey(searchKey);
        executeSearchNetTaskPull("0");
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        executeSearchNetTaskPull();
    }

    @Override
    public void onLoad(RecyclerView recyclerView) {
        executeSearchNetTaskLoadMore();
    }

    @Override
    public void onSuningEvent(UserEvent userEvent) {
        super.onSuningEvent(userEvent);
        // On logout every current row is rebound so rows can refresh their login-dependent
        // content.
        if (UserEvent.TYPE_LOGOUT == userEvent.getEventType() && mGrouperSearchResultAdapter != null) {
            mGrouperSearchResultAdapter.notifyItemRangeChanged(0, mGrouperSearchResultAdapter.getItemCount());
        }
    }


    public void onSuningEvent(PageInfoEvent pieEvent) {
        // Events without page info are ignored.
        if (pieEvent.getInfo() == null) {
            return;
        }
        PageInfoEvent.PageInfo pageInfo = pieEvent.getInfo();
        SuningLog.i(TAG, "--- onSuningEvent updateSelection:" + pageInfo.getPageIndex());
        // Only events with this page index change a row, and the event's page size is used as the
        // row index.
        if (211 == pageInfo.getPageIndex()) {
            int pageSize = pageInfo.getPageSize();
            // The changed row index is shifted by one for the re-search header row.
            mGrouperSearchResultAdapter.notifyItemChanged(isResearchStatus ? pageSize+1 : pageSize);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keep the receiver calls paired
        // while the fragment is visible.
        registNetworkChangeListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegistNetworkChangeListener();
    }

    private void registNetworkChangeListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netWorkReceiver, intentFilter);
    }

    private void unRegistNetworkChangeListener() {
        if (netWorkReceiver != null) {
            getActivity().unregisterReceiver(netWorkReceiver);
        }
    }

    /**
     * Implemented by the host activity to show the search page and to receive the current keyword
     * on re-sort.
     */
    public interface SearchResultListener {
        void onShowSearchPage(boolean isShow);

        void onRefreshSearchKey(String searchKey);
    }
}
