/*
 * Runs the search start screen: a text box with a default-word hint, chips of past searches and
 * hot words, typed suggestions, and a jump to results. Lifecycle callbacks fetch the default word
 * and hot words, and all three network results return through onNetResult by task id. The text
 * watcher, the stored "search_history" string and the visibility of the hot-word layout together
 * decide which of three states shows: the result panel, the empty view, or neither. Every search
 * path ends in doJump. In result mode it hands the word back to the host activity. Otherwise it
 * opens the result page.
 */
package com.mivaro.mobile.grouper.choicesearch.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.mivaro.mobile.grouper.choicesearch.adapter.GrouperChoiceFlowHistoryAdapter;
import com.mivaro.mobile.grouper.choicesearch.adapter.GrouperChoiceNewFlowHotAdapter;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceCMSBean;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceHistory;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceHotWordListBean;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceHotWordModel;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceReactModel;
import com.mivaro.mobile.grouper.choicesearch.task.GrouperChoiceDefaultWordTask;
import com.mivaro.mobile.grouper.choicesearch.task.GrouperChoiceHotWordTask;
import com.mivaro.mobile.grouper.choicesearch.task.GrouperChoiceReactWordTask;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceReactSearchHelper;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceSharePrefUtil;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceSoftBoardUtil;
import com.mivaro.mobile.grouper.choicesearch.util.GrouperChoiceUtil;
import com.mivaro.mobile.grouper.choicesearch.widget.GrouperChoiceCommonEmptyView;
import com.mivaro.mobile.grouper.choicesearch.widget.GrouperChoiceReactAttrFlowView;
import com.mivaro.mobile.grouper.member.util.StatusBarUtils;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索启动页面
 */
public class GrouperChoiceSearchFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, TextWatcher, View.OnClickListener {

    /**
     * Shared by every method's PatchProxy.proxy call at entry. When that call's result
     * isSupported, the method returns that result (or just returns) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hint text that doSearch also uses as the fallback search word; showDefaultWord sets it, and
     * it is null whenever no default name was available.
     */
    private String mDefaultWord;
    /**
     * Default-word bean from the arguments; a non-empty link url on it takes precedence over
     * searching mDefaultWord in doSearch.
     */
    private HomeCMSBean.CmsDefaultWord mDefaultWordBea;
    /**
     * Mirrors the last setUserVisibleHint value. It gates preference-driven history refreshes and
     * decides whether onResume refreshes history itself.
     */
    private boolean isVisibleToUser;
    /**
     * Set only in result mode when the host activity implements the interface; every caller checks
     * it for null.
     */
    private SearchListener mSearchListener;
    GrouperChoiceFlowHistoryAdapter mHistoryAdapter;
    private HistoryViewHolder mHistoryViewHolder;
    ViewHolder mViewHolder;

    /**
     * True when the arguments say "FROM_SEARCH_RESULT". The fragment then reports searches to
     * mSearchListener instead of opening a new page.
     */
    private boolean fromSearchResult;

    EditText mSearchEt;
    LinearLayout mSearchResultLl;
    GrouperChoiceCommonEmptyView mSearchResultCev;

    private ImageView mSearchDeleteIv;

    private GrouperChoiceReactSearchHelper mReactHelper;
    /**
     * One-shot flag: doJump sets it in result mode and the next non-empty afterTextChanged clears
     * it instead of requesting suggestions.
     */
    private boolean isJumpToSearchResult;

    /**
     * Kept as a field so the hot-word click listener indexes the same list that was given to the
     * adapter.
     */
    List<GrouperChoiceHotWordModel> mHotWordList;
    private GrouperChoiceNewFlowHotAdapter mGrouperChoiceNewFlowHotAdapter;

    /**
     * Packs the three values into arguments under the keys that onAttach and onViewCreated read
     * back; any of them may be null.
     */
    public static GrouperChoiceSearchFragment newInstance(String fromWhereToSearch, String searchWord, HomeCMSBean.CmsDefaultWord defaultWordBea) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fromWhereToSearch, searchWord, defaultWordBea}, null, changeQuickRedirect, true, 4694, new Class[]{String.class, String.class, HomeCMSBean.CmsDefaultWord.class}, GrouperChoiceSearchFragment.class);
        if (proxyResult.isSupported) {
            return (GrouperChoiceSearchFragment) proxyResult.result;
        }

        GrouperChoiceSearchFragment fragment = new GrouperChoiceSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FROM_WHERE_TO_SEARCH", fromWhereToSearch);
        bundle.putString("search_key", searchWord);
        bundle.putSerializable("defaultWordBean", defaultWordBea);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4695, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onAttach(activity);

        // Without arguments fromSearchResult stays false, so the fragment behaves as a standalone
        // search page.
        if (getArguments() != null) {
            fromSearchResult = "FROM_SEARCH_RESULT".equals(getArguments().getString("FROM_WHERE_TO_SEARCH"));
        }
        // An activity that is not a SearchListener leaves mSearchListener null, and the callers
        // that check it then fall back to finishing the activity or skip the callback.
        if (fromSearchResult && activity instanceof SearchListener) {
            mSearchListener = (SearchListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4696, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Styles the status bar before the layout is inflated.
        StatusBarUtils3.setStatusBarStyle(getActivity(), true);

        return inflater.inflate(R.layout.grouper_choice_fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4697, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        mSearchResultLl = view.findViewById(R.id.ll_fragment_search_result);
        mSearchResultCev = view.findViewById(R.id.cev_fragment_search);

        // The delete-all-history text, unlike the clear icon, goes through a confirm dialog in
        // onClick.
        TextView searchDelTv = (TextView) view.findViewById(R.id.tv_fragment_search_delete);
        mSearchEt = (EditText) view.findViewById(R.id.et_fragment_search);
        LinearLayout rl = (LinearLayout) view.findViewById(R.id.ll_fragment_search);
        ViewGroup.LayoutParams rlParams = rl.getLayoutParams();
        // Header height is the status bar offset plus 44 converted by DimenUtils.dip2px. For
        // example, a 72 px offset plus 132 px gives 204 px. It is assigned to the same
        // LayoutParams object the layout already holds.
        int lh = StatusBarUtils.getStatusBarOffsetPx(getActivity()) + DimenUtils.dip2px(getActivity(), 44.0F);
        rlParams.height = lh;
        mViewHolder = new ViewHolder();
        mViewHolder.mHotFlowView = view.findViewById(R.id.view_hot_words_flow);
        mViewHolder.mHotLayout = view.findViewById(R.id.layout_hot);
        // Hot words stay hidden until showHotWords gets a non-empty list. Several checks treat
        // this view's visibility as "hot words exist".
        mViewHolder.mHotLayout.setVisibility(View.GONE);
        mHistoryViewHolder = new HistoryViewHolder();
        mHistoryViewHolder.mHistoryFlowView = view.findViewById(R.id.rv_fragment_search_history);
        mHistoryViewHolder.mHistoryLayout = view.findViewById(R.id.layout_hot);

        if (getArguments() != null) {
            String searchKey = getArguments().getString("search_key");
            if (!TextUtils.isEmpty(searchKey)) {
                // A prefilled key goes through the text watcher like typed text, so it can trigger
                // suggestions and panel switching at once.
                mSearchEt.setText(searchKey);
            }
            mDefaultWordBea = (HomeCMSBean.CmsDefaultWord) getArguments().getSerializable("defaultWordBean");
        }

        mSearchDeleteIv = (ImageView) view.findViewById(R.id.iv_fragment_search_delete);
        TextView searchCancelTv = (TextView) view.findViewById(R.id.tv_fragment_search_cancel);
        // Focus goes to the box right away so the user can type without tapping it.
        mSearchEt.requestFocus();

        searchCancelTv.setOnClickListener(this);
        mSearchDeleteIv.setOnClickListener(this);
        searchDelTv.setOnClickListener(this);
        mSearchEt.addTextChangedListener(this);
        // The IME search key is the keyboard's way to submit; other editor actions are left to the
        // default handling.
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning doSearch's value tells the editor whether the action was consumed.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, new Integer(actionId), event}, this, changeQuickRedirect, false, 4725, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return doSearch();
                }
                return false;
            }
        });
        mReactHelper = new GrouperChoiceReactSearchHelper(this);

        // A default name already in the arguments skips the network request; otherwise
        // sendDefaultWord fetches one and onNetResult applies it.
        if (mDefaultWordBea != null && !TextUtils.isEmpty(mDefaultWordBea.getName())) {
            showDefaultWord(mDefaultWordBea.getName());
        } else {
            sendDefaultWord();
        }

    }

    /**
     * Starts the default-word request; its id selects the matching case in onNetResult, which
     * calls showDefaultWord with the name or null.
     */
    private void sendDefaultWord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4698, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        GrouperChoiceDefaultWordTask task = new GrouperChoiceDefaultWordTask();
        task.setId(3145760);
        executeNetTask(task);
    }

    /**
     * Hot words are requested only once the activity exists, and their result is handled in
     * onNetResult.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4699, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        getHotWords();
    }

    /**
     * Its id must match the hot-word case in onNetResult, which fills the hot panel and may show
     * the empty view.
     */
    private void getHotWords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4700, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        GrouperChoiceHotWordTask task = new GrouperChoiceHotWordTask();
        task.setId(3145731);
        executeNetTask(task);
    }

    /**
     * Submits the trimmed text. Empty text or text over 50 characters falls back to the default
     * word, and with no default word it only shows an error toast. For example, empty input with
     * mDefaultWord "x" and no link url jumps with "x", while a link url on mDefaultWordBea routes
     * there instead. The return value is true only on the toast and link-url paths.
     */
    final boolean doSearch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4701, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        String searchWord = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(searchWord) || searchWord.length() > 50) {

            // With no default word there is nothing to fall back on, so the error toast is shown
            // and the input is left untouched.
            if (TextUtils.isEmpty(mDefaultWord)) {
                SuningToast.showMessage(getActivity().getApplicationContext(), R.string.act_search_error_hint);
                return true;
            } else {
                if (mDefaultWordBea != null && !TextUtils.isEmpty(mDefaultWordBea.getLinkUrl())) {
                    PageRouterUtils.homeBtnForward(mDefaultWordBea.getLinkUrl());
                    return true;
                }


                searchWord = mDefaultWord;
            }
        }

        doJump(searchWord);
        return false;
    }

    /**
     * Shared end of every search: typed submit, history chip and hot-word chip. The text box
     * always shows the chosen word, with the cursor at its end.
     */
    public void doJump(String searchWord) {
        if (PatchProxy.proxy(new Object[]{searchWord}, this, changeQuickRedirect, false, 4702, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // In result mode the host activity shows results in place, so the text watcher stays
        // attached and only the next suggestion request is suppressed.
        if (fromSearchResult) {

            if (mSearchEt != null) {
                // Set before setText so afterTextChanged skips requesting suggestions for
                // this one programmatic change. Only a later non-empty text change clears the flag
                // again.
                isJumpToSearchResult = true;
                mSearchEt.setText(searchWord);
                mSearchEt.setSelection(searchWord.length());
            }
            // With no listener the text is still updated but nothing shows the results.
            if (mSearchListener != null) {
                mSearchListener.onShowSearchResult(searchWord);
            }
        } else {
            // Detaching the watcher first keeps this setText from switching panels or requesting
            // suggestions before the result page opens.
            if (mSearchEt != null) {
                mSearchEt.removeTextChangedListener(this);
                mSearchEt.setText(searchWord);
                mSearchEt.setSelection(searchWord.length());
            }
            // The keyboard is closed before the new page is opened.
            closeKeyboard();
            new IntentRouter(getActivity(), true).openChoiceSearchResult(searchWord, mDefaultWordBea);
        }
    }

    /**
     * Listens for history changes only between onResume and onPause, matching the unregister call
     * in onPause.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        GrouperChoiceSharePrefUtil.create().registerOnSharedPreferenceChangeListener(this);

        // When the hint is true, setUserVisibleHint already refreshed history, so only the other
        // case refreshes here.
        if (!isVisibleToUser) {
            refreshSearchHistory();
        }
    }

    /**
     * Converts hide/show into the visibility hint, so showing again refreshes history, then moves
     * the keyboard to match.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4704, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        setUserVisibleHint(!hidden);

        // The view may not be created yet when this fires, so the keyboard calls are skipped.
        if (mSearchEt == null) {
            return;
        }

        if (hidden) {
            GrouperChoiceSoftBoardUtil.hideSoftInput(mSearchEt);
        } else {

            GrouperChoiceSoftBoardUtil.showSoftInput(mSearchEt);
        }
    }

    /**
     * Detaches the text watcher from the EditText along with the view.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        mSearchEt.removeTextChangedListener(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        GrouperChoiceSharePrefUtil.create().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Records visibility for the other callbacks; becoming visible reloads the history chips.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4707, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            refreshSearchHistory();
        }
    }

    /**
     * Handles four views. Delete-all opens a confirm dialog. The clear icon empties the box.
     * Cancel and the back icon both return to the result host in result mode and otherwise finish
     * the activity; only the back icon logs a click event.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4708, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_fragment_search_delete:
                String strOk = getString(R.string.app_confirm_que_ren);
                String strCancel = getString(R.string.app_cancel);
                // delAllHistoryPosListener is given to the dialog together with the confirm text,
                // so stored history is removed only after confirmation.
                displayDialog(null, getString(R.string.activity_search_history_del_all_prompt),
                        strCancel, null, strOk, delAllHistoryPosListener);
                break;
            case R.id.iv_fragment_search_delete:
                // Emptying the text runs onTextChanged's empty branch, which hides this icon and
                // picks the history or empty panel.
                mSearchEt.setText(null);
                mSearchEt.clearFocus();
                break;
            case R.id.tv_fragment_search_cancel:
                if (fromSearchResult && mSearchListener != null) {
                    mSearchListener.onShowSearchResult(null);
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.iv_fragment_search:
                StatisticsTools.setClickEvent("500001001");
                if (fromSearchResult && mSearchListener != null) {
                    mSearchListener.onShowSearchResult(null);
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            default:
        }
    }

    /**
     * 删除历史记录
     */
    final View.OnClickListener delAllHistoryPosListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4724, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            StatisticsTools.setClickEvent("500002101");
            mSearchEt.setText(null);
            mSearchEt.clearFocus();
            GrouperChoiceHistory.removeHistory();
            mHistoryAdapter.setData(null);
            // After the history is cleared, the empty view is shown only if there are no hot words
            // to show instead.
            mSearchResultLl.setVisibility(View.INVISIBLE);

            if (mViewHolder.mHotLayout.getVisibility() != View.VISIBLE) {
                mSearchResultCev.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 初始化历史搜索
     */
    private void refreshSearchHistory() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4709, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String history = GrouperChoiceSharePrefUtil.getString("search_history");
        if (TextUtils.isEmpty(history)) {
            if (mViewHolder.mHotLayout.getVisibility() != View.VISIBLE) {
                visibleEmptyPage();
            }

        } else {
            visibleResultPage();
            setOrNotifyAdapter();
        }
    }

    /**
     * 设置或刷新历史搜索的适配器
     */
    private void setOrNotifyAdapter() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4710, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 设置
        List<GrouperChoiceHistory> data = GrouperChoiceHistory.parseHistory();
        if (data == null || data.isEmpty()) {
            return;
        }
        mHistoryAdapter = new GrouperChoiceFlowHistoryAdapter(getSuningActivity(), data);
        mHistoryViewHolder.mHistoryFlowView.setAdapter(mHistoryAdapter);
        // The listener keeps this call's data list, so a position always indexes the same snapshot
        // the adapter shows.
        mHistoryViewHolder.mHistoryFlowView.setOnFlowItemClickListener(new GrouperChoiceReactAttrFlowView.OnFlowItemClickListener() {
            @Override
            public void onFlowItemClick(View view, int position) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 4726, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                GrouperChoiceHistory history = data.get(position);
                String searchKey = history.getHistory();
                // Only the first six chips log an event, with code position + 1 + 500002001; for
                // example, position 0 gives "500002002".
                if (position < 6) {
                    StatisticsTools.setClickEvent(String.valueOf(position + 1 + 500002001));
                }
                doJump(searchKey);
            }
        });
    }

    /**
     * Registered only while resumed, and it acts only when visible and the changed key is
     * "search_history", rebuilding the chips so other writers show up at once.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (PatchProxy.proxy(new Object[]{sharedPreferences, key}, this, changeQuickRedirect, false, 4711, new Class[]{SharedPreferences.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isVisibleToUser) {
            if ("search_history".equals(key)) {
                setOrNotifyAdapter();
            }
        }
    }

    /**
     * Nothing to do before a change; the work happens in onTextChanged and afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Picks the panel for the current text against the stored history, whose entries are joined by
     * "&&". Empty text shows history if any, else the empty view when no hot words show. Non-empty
     * text that occurs in the history string goes to onGattHistory. Other non-empty text shows the
     * result panel.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 4712, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String history = GrouperChoiceSharePrefUtil.getString("search_history");
        if (TextUtils.isEmpty(s)) {
            mSearchDeleteIv.setVisibility(View.INVISIBLE);

            if (TextUtils.isEmpty(history)) {
                if (mViewHolder.mHotLayout.getVisibility() != View.VISIBLE) {
                    visibleEmptyPage();
                }
            } else {

                visibleResultPage();
            }
        } else {
            mSearchDeleteIv.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(history) && TextUtils.isEmpty(history)) {

                if (mViewHolder.mHotLayout.getVisibility() != View.VISIBLE) {
                    visibleEmptyPage();
                }
            } else if (!history.contains(s)) {

                visibleResultPage();
            } else {
                onGattHistory(s, history);
            }
        }
    }

    /**
     * Splits the history on "&&" and hides both panels if any single entry contains the text. For
     * example, with "shoe&&hat", typing "t" matches "hat" and hides them. Typing "e&&h" occurs in
     * the whole string but in no single entry, so the result panel stays.
     */
    private void onGattHistory(CharSequence s, String history) {

        if (PatchProxy.proxy(new Object[]{s, history}, this, changeQuickRedirect, false, 4713, new Class[]{CharSequence.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        List<String> matchData;
        String[] split = history.split("&&");
        List<String> data = Arrays.asList(split);
        matchData = new ArrayList<>();
        for (String datum : data) {
            if (datum.contains(s)) {
                matchData.add(datum);
            }
        }
        if (!GrouperChoiceUtil.isEmptyList(matchData)) {
            visibleTipPage();
        } else {
            visibleResultPage();
        }
    }

    /**
     * 搜索提示
     */
    private void visibleTipPage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4714, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        GrouperChoiceUtil.setVisibility(mSearchResultLl, View.INVISIBLE);
        GrouperChoiceUtil.setVisibility(mSearchResultCev, View.INVISIBLE);
    }

    /**
     * 历史搜索和热门搜索
     */
    private void visibleResultPage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4715, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        GrouperChoiceUtil.setVisibility(mSearchResultLl, View.VISIBLE);
        GrouperChoiceUtil.setVisibility(mSearchResultCev, View.INVISIBLE);
    }

    /**
     * 历史搜索和热门搜索都没的界面
     */
    private void visibleEmptyPage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4716, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        GrouperChoiceUtil.setVisibility(mSearchResultLl, View.INVISIBLE);
        GrouperChoiceUtil.setVisibility(mSearchResultCev, View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4717, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }

        // Empty text hides the association view. Non-empty text requests suggestions, except the
        // first non-empty change after a jump in search-result mode.
        String searchKey = s.toString().trim();

        if (TextUtils.isEmpty(searchKey)) {

            // 隐藏联想
            mReactHelper.hideReactView();

        } else {
            // 刚刚跳转至搜索结果页时只重置标记，否则获取联想
            if (isJumpToSearchResult) {

                isJumpToSearchResult = false;
            } else {
                getReactWord(searchKey);
            }

        }
    }

    /**
     * 关闭键盘
     */
    private void closeKeyboard() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4718, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取联想
     */
    private void getReactWord(String keyword) {

        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 4719, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        GrouperChoiceReactWordTask task = new GrouperChoiceReactWordTask();
        task.setLoadingType(0);
        task.setId(3145732);
        task.setParams(keyword);
        executeNetTask(task);
    }

    /**
     * Routes each finished task by its id to the default-word, hot-word or suggestion handling;
     * unknown ids are ignored.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4720, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (task.getId()) {
            case 3145732:
                // On a failed request the suggestions currently shown are left as they are.
                if (result.isSuccess()) {
                    GrouperChoiceReactModel model = (GrouperChoiceReactModel) result.getData();
                    showReactWord(model);
                }
                break;
            case 3145731:
                if (result.isSuccess()) {
                    // A successful response whose data is not a hot-word bean is handled like
                    // having no hot words.
                    if (result.getData() != null && result.getData() instanceof GrouperChoiceHotWordListBean) {

                        GrouperChoiceHotWordListBean hotWordListBean = (GrouperChoiceHotWordListBean) result.getData();
                        showHotWords(hotWordListBean);

                        // The empty view is shown only when both the hot list and the parsed
                        // history are empty; otherwise only the empty view is hidden, so the panel
                        // stays as it is.
                        if ((hotWordListBean.getHotWordList() == null || hotWordListBean.getHotWordList().isEmpty()) && (GrouperChoiceHistory.parseHistory() == null || GrouperChoiceHistory.parseHistory().isEmpty())) {
                            visibleEmptyPage();
                        } else {
                            GrouperChoiceUtil.setVisibility(mSearchResultCev, View.INVISIBLE);
                        }
                    } else {
                        // Returns right away, and a failed hot-word request changes nothing.
                        if (GrouperChoiceHistory.parseHistory() == null || GrouperChoiceHistory.parseHistory().isEmpty()) {
                            visibleEmptyPage();
                        }
                        return;
                    } // 第一次安装没有历史与热词，显示没有页面
                }
                break;
            case 3145760:
                if (result.isSuccess()) {
                    GrouperChoiceCMSBean defaultWord = (GrouperChoiceCMSBean) result.getData();
                    String strDefaultWord = null;
                    if (defaultWord != null) {
                        if (defaultWord.getmCmsDefaultWord() != null && !TextUtils.isEmpty(defaultWord.getmCmsDefaultWord().getName())) {
                            strDefaultWord = defaultWord.getmCmsDefaultWord().getName();
                        }
                    }
                    // A failed request, or one without a name, passes null, which restores the
                    // built-in hint and clears mDefaultWord.
                    showDefaultWord(strDefaultWord);
                } else {
                    showDefaultWord(null);
                }
                break;
            default:
                break;
        }
    }

    private void showReactWord(GrouperChoiceReactModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4721, new Class[]{GrouperChoiceReactModel.class}, Void.TYPE).isSupported) {
            return;
        }


        // Reads the box again instead of reusing the requested key, so suggestions are shown with
        // whatever text is there now.
        String searchKey = mSearchEt.getText().toString().trim();
        mReactHelper.showReactList(model, searchKey);
    }

    /**
     * An empty list hides the hot layout, which lets later checks show the empty view; otherwise
     * it builds a new adapter and click listener over the list.
     */
    private void showHotWords(GrouperChoiceHotWordListBean hotWordListBean) {
        if (PatchProxy.proxy(new Object[]{hotWordListBean}, this, changeQuickRedirect, false, 4722, new Class[]{GrouperChoiceHotWordListBean.class}, Void.TYPE).isSupported) {
            return;
        }

        List<GrouperChoiceHotWordModel> data = hotWordListBean.getHotWordList();
        if (data == null || data.isEmpty()) {
            mViewHolder.mHotLayout.setVisibility(View.GONE);
            return;
        }
        mViewHolder.mHotLayout.setVisibility(View.VISIBLE);
        mHotWordList = data;

        // 设置
        mGrouperChoiceNewFlowHotAdapter = new GrouperChoiceNewFlowHotAdapter(getSuningActivity(), mHotWordList);
        mViewHolder.mHotFlowView.setAdapter(mGrouperChoiceNewFlowHotAdapter);
        mViewHolder.mHotFlowView.setOnFlowItemClickListener(new GrouperChoiceReactAttrFlowView.OnFlowItemClickListener() {
            @Override
            public void onFlowItemClick(View view, int position) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 4727, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                GrouperChoiceHotWordModel model = mHotWordList.get(position);
                // The event code is "5000030" plus the one-based position padded to two digits;
                // for example, position 2 gives "500003003".
                StatisticsTools.setClickEvent(String.format("5000030%02d", position + 1));
                // A hot word with a link url navigates there directly; otherwise its name is
                // searched through doJump.
                if (!TextUtils.isEmpty(model.getLinkUrl())) {
                    PageRouterUtils.homeBtnForward(model.getLinkUrl());
                } else {
                    doJump(model.getElementName());
                }
            }
        });
    }

    /**
     * 设置默认搜索词
     */
    private void showDefaultWord(String defaultWord) {
        if (PatchProxy.proxy(new Object[]{defaultWord}, this, changeQuickRedirect, false, 4723, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(defaultWord)) {
            mDefaultWord = defaultWord;
            mSearchEt.setHint(mDefaultWord);
        } else {
            mDefaultWord = null;
            mSearchEt.setHint(getResources().getString(R.string.fragment_search_fun_good));
        }
    }

    /**
     * Implemented by a host activity that shows results in place; a null key comes from cancel and
     * back clicks.
     */
    public interface SearchListener {
        void onShowSearchResult(String searchKey);
    }

    /**
     * Holds the hot-word chip view and the layout whose visibility marks whether hot words are
     * present.
     */
    public class ViewHolder {
        GrouperChoiceReactAttrFlowView mHotFlowView;
        View mHotLayout;
    }

    /**
     * Holds the history chip view that setOrNotifyAdapter fills.
     */
    public class HistoryViewHolder {
        GrouperChoiceReactAttrFlowView mHistoryFlowView;
        View mHistoryLayout;
    }

}
