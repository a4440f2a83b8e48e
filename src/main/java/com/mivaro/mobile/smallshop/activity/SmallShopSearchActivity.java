/*
 * Runs the small-shop product search screen: the user types or picks a keyword, the activity sends
 * a paged commodity query, and the results are shown in a load-more list under four sort tabs.
 * Results arrive in onNetResult and go through bindDataToRecyclerView. That method either fills or
 * extends the adapter, or switches to the empty view. Three panels take turns being visible:
 * search history, results, and a "nothing found" view. mPage, mTab and mDataAdapterList hold the
 * paging state, and every new search or tab switch must reset them before querying. Each method
 * first asks the Robust PatchProxy whether a hot patch replaces it, and returns early if one does.
 */
package com.mivaro.mobile.smallshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.adapter.FloorDownest;
import com.mivaro.mobile.smallshop.adapter.PinSearchBlockAdapter;
import com.mivaro.mobile.smallshop.adapter.RecycleBaseAdapter;
import com.mivaro.mobile.smallshop.adapter.SmallShopSearchResultAdapter;
import com.mivaro.mobile.smallshop.adapter.base.RecycleBaseCell;
import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;
import com.mivaro.mobile.smallshop.model.FloorNoMoreBean;
import com.mivaro.mobile.smallshop.model.QueryCommodityBean;
import com.mivaro.mobile.smallshop.task.SmallShopQueryCommodityTask;
import com.mivaro.mobile.smallshop.util.PinSearchUtil;
import com.mivaro.mobile.smallshop.util.Util;
import com.mivaro.mobile.smallshop.util.Utils;
import com.mivaro.mobile.smallshop.widget.PinBlockView;
import com.mivaro.mobile.smallshop.widget.PinSearchDelFrameLayout;
import com.mivaro.mobile.smallshop.widget.RefreshLoadRecyclerView;
import com.mivaro.mobile.smallshop.widget.TouchFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener and the load/refresh listener for the results list, so
 * onClick and onLoad are the entry points for every user-driven query.
 */
public class SmallShopSearchActivity extends SmallShopBaseActivity implements View.OnClickListener, IPullAction.OnLoadListener<RecyclerView>, IPullAction.OnRefreshListener<RecyclerView> {
    /**
     * Robust stores the active patch here. While it is null, every PatchProxy.proxy call reports
     * unsupported and the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    EditText mEtSearch;
    private ImageView mIvBack;
    private FrameLayout mFlSearchIcon;
    private PinSearchDelFrameLayout mPdfDeleteIcon;
    private TextView mTvSearch;
    private TouchFrameLayout mTouchFrameLayout;
    private LinearLayout mLlSearchHistory;
    private ImageView mIvClearHistory;
    private PinBlockView mPbvSearchHistory;
    private PinSearchBlockAdapter historyAdapter;
    RelativeLayout mRlSearchResult;
    private RecycleBaseAdapter<RecycleBaseCell> mAdapter;
    /**
     * Scratch list of cells for one response. It is cleared and refilled for each page before
     * being handed to mAdapter, so it never holds more than one page plus an optional end-of-list
     * footer.
     */
    private List<RecycleBaseCell> mDataAdapterList = new ArrayList<>();
    RecyclerView mRecyclerView;
    ImageView mIvBackToTop;
    private RefreshLoadRecyclerView mRlRvSearchResult;
    private LinearLayout mLlSearchHaveNothing;
    private TextView mTvMultiple;
    private View mTvMultipleV;
    private TextView mTvSales;
    private View mTvSalesV;
    private TextView mTvCommision;
    private View mTvCommisionV;
    private TextView mTvCommisionRatio;
    private View mTvCommisionRatioV;


    /**
     * Both codes come from the launching intent and are sent with every query. A missing extra
     * leaves them null.
     */
    private String storeCode;
    private String supplierCode;
    /**
     * One-based page number of the next or current request. New searches reset it to 1, onLoad
     * increments it, and together with the page size of 10 it decides when the last page is
     * reached.
     */
    int mPage = 1;
    private String mTab = "0"; //0：综合，1：销量，2：佣金比例，3：佣金金额
    /**
     * Created lazily and reused for every query, so isRunning() on this single instance decides
     * whether a new request may start.
     */
    private SmallShopQueryCommodityTask task;


    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch handles onCreate, none of the setup below runs, including setContentView.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11993, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smallshop_search);
        // Intent extras must be read before any query can be built. initView must run before the
        // history display and initClick, because both use the views and the history adapter it
        // creates.
        obtainIntentData();
        initView();
        // Fills the history block with saved keywords. Tapping one calls
        // mBlockItemHistoryCallback, which starts a first-page search.
        PinSearchUtil.disPlaySearchHistory(mLlSearchHistory, mPbvSearchHistory, historyAdapter, mBlockItemHistoryCallback);
        initClick();

    }

    private void obtainIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        storeCode = intent.getStringExtra("search_storecode");
        supplierCode = intent.getStringExtra("search_suppliercode ");
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11995, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Replacing the stored intent makes obtainIntentData read the new extras instead of the
        // ones from the first launch. Only the store and supplier codes are refreshed; the current
        // list and page are left as they are.
        this.setIntent(intent);
        obtainIntentData();

    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIvBack = (ImageView) findViewById(R.id.ss_goods_search_iv_back);
        mEtSearch = (EditText) findViewById(R.id.ss_goods_search_et);
        mFlSearchIcon = (FrameLayout) findViewById(R.id.ss_goods_search_fl);
        mPdfDeleteIcon = (PinSearchDelFrameLayout) findViewById(R.id.ss_goods_search_delete_pdf);
        mTvSearch = (TextView) findViewById(R.id.ss_goods_search_tv);
        mTouchFrameLayout = (TouchFrameLayout) findViewById(R.id.ss_goods_search_tfl);

        mLlSearchHistory = (LinearLayout) findViewById(R.id.ss_goods_search_history_ll);
        mIvClearHistory = (ImageView) findViewById(R.id.ss_goods_search_clear_history);
        mPbvSearchHistory = (PinBlockView) findViewById(R.id.ss_goods_search_history_pin_blockview);
        historyAdapter = new PinSearchBlockAdapter(this);
        historyAdapter.setItemBgResId(R.drawable.ss_search_history_item_bg);
        historyAdapter.setItemTextColor(getResources().getColor(R.color.color_818181));

        mRlSearchResult = (RelativeLayout) findViewById(R.id.ss_goods_search_result_rl);
        mRlRvSearchResult = (RefreshLoadRecyclerView) findViewById(R.id.ss_goods_search_result_recyclerview);
        // Only pull-up loading is used: pull-to-refresh is off, and loading waits for an explicit
        // pull rather than starting automatically at the end of the list. This is why onRefresh
        // can stay empty.
        mRlRvSearchResult.setPullRefreshEnabled(false);
        mRlRvSearchResult.setPullLoadEnabled(true);
        mRlRvSearchResult.setPullAutoLoadEnabled(false);
        mRlRvSearchResult.setOnRefreshListener(this);
        mRlRvSearchResult.setOnLoadListener(this);
        // The wrapper exposes its inner RecyclerView. The layout manager, scroll listener and
        // adapter are attached to that inner view, not to the wrapper.
        mRecyclerView = mRlRvSearchResult.getContentView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The scroll listener controls the back-to-top button, so it needs mIvBackToTop. That view
        // is looked up a few lines below, before any scrolling can happen.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mAdapter = new RecycleBaseAdapter<>();
        mRecyclerView.setAdapter(mAdapter);

        mIvBackToTop = (ImageView) findViewById(R.id.ss_goods_search_result_backtotop);

        mLlSearchHaveNothing = (LinearLayout) findViewById(R.id.ss_goods_search_result_nothing);

        mTvMultiple = (TextView) findViewById(R.id.ss_goods_search_result_tab_one);
        mTvMultipleV = findViewById(R.id.ss_goods_search_result_tab_one_v);
        mTvSales = (TextView) findViewById(R.id.ss_goods_search_result_tab_two);
        mTvSalesV = findViewById(R.id.ss_goods_search_result_tab_two_v);
        mTvCommision = (TextView) findViewById(R.id.ss_goods_search_result_tab_three);
        mTvCommisionV = findViewById(R.id.ss_goods_search_result_tab_three_v);
        mTvCommisionRatio = (TextView) findViewById(R.id.ss_goods_search_result_tab_four);
        mTvCommisionRatioV = findViewById(R.id.ss_goods_search_result_tab_four_v);

    }

    private void initClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIvBack.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        mFlSearchIcon.setOnClickListener(this);
        mPdfDeleteIcon.setOnClickListener(this);
        // Links the delete control to the search box it clears. The click itself is still routed
        // to onClick for the tab and panel reset.
        mPdfDeleteIcon.setOperEditText(mEtSearch);
        mTvSearch.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The patch proxy needs a Boolean result here, so the int action id is boxed and
                // the patched value is unboxed on return.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 12016, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                boolean bool = false;
                switch (actionId) {
                    // Only the keyboard's search action starts a query, always on the combined tab
                    // "0". Other actions return false, which leaves them to the default editor
                    // handling.
                    case EditorInfo.IME_ACTION_SEARCH:
                        bool = searchWithDefWord("0");
                        break;
                }
                return bool;
            }
        });
        // TouchFrameLayout reports touches that should dismiss the keyboard. Closing it from the
        // search box's window token hides it whatever view has focus.
        mTouchFrameLayout.setOnTouchHideKeyBoardListener(new TouchFrameLayout.OnTouchHideKeyBoardListener() {
            @Override
            public void onHideKeyBoard() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12017, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideKeyBoard(mEtSearch);
            }
        });
        mIvClearHistory.setOnClickListener(this);
        mIvBackToTop.setOnClickListener(this);
        mTvMultiple.setOnClickListener(this);
        mTvSales.setOnClickListener(this);
        mTvCommision.setOnClickListener(this);
        mTvCommisionRatio.setOnClickListener(this);

    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11998, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // 4356 is the id that sendQueryCommodityTask sets on the search task, so only search
        // responses are handled here. Other task ids only reach the superclass.
        if (task.getId() == 4356) { //搜索
            // Both load and refresh spinners are stopped before looking at the result, so the
            // footer is reset on success and on failure.
            completeRequest();
            if (result.isSuccess()) {
                showSearchResult();

                // A successful response without a QueryCommodityBean payload still switches to the
                // results panel, but binds nothing. The list keeps whatever it already held.
                if (result.getData() == null || !(result.getData() instanceof QueryCommodityBean)) {
                    return;
                }
                QueryCommodityBean bean = (QueryCommodityBean) result.getData();
                bindDataToRecyclerView(bean);
            } else {
                // On failure further pull-loads are switched off. Page 1 shows the empty view. A
                // later page keeps the items already loaded and only shows a toast.
                enablePullLoad(false);
                if (1 == mPage) {  //第一页
                    showSearchHaveNothing();
                } else {
                    displayToast("加载数据失败");
                }
            }

        }
    }

    /**
     * Turns one page of commodities into cells, then either replaces the adapter data on the first
     * page or appends to it. When the total hit count says no more pages remain, it adds a single
     * "no more" footer and disables pull-load.
     */
    private void bindDataToRecyclerView(QueryCommodityBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11999, new Class[]{QueryCommodityBean.class}, Void.TYPE).isSupported) {
            return;
        }
        List<QueryCommodityBean.Commodity> commodityList = bean.getCommodityList();
        // The list is cleared instead of replaced, so the same instance is reused for each page.
        // The null branch only matters if the field was cleared to null elsewhere.
        if (mDataAdapterList != null) {
            mDataAdapterList.clear();
        } else {
            mDataAdapterList = new ArrayList<>();
        }
        // An empty or null commodity list skips straight to the end-of-results handling at the
        // bottom of this method.
        if (commodityList != null && !commodityList.isEmpty()) {
            for (QueryCommodityBean.Commodity commodity : commodityList) {
                RecycleBaseCell recycleBaseCell = new SmallShopSearchResultAdapter(this, commodity, 0);
                mDataAdapterList.add(recycleBaseCell);
            }

            //第一页
            if (mAdapter.getItemCount() == 0) {
                mAdapter.setData(mDataAdapterList);
            } else {
                mAdapter.addAll(mDataAdapterList);
            }
            // relCount must parse as an integer, or parseInt throws. The check treats the results
            // as finished once the requested pages cover the total. With relCount "25", page 2
            // gives 25 <= 20, which is false, so loading stays enabled. Page 3 gives 25 <= 30, so
            // the footer is added and loading stops.
            if (Integer.parseInt(bean.getRelCount()) <= mPage * 10) {
                if (mDataAdapterList != null) {
                    mDataAdapterList.clear();
                } else {
                    mDataAdapterList = new ArrayList<>();
                }
                // The adapter was filled just above, so this count is normally non-zero. The
                // footer branch is then the usual outcome when the last page arrives.
                if (mAdapter.getItemCount() == 0) {
                    showSearchHaveNothing();
                } else {
                    enablePullLoad(false);
                    mRlRvSearchResult.setVisibility(View.VISIBLE);
                    mDataAdapterList.add(new FloorDownest(new FloorNoMoreBean()));
                    mAdapter.addAll(mDataAdapterList);
                }
            }
        } else {
            // An empty page on page 1 means the search found nothing. On a later page it means the
            // previous page was the last one, so a "no more" footer is appended to the existing
            // items.
            if (mAdapter.getItemCount() == 0) {
                showSearchHaveNothing();
            } else {
                enablePullLoad(false);
                mRlRvSearchResult.setVisibility(View.VISIBLE);
                mDataAdapterList.add(new FloorDownest(new FloorNoMoreBean()));
                mAdapter.addAll(mDataAdapterList);
            }
        }
    }


    /**
     * Starts the query for mPage with a fixed page size of "10". A call made while the previous
     * request is still running is ignored.
     */
    public void sendQueryCommodityTask(String keywords, String tab) {
        if (PatchProxy.proxy(new Object[]{keywords, tab}, this, changeQuickRedirect, false, 12000, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null) {
            task = new SmallShopQueryCommodityTask();
        }
        // The running check stops overlapping requests. Without it a second pull or tab tap could
        // start a parallel page fetch whose response gets bound as well.
        if (!task.isRunning()) {
            task.setId(4356); //搜索
            // A fresh first-page search turns pull-load back on, because an earlier last-page or
            // failed result may have turned it off.
            if (1 == mPage) {
                enablePullLoad(true);
            }
            // Parameter order is store code, keyword, sort tab, page size, page number, supplier
            // code. The page number is converted with Integer.toString.
            task.setParams(storeCode, keywords, tab, "10", Integer.toString(mPage), supplierCode);
            executeNetTask(task);
        }
    }

    /**
     * Rejects a blank keyword with a toast. Otherwise it records the keyword in history before
     * querying, so any search that reaches the network is also saved.
     */
    final void requestSearch(final String defWord, String tab) {
        if (PatchProxy.proxy(new Object[]{defWord, tab}, this, changeQuickRedirect, false, 12001, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(defWord)) {
            displayToast("请输入搜索内容");
            return;
        }
        PinSearchUtil.savePinSearchHistory(defWord);
        //直接进行搜索
        sendQueryCommodityTask(defWord, tab);
    }

    /**
     * Fallback keyword for searchWithDefWord, used only when the box is empty and this field is
     * non-empty.
     */
    private String mDefaultWord;

    /**
     * Reads the trimmed text from the search box and passes it to requestSearch. An empty box with
     * a default word set puts that word into the box first. The return value is always false
     * unless a patch supplies one, so the editor action is never marked as consumed.
     */
    final boolean searchWithDefWord(String tab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 12002, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String word = mEtSearch.getText().toString().trim();
        // Trimming happens first, so a box holding only spaces also counts as empty here.
        if (TextUtils.isEmpty(word) && !TextUtils.isEmpty(mDefaultWord)) {
            //优先使用默认关键词
            word = mDefaultWord;
            mEtSearch.setText(word);
            mEtSearch.setSelection(mEtSearch.getText().length());
        }
        requestSearch(word, tab);
        return false;
    }


    /**
     * Runs when a saved history keyword is tapped. It fills the box, places the cursor at the end,
     * and starts a page-1 search on the combined tab. mTab itself is not changed.
     */
    private PinSearchUtil.PinBlockItemCallBack mBlockItemHistoryCallback = new PinSearchUtil.PinBlockItemCallBack() {
        @Override
        public void onBlockItemCallback(View v, int index, String target) {
            if (PatchProxy.proxy(new Object[]{v, new Integer(index), target}, this, changeQuickRedirect, false, 12018, new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            //历史记录
            mEtSearch.setText(target);
            mEtSearch.setSelection(mEtSearch.getText().length());
            // The page must be reset before requestSearch. Otherwise the history search would ask
            // for whatever page the previous search had reached.
            mPage = 1;
            requestSearch(target, "0");
        }
    };


    /**
     * Returns to the history panel. It shows the search button, hides results and the empty view,
     * reloads the history block, and resets the page so the next query starts at page 1.
     */
    public void showSearchHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //延迟弹出键盘
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12019, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showKeyBoard(mEtSearch);
            }
        }, 100);

        // The keyboard is shown from a 100 ms delayed post on the decor view. The panel switch
        // below runs at once, so the keyboard opens after the layout change is queued.
        mLlSearchHistory.setVisibility(View.VISIBLE);
        mRlSearchResult.setVisibility(View.GONE);
        mTvSearch.setVisibility(View.VISIBLE);
        PinSearchUtil.disPlaySearchHistory(mLlSearchHistory, mPbvSearchHistory, historyAdapter, mBlockItemHistoryCallback);
        mLlSearchHaveNothing.setVisibility(View.GONE);
        mPage = 1;
    }

    /**
     * Called on every successful search response, before the data is bound. It closes the
     * keyboard, moves the cursor to the end of the text, and leaves only the results panel
     * visible.
     */
    public void showSearchResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideKeyBoard(mEtSearch);
        mEtSearch.setSelection(mEtSearch.getText().length());
        mLlSearchHistory.setVisibility(View.GONE);
        mRlSearchResult.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mLlSearchHaveNothing.setVisibility(View.GONE);
    }

    /**
     * Hides every panel except the empty view, including the results list and the search button.
     */
    public void showSearchHaveNothing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLlSearchHistory.setVisibility(View.GONE);
        mRlSearchResult.setVisibility(View.GONE);
        mTvSearch.setVisibility(View.GONE);
        mLlSearchHaveNothing.setVisibility(View.VISIBLE);
    }

    /**
     * Both completion calls are made because either a load or a refresh may be in progress.
     * Refresh is disabled in initView, so the refresh call normally has nothing to stop.
     */
    private void completeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRlRvSearchResult.completeLoad(true);
        mRlRvSearchResult.completeRefresh(true);
    }

    /**
     * The boolean is passed to PatchProxy as a Byte of 1 or 0, while the declared parameter type
     * stays Boolean.TYPE.
     */
    private void enablePullLoad(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12007, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRlRvSearchResult.setPullLoadEnabled(isEnable);
    }

    /**
     * Recyclerview滚动监听接口
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 12015, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            int fVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            // The back-to-top button switches on once the distance from Utils.getScollYDistance
            // passes 2000 and off once it drops below. At exactly 2000 neither branch runs, so the
            // button keeps its current state. The visibility checks prevent repeated setVisibility
            // calls on every scroll event.
            int clipH = Utils.getScollYDistance((LinearLayoutManager) mRecyclerView.getLayoutManager());
            if (clipH > 2000 && mIvBackToTop.getVisibility() == View.GONE) {
                Util.setVisibility(mIvBackToTop, View.VISIBLE);
            } else if (clipH < 2000 && mIvBackToTop.getVisibility() == View.VISIBLE) {
                Util.setVisibility(mIvBackToTop, View.GONE);
            }
        }
    };

    /**
     * The keyboard is dismissed through the target view's window token. If no InputMethodManager
     * is returned, nothing happens.
     */
    final void hideKeyBoard(View targetView) {
        if (PatchProxy.proxy(new Object[]{targetView}, this, changeQuickRedirect, false, 12008, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
        }

    }

    /**
     * Asks the input method to show the keyboard for the given view. Flag 0 requests it without
     * forcing it.
     */
    final void showKeyBoard(View targetView) {
        if (PatchProxy.proxy(new Object[]{targetView}, this, changeQuickRedirect, false, 12009, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(targetView, 0);
        }
    }

    /**
     * Pull-to-refresh is disabled in initView, so this callback is not expected to run and does
     * nothing.
     */
    @Override
    public void onRefresh(RecyclerView refreshView) {

    }

    /**
     * Pull-up loading asks for the next page with the current sort tab and the current box text.
     * If the box is empty, the default word applies, as in any other search.
     */
    @Override
    public void onLoad(RecyclerView loadView) {
        if (PatchProxy.proxy(new Object[]{loadView}, this, changeQuickRedirect, false, 12010, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page must be advanced before the query, because sendQueryCommodityTask reads mPage
        // when it builds the request.
        mPage++;
        searchWithDefWord(mTab);
    }

    /**
     * Sends every registered click by view id. Back closes the screen, and the search button and
     * icon both search on the combined tab. The remaining ids switch panels, clear data or change
     * the sort tab.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12011, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ss_goods_search_iv_back) {
            finish();
        } else if (id == R.id.ss_goods_search_tv || id == R.id.ss_goods_search_fl) {
            searchWithDefWord("0");
        } else if (id == R.id.ss_goods_search_et) {
            // Tapping the box while results are showing returns to history and empties the
            // adapter. The next search then counts as a first page in bindDataToRecyclerView.
            if (mRlSearchResult.getVisibility() == View.VISIBLE) {
                showSearchHistory();
                mAdapter.clear();
            }
        } else if (id == R.id.ss_goods_search_delete_pdf) {
            // The delete control resets the whole search: text, sort tab, cached cells, tab
            // styling and list contents. It then shows history.
            mEtSearch.setText(null);
            mTab = "0";
            if (mDataAdapterList != null) {
                mDataAdapterList.clear();
            }
            // unEnable and the tab styling must run together. unEnable only sets the enabled
            // flags, and allTabUnSelect followed by tabSelected sets the colours and underline
            // markers.
            unEnable(mTvMultiple);//置灰综合
            allTabUnSelect();
            tabSelected(mTvMultiple, mTvMultipleV);  //默认综合
            mAdapter.clear();
            showSearchHistory();
        } else if (id == R.id.ss_goods_search_clear_history) {
            PinSearchUtil.clearSearchHistory(this, mLlSearchHistory);
        } else if (id == R.id.ss_goods_search_result_backtotop) {
            mRecyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.ss_goods_search_result_tab_one) {
            // Each tab branch sets its sort code, resets to page 1, clears both lists, marks
            // itself as the disabled and highlighted tab, and then searches. Clearing the adapter
            // first makes the response count as page 1.
            Log.i("QWER", "综合按钮被点击");
            mTab = "0";
            mPage = 1;
            // Clearing here as well as in bindDataToRecyclerView leaves no cells from the previous
            // sort in the scratch list.
            mDataAdapterList.clear();
            mAdapter.clear();
            unEnable(mTvMultiple);
            allTabUnSelect();
            tabSelected(mTvMultiple, mTvMultipleV);
            searchWithDefWord(mTab);
        } else if (id == R.id.ss_goods_search_result_tab_two) {
            Log.i("QWER", "销量按钮被点击");
            mTab = "1";
            mPage = 1;
            mDataAdapterList.clear();
            mAdapter.clear();
            unEnable(mTvSales);
            allTabUnSelect();
            tabSelected(mTvSales, mTvSalesV);
            searchWithDefWord(mTab);
        } else if (id == R.id.ss_goods_search_result_tab_three) {
            Log.i("QWER", "佣金金额按钮被点击");
            // The commission-amount tab sends code "3" while the commission-ratio tab sends "2",
            // following the code table on mTab rather than the order of the tabs on screen.
            mTab = "3";
            mPage = 1;
            mDataAdapterList.clear();
            mAdapter.clear();
            unEnable(mTvCommision);
            allTabUnSelect();
            tabSelected(mTvCommision, mTvCommisionV);
            searchWithDefWord(mTab);
        } else if (id == R.id.ss_goods_search_result_tab_four) {
            Log.i("QWER", "佣金比例按钮别点击");
            // Sort code "2" sets the list order. The same code is kept for later pages through
            // onLoad.
            mTab = "2";
            mPage = 1;
            mDataAdapterList.clear();
            mAdapter.clear();
            unEnable(mTvCommisionRatio);
            allTabUnSelect();
            tabSelected(mTvCommisionRatio, mTvCommisionRatioV);
            searchWithDefWord(mTab);
        }
    }

    /**
     * Enables all four tabs and then disables only the given one, so the active tab cannot be
     * tapped again to start a duplicate search.
     */
    public void unEnable(TextView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12012, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvMultiple.setEnabled(true);
        mTvSales.setEnabled(true);
        mTvCommision.setEnabled(true);
        mTvCommisionRatio.setEnabled(true);
        view.setEnabled(false);
    }

    /**
     * Highlights one tab with the accent colour and shows its marker view. Call allTabUnSelect
     * first, or more than one tab stays highlighted.
     */
    public void tabSelected(TextView view, View v) {
        if (PatchProxy.proxy(new Object[]{view, v}, this, changeQuickRedirect, false, 12013, new Class[]{TextView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setTextColor(getResources().getColor(R.color.color_ff7c00));
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all four tabs to the plain text colour and hides their marker views. tabSelected then
     * marks the active one.
     */
    public void allTabUnSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvMultiple.setTextColor(getResources().getColor(R.color.color_666666));
        mTvMultipleV.setVisibility(View.GONE);
        mTvSales.setTextColor(getResources().getColor(R.color.color_666666));
        mTvSalesV.setVisibility(View.GONE);
        mTvCommision.setTextColor(getResources().getColor(R.color.color_666666));
        mTvCommisionV.setVisibility(View.GONE);
        mTvCommisionRatio.setTextColor(getResources().getColor(R.color.color_666666));
        mTvCommisionRatioV.setVisibility(View.GONE);
    }
}
