/*
 * Search entry screen combining an input box with keyword suggestions, search history and
 * server-supplied hot words. Arguments from newInstance set the launch mode, prefilled text and
 * default word. onViewCreated wires the views and listeners, onActivityCreated requests hot words,
 * and both network replies return through onNetResult, matched by task id. Text edits decide which
 * of the result container and empty view is shown and trigger suggestion requests. History reloads
 * from SearchConfigStore when the fragment becomes visible or its stored value changes. Searches
 * end in performSearch, which reports the keyword to a host SearchListener or opens a results
 * page.
 */
package com.mivaro.mobile.microshop.category.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.category.adapter.HistoryAdapter;
import com.mivaro.mobile.microshop.category.adapter.HistoryAdapter2;
import com.mivaro.mobile.microshop.category.adapter.HotWordAdapter;
import com.mivaro.mobile.microshop.category.bean.History;
import com.mivaro.mobile.microshop.category.bean.HotWordListBean;
import com.mivaro.mobile.microshop.category.bean.HotWordModel;
import com.mivaro.mobile.microshop.category.bean.ReactModel;
import com.mivaro.mobile.microshop.category.common.ItemListener;
import com.mivaro.mobile.microshop.category.task.AssociateTask;
import com.mivaro.mobile.microshop.category.task.HotWordsTask;
import com.mivaro.mobile.microshop.category.util.KeyboardUtils;
import com.mivaro.mobile.microshop.category.util.ReactWordController;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.category.widget.CommonEmptyView;
import com.mivaro.mobile.microshop.custom.views.ReactAttrFlowView;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own text watcher, click handler and preference listener. The PatchProxy check at the
 * top of each method lets an installed Robust patch replace that method's body.
 */
public class SearchFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, TextWatcher, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only when the FROM_WHERE_TO_SEARCH argument equals FROM_SEARCH_RESULT. In that mode
     * performSearch and the back icon report to searchListener instead of opening or finishing
     * activities.
     */
    private boolean fromSearchResult;
    /**
     * Set only in results mode, and only if the host activity implements SearchListener; otherwise
     * it stays null and nothing is reported.
     */
    private SearchListener searchListener;

    /**
     * Created in onViewCreated; showSuggestions fills it and afterTextChanged hides it when the
     * input becomes blank.
     */
    private ReactWordController suggestPresenter;
    /**
     * One-shot flag, set before a programmatic setText in results mode so that the next
     * afterTextChanged skips one suggestion request; cleared there.
     */
    private boolean skipTextChange;

    LinearLayout resultContainer;
    CommonEmptyView emptyView;
    EditText searchInput;
    private ImageView clearButton;

    HotWordViews hotWordViews;
    private HistoryViews historyViews;

    /**
     * Replaced by showHistory each time history is reloaded; ClearHistoryListener empties it.
     */
    HistoryAdapter historyAdapter;
    HistoryAdapter2 historyStore;
    /**
     * Set by showHotWords. HotWordClickListener indexes it by chip position, so it must stay the
     * list hotWordAdapter displays.
     */
    List<HotWordModel> hotWords;
    private HotWordAdapter hotWordAdapter;

    /**
     * Mirrors the last setUserVisibleHint value. onResume and onSharedPreferenceChanged consult it
     * to decide whether to refresh history.
     */
    private boolean userVisible;
    /**
     * Non-null only after setHintText received a non-empty hint; submitSearch searches it when the
     * input is blank or too long.
     */
    private String defaultHint;

    /**
     * Read from the defaultWordBean argument. Its link can replace a search, and it is forwarded
     * with every keyword opened as a results page.
     */
    private HomeCMSBean.CmsDefaultWord defaultWord;

    final ItemListener historyItemListener = new HistoryViewHolderClickListener(this);
    /**
     * Confirm action of the clear-all dialog opened from onClick.
     */
    final View.OnClickListener clearAllListener = new ClearHistoryListener(this);

    /**
     * Stores the three values under the bundle keys that onAttach and onViewCreated read back. A
     * null key means no prefilled text, and a null wordBean means the stock hint.
     */
    public static SearchFragment newInstance(String fromWhere, String key, HomeCMSBean.CmsDefaultWord wordBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromWhere, key, wordBean}, null, changeQuickRedirect, true, 8066, new Class[]{String.class, String.class, HomeCMSBean.CmsDefaultWord.class}, SearchFragment.class);
        if (result.isSupported) {
            return (SearchFragment) result.result;
        }
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FROM_WHERE_TO_SEARCH", fromWhere);
        bundle.putString("search_key", key);
        bundle.putSerializable("defaultWordBean", wordBean);
        searchFragment.setArguments(bundle);

        return searchFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8067, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onAttach(activity);
        if (getArguments() != null) {
            // Any other or missing value leaves results mode off.
            this.fromSearchResult = "FROM_SEARCH_RESULT".equals(getArguments().getString("FROM_WHERE_TO_SEARCH"));
        }
        if (fromSearchResult && activity instanceof SearchListener) {
            searchListener = (SearchListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8068, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 8069, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        resultContainer = view.findViewById(R.id.ll_fragment_search_result);
        emptyView = view.findViewById(R.id.cev_fragment_search);

        TextView tvDeleteAll = view.findViewById(R.id.tv_fragment_search_delete);

        LinearLayout searchInputView = view.findViewById(R.id.ll_fragment_search);
        searchInput = view.findViewById(R.id.et_fragment_search);

        // 热词
        hotWordViews = new HotWordViews();
        hotWordViews.flowView = view.findViewById(R.id.view_hot_words_flow);
        hotWordViews.container = view.findViewById(R.id.layout_hot);
        // The hot-word section stays hidden until showHotWords receives a non-empty list.
        hotWordViews.container.setVisibility(View.GONE);

        // 历史记录
        historyViews = new HistoryViews();
        historyViews.flowView = view.findViewById(R.id.rv_fragment_search_history);
        historyViews.container = view.findViewById(R.id.layout_hot);

        // 默认搜索词
        if (getArguments() != null) {
            String defaultWord = getArguments().getString("search_key");
            if (!TextUtils.isEmpty(defaultWord)) {
                // The prefilled text is set before the text watcher is attached below, so it
                // neither changes visibility in onTextChanged nor requests suggestions.
                searchInput.setText(defaultWord);
            }
            this.defaultWord = (HomeCMSBean.CmsDefaultWord) getArguments().getSerializable("defaultWordBean");
        }

        //内容项
        clearButton = view.findViewById(R.id.iv_fragment_search_delete);
        TextView cancelButton = view.findViewById(R.id.tv_fragment_search_cancel);
        ImageView searchButton = view.findViewById(R.id.iv_fragment_search);

        searchInput.requestFocus();

        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        tvDeleteAll.setOnClickListener(this);

        searchInput.addTextChangedListener(this);

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        suggestPresenter = new ReactWordController(this);

        // A default word with a name becomes both the hint and the fallback query. Otherwise the
        // empty string selects the stock hint and leaves defaultHint null.
        if (defaultWord != null && !TextUtils.isEmpty(defaultWord.getName())) {
            setHintText(defaultWord.getName());
        } else {
            setHintText("");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8070, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // Hot words are requested once per activity creation; the reply arrives in onNetResult
        // under id 3145731.
        loadHotWords();
    }

    private void loadHotWords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8071, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        HotWordsTask task = new HotWordsTask();
        // onNetResult switches on this id to route the reply to the hot-word branch.
        task.setId(3145731);
        executeNetTask(task);
    }

    /**
     * 搜索
     */
    final boolean submitSearch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8072, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        String target = searchInput.getText().toString().trim();

        // Trimmed input that is empty or longer than 50 characters counts as no query. With no
        // hint an error toast shows. A default word with a link opens that link. Otherwise the
        // hint is searched, e.g. 51 typed characters with hint "rice cooker" search "rice cooker".
        if (TextUtils.isEmpty(target) || target.length() > 50) {
            if (TextUtils.isEmpty(defaultHint)) {//hint为空
                SuningToast.showMessage(getActivity().getApplicationContext(),
                        R.string.act_search_error_hint);
                // true tells SearchEditorActionListener the input was handled without a search.
                return true;
            } else if (defaultWord != null && !TextUtils.isEmpty(defaultWord.getLinkUrl())) {
                PageRouterUtils.homeBtnForward(defaultWord.getLinkUrl());
                return true;
            } else {
                target = defaultHint;
            }
        }

        performSearch(target);
        // false after a search, so the editor action is not consumed.
        return false;
    }

    public void performSearch(String target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 8073, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // target must be non-null, since its length places the cursor. In results mode the keyword
        // is written back into the box and reported to the host; otherwise the keyboard is hidden
        // and the results page is opened.
        if (fromSearchResult) {
            if (searchInput != null) {
                // Suppresses the suggestion request that this setText would trigger through
                // afterTextChanged.
                skipTextChange = true;
                searchInput.setText(target);
                searchInput.setSelection(target.length());
            }
            if (searchListener != null) {
                searchListener.onKeywordSelected(target);
            }
        } else {
            if (searchInput != null) {
                // Here the watcher is detached instead, so writing the keyword back triggers
                // neither the visibility logic in onTextChanged nor a suggestion request before
                // the next page opens.
                searchInput.removeTextChangedListener(this);
                searchInput.setText(target);
                searchInput.setSelection(target.length());
            }
            hideKeyboard();
            new IntentRouter(getActivity(), true).openSearchResult(target, defaultWord);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8074, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Registered here and unregistered in onPause, so history changes are only observed while
        // the fragment is resumed.
        SearchConfigStore.getDefaultPrefs().registerOnSharedPreferenceChangeListener(this);

        // When userVisible is true, setUserVisibleHint(true) has already refreshed history, so
        // only the not-visible case refreshes here.
        if (!userVisible) {
            updateHistoryVisibility();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 8075, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onHiddenChanged(hidden);
        // Routes the hidden state into setUserVisibleHint, so showing the fragment again refreshes
        // history and keeps userVisible in step.
        setUserVisibleHint(!hidden);

        // Hidden-state changes can arrive before onViewCreated has bound the input.
        if (searchInput == null) {
            return;
        }
        if (hidden) {
            KeyboardUtils.hideKeyboard(searchInput);
        } else {
            KeyboardUtils.showKeyboard(searchInput);
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8076, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroyView();
        // Detaches the watcher so text callbacks stop once the view hierarchy is gone; searchInput
        // must already be bound here.
        searchInput.removeTextChangedListener(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8077, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        SearchConfigStore.getDefaultPrefs().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{isVisibleToUser ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 8078, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;

        if (isVisibleToUser) {
            updateHistoryVisibility();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8079, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_fragment_search:// 返回按钮
                StatisticsTools.setClickEvent("500001001");
                // In results mode the back icon reports null to the host instead of finishing the
                // activity.
                if (fromSearchResult && searchListener != null) {
                    searchListener.onKeywordSelected(null);
                } else if (this.getActivity() != null) {
                    this.getActivity().finish();
                }
                break;
            case R.id.tv_fragment_search_cancel:// 搜索
                submitSearch();
                break;
            case R.id.iv_fragment_search_delete:// 删除按钮
                // Clearing the text runs onTextChanged, which hides this button and resets the
                // result and empty views.
                searchInput.setText(null);
                searchInput.clearFocus();
                break;
            case R.id.tv_fragment_search_delete:// 删除所有浏览历史
                String okLabel = this.getString(R.string.app_confirm_que_ren);
                String cancelLabel = this.getString(R.string.app_cancel);
                // Only the confirm button gets an action, clearAllListener, which wipes history.
                this.displayDialog(null, this.getString(R.string.activity_search_history_del_all_prompt), cancelLabel, null, okLabel, clearAllListener);
                break;
            default:
                break;
        }
    }

    /**
     * 更新历史搜索模块的显示状态
     */
    private void updateHistoryVisibility() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8080, new Class[0], Void.TYPE).isSupported) {

            return;

        }

        // The raw stored string is enough to decide emptiness; entries are parsed only in
        // showHistory.
        String historyStr = SearchConfigStore.getString2("search_history");

        if (TextUtils.isEmpty(historyStr)) {

            // With no history the empty view appears only when hot words are off screen; otherwise
            // visibility is left unchanged.
            if (hotWordViews.container.getVisibility() != View.VISIBLE) {

                showEmptyState();

            }

        } else {

            showResults();

            showHistory();

        }

    }

    private void showHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8081, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A null or empty parse returns early and leaves any existing adapter and listener in
        // place.
        List<History> historyList = History.parseHistory();

        if (historyList == null || historyList.isEmpty()) {
            return;
        }

        historyAdapter = new HistoryAdapter(getSuningActivity(), historyList);

        historyViews.flowView.setAdapter(historyAdapter);

        // The listener gets the same list as the adapter, so tap positions map to the right
        // entries.
        historyViews.flowView.setOnItemClickListener(new HistoryItemClickListener(this, historyList));

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (PatchProxy.proxy(new Object[]{sharedPreferences, key}, this, changeQuickRedirect, false, 8082, new Class[]{SharedPreferences.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Changes are ignored while not visible; becoming visible refreshes history through
        // setUserVisibleHint anyway.
        if (!userVisible) {
            return;
        }

        // Only the search_history key rebuilds the list; other keys in the same preferences are
        // ignored.
        if ("search_history".equals(key)) {
            showHistory();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 8083, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Visibility depends on the current text and the stored history string. Empty text hides
        // the clear button: with history the result area shows, without it the empty view shows
        // unless hot words are visible. Non-empty text shows the clear button and, when history
        // exists, looks for matching entries.
        String history = SearchConfigStore.getString2("search_history");
        if (TextUtils.isEmpty(s)) {
            clearButton.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(history)) {
                if (hotWordViews.container.getVisibility() != View.VISIBLE) {
                    showEmptyState();
                }
            } else {
                showResults();
            }
            return;
        } else {
            clearButton.setVisibility(View.VISIBLE);
            // With no stored history there is nothing to match, so only the empty-state check
            // applies.
            if (TextUtils.isEmpty(history)) {
                if (TextUtils.isEmpty(history)) {
                    if (hotWordViews.container.getVisibility() != View.VISIBLE) {
                        showEmptyState();
                    }
                }
                return;
            }
        }

        // A quick test on the whole joined string; filterHistory then checks entries one by one,
        // because a match here could span the separator.
        if (history.contains(s)) {
            filterHistory(s, history);
        } else {
            showResults();
        }
    }

    private void filterHistory(CharSequence s, String history) {
        if (PatchProxy.proxy(new Object[]{s, history}, this, changeQuickRedirect, false, 8084, new Class[]{CharSequence.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // History is stored as one string with entries joined by "&&". Example: "shoes&&shirt"
        // with input "sh" keeps both entries and hides the results area. Input "s&&s" passes the
        // check in onTextChanged but matches no single entry, so the results area is shown.
        List<String> split = Arrays.asList(history.split("&&"));
        List<String> mList = new ArrayList<>();
        for (String item : split) {
            if (item.contains(s)) {
                mList.add(item);
            }
        }

        // No matching entry shows the result area; any match hides both the result area and the
        // empty view.
        if (ViewUtils.isListEmpty(mList)) {
            showResults();
        } else {
            hideResults();
        }
    }

    private void hideResults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8085, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // INVISIBLE rather than GONE keeps the layout space of both areas.
        ViewUtils.setVisibility(resultContainer, View.INVISIBLE);
        ViewUtils.setVisibility(emptyView, View.INVISIBLE);
    }

    private void showResults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8086, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ViewUtils.setVisibility(resultContainer, View.VISIBLE);
        ViewUtils.setVisibility(emptyView, View.INVISIBLE);
    }

    private void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // showResults and showEmptyState are mirror images: each makes one area visible and the
        // other INVISIBLE.
        ViewUtils.setVisibility(resultContainer, View.INVISIBLE);
        ViewUtils.setVisibility(emptyView, View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8088, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }

        // Trimmed, so whitespace-only input counts as blank and hides the suggestion view.
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            suggestPresenter.hideView();
            return;
        }

        // Consumes the flag set by performSearch, skipping exactly one request.
        if (skipTextChange) {
            skipTextChange = false;
            return;
        }

        // One request per edit; replies arrive in onNetResult under id 3145732.
        requestSuggestions(keyword);
    }

    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8089, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // peekDecorView returns null while the window has no decor view, in which case nothing is
        // hidden.
        View view = this.getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void requestSuggestions(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 8090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        AssociateTask task = new AssociateTask();
        task.setLoadingType(0);
        // onNetResult switches on this id to route the reply to the suggestion branch.
        task.setId(3145732);
        task.setKeyword(keyword);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8091, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each reply is routed by the id its task was given; failed replies are ignored in both
        // branches.
        switch (task.getId()) {
            case 3145731:
                if (result.isSuccess()) {
                    // A successful reply without a HotWordListBean shows the empty view only when
                    // there is also no parsed history.
                    if (result.getData() == null || !(result.getData() instanceof HotWordListBean)) {
                        if (History.parseHistory() == null || History.parseHistory().isEmpty()) {
                            showEmptyState();
                        }
                        return;
                    }

                    HotWordListBean listBean = (HotWordListBean) result.getData();
                    showHotWords(listBean);

                    // The empty view shows only when both hot words and history are empty;
                    // otherwise it is hidden.
                    if ((listBean.getHotWordList() == null || listBean.getHotWordList().isEmpty()) && (History.parseHistory() == null || History.parseHistory().isEmpty())) {
                        showEmptyState();
                    } else {
                        ViewUtils.setVisibility(emptyView, View.INVISIBLE);
                    }
                }

                break;
            case 3145732:
                if (result.isSuccess()) {
                    // The data is cast to ReactModel, so a successful suggestion reply must carry
                    // that type.
                    showSuggestions((ReactModel) result.getData());
                }
                break;
        }
    }

    private void showSuggestions(ReactModel reactModel) {
        if (PatchProxy.proxy(new Object[]{reactModel}, this, changeQuickRedirect, false, 8092, new Class[]{ReactModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // Uses the text in the box now, not the keyword the request was sent with, so suggestions
        // are shown against what is currently typed.
        String keyword = searchInput.getText().toString().trim();
        suggestPresenter.setData(reactModel, keyword);
    }

    /**
     * 展示热词
     *
     * @param listBean 热词
     */
    private void showHotWords(HotWordListBean listBean) {
        if (PatchProxy.proxy(new Object[]{listBean}, this, changeQuickRedirect, false, 8093, new Class[]{HotWordListBean.class}, Void.TYPE).isSupported) {
            return;
        }

        List<HotWordModel> hotWordList = listBean.getHotWordList();

        // A null or empty list hides the section and leaves hotWords and the adapter as they were.
        if (hotWordList == null || hotWordList.isEmpty()) {
            hotWordViews.container.setVisibility(View.GONE);
            return;
        }

        hotWordViews.container.setVisibility(View.VISIBLE);

        // hotWords and the adapter share this list, keeping HotWordClickListener positions aligned
        // with the displayed chips.
        hotWords = hotWordList;
        hotWordAdapter = new HotWordAdapter(getSuningActivity(), hotWords);
        hotWordViews.flowView.setAdapter(hotWordAdapter);

        hotWordViews.flowView.setOnItemClickListener(new HotWordClickListener(this));
    }

    private void setHintText(String hintString) {
        if (PatchProxy.proxy(new Object[]{hintString}, this, changeQuickRedirect, false, 8094, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A non-empty hint becomes defaultHint and the search fallback. An empty one clears
        // defaultHint and shows the stock string, so submitSearch then shows a toast for blank
        // input.
        if (!TextUtils.isEmpty(hintString)) {
            defaultHint = hintString;
            searchInput.setHint(hintString);
        } else {
            defaultHint = null;
            searchInput.setHint(getResources().getString(R.string.fragment_search_fun_good));
        }
    }

    /**
     * Implemented by the host activity in results mode; receives the chosen keyword, or null when
     * the back icon is tapped.
     */
    public interface SearchListener {

        void onKeywordSelected(String key);

    }

    /**
     * Holds the hot-word flow view and its section container; other methods read the container's
     * visibility to decide whether to show the empty view.
     */
    public class HotWordViews {

        ReactAttrFlowView flowView;
        View container;

    }

    /**
     * Holds the history flow view that showHistory fills.
     */
    public class HistoryViews {

        ReactAttrFlowView flowView;
        View container;

    }


}
