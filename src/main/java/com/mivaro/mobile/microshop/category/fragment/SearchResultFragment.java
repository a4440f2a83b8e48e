/*
 * Shows the results of a product search as a paged list with pull-to-refresh and load-more, a sort
 * bar, and a side drawer holding a price range and two service switches. A keyword is stored by
 * setSearchKeyword, then requestSearch sends a SearchTask with id 100 built from the keyword, the
 * page index and the drawer's current filters. Results come back through onNetResult to
 * handleTaskResult: showSearchResult fills or extends the list, then sends follow-up requests with
 * ids 101 and 102 whose answers are merged into the rows already shown. The page index, encoded
 * keyword and suggested keyword are fields shared by these steps, and most methods first offer
 * their call to PatchProxy.
 */
package com.mivaro.mobile.microshop.category.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.category.adapter.SearchResultAdapter;
import com.mivaro.mobile.microshop.category.adapter.ServiceFilterAdapter;
import com.mivaro.mobile.microshop.category.bean.Commodity;
import com.mivaro.mobile.microshop.category.bean.History;
import com.mivaro.mobile.microshop.category.bean.SearchResultData;
import com.mivaro.mobile.microshop.category.task.BatchSelectedQueryRequest;
import com.mivaro.mobile.microshop.category.task.CouponQueryRequest;
import com.mivaro.mobile.microshop.category.task.SearchTask;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.category.widget.SearchSortLayout;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.popularize.bean.ICommodity;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.grouper.R;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own buttons, the list's load and refresh listener, and the
 * sort bar's callback, so all user input on this page ends up in this fragment.
 */
public class SearchResultFragment extends BaseFragment implements View.OnClickListener, IPullAction.OnLoadListener<RecyclerView>, IPullAction.OnRefreshListener<RecyclerView>, SearchSortLayout.SortCallback {
    /**
     * Static hook passed into each PatchProxy.proxy call; when that call reports isSupported, the
     * method returns at once, with the proxied result where it returns a value, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    DrawerLayout drawerLayout;//展开筛选条件的抽屉控件
    ImageView backToTopView;//返回到列表项首位的按钮
    private RecyclerView recyclerView;//搜索结果列表
    private RefreshLoadRecyclerView refreshRecyclerView;//加载更多及页面刷新的RecyclerView
    private TextView searchTagView;//搜索结果上侧的TextView
    private LinearLayout networkErrorLayout;//网络错误时显示的LinearLayout
    private RelativeLayout errorNetworkLayout;//网络错误时显示的RelativeLayout
    private TextView networkRefreshView;//网络错误时的刷新按钮
    RelativeLayout networkTipLayout;//网络已关闭时显示的RelativeLayout
    private LinearLayout resultContainer;//搜索结果的容器View
    private TextView emptyTipView;//显示没有可用商品的提示文案
    /**
     * Upper bound of the price filter; read and possibly rewritten by buildPriceRange, emptied by
     * clearPriceInputs.
     */
    private EditText highestPriceEdit;
    /**
     * Lower bound of the price filter, handled together with highestPriceEdit.
     */
    private EditText lowestPriceEdit;
    /**
     * Sort bar; its changes arrive in onSortChanged, which starts a new first-page search.
     */
    private SearchSortLayout sortLayout;
    /**
     * Service switches in the drawer; item 0 feeds the delivery flag and item 1 the coupon-only
     * flag of each search request.
     */
    private ServiceFilterAdapter serviceAdapter;
    /**
     * Created in onAttach and reused for every search, so requestSearch must not run before the
     * fragment is attached.
     */
    private SearchTask requestBuilder;
    /**
     * Created by the first successful search in showCommodities and null until then, which
     * onSuningEvent checks before using it.
     */
    SearchResultAdapter resultAdapter;
    /**
     * Created on first use with id 101 and reused for the coupon query of every result page.
     */
    private CouponQueryRequest relateTask;
    /**
     * Created on first use with id 102 and reused; only sent while a user is logged in.
     */
    private BatchSelectedQueryRequest commodityInfoTask;
    /**
     * UTF-8 URL-encoded form of the current keyword, sent as the search key; it holds the raw
     * keyword if encoding throws.
     */
    private String encodedKeyword;
    /**
     * Page index: set to 0 or incremented before a request, then replaced by the index the server
     * reports in showSearchResult; showCommodities reads it to choose between replacing and
     * appending rows.
     */
    private int currentIndex;
    /**
     * Host activity as listener, or null when it doesn't implement the interface; each use checks
     * for null.
     */
    private SearchResultListener callback;
    /**
     * Keyword the server offered when the search matched nothing but related items came back; used
     * once by the next sort change and then cleared.
     */
    private String suggestedKeyword;
    /**
     * Created by the first getDataManager call; go through that method, not the field.
     */
    private HomeDataManager dataManager;
    /**
     * True while the adapter shows a suggested-keyword header row above the items, which shifts
     * every adapter position by one.
     */
    boolean hasSuggestedKeyword;
    /**
     * List divider; its first divider is skipped while the header row is shown.
     */
    DividerDecoration dividerDecoration;
    View.OnFocusChangeListener focusListener = new SearchFocusListener(this);
    RecyclerView.OnScrollListener scrollListener = new SearchScrollListener(this);//列表滑动监听器

    /**
     * Callbacks to the host activity: setSearchBarVisible gets true when the keyword tag is tapped
     * and false when the result container is tapped; onSuggestedKeyword is called when a sort
     * change moves the search onto the suggested keyword.
     */
    public interface SearchResultListener {
        void setSearchBarVisible(boolean visible);

        void onSuggestedKeyword(String keyword);
    }

    /**
     * Pull-up on the list asks for the next page through loadMoreList.
     */
    @Override
    public void onLoad(RecyclerView view) {
        loadMoreList(view);
    }


    /**
     * Pull-down reloads page 0 with the current filters and no sort value.
     */
    @Override
    public void onRefresh(RecyclerView view) {
        refreshList(view);
    }

    /**
     * Puts the sort bar back on its first item and jumps the list to the top without animation;
     * each step is skipped while its view doesn't exist yet.
     */
    public void resetAndScrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sortLayout != null) {
            sortLayout.selectFirstItem();
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Hides only the result container, for use by the host; the error layouts and the empty tip
     * keep their state.
     */
    public void hideResultContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.setVisibility((View) resultContainer, 4);
    }

    /**
     * The keyword is stored under "search_key" in the arguments, and onActivityCreated reads it
     * back from there, so it travels with the fragment's arguments.
     */
    public static SearchResultFragment newInstance(String searchKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchKey}, null, changeQuickRedirect, true, 8102, new Class[]{String.class}, SearchResultFragment.class);
        if (result.isSupported) {
            return (SearchResultFragment) result.result;
        }
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("search_key", searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Text gets color_222222 when the field is focused and color_bbbbbb otherwise, while the hint
     * gets color_bbbbbb in both cases.
     */
    void setEditTextColor(boolean focus, EditText editText) {
        if (PatchProxy.proxy(new Object[]{new Byte(focus ? (byte) 1 : (byte) 0), editText}, this, changeQuickRedirect, false, 8103, new Class[]{Boolean.TYPE, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        int color = focus ? ActivityCompat.getColor(getActivity(), R.color.color_222222) : ActivityCompat.getColor(getActivity(), com.mivaro.mobile.grouper.R.color.color_bbbbbb);
        editText.setHintTextColor(ActivityCompat.getColor(getActivity(), com.mivaro.mobile.grouper.R.color.color_bbbbbb));
        editText.setTextColor(color);
    }

    /**
     * Runs before any view exists; the listener is kept only if the activity implements
     * SearchResultListener, and the SearchTask built here is the one every later search reuses.
     */
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8104, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        if (activity instanceof SearchResultListener) {
            this.callback = (SearchResultListener) activity;
        }
        this.requestBuilder = new SearchTask();
    }


    /**
     * Must run before a search is sent, as requestSearch reads encodedKeyword. Each call records
     * the keyword in History, and an empty keyword hides the tag view while its text is still set.
     */
    private void setSearchKeyword(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 8105, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        History.saveSearchKey(keyword);
        this.searchTagView.setVisibility(TextUtils.isEmpty(keyword) ? View.INVISIBLE : View.VISIBLE);
        this.searchTagView.setText(keyword);
        try {
            // Example: "phone case" becomes "phone+case", since URLEncoder turns spaces into plus
            // signs.
            this.encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            this.encodedKeyword = keyword;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8106, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflater.inflate(com.mivaro.mobile.grouper.R.layout.fragment_search_result, container, false);
    }

    /**
     * Looks up the views, wires the click and focus listeners, then builds the filter grid and the
     * list; the back-to-top button starts out hidden.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 8107, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        drawerLayout = (DrawerLayout) view.findViewById(com.mivaro.mobile.grouper.R.id.dl_activity_search_result);
        backToTopView = (ImageView) view.findViewById(com.mivaro.mobile.grouper.R.id.iv_fragment_search_result_back_top);
        searchTagView = (TextView) view.findViewById(com.mivaro.mobile.grouper.R.id.tv_fragment_search_result_tag);
        networkTipLayout = (RelativeLayout) view.findViewById(com.mivaro.mobile.grouper.R.id.layout_search_network_tip);
        networkErrorLayout = (LinearLayout) view.findViewById(com.mivaro.mobile.grouper.R.id.layout_search_network_error);
        // The inner error layout and its refresh button are looked up inside networkErrorLayout,
        // not the root view, so they must stay nested in that layout.
        errorNetworkLayout = (RelativeLayout) networkErrorLayout.findViewById(com.mivaro.mobile.grouper.R.id.layout_error_network);
        networkRefreshView = (TextView) errorNetworkLayout.findViewById(com.mivaro.mobile.grouper.R.id.tv_network_error_refresh);
        resultContainer = (LinearLayout) view.findViewById(com.mivaro.mobile.grouper.R.id.ll_fragment_search_result);
        emptyTipView = (TextView) view.findViewById(com.mivaro.mobile.grouper.R.id.tv_fragment_search_result);
        lowestPriceEdit = (EditText) view.findViewById(com.mivaro.mobile.grouper.R.id.et_fragment_search_result_drawer_lowest);
        highestPriceEdit = (EditText) view.findViewById(com.mivaro.mobile.grouper.R.id.et_fragment_search_result_drawer_highest);
        highestPriceEdit.setOnFocusChangeListener(focusListener);
        lowestPriceEdit.setOnFocusChangeListener(focusListener);
        sortLayout = (SearchSortLayout) view.findViewById(com.mivaro.mobile.grouper.R.id.ssl_fragment_search_result);
        sortLayout.setSortCallback(this);
        backToTopView.setVisibility(View.INVISIBLE);
        backToTopView.setOnClickListener(this);
        searchTagView.setOnClickListener(this);
        networkRefreshView.setOnClickListener(this);
        networkTipLayout.setOnClickListener(this);
        view.findViewById(com.mivaro.mobile.grouper.R.id.iv_fragment_search_result_back).setOnClickListener(this);
        view.findViewById(com.mivaro.mobile.grouper.R.id.tv_fragment_search_result_filtrate).setOnClickListener(this);
        view.findViewById(com.mivaro.mobile.grouper.R.id.btn_fragment_search_result_reset).setOnClickListener(this);
        view.findViewById(com.mivaro.mobile.grouper.R.id.btn_fragment_search_result_sure).setOnClickListener(this);
        view.findViewById(com.mivaro.mobile.grouper.R.id.ll_fragment_search_result_).setOnClickListener(this);
        drawerLayout.setOnTouchListener(new DrawerTouchListener(this));
        this.refreshRecyclerView = (RefreshLoadRecyclerView) view.findViewById(com.mivaro.mobile.grouper.R.id.rv_fragment_search_result);
        this.refreshRecyclerView.setOnRefreshListener(this);
        this.refreshRecyclerView.setOnLoadListener(this);
        // Order matters: initRecyclerView reads refreshRecyclerView, which is found a few lines
        // above.
        initFilterServiceList(view);
        initRecyclerView();
    }

    /**
     * The real RecyclerView is the content view of the refresh wrapper; it gets a vertical,
     * non-reversed linear layout, the scroll listener, and a divider drawn after every row
     * including the last, inset by a dimension resource.
     */
    private void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.recyclerView = (RecyclerView) this.refreshRecyclerView.getContentView();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.dividerDecoration = new DividerDecoration();
        this.dividerDecoration.setShowLastDivider(true);
        this.dividerDecoration.setDivider(ActivityCompat.getDrawable(getActivity(), com.mivaro.mobile.grouper.R.drawable.common_divider));
        this.dividerDecoration.setInset(getResources().getDimensionPixelSize(com.mivaro.mobile.grouper.R.dimen.android_public_space_130dp));
        this.recyclerView.addItemDecoration(this.dividerDecoration);
    }

    /**
     * Builds the service grid with three columns, scrolling vertically, and a left margin taken
     * from a dimension resource.
     */
    private void initFilterServiceList(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8109, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView filterView = (RecyclerView) view.findViewById(com.mivaro.mobile.grouper.R.id.rv_fragment_search_result_drawer_service);
        // The cast requires the grid's parent in the layout to be a LinearLayout; any other parent
        // gives a ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filterView.getLayoutParams();
        params.leftMargin = getResources().getDimensionPixelSize(com.mivaro.mobile.grouper.R.dimen.android_public_space_9dp);
        filterView.setLayoutParams(params);
        filterView.setLayoutManager(new GridLayoutManager(getActivity(), 3, 1, false));
        this.serviceAdapter = new ServiceFilterAdapter();
        filterView.setAdapter(this.serviceAdapter);
    }

    /**
     * Detaches the divider and the scroll listener from the list as its view goes away; the next
     * onViewCreated builds a fresh divider and adds the same scrollListener again through
     * initRecyclerView.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        this.recyclerView.removeItemDecoration(this.dividerDecoration);
        this.recyclerView.removeOnScrollListener(this.scrollListener);
    }

    /**
     * Picks the keyword from the arguments, or "DEFAULT" when there are no arguments or the value
     * is empty, then selects sort item 0; no search request is sent directly from here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        String keyword;
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8111, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("search_key"))) {
            keyword = getArguments().getString("search_key");
        } else {
            keyword = "DEFAULT";
        }
        setSearchKeyword(keyword);
        if (this.sortLayout != null) {
            this.sortLayout.selectItem(0);
        }
    }

    /**
     * Every network result for this fragment arrives here and is passed on unchanged.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8112, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        handleTaskResult(task, result);
    }

    private void handleTaskResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8113, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The data manager sees each result first, whatever its id; then the id picks the handler:
        // 100 is the search itself, 101 the coupon query, 102 the batch info query. Only a failed
        // search shows the error view; failures of 101 and 102 are dropped and the rows keep what
        // they had.
        getDataManager().onTaskResult(task, result, this);
        if (task.getId() == 100) {
            if (result.isSuccess()) {
                showSearchResult(result);
            } else {
                showNetworkError(result);
            }
        } else if (task.getId() == 101) {
            if (result.isSuccess()) {
                appendCommodities(result, true);
            }
        } else if (task.getId() == 102 && result.isSuccess()) {
            appendCommodities(result, false);
        }
    }

    /**
     * Merges fields from a follow-up result into the adapter's existing items, with relate telling
     * Commodity.appendFiled which kind of result it is; the list is redrawn only when that call
     * returns true.
     */
    private void appendCommodities(SuningNetResult result, boolean relate) {
        if (PatchProxy.proxy(new Object[]{result, new Byte(relate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8114, new Class[]{SuningNetResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Needs resultAdapter; requests 101 and 102 are sent only after a search has shown rows
        // or, after a login, once the adapter is known to exist.
        if (Commodity.appendFiled(this.resultAdapter.getItems(), (List) result.getData(), relate)) {
            this.resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the error layouts and hides the result container and the empty tip, yet turns both
     * pull gestures back on through setListEmpty(false).
     */
    private void showNetworkError(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8115, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        setNetworkErrorVisible(true);
        ViewUtils.setVisibility((View) this.resultContainer, 4);
        ViewUtils.setVisibility(this.emptyTipView, 4);
        setListEmpty(false);
    }

    /**
     * The outer and the nested error layout are switched together, so a single call shows or
     * removes the whole error view.
     */
    private void setNetworkErrorVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8116, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.setVisibility((View) this.networkErrorLayout, visible ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility((View) this.errorNetworkLayout, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With no adapter yet, one is created with these rows and set on the list. If the page index
     * is 0, the existing adapter's rows and header keyword are replaced, as after a refresh or
     * sort change. Otherwise the rows are appended as a further page. In the first two cases a
     * non-empty keyword with a non-empty list means a header row is shown, so hasSuggestedKeyword
     * is set and the first divider skipped.
     */
    private void showCommodities(String keyword, List<Commodity> commodities, String flagUrl) {
        if (PatchProxy.proxy(new Object[]{keyword, commodities, flagUrl}, this, changeQuickRedirect, false, 8117, new Class[]{String.class, List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.resultAdapter == null) {
            this.resultAdapter = new SearchResultAdapter(getSuningActivity(), keyword, commodities, getDataManager(), flagUrl);
            this.resultAdapter.setLoadMoreThreshold(1);
            if (!TextUtils.isEmpty(keyword) && commodities != null && !commodities.isEmpty()) {
                this.hasSuggestedKeyword = true;
                this.dividerDecoration.setSkipFirstDivider(true);
            }
            this.recyclerView.setAdapter(this.resultAdapter);
        } else if (this.currentIndex == 0) {
            this.resultAdapter.setSearchKeyword(keyword, commodities);
            if (!TextUtils.isEmpty(keyword) && commodities != null && !commodities.isEmpty()) {
                this.hasSuggestedKeyword = true;
                this.dividerDecoration.setSkipFirstDivider(true);
            } else {
                this.hasSuggestedKeyword = false;
                this.dividerDecoration.setSkipFirstDivider(false);
            }
            this.resultAdapter.setItems(commodities);
        } else {
            this.resultAdapter.addItems(commodities);
        }
    }

    /**
     * The error view is hidden and the container shown before the body is checked, so a null body
     * leaves the previous rows on screen.
     */
    private void showSearchResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8118, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        setNetworkErrorVisible(false);
        ViewUtils.setVisibility((View) this.resultContainer, 0);
        ViewUtils.setVisibility(this.emptyTipView, 4);
        SearchResultData data = (SearchResultData) result.getData();
        if (data == null) {
            return;
        }
        List<Commodity> commodities;
        String searchKeyword = "";
        this.suggestedKeyword = "";
        // Example: a search that matched nothing but returned search words "tea" and three related
        // items shows those three under "tea" and sets suggestedKeyword to "tea"; with an empty
        // related list suggestedKeyword stays "", while the words still go to showCommodities.
        if (data.getCommodity() == null || data.getCommodity().isEmpty()) {
            String searchKeyword2 = data.getSearchWords();
            commodities = data.getRelateCommodity();
            if (!TextUtils.isEmpty(searchKeyword2) && commodities != null && !commodities.isEmpty()) {
                this.suggestedKeyword = searchKeyword2;
            }
            searchKeyword = searchKeyword2;
        } else {
            commodities = data.getCommodity();
        }
        showCommodities(searchKeyword, commodities, data.getFlagUrl());
        // Stored only after showCommodities, which needs the requested index; the server's value
        // then becomes the base for the next loadNextPage.
        this.currentIndex = data.getCurrIndex();
        boolean isEmpty = commodities == null || commodities.isEmpty();
        // An empty page turns off pull-to-refresh and pull-to-load, so no further pages are
        // requested until a search is started some other way.
        setListEmpty(isEmpty);
        List<ICommodity> commodityList;
        // For a non-empty page, items flagged isPgGood go to queryPgSales together with a price
        // listener, and every item feeds the coupon and info queries.
        if (!isEmpty) {
            commodityList = new ArrayList<>();
            for (Commodity commodity : commodities) {
                if (commodity.isPgGood()) {
                    commodityList.add(commodity);
                }
            }
            if (!commodityList.isEmpty()) {
                getDataManager().queryPgSales(this, commodityList);
                getDataManager().setPriceListener(new CommodityPickCallback(this));
            }
            // Both queries cover only this page's items, even when the adapter already holds
            // earlier pages.
            requestRelateCommodities(buildCommodityParam(commodities));
            requestCommodityInfo(buildPriceParam(commodities));
        }
    }

    /**
     * Sends nothing when the parameter is empty or no user is logged in; onSuningEvent calls this
     * again after a login so the rows get the info then.
     */
    private void requestCommodityInfo(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 8119, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(param) || !SuningApplication.getInstance().getUserService().isLogin()) {
            return;
        }
        if (this.commodityInfoTask == null) {
            this.commodityInfoTask = new BatchSelectedQueryRequest();
            this.commodityInfoTask.setId(102);
            this.commodityInfoTask.setLoadingType(2);
        }
        this.commodityInfoTask.setQuery(param);
        executeNetTask(this.commodityInfoTask);
    }

    /**
     * Skipped when no item had all three codes, that is when buildCommodityParam returned "".
     */
    private void requestRelateCommodities(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 8120, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(param)) {
            return;
        }
        if (this.relateTask == null) {
            this.relateTask = new CouponQueryRequest();
            this.relateTask.setLoadingType(2);
            this.relateTask.setId(101);
        }
        this.relateTask.setCouponActiveIds(param);
        executeNetTask(this.relateTask);
    }

    /**
     * true disables both pull-to-refresh and pull-to-load; false enables both.
     */
    private void setListEmpty(boolean empty) {
        if (PatchProxy.proxy(new Object[]{new Byte(empty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8121, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.refreshRecyclerView.setPullRefreshEnabled(!empty);
        this.refreshRecyclerView.setPullLoadEnabled(!empty);
    }

    /**
     * Builds "[code_supplier_coupon,...]" from items that have all three values; the others are
     * counted in exceptionCount and left out. The first kept item is the one where i equals
     * exceptionCount, as every item before it was skipped, and it opens with "[" while later ones
     * get ",". Example: A(c1,s1,k1), B with no coupon, C(c3,s3,k3) gives "[c1_s1_k1,c3_s3_k3]". An
     * empty list, or one where every item is skipped, gives "" without the closing bracket.
     */
    private String buildCommodityParam(List<Commodity> array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 8122, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        int exceptionCount = 0;
        for (int i = 0; i < array.size(); i++) {
            Commodity commodity = array.get(i);
            String vendorId = commodity.getCommodityCode();
            String shopId = commodity.getSupplierCode();
            String couponActiveId = commodity.getCouponActiveId();
            if (TextUtils.isEmpty(vendorId) || TextUtils.isEmpty(shopId) || TextUtils.isEmpty(couponActiveId)) {
                exceptionCount++;
            } else {
                if (i == exceptionCount) {
                    sb.append("[");
                } else {
                    sb.append(",");
                }
                sb.append(vendorId);
                sb.append("_");
                sb.append(shopId);
                sb.append("_");
                sb.append(couponActiveId);
            }
        }
        if (exceptionCount != array.size()) {
            sb.append("]");
        }
        return sb.toString();
    }

    /**
     * Same scheme with two values per item: A(p1,s1) and B(p2,s2) give "[p1_s1,p2_s2]", and a list
     * where no item has both codes gives "".
     */
    private String buildPriceParam(List<Commodity> array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 8123, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        int exceptionCount = 0;
        for (int i = 0; i < array.size(); i++) {
            Commodity commodity = array.get(i);
            String productCode = commodity.getCommodityCode();
            String supplierCode = commodity.getSupplierCode();
            if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(supplierCode)) {
                exceptionCount++;
            } else {
                if (i == exceptionCount) {
                    sb.append("[");
                } else {
                    sb.append(",");
                }
                sb.append(productCode);
                sb.append("_");
                sb.append(supplierCode);
            }
        }
        if (exceptionCount != array.size()) {
            sb.append("]");
        }
        return sb.toString();
    }

    /**
     * Creates the HomeDataManager on first use and keeps it, so task results, sales queries and
     * the price listener all go through the same instance.
     */
    public HomeDataManager getDataManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8124, new Class[0], HomeDataManager.class);
        if (result.isSupported) {
            return (HomeDataManager) result.result;
        }
        if (this.dataManager == null) {
            this.dataManager = new HomeDataManager();
        }
        return this.dataManager;
    }

    /**
     * Each case sends its statistics click event, where it has one, before acting, and then
     * returns.
     */
    @Override
    public void onClick(View source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 8125, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (source.getId()) {
            case com.mivaro.mobile.grouper.R.id.iv_fragment_search_result_back_top:
                this.recyclerView.smoothScrollToPosition(0);
                return;
            case com.mivaro.mobile.grouper.R.id.tv_fragment_search_result_tag:
                StatisticsTools.setClickEvent("600002001");
                if (this.callback != null) {
                    this.callback.setSearchBarVisible(true);
                    return;
                }
                return;
            case com.mivaro.mobile.grouper.R.id.tv_fragment_search_result_filtrate:
                StatisticsTools.setClickEvent("600002002");
                // The drawer is opened only when it isn't open already.
                if (!this.drawerLayout.isDrawerOpen(8388613)) {
                    this.drawerLayout.openDrawer(8388613);
                    return;
                }
                return;
            case com.mivaro.mobile.grouper.R.id.iv_fragment_search_result_back:
                StatisticsTools.setClickEvent("600001001");
                getActivity().finish();
                return;
            // Hides the error layout and reloads page 0; if that request fails too,
            // showNetworkError brings the error view back.
            case com.mivaro.mobile.grouper.R.id.tv_network_error_refresh:
                ViewUtils.setVisibility((View) this.networkErrorLayout, 4);
                reloadFirstPage();
                return;
            case com.mivaro.mobile.grouper.R.id.layout_search_network_tip:
                new IntentRouter(getActivity()).openSystemSettings();
                return;
            // Tapping the container asks the host to hide the search bar, the counterpart of the
            // tag tap that shows it.
            case com.mivaro.mobile.grouper.R.id.ll_fragment_search_result_:
                StatisticsTools.setClickEvent("600002001");
                if (this.callback != null) {
                    this.callback.setSearchBarVisible(false);
                    return;
                }
                return;
            case com.mivaro.mobile.grouper.R.id.btn_fragment_search_result_reset:
                StatisticsTools.setClickEvent("600003005");
                resetFilter();
                return;
            // Closes the drawer and the keyboard before reloading; the reload reads the price
            // fields and service switches as they are at that moment.
            case com.mivaro.mobile.grouper.R.id.btn_fragment_search_result_sure:
                StatisticsTools.setClickEvent("600003006");
                closeFilterDrawer();
                reloadFirstPage();
                return;
            default:
                return;
        }
    }

    /**
     * Empties the price fields, closes the drawer and reloads page 0 without a sort value.
     */
    private void resetFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.serviceAdapter.getEmptyCount();
        clearPriceInputs();
        closeFilterDrawer();
        reloadFirstPage();
    }

    /**
     * The keyboard is hidden even when the drawer was already closed.
     */
    private void closeFilterDrawer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.drawerLayout.isDrawerOpen(8388613)) {
            this.drawerLayout.closeDrawer(8388613);
        }
        hideKeyboard();
    }

    /**
     * Both fields are emptied, drop focus if they hold it, and get the color_bbbbbb hint color
     * again.
     */
    private void clearPriceInputs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.highestPriceEdit.setText(null);
        this.lowestPriceEdit.setText(null);
        if (this.lowestPriceEdit.isFocused()) {
            this.lowestPriceEdit.clearFocus();
        }
        if (this.highestPriceEdit.isFocused()) {
            this.highestPriceEdit.clearFocus();
        }
        this.highestPriceEdit.setHintTextColor(ActivityCompat.getColor(getActivity(), com.mivaro.mobile.grouper.R.color.color_bbbbbb));
        this.lowestPriceEdit.setHintTextColor(ActivityCompat.getColor(getActivity(), com.mivaro.mobile.grouper.R.color.color_bbbbbb));
    }

    /**
     * Reads the selection of service item 0, so the adapter must hold at least one item.
     */
    private boolean isFirstServiceSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8129, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.serviceAdapter != null && this.serviceAdapter.getItems().get(0).isSelect();
    }

    /**
     * Reads the selection of service item 1, so the adapter must hold at least two items.
     */
    private boolean isSecondServiceSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8130, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.serviceAdapter == null || this.serviceAdapter.getItems().get(1).isSelect();
    }

    private String buildPriceRange() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8131, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String priceLeft = this.lowestPriceEdit.getText().toString().trim();
        String priceRight = this.highestPriceEdit.getText().toString().trim();
        // The bounds are swapped only when both are filled and the lower price is above the
        // upper one. The swapped values are also written back into the two fields, so the drawer
        // shows what was sent.
        if (!(TextUtils.isEmpty(priceLeft) || TextUtils.isEmpty(priceRight) || CommonUtil.parseFloatOrZero(priceLeft) <= CommonUtil.parseFloatOrZero(priceRight))) {
            this.lowestPriceEdit.setText(priceRight);
            this.highestPriceEdit.setText(priceLeft);
            String temp = priceRight;
            priceRight = priceLeft;
            priceLeft = temp;
        }
        // Examples: low "20" and high "50" give "[20,50]"; low empty and high "100" give
        // "[0,100]"; low "30" and high empty give "[30,]"; both empty give "[0,]".
        StringBuilder priceBuilder = new StringBuilder();
        if (TextUtils.isEmpty(priceLeft)) {
            priceBuilder.append("[0,");
        } else {
            priceBuilder.append("[");
            priceBuilder.append(priceLeft);
            priceBuilder.append(",");
        }
        if (!TextUtils.isEmpty(priceRight)) {
            priceBuilder.append(priceRight);
            priceBuilder.append("]");
        } else {
            priceBuilder.append("]");
        }
        return priceBuilder.toString();
    }

    /**
     * A pending suggested keyword is applied first: the host is told, the keyword is stored and
     * encoded, and the field is cleared so it applies only once. The list then jumps to the top,
     * and the title of the chosen column picks the sort value; each branch that searches starts
     * again at page 0.
     */
    @Override
    public void onSortChanged(int type, String extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), extra}, this, changeQuickRedirect, false, 8132, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(this.suggestedKeyword)) {
            if (this.callback != null) {
                this.callback.onSuggestedKeyword(this.suggestedKeyword);
            }
            setSearchKeyword(this.suggestedKeyword);
            this.suggestedKeyword = "";
        }
        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(0);
        }
        if (SearchSortLayout.titleResIds[type] == com.mivaro.mobile.grouper.R.string.act_search_comprehensive_ranking) {
            StatisticsTools.setClickEvent("600004001");
            resetPageAndSearch("zonghe");
        } else if (SearchSortLayout.titleResIds[type] == com.mivaro.mobile.grouper.R.string.act_search_commission_rate) {
            // Commission rate, sales and commission price search only when extra isn't
            // "GOOD_SORT_DOWN"; with that value no request is sent for those columns.
            if (!"GOOD_SORT_DOWN".equals(extra)) {
                StatisticsTools.setClickEvent("600004002");
                resetPageAndSearch("yongjin-desc");
            }
        } else if (SearchSortLayout.titleResIds[type] == com.mivaro.mobile.grouper.R.string.act_search_price) {
            // Price is the one column that searches in both directions: "GOOD_SORT_DOWN" gives
            // "price-desc" and any other extra, null included, gives "price-asc".
            boolean desc = "GOOD_SORT_DOWN".equals(extra);
            if (desc) {
                StatisticsTools.setClickEvent("600004004");
            } else {
                StatisticsTools.setClickEvent("600004003");
            }
            resetPageAndSearch(desc ? "price-desc" : "price-asc");
        } else if (SearchSortLayout.titleResIds[type] == com.mivaro.mobile.grouper.R.string.act_search_sales) {
            if (!"GOOD_SORT_DOWN".equals(extra)) {
                StatisticsTools.setClickEvent("600004005");
                resetPageAndSearch("xiaoliang-desc");
            }
        } else if (SearchSortLayout.titleResIds[type] == com.mivaro.mobile.grouper.R.string.act_search_commission_price && !"GOOD_SORT_DOWN".equals(extra)) {
            StatisticsTools.setClickEvent("600004006");
            resetPageAndSearch("commission-desc");
        }
    }

    /**
     * Reloads page 0 with a null sort value, as refresh, retry and the drawer buttons do.
     */
    private void reloadFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetPageAndSearch(null);
    }

    /**
     * The index is reset before the request is built, so showCommodities later replaces the rows
     * instead of appending.
     */
    private void resetPageAndSearch(String sort) {
        if (PatchProxy.proxy(new Object[]{sort}, this, changeQuickRedirect, false, 8134, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.currentIndex = 0;
        requestSearch(sort, this.currentIndex);
    }

    /**
     * Moves the index forward before the request; example: after the server reported index 2, the
     * next load asks for index 3. The sort value sent is null.
     */
    private void loadNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int i = this.currentIndex + 1;
        this.currentIndex = i;
        requestSearch(null, i);
    }

    /**
     * Sends one search for the given page and sort through the SearchTask made in onAttach; its
     * result comes back to onNetResult with id 100.
     */
    private void requestSearch(String sort, int index) {
        if (PatchProxy.proxy(new Object[]{sort, new Integer(index)}, this, changeQuickRedirect, false, 8136, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Filters are read again from the drawer on every request, paging included, so each page
        // uses whatever the fields hold now. buildPriceRange may swap the two price fields as a
        // side effect. Each page asks for 20 items, with 200-pixel pictures.
        executeNetTask(this.requestBuilder.withId(100).withParams(this.requestBuilder.getParams().withSearchKey(this.encodedKeyword).withCurrIndex(index).withPrice(buildPriceRange()).withSize(20).withSuningDelivery(isFirstServiceSelected()).withOnlyCoupon(isSecondServiceSelected()).withSort(sort).withCityCode(CommonUtil.getDefaultCityCode()).withPicSize(200)));
    }

    /**
     * Entry point for a new keyword from the host: stores it, then loads page 0 with the "zonghe"
     * sort.
     */
    public void searchKeyword(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 8137, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSearchKeyword(keyword);
        resetPageAndSearch("zonghe");
    }

    public void refreshList(RecyclerView list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8138, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        reloadFirstPage();
    }

    public void loadMoreList(RecyclerView list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8139, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        loadNextPage();
    }

    /**
     * Hides the soft keyboard for the activity's window; when the window has no decor view yet,
     * peekDecorView returns null and nothing is done.
     */
    final void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService("input_method");
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true when the event lies outside the view's bounds taken from getLocationInWindow,
     * and false for a null view. The bounds are exclusive: with the view at (10, 20) and size 100
     * by 50, x must be between 10 and 110 and y between 20 and 70, so a touch at x = 10 counts as
     * outside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 8141, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (view != null) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (!(event.getX() > ((float) left)) || !(event.getX() < ((float) right)) || !(event.getY() > ((float) top)) || !(event.getY() < ((float) bottom))) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Checks the filter drawer by its layout_filter view, returning false when the drawer layout
     * or that view is missing.
     */
    public boolean isFilterDrawerOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8142, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.drawerLayout != null) {
            View view = this.drawerLayout.findViewById(com.mivaro.mobile.grouper.R.id.layout_filter);
            if (view != null) {
                return this.drawerLayout.isDrawerOpen(view);
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Back closes the open filter drawer instead of leaving the page; otherwise the base class
     * handles it.
     */
    @Override
    public void onBackKeyPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.drawerLayout.isDrawerOpen(this.drawerLayout.findViewById(com.mivaro.mobile.grouper.R.id.layout_filter))) {
            this.drawerLayout.closeDrawers();
        } else {
            super.onBackKeyPressed();
        }
    }


    /**
     * Does nothing until the adapter exists. On logout every row is rebound; on login the info
     * query is sent again for all rows now in the list, since requestCommodityInfo refused it
     * while logged out.
     */
    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8144, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuningEvent(event);
        if (this.resultAdapter == null) {
            return;
        }
        if (UserEvent.TYPE_LOGOUT == event.getEventType()) {
            this.resultAdapter.notifyItemRangeChanged(0, this.resultAdapter.getItemCount());
        } else if (UserEvent.TYPE_LOGIN == event.getEventType()) {
            List<Commodity> items = this.resultAdapter.getItems();
            if (!items.isEmpty()) {
                requestCommodityInfo(buildPriceParam(items));
            }
        }
    }


    /**
     * Acts only on page index 211: getPageSize carries an item position and getTitle a commodity
     * code, and the item is marked selected only if its code matches; the row is refreshed either
     * way.
     */
    public void onSuningEvent(PageInfoEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8145, new Class[]{PageInfoEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.getInfo() == null) {
            return;
        }
        PageInfoEvent.PageInfo pageInfo = event.getInfo();
        SuningLog.i(this.TAG, "--- onSuningEvent updateSelection:" + pageInfo.getPageIndex());
        if (211 == pageInfo.getPageIndex()) {
            int msgIndex = pageInfo.getPageSize();
            // Requires the adapter to exist and to hold that position.
            Commodity msgCommodity = this.resultAdapter.getItems().get(msgIndex);
            if (TextUtils.equals(msgCommodity.getCommodityCode(), pageInfo.getTitle())) {
                msgCommodity.setSelected(true);
            }
            // The adapter position notified equals the item position, plus one for the
            // suggested-keyword header row when hasSuggestedKeyword is true.
            if (this.hasSuggestedKeyword) {
                msgIndex++;
            }
            this.resultAdapter.notifyItemChanged(msgIndex);
        }
    }

    /**
     * The connectivity receiver is registered on each resume and unregistered on each pause, so it
     * runs only while the fragment is in the foreground and each registration has its matching
     * removal.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        registerNetworkReceiver();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        unregisterNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // Listens for the platform's connectivity-change broadcast action.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(this.networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.networkReceiver != null) {
            getActivity().unregisterReceiver(this.networkReceiver);
        }
    }

    // 网络状态变化时切换网络提示的显示
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No active network, or one that isn't connected, shows networkTipLayout; a connected
            // network hides it. Tapping that tip opens the system settings through onClick.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                SearchResultFragment.this.networkTipLayout.setVisibility(View.VISIBLE);
            } else {
                SearchResultFragment.this.networkTipLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fixed at false; a failed search is shown inside the page by showNetworkError.
     */
    @Override
    public boolean isNetErrorToastEnabled() {
        return false;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
}
