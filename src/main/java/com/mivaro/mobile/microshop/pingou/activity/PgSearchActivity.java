/*
 * Drives a product search screen with two modes: a keyword page with history and hot keyword
 * blocks, and a result page holding a pull-to-refresh list. On creation it asks the server for
 * search settings (a hint word, hot keywords and a category id). Keyword searches then go out as
 * paged network tasks, and every reply returns through onNetResult, routed by task id. A non-empty
 * result becomes FloorItemGoodBean rows for the list adapter and is enriched through a lazily
 * created HomeDataManager; an empty first page fetches recommended goods instead. Each method
 * except getStatisticsTitle first asks PatchProxy whether a registered redirect handles the call,
 * and returns early if so.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.PgGoodItemBean;
import com.mivaro.mobile.microshop.home.data.HomeDataManager;
import com.mivaro.mobile.microshop.pingou.adapter.PgSearchResultAdapter;
import com.mivaro.mobile.microshop.pingou.adapter.TextListAdapter;
import com.mivaro.mobile.microshop.pingou.model.PgGoodsInfo;
import com.mivaro.mobile.microshop.pingou.model.PgGoodsItem;
import com.mivaro.mobile.microshop.pingou.model.PgGoodsListBean;
import com.mivaro.mobile.microshop.pingou.model.PgRecommendGoodBean;
import com.mivaro.mobile.microshop.pingou.model.SearchKeywordsBean;
import com.mivaro.mobile.microshop.pingou.search.SearchHistoryBlocks;
import com.mivaro.mobile.microshop.pingou.search.SearchTypeMapper;
import com.mivaro.mobile.microshop.pingou.e.ChannelEnrollTask;
import com.mivaro.mobile.microshop.pingou.e.LpgSearchTask;
import com.mivaro.mobile.microshop.pingou.e.TkSearchConfigTask;
import com.mivaro.mobile.microshop.pingou.view.PinBlockView;
import com.mivaro.mobile.microshop.pingou.view.PinSearchDelFrameLayout;
import com.mivaro.mobile.microshop.pingou.view.TouchFrameLayout;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.webview.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class PgSearchActivity extends SuningActivity
        implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    /**
     * Static redirect slot passed, with a per-method number, to every PatchProxy.proxy call in
     * this class; when the proxy result reports isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to this in initViews, so it refers to the activity itself.
     */
    private SuningActivity activity;
    private ImageView backButton;
    private ViewGroup editToSearchLayout;
    EditText searchEdit;
    private PinSearchDelFrameLayout editDelLayout;
    private TextView searchText;
    private TouchFrameLayout touchFrame;
    private ViewGroup searchCondLayout;
    private ViewGroup historyLayout;
    private ImageView clearHistoryButton;
    private PinBlockView historyBlock;
    private TextListAdapter historyAdapter;
    private ViewGroup hotLayout;
    private PinBlockView hotBlock;
    private TextListAdapter hotAdapter;
    /**
     * Default keyword from the settings reply. It is shown as the edit hint and used as the query
     * when the user searches with an empty field.
     */
    private String hintWord;
    /**
     * Holds the hot keywords from the settings reply, not past searches; applyConfig hands it to
     * bindSplitBlocks to fill the hot block.
     */
    private String historyKeyword;
    /**
     * Search origin from the settings reply, sent as the last parameter of every LpgSearchTask; it
     * stays null until a settings reply succeeds.
     */
    private String categoryId;
    private ViewGroup resultLayout;
    ImageView backTopButton;
    private HomeDataManager floorDataManager;
    PgSearchResultAdapter goodsAdapter;
    RecyclerView resultRecycler;
    DividerDecoration dividerDecoration;
    /**
     * Zero-based page number sent with each search. onLoad increments it, while onRefresh and
     * showSearchPage reset it to 0. Code checks 0 to choose between replacing and appending rows,
     * and between the error page and a toast on failure.
     */
    int pageIndex = 0;
    /**
     * Scroll listener built with this activity as its argument, attached to the result
     * RecyclerView in initViews.
     */
    RecyclerView.OnScrollListener scrollListener = new PgSearchScrollListener(this);
    private LinearLayout networkErrorLayout;
    private RelativeLayout errorNetworkLayout;
    private TextView networkErrorRefresh;
    private RefreshLoadRecyclerView resultList;
    /**
     * Click callback for history keyword blocks, passed to bindHistoryBlocks on create and on each
     * return to the keyword page.
     */
    private SearchHistoryBlocks.BlockItemCallback searchListener =
            new PgSearchBlockClickListener(this);
    /**
     * Callback for the hot keyword blocks, bound only once a settings reply arrives, in
     * applyConfig.
     */
    private SearchHistoryBlocks.BlockItemCallback hotListener =
            new PgSearchBlockStatListener(this);
    /**
     * True when the current search's first page came back with no goods, so the list shows
     * recommended goods instead. updateAdapter reads it to set the adapter's no-more state and
     * whether the first divider is skipped.
     */
    boolean isEmptyResult;

    /**
     * The layout and initViews must come before requestConfig, because the settings reply leads to
     * applyConfig, which writes to searchEdit and the hot views. History blocks are bound right
     * away so the keyword page is filled at start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 10163, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_search);
        initViews();
        requestConfig();
        SearchHistoryBlocks
                .bindHistoryBlocks(historyLayout, historyBlock, historyAdapter, searchListener);
    }

    /**
     * Looks up the views, gives the history and hot adapters different backgrounds and text
     * colours, and wires listeners; every click target routes to onClick, which dispatches on view
     * id. The result list enables both pull-to-refresh and pull-to-load, which reach onRefresh and
     * onLoad. watchEditText ties the delete frame to searchEdit's text.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10164,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = this;
        backButton = (ImageView) findViewById(R.id.img_search_back);
        editToSearchLayout = (ViewGroup) findViewById(R.id.layout_pin_edit_to_search);
        searchEdit = (EditText) findViewById(R.id.edt_to_search);
        editDelLayout = (PinSearchDelFrameLayout) findViewById(R.id.layout_pin_search_edit_del);
        searchText = (TextView) findViewById(R.id.txt_pin_search);
        touchFrame = (TouchFrameLayout) findViewById(R.id.layout_pin_touch_frame);
        searchCondLayout = (ViewGroup) findViewById(R.id.layout_search_cond);
        historyLayout = (ViewGroup) findViewById(R.id.layout_pin_search_history);
        clearHistoryButton = (ImageView) findViewById(R.id.img_pin_search_clear_history);
        historyBlock = (PinBlockView) findViewById(R.id.bv_pin_search_history);
        hotLayout = (ViewGroup) findViewById(R.id.layout_pin_search_hot);
        hotBlock = (PinBlockView) findViewById(R.id.bv_pin_search_hot);
        historyAdapter = new TextListAdapter(this);
        historyAdapter.setBackgroundRes(R.drawable.pin_search_history_item_bg);
        historyAdapter.setTextColor(getResources().getColor(R.color.color_818181));
        hotAdapter = new TextListAdapter(this);
        hotAdapter.setBackgroundRes(R.drawable.pin_search_hot_item_bg);
        hotAdapter.setTextColor(getResources().getColor(R.color.color_ff5c54));
        backTopButton = (ImageView) findViewById(R.id.iv_pg_search_back_top);
        backTopButton.setOnClickListener(this);

        networkErrorLayout = (LinearLayout) findViewById(R.id.layout_pg_search_network_error);
        errorNetworkLayout = (RelativeLayout) networkErrorLayout
                .findViewById(R.id.layout_pg_error_network);
        // The refresh text is looked up inside the nested error layout rather than the whole
        // window, so it has to be a descendant of layout_pg_error_network.
        networkErrorRefresh = (TextView) errorNetworkLayout.findViewById(R.id.tv_network_error_refresh);
        networkErrorRefresh.setOnClickListener(this);

        resultLayout = (ViewGroup) findViewById(R.id.layout_search_result);
        resultList = (RefreshLoadRecyclerView) findViewById(R.id.lst_search_result);
        resultList.setPullRefreshEnabled(true);
        resultList.setPullLoadEnabled(true);
        resultList.setPullAutoLoadEnabled(false);
        resultList.setOnRefreshListener(this);
        resultList.setOnLoadListener(this);
        // The list view wraps a RecyclerView; the layout manager, scroll listener and dividers go
        // on that inner view, not on the wrapper.
        resultRecycler = (RecyclerView) resultList.getContentView();
        resultRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        resultRecycler.addOnScrollListener(scrollListener);
        dividerDecoration = new DividerDecoration();
        dividerDecoration.setShowLastDivider(true);
        dividerDecoration.setDivider(ActivityCompat.getDrawable(this, R.drawable.common_divider));
        // Rows get the common divider, including after the last row, inset by the 130dp dimension;
        // updateAdapter later toggles skipping the first divider.
        dividerDecoration.setInset(getResources().getDimensionPixelSize(R.dimen.android_public_space_130dp));
        resultRecycler.addItemDecoration(dividerDecoration);
        backButton.setOnClickListener(this);
        editToSearchLayout.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        editDelLayout.setOnClickListener(this);
        editDelLayout.watchEditText(searchEdit);
        searchText.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new PgSearchEditorActionListener(this));
        touchFrame.setOnTouchDownListener(new PgSearchTouchListener(this));
        clearHistoryButton.setOnClickListener(this);
    }

    /**
     * Runs only after a successful settings reply. The hint is set only when hintWord is
     * non-empty, so an empty value keeps the layout's hint; the hot keyword blocks are then built
     * from historyKeyword.
     */
    private void applyConfig() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 10165, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(hintWord)) {
            searchEdit.setHint(hintWord);
        }
        SearchHistoryBlocks.bindSplitBlocks(hotLayout, historyKeyword, hotBlock, hotAdapter,
                hotListener);
    }

    /**
     * Returns null, so this screen gives the base activity no statistics title.
     */
    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Creates one HomeDataManager on first use and returns that same instance afterwards.
     * onNetResult forwards every task reply to it, and updateAdapter passes it to the adapter, so
     * both work with one instance.
     */
    public HomeDataManager getFloorDataManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                10166, new Class[0], HomeDataManager.class);
        if (result.isSupported) {
            return (HomeDataManager) result.result;
        }
        if (floorDataManager == null) {
            floorDataManager = new HomeDataManager();
        }
        return floorDataManager;
    }

    /**
     * Entry point for a concrete keyword. An empty keyword only shows a please-input toast.
     * Otherwise the keyword is saved to history before the request goes out with the current
     * pageIndex.
     */
    void search(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 10167,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            displayToast(getResources().getString(R.string.pin_please_input_content));
            return;
        }
        SearchHistoryBlocks.saveSearchHistory(keyword);
        requestSearch(keyword);
    }

    /**
     * Fires the settings request with id 8736, which onNetResult matches to fill hintWord,
     * historyKeyword and categoryId.
     */
    private void requestConfig() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 10168, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        final TkSearchConfigTask configTask = new TkSearchConfigTask();
        configTask.setId(8736);
        configTask.setLoadingType(1);
        configTask.setVersion(3);
        executeNetTask(configTask);
    }

    /**
     * Sends a search with id 8737 carrying the default city code, the keyword, pageIndex as a
     * decimal string (page 2 becomes "2") and categoryId; the reply arrives in onNetResult.
     */
    private void requestSearch(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 10169,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final LpgSearchTask searchTask = new LpgSearchTask();
        searchTask.setId(8737);
        searchTask.setSearchParams(CommonUtil.getDefaultCityCode(), keyword,
                Integer.toString(pageIndex), this.categoryId);
        executeNetTask(searchTask);
    }

    /**
     * Requests recommended goods with id 8739. It is called only when the first search page is
     * empty, and its reply is drawn by showHotGoods.
     */
    private void requestHotWords() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 10170, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        final ChannelEnrollTask channelTask = new ChannelEnrollTask();
        channelTask.setId(8739);
        executeNetTask(channelTask);
    }

    /**
     * Hides the soft keyboard for the window that holds view; if the input method service is
     * missing, nothing happens.
     */
    void hideKeyboard(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                10171, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        final InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Switches back to the keyword page and posts PgSearchRefreshRunnable on the decor view 100 ms
     * later. It shows the conditions area and search button and hides the results and the error
     * layout. History is rebound so keywords saved by recent searches appear, and pageIndex is
     * reset to 0 so the next search starts from the first page.
     */
    private void showSearchPage() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 10172, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        getWindow().getDecorView().postDelayed(new PgSearchRefreshRunnable(this), 100l);
        searchCondLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        searchText.setVisibility(View.VISIBLE);
        SearchHistoryBlocks
                .bindHistoryBlocks(historyLayout, historyBlock, historyAdapter, searchListener);
        setNetworkErrorVisible(false);
        pageIndex = 0;
    }

    /**
     * Switches to the result page: hides the keyboard, moves the caret to the end of the text, and
     * hides the conditions area, search button and error layout. Called on each successful search
     * or recommendation reply that reaches its branch.
     */
    public void showResultPage() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 10173, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        hideKeyboard(searchEdit);
        searchEdit.setSelection(searchEdit.getText().length());
        searchCondLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        searchText.setVisibility(View.GONE);
        setNetworkErrorVisible(false);
    }

    /**
     * Used when a first-page search or the recommendation request fails. Only the network error
     * layout stays visible, and its refresh button repeats doSearch through onClick.
     */
    private void showEmptyPage() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 10174, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        setNetworkErrorVisible(true);
        searchCondLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        searchText.setVisibility(View.GONE);
    }

    /**
     * Reads the trimmed field text. When it is empty and a hint word exists, the hint becomes the
     * query and is written into the field with the caret at its end, so later load-more or refresh
     * calls read the same keyword. If both are empty, search shows the input toast. Returns false
     * unless a redirect supplies the value.
     */
    final boolean doSearch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                10175, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(hintWord)) {
            keyword = hintWord;
            searchEdit.setText(keyword);
            searchEdit.setSelection(searchEdit.getText().length());
        }
        search(keyword);
        return false;
    }

    /**
     * Asks the input method to show the soft keyboard for view; if the service is missing, nothing
     * happens.
     */
    void showKeyboard(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                10176, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        final InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Each reply first goes to the base activity and to the shared HomeDataManager, then is routed
     * by task id. A reply with a null or wrongly typed payload, or a null goods list, returns
     * early and skips later steps in its branch, such as setLoadMoreEnabled(false) for 8739.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10177,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        getFloorDataManager().onTaskResult(task, result, null);
        final int id = task.getId();
        switch (id) {
            // Settings reply: on success with a SearchKeywordsBean, the three values are stored
            // and applied; on failure a toast is shown.
            case 8736:
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData() instanceof SearchKeywordsBean) {
                        final SearchKeywordsBean data = (SearchKeywordsBean) result.getData();
                        hintWord = data.getDefaultKeyword();
                        historyKeyword = data.getHotKeywords();
                        categoryId = data.getSearchOrigin();
                        applyConfig();
                    } else {
                        return;
                    }
                } else {
                    displayToast(getResources().getString(R.string.pin_search_get_data_failed));
                }
                break;
            case 8737:
                // finishLoad runs before any branch, so the list's refresh and load indicators end
                // even on an error or an empty reply.
                finishLoad();
                if (result.isSuccess()) {
                    showResultPage();
                    if (result.getData() != null && result.getData() instanceof PgGoodsListBean) {
                        final PgGoodsListBean data = (PgGoodsListBean) result.getData();
                        final List<PgGoodsItem> list = data.getGoodsList();
                        if (list == null) {
                            return;
                        } else if (pageIndex == 0 && list.size() < 1) {
                            isEmptyResult = true;
                            requestHotWords();
                        } else {
                            isEmptyResult = false;
                            showResults(data.getGoodsList());
                        }
                    } else {
                        return;
                    }
                } else {
                    // A failed search turns off pull-to-load. On the first page the error page
                    // appears; on a later page the rows already shown stay and only a toast
                    // appears.
                    setLoadMoreEnabled(false);
                    if (pageIndex == 0) {
                        showEmptyPage();
                    } else {
                        displayToast(getResources().getString(R.string.pin_search_get_data_failed));
                    }
                }
                break;
            // Recommendation reply: on success with items, the result page shows them; on failure
            // the error page appears. Pull-to-load is then turned off, unless an early return
            // skipped that step.
            case 8739:
                finishLoad();
                if (result.isSuccess()) {
                    showResultPage();
                    if (result.getData() != null && result.getData() instanceof PgRecommendGoodBean) {
                        final PgRecommendGoodBean data = (PgRecommendGoodBean) result.getData();
                        if (data.getGoodItems() == null) {
                            return;
                        }
                        showHotGoods(data.getGoodItems());
                    } else {
                        return;
                    }
                } else {
                    showEmptyPage();
                }
                setLoadMoreEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Joins the activity ids of goodList with '-', asks HomeDataManager for the matching goods,
     * then registers PgSearchDataListener with both lists. Example: ids 11, 22 and 33 build
     * "-11-22-33", and replaceFirst drops the leading dash to give "11-22-33". An empty list gives
     * an empty string, so the method returns before any query or listener call.
     */
    private void showFloorGoods(List<PgGoodsItem> goodList, ArrayList<FloorItemGoodBean> goodProbe) {
        if (PatchProxy
                .proxy(new Object[]{goodList, goodProbe}, this, changeQuickRedirect, false, 10178,
                        new Class[]{List.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        int n = 0;
        while(n < goodList.size()) {
            buffer.append("-");
            buffer.append(goodList.get(n).getActivityId());
            n++;
        }
        String activityIds = buffer.toString().replaceFirst("-", "");
        if (TextUtils.isEmpty(activityIds)) {
            return;
        }
        getFloorDataManager().queryPgGoodItems(this, activityIds);
        getFloorDataManager().setGoodItemListener(new PgSearchDataListener(this, goodList, goodProbe));
    }

    /**
     * Copies goodItems into a PgGoodsInfo list and requests prices only when that list is
     * non-empty. PgSearchAdapterRefresher is registered as the price listener even when the list
     * is empty.
     */
    void reportItems(List<PgGoodsItem> goodItems) {
        if (PatchProxy
                .proxy(new Object[]{goodItems}, this, changeQuickRedirect, false, 10179,
                        new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        final ArrayList<PgGoodsInfo> goodList = new ArrayList<PgGoodsInfo>();
        for (PgGoodsItem good : goodItems) {
            goodList.add(good);
        }
        if (!goodList.isEmpty()) {
            getFloorDataManager().queryPgPrice(this, goodList);
        }
        getFloorDataManager().setPriceListener(new PgSearchAdapterRefresher(this));
    }

    /**
     * Converts each search item, in order, into a FloorItemGoodBean row. It updates the adapter
     * and pull state with those rows, then queries goods details by activity id through
     * showFloorGoods.
     */
    private void showResults(List<PgGoodsItem> goodItems) {
        if (PatchProxy
                .proxy(new Object[]{goodItems}, this, changeQuickRedirect, false, 10180,
                        new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        final ArrayList<FloorItemGoodBean> goodProbe = new ArrayList<>();
        for (PgGoodsItem good : goodItems) {
            goodProbe.add(toFloorItem(good));
        }
        updateLoadState(goodProbe);
        showFloorGoods(goodItems, goodProbe);
    }

    /**
     * Converts recommended goods the same way, keeping rows and originals in two parallel lists.
     * Prices are requested only for non-empty input, PgSearchSelectionListener is registered for
     * updates, and reportFloorShow queries floor goods for the rows.
     */
    private void showHotGoods(List<PgGoodItemBean> goods) {
        if (PatchProxy
                .proxy(new Object[]{goods}, this, changeQuickRedirect, false, 10181,
                        new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        final ArrayList<FloorItemGoodBean> goodProbe = new ArrayList<>();
        final ArrayList<PgGoodsInfo> goodItems = new ArrayList<PgGoodsInfo>();
        for (PgGoodItemBean good : goods) {
            goodProbe.add(toFloorItem(good));
            goodItems.add(good);
        }
        updateLoadState(goodProbe);
        if (!goodItems.isEmpty()) {
            getFloorDataManager().queryPgPrice(this, goodItems);
        }
        getFloorDataManager().setUpdateListener(new PgSearchSelectionListener(this));
        reportFloorShow(goodProbe);
    }

    /**
     * Feeds the rows to the adapter, then calls setPullEnabled, which inverts its argument into
     * completeLoad and completeRefresh. The first call passes isEmpty, and the branch then repeats
     * the call based on size. Trace: 10 or more rows give setPullEnabled(false), so
     * completeLoad(true); 3 rows give setPullEnabled(true), so completeLoad(false); null or no
     * rows give setPullEnabled(true) twice. The 10 equals the adapter's load-more threshold set in
     * updateAdapter.
     */
    private void updateLoadState(List<FloorItemGoodBean> goodProbe) {
        if (PatchProxy
                .proxy(new Object[]{goodProbe}, this, changeQuickRedirect, false, 10182,
                        new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        updateAdapter(goodProbe);
        boolean isEmpty = goodProbe == null || goodProbe.isEmpty();
        setPullEnabled(isEmpty);
        if (!isEmpty) {
            setPullEnabled(goodProbe.size() >= 10 ? false : true);
        } else {
            setPullEnabled(isEmpty);
        }
    }

    /**
     * The first call builds the adapter with the rows, the shared HomeDataManager and
     * isEmptyResult, and attaches it to the list. Later calls on page 0 replace the rows and set
     * the no-more flag and the first-divider skip from isEmptyResult, so both are on exactly when
     * the rows are recommendations. Calls on pages above 0 append.
     */
    private void updateAdapter(List<FloorItemGoodBean> goodProbe) {
        if (PatchProxy
                .proxy(new Object[]{goodProbe}, this, changeQuickRedirect, false, 10183,
                        new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (goodsAdapter == null) {
            goodsAdapter = new PgSearchResultAdapter(this, goodProbe, getFloorDataManager(), isEmptyResult);
            goodsAdapter.setLoadMoreThreshold(10);
            resultRecycler.setAdapter(goodsAdapter);
        } else if (pageIndex == 0) {
            goodsAdapter.setNoMoreShown(isEmptyResult);
            if (isEmptyResult) {
                dividerDecoration.setSkipFirstDivider(true);
            } else {
                dividerDecoration.setSkipFirstDivider(false);
            }
            goodsAdapter.setItems(goodProbe);
        } else {
            goodsAdapter.addItems(goodProbe);
        }
    }

    /**
     * Returns at once for null or empty rows. Otherwise it queries floor goods for them and
     * registers PgSearchFloorGoodsListener through setPriceListener.
     */
    void reportFloorShow(ArrayList<FloorItemGoodBean> goodProbe) {
        if (PatchProxy
                .proxy(new Object[]{goodProbe}, this, changeQuickRedirect, false, 10184,
                        new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (goodProbe == null || goodProbe.isEmpty()) {
            return;
        }
        getFloorDataManager().queryFloorGoods(this, goodProbe);
        getFloorDataManager().setPriceListener(new PgSearchFloorGoodsListener(this));
    }

    /**
     * Dispatches on view id. Clear-history, back-to-top and error-refresh are tested by nested ifs
     * before the switch; error-refresh hides the error layout and repeats doSearch with the
     * current pageIndex. Tapping the edit field returns to the keyword page only while results are
     * visible. The delete frame clears the text and returns to the keyword page.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10185,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id != R.id.img_pin_search_clear_history) {
            if (id != R.id.iv_pg_search_back_top) {
                if (id != R.id.tv_network_error_refresh) {
                    switch (id) {
                        case R.id.img_search_back:
                            finish();
                            break;
                        case R.id.edt_to_search:
                            if (resultLayout.getVisibility() == View.VISIBLE) {
                                showSearchPage();
                            }
                            break;
                        case R.id.layout_pin_edit_to_search:
                        case R.id.txt_pin_search:
                            doSearch();
                            break;
                        case R.id.layout_pin_search_edit_del:
                            searchEdit.setText(null);
                            showSearchPage();
                            break;
                        default:
                            break;
                    }
                } else {
                    ViewUtils.setVisibility(networkErrorLayout, View.GONE);
                    doSearch();
                }
            } else {
                resultRecycler.smoothScrollToPosition(0);
            }
        } else {
            SearchHistoryBlocks.showClearHistoryDialog(this, historyLayout);
        }
    }

    /**
     * Pull-to-load advances pageIndex before searching, so the request asks for the next page;
     * after page 0 it carries "1".
     */
    @Override
    public void onLoad(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10186,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        pageIndex++;
        doSearch();
    }

    /**
     * Pull-to-refresh restarts from page 0, so updateAdapter replaces the rows instead of
     * appending.
     */
    @Override
    public void onRefresh(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10187,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        pageIndex = 0;
        doSearch();
    }

    /**
     * Ends both the load and refresh indicators of the list; it is the first step in the search
     * and recommendation reply branches.
     */
    private void finishLoad() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 10188, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        resultList.completeLoad(true);
        resultList.completeRefresh(true);
    }

    /**
     * Inverts its argument: true calls completeLoad(false) and completeRefresh(false), and false
     * calls both with true. The boolean reaches PatchProxy boxed as byte 1 or 0.
     */
    private void setPullEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10189, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        resultList.completeLoad(!enabled);
        resultList.completeRefresh(!enabled);
    }

    /**
     * Toggles only pull-to-load; pull-to-refresh stays as set in initViews.
     */
    private void setLoadMoreEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 10190, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        resultList.setPullLoadEnabled(enabled);
    }

    /**
     * Maps a search item to a list row: name, codes, activity id, and a type mapped from its
     * origin by SearchTypeMapper. Every row is flagged as a Pg good from the Pg interface, with
     * baoyou 1. Source origins "6", "7" and "10" also set isIndepent to 1; any other value,
     * including null, leaves it unset.
     */
    private FloorItemGoodBean toFloorItem(PgGoodsItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect,
                false, 10191, new Class[]{PgGoodsItem.class}, FloorItemGoodBean.class);
        if (result.isSupported) {
            return (FloorItemGoodBean) result.result;
        }
        final FloorItemGoodBean bean = new FloorItemGoodBean();
        bean.setCommodityName(item.getItemName());
        bean.setCommodityCode(item.getCommodityCode());
        bean.setSupplierCode(item.getSupplierCode());
        bean.setCommodityType(SearchTypeMapper.mapSearchType(item.getOrigin()));
        bean.setPgGood(true);
        bean.setPgInterface(true);
        bean.setBaoyou(1);
        bean.setPgActionId(item.getActivityId());
        if ("6".equals(item.getSourceOrigin()) || "7".equals(item.getSourceOrigin())
                || "10".equals(item.getSourceOrigin())) {
            bean.setIsIndepent(1l);
        }
        return bean;
    }

    /**
     * Maps a recommended good. Unlike the search overload, it uses the raw origin both as the type
     * and for the "6"/"7"/"10" check, and it also fills price, member count and commission. The
     * commission is commissionRate times price, turned into a string for roundToCents; a rate of
     * 0.1 and a price of 20 give a product of 2.
     */
    private FloorItemGoodBean toFloorItem(PgGoodItemBean item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect,
                false, 10192, new Class[]{PgGoodItemBean.class}, FloorItemGoodBean.class);
        if (result.isSupported) {
            return (FloorItemGoodBean) result.result;
        }
        final FloorItemGoodBean bean = new FloorItemGoodBean();
        bean.setCommodityName(item.getItemName());
        bean.setCommissionPrice(PriceFormatter.roundToCents("" + item.getCommissionRate() * item.getPrice()));
        bean.setCommodityCode(item.getProductCode());
        bean.setSupplierCode(item.getVenderCode());
        bean.setCommodityType(item.getOrigin());
        bean.setPgNum("" + item.getMemberNum());
        bean.setCommodityPrice("" + item.getPrice());
        bean.setPgGood(true);
        bean.setPgInterface(true);
        bean.setBaoyou(1);
        bean.setPgActionId("" + item.getActId());
        if ("6".equals(item.getOrigin()) || "7".equals(item.getOrigin()) || "10".equals(item.getOrigin())) {
            bean.setIsIndepent(1l);
        }
        return bean;
    }

    /**
     * Shows or hides the network error layout; the boolean reaches PatchProxy cast to a byte.
     */
    private void setNetworkErrorVisible(boolean networkErrorVisible) {
        if (PatchProxy.proxy(new Object[]{(byte) (networkErrorVisible ? 1 : 0)}, this,
                changeQuickRedirect, false, 10193, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        ViewUtils.setVisibility(networkErrorLayout, networkErrorVisible ? View.VISIBLE : View.GONE);
    }
}
