/*
 * Runs a search-entry screen: it reads launch arguments into an initial keyword and a default
 * word, loads hot words over the network, shows saved search history from shared preferences, and
 * hands a chosen keyword to doJump. Each edit of the input box switches panes (the result
 * container, the empty view, or neither) depending on whether the stored history string contains
 * the typed text. When the FROM_WHERE_TO_SEARCH argument equals "FROM_SEARCH_RESULT" and the host
 * activity is a SearchListener, keywords and cancel go back to that activity; otherwise a result
 * page opens through IntentRouter or the activity is finished. The preference listener is
 * registered in onResume and removed in onPause, and the views bound in onViewCreated must exist
 * before the watcher, click handlers or network callbacks touch them.
 */
package com.mivaro.mobile.grouper.homesearch.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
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
import com.mivaro.mobile.grouper.homesearch.adapter.GrouperFlowHistoryAdapter;
import com.mivaro.mobile.grouper.homesearch.adapter.GrouperFlowHotAdapter;
import com.mivaro.mobile.grouper.homesearch.adapter.GrouperSearchHistoryAdapter;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperHistory;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperHotWordListBean;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperHotWordModel;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperReactModel;
import com.mivaro.mobile.grouper.homesearch.interf.GrouperOnItemListener;
import com.mivaro.mobile.grouper.homesearch.interf.iml.GrouperSimpleItemClickListenerGrouper;
import com.mivaro.mobile.grouper.homesearch.task.GrouperHotWordTask;
import com.mivaro.mobile.grouper.homesearch.task.GrouperReactWordTask;
import com.mivaro.mobile.grouper.homesearch.util.GrouperReactSearchHelper;
import com.mivaro.mobile.grouper.homesearch.util.GrouperSharePrefUtil;
import com.mivaro.mobile.grouper.homesearch.util.GrouperSoftBoardUtil;
import com.mivaro.mobile.grouper.homesearch.util.GrouperUtil;
import com.mivaro.mobile.grouper.homesearch.widget.GrouperCommonEmptyView;
import com.mivaro.mobile.grouper.homesearch.widget.GrouperReactAttrFlowView;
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
 * 搜索片段.
 */
public class GrouperSearchFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        TextWatcher, View.OnClickListener {
    /**
     * Handle passed to the PatchProxy.proxy call at the top of most methods; when that call
     * reports isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onAttach; it decides whether doJump and the cancel buttons talk to
     * mSearchListener or open and finish pages themselves.
     */
    private boolean fromSearchResult;//是否由搜索结果页来
    private RecyclerView mSearchHisRv;
    EditText mSearchEt;
    private ImageView mSearchDeleteIv;
    GrouperSearchHistoryAdapter mGrouperSearchHistoryAdapter;
    LinearLayout mSearchResultLl;
    GrouperCommonEmptyView mSearchResultCev;
    List<GrouperHotWordModel> mHotList;
    private DividerItemDecoration mDividerItemDecoration;
    /**
     * Mirrors the last value given to setUserVisibleHint, which onHiddenChanged also drives;
     * onResume and onSharedPreferenceChanged read it to decide whether to refresh history.
     */
    private boolean isVisibleToUser;
    private SearchListener mSearchListener;
    /**
     * Raised by doJump in search-result mode just before setText, so the next afterTextChanged
     * returns early once and clears it again.
     */
    private boolean isJumpToSearchResult;
    /**
     * Hint text chosen by showDefaultWord, null when no default name was supplied; doSearch uses
     * it as the fallback keyword.
     */
    private String mDefaultWord;
    private GrouperFlowHotAdapter mGrouperFlowHotAdapter;
    GrouperFlowHistoryAdapter mHistoryAdapter;
    ViewHolder mViewHolder;
    private HistoryViewHolder mHistoryViewHolder;
    private GrouperReactSearchHelper mReactHelper;
    /**
     * Read from the arguments in onViewCreated; its link URL takes precedence over the default
     * word in doSearch, and it is passed on to the result page.
     */
    private HomeCMSBean.CmsDefaultWord mDefaultWordBea;

    //进入搜索本片段入口静态方法
    public static GrouperSearchFragment newInstance(String fromWhere, String searchKey, HomeCMSBean.CmsDefaultWord bean) {
        // Packs the three values under the keys that onAttach and onViewCreated read back; the
        // bean goes in through putSerializable, so it must be Serializable.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromWhere, searchKey, bean}, null, changeQuickRedirect, true, 5377, new Class[]{String.class, String.class, HomeCMSBean.CmsDefaultWord.class}, GrouperSearchFragment.class);
        if (result.isSupported) {
            return (GrouperSearchFragment) result.result;
        }
        GrouperSearchFragment fragment = new GrouperSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FROM_WHERE_TO_SEARCH", fromWhere);
        bundle.putString("search_key", searchKey);
        bundle.putSerializable("defaultWordBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5378, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);

        // Without arguments fromSearchResult stays false and the fragment behaves as a standalone
        // search page.
        if (getArguments() != null) {
            String s = getArguments().getString("FROM_WHERE_TO_SEARCH");
            fromSearchResult = "FROM_SEARCH_RESULT".equals(s);
        }
        // The listener is kept only in search-result mode and only when the activity implements
        // it; otherwise it stays null and doJump still fills the box but notifies nobody.
        if (fromSearchResult && activity instanceof SearchListener) {
            mSearchListener = (SearchListener) activity;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5379, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The status bar style is set before inflation; the layout is inflated unattached because
        // the fragment manager adds it to the container itself.
        StatusBarUtils3.setStatusBarStyle(getActivity(), true);
        return inflater.inflate(R.layout.grouper_home_fragment_search, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5380, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        //搜索结果容器布局
        mSearchResultLl = (LinearLayout) view.findViewById(R.id.ll_fragment_search_result);
        //无搜索结果以及无搜索历史空布局
        mSearchResultCev = (GrouperCommonEmptyView) view.findViewById(R.id.cev_fragment_search);
        //删除历史记录按钮
        TextView delBtn = (TextView) view.findViewById(R.id.tv_fragment_search_delete);

        // The top bar is resized so its content sits below the status bar: height = status-bar
        // offset + 44dp, e.g. a 72px offset plus 132px (44dp at density 3) gives 204px.
        View topView = view.findViewById(R.id.ll_fragment_search);
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarOffsetPx(getActivity());
        int dip2px = DimenUtils.dip2px(getActivity(), 44.0F);
        // The params object is changed in place before the first layout pass, so the new height is
        // used when the view is measured.
        layoutParams.height = statusBarHeight + dip2px;
        mSearchEt = (EditText) view.findViewById(R.id.et_fragment_search);
        //热门词汇
        mViewHolder = new ViewHolder();
        mViewHolder.mHotFlowView = (GrouperReactAttrFlowView) view.findViewById(R.id.view_hot_words_flow);
        //热词布局
        mViewHolder.mHotLayout = view.findViewById(R.id.layout_hot);
        // Hot words stay hidden until showHotWords receives a non-empty list.
        mViewHolder.mHotLayout.setVisibility(View.GONE);
        //搜索历史
        mHistoryViewHolder = new HistoryViewHolder();
        mHistoryViewHolder.mHistoryFlowView = (GrouperReactAttrFlowView) view.findViewById(R.id.rv_fragment_search_history);
        mHistoryViewHolder.mHistoryLayout = view.findViewById(R.id.layout_hot);

        if (getArguments() != null) {
            String searchKey = getArguments().getString("search_key");
            if (!TextUtils.isEmpty(searchKey)) {
                // The initial keyword is written before the text watcher is added below, so it
                // does not trigger the pane switching in onTextChanged.
                mSearchEt.setText(searchKey);
            }
            mDefaultWordBea = (HomeCMSBean.CmsDefaultWord) getArguments().getSerializable("defaultWordBean");

        }

        mSearchDeleteIv = (ImageView) view.findViewById(R.id.iv_fragment_search_delete);
        TextView cancelBtn = (TextView) view.findViewById(R.id.tv_fragment_search_cancel);

        mSearchEt.requestFocus();

        cancelBtn.setOnClickListener(this);
        mSearchDeleteIv.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        mSearchEt.addTextChangedListener(this);
        //点击键盘搜索键
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 5409, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only the keyboard's search action is handled; the return value is doSearch's, so
                // true when it showed a toast or routed a link, false after a normal jump.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return doSearch();
                }
                return false;
            }
        });
        // The suggestion helper is tied to this fragment and used by afterTextChanged and
        // showReactWord.
        mReactHelper = new GrouperReactSearchHelper(this);
        // The default word's name becomes the hint; a missing bean or empty name passes an empty
        // string, which makes showDefaultWord reset mDefaultWord to null.
        showDefaultWord(mDefaultWordBea != null && !TextUtils.isEmpty(mDefaultWordBea.getName()) ? mDefaultWordBea.getName() : "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5381, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // Hot words are requested once the activity exists; the reply arrives in onNetResult under
        // the id set on the task.
        getHotWords();
    }


    /**
     * 获取热门词汇
     */
    private void getHotWords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GrouperHotWordTask hotWordTask = new GrouperHotWordTask();
        // The id is what onNetResult switches on to recognise the hot-word reply.
        hotWordTask.setId(3145731);
        executeNetTask(hotWordTask);
    }

    /**
     * 在EditText获取焦点时点击搜索键，进入搜索流程
     *
     * @return 是否拦截该事件
     */
    final boolean doSearch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5383, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String searchKey = mSearchEt.getText().toString().trim();
        // An empty or over-50-character entry falls back to the default word: with hint "shoes"
        // and no link URL, a 60-character entry searches "shoes"; with no default word a toast is
        // shown and the event is consumed.
        if (TextUtils.isEmpty(searchKey) || searchKey.length() > 50) {
            if (TextUtils.isEmpty(mDefaultWord)) {
                SuningToast.showMessage(getActivity().getApplicationContext(), R.string.act_search_error_hint);
                return true;
            }
            // A default word that carries a link URL is routed to that page instead of being
            // searched.
            if (mDefaultWordBea != null && !TextUtils.isEmpty(mDefaultWordBea.getLinkUrl())) {
                PageRouterUtils.homeBtnForward(mDefaultWordBea.getLinkUrl());
                return true;
            }
            searchKey = mDefaultWord;
        }
        // Returning false after the jump leaves the editor action unconsumed.
        doJump(searchKey);
        return false;
    }

    /**
     * 监听搜索历史列表RecyclerView的item点击
     */
    final GrouperOnItemListener onSearchHistoryItemListener = new GrouperSimpleItemClickListenerGrouper() {
        @Override
        public void onItemClickListener(RecyclerView.ViewHolder vh) {
            if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 5407, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            // The item is looked up by adapter position in the adapter's current data list.
            List<GrouperHistory> data = mGrouperSearchHistoryAdapter.getData();

            String s = data.get(vh.getAdapterPosition()).getHistory();
            // Only the first six positions log a click code, computed as position + 500002001, so
            // position 0 logs 500002001 and position 5 logs 500002006.
            if (vh.getAdapterPosition() < 6) {
                StatisticsTools.setClickEvent(String.valueOf(vh.getAdapterPosition() + 500002001));
            }
            doJump(s);
        }

    };
    /**
     * 删除搜索历史
     */
    final View.OnClickListener delAllHistoryPosListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5408, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsTools.setClickEvent("500002101");

            // Clearing the text runs onTextChanged with empty input before the stored history is
            // removed.
            mSearchEt.setText(null);
            mSearchEt.clearFocus();
            // Stored history is removed first, then the displayed list is emptied and the result
            // container hidden.
            GrouperHistory.removeHistory();
            mHistoryAdapter.setData(null);
            mSearchResultLl.setVisibility(View.INVISIBLE);
            // The empty view is shown only when hot words are not visible, so a visible hot-word
            // block remains the page content.
            if (mViewHolder.mHotLayout.getVisibility() != View.VISIBLE) {
                mSearchResultCev.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 搜索流程：将关键字填入输入框，并跳转到搜索结果
     *
     * @param searchKey 关键字
     */
    public void doJump(String searchKey) {
        if (PatchProxy.proxy(new Object[]{searchKey}, this, changeQuickRedirect, false, 5384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // In search-result mode the watcher stays attached, so onTextChanged still switches panes;
        // the flag is raised first so afterTextChanged skips hiding the suggestion view for this
        // one change.
        if (fromSearchResult) {
            if (mSearchEt != null) {
                isJumpToSearchResult = true;
                mSearchEt.setText(searchKey);
                // The cursor is placed after the last character of the new keyword.
                mSearchEt.setSelection(searchKey.length());
            }
            if (mSearchListener != null) {
                mSearchListener.onShowSearchResult(searchKey);
            }
        } else {
            if (mSearchEt != null) {
                // The watcher is removed before setText so that filling in the keyword does not
                // switch panes through onTextChanged. It is re-added once the keyword is in place.
                mSearchEt.removeTextChangedListener(this);
                mSearchEt.setText(searchKey);
                mSearchEt.setSelection(searchKey.length());
                mSearchEt.addTextChangedListener(this);
            }
            // The keyboard is closed before the result page opens over this one.
            closeKeyboard();
            IntentRouter router = new IntentRouter(getActivity(), true);
            router.openSearchResult(searchKey, mDefaultWordBea);
        }
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // Registered here and unregistered in onPause, so history changes are only observed while
        // resumed.
        GrouperSharePrefUtil.create().registerOnSharedPreferenceChangeListener(this);

        // When the fragment is not marked visible, history is refreshed here; when it is,
        // setUserVisibleHint(true) has already refreshed it.
        if (!isVisibleToUser) {
            refreshSearchHistory();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5386, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Show and hide are forwarded to setUserVisibleHint so isVisibleToUser and the history
        // refresh follow fragment visibility.
        setUserVisibleHint(!hidden);

        // onHiddenChanged can arrive before onViewCreated has bound the input box; the keyboard
        // calls below need it.
        if (mSearchEt == null) {
            // 视图尚未创建
            return;
        }
        if (hidden) {
            GrouperSoftBoardUtil.hideSoftInput(mSearchEt);
        } else {
            GrouperSoftBoardUtil.showSoftInput(mSearchEt);
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();

        // The watcher is detached with the view so destroyed views are no longer updated by text
        // callbacks.
        mSearchEt.removeTextChangedListener(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Mirrors the registration in onResume; both must stay paired.
        GrouperSharePrefUtil.create().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Fragment的显隐切换
     *
     * @param isVisibleToUser fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5389, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before refreshing so the preference callback sees the new state.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {// fragment显示给用户时，更新历史数据
            refreshSearchHistory();
        }
    }

    /**
     * 对View的点击事件进行处理
     *
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5390, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_fragment_search_delete:
                // Setting null text runs onTextChanged with empty input, which hides this delete
                // icon and resets the panes.
                mSearchEt.setText(null);
                mSearchEt.clearFocus();
                break;
            case R.id.tv_fragment_search_cancel:
                // Cancel either tells the host to leave search mode, passing a null keyword, or
                // finishes the activity.
                if (fromSearchResult && mSearchListener != null) {
                    mSearchListener.onShowSearchResult(null);
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.tv_fragment_search_delete:
                String positive = getString(R.string.app_confirm_que_ren);
                String negative = getString(R.string.app_cancel);
                String message = getString(R.string.activity_search_history_del_all_prompt);
                // Only the confirm button gets a listener; it runs delAllHistoryPosListener, and
                // the negative button just closes the dialog.
                displayDialog(null, message, negative, null, positive, delAllHistoryPosListener);
                break;
            case R.id.iv_fragment_search:
                // Behaves like the cancel button but logs a click event first.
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
                break;
        }
    }

    /**
     * 从sharePref中获取历史记录，刷新UI界面
     */
    private void refreshSearchHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The raw stored string decides the pane: empty shows the empty view unless hot words are
        // visible, non-empty shows the result container and rebuilds the history list.
        String s = GrouperSharePrefUtil.getString("search_history");
        if (TextUtils.isEmpty(s)) {//历史没有记录
            if (mViewHolder.mHotLayout.getVisibility() != View.VISIBLE) {
                visibleEmptyPage();
            }
        } else {//历史有记录
            visibleResultPage();
            setOrNotifyAdapter();
        }

    }

    /**
     * 根据搜索历史设置历史记录适配器及点击监听
     */
    private void setOrNotifyAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new adapter and click listener are built on every call; when the parsed list is null
        // or empty the previous adapter is left as it was.
        final List<GrouperHistory> histories = GrouperHistory.parseHistory();
        if (histories != null && !histories.isEmpty()) {
            mHistoryAdapter = new GrouperFlowHistoryAdapter(getSuningActivity(), histories);
            mHistoryViewHolder.mHistoryFlowView.setAdapter(mHistoryAdapter);
            mHistoryViewHolder.mHistoryFlowView.setOnFlowItemClickListener(new GrouperReactAttrFlowView.OnFlowItemClickListener() {
                @Override
                public void onFlowItemClick(View parent, int position) {
                    if (PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 5410, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener reads from the list captured when this adapter was built, so
                    // positions match what the flow view shows.
                    String s = histories.get(position).getHistory();
                    if (position < 6) {
                        // Click codes here add one to the position: position 0 logs 500002002,
                        // position 5 logs 500002007.
                        StatisticsTools.setClickEvent(String.valueOf(position + 1 + 500002001));
                    }
                    doJump(s);
                }
            });
        }
    }

    /**
     * SharePreferences变化时回调
     *
     * @param sp  SharePreference实例
     * @param key SharePreference监听的key
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        if (PatchProxy.proxy(new Object[]{sp, key}, this, changeQuickRedirect, false, 5393, new Class[]{SharedPreferences.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 如果在前台，那么更新历史数据
        if (isVisibleToUser && "search_history".equals(key)) {
            setOrNotifyAdapter();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 根据EditText字符变化情况，设置UI
     *
     * @param s      EditText中的字符
     * @param start  开始位置，无用
     * @param before 被替换的字符数，无用
     * @param count  新增字符个数，无用
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5394, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored history is re-read on every keystroke so the pane reflects the latest saved
        // searches.
        String searchCache = GrouperSharePrefUtil.getString("search_history");
        // Empty input hides the delete icon and returns to the history view, or to the empty view
        // when there is no history and no hot words.
        if (TextUtils.isEmpty(s)) {// 前台输入框没有内容时，将不再显示搜索模式，该模式表示搜索历史出现以及搜索结果消失
            mSearchDeleteIv.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(searchCache)) {
                if (mViewHolder.mHotLayout.getVisibility() != View.VISIBLE) {//热词不可见
                    visibleEmptyPage();
                }
                return;
            } else {
                visibleResultPage();
                return;
            }

        }
        // From here on the box has text, so the delete icon is shown.
        mSearchDeleteIv.setVisibility(View.VISIBLE);
        // 前台输入框有输入时
        if (TextUtils.isEmpty(searchCache)) {//没有搜索历史
            if (TextUtils.isEmpty(searchCache)) {
                if (mViewHolder.mHotLayout.getVisibility() != View.VISIBLE) {
                    visibleEmptyPage();
                }
                return;
            }
            return;
        }

        // 如果搜索缓存包含输入的字符，则筛选匹配的历史记录
        if (searchCache.contains(s)) {
            onGattHistory(s, searchCache);
        } else {
            visibleResultPage();
        }
    }

    /**
     * 根据输入的字符筛选搜索历史，切换页面显示
     *
     * @param s           输入的关键字
     * @param searchCache 搜索的缓存
     */
    private void onGattHistory(CharSequence s, String searchCache) {
        if (PatchProxy.proxy(new Object[]{s, searchCache}, this, changeQuickRedirect, false, 5395, new Class[]{CharSequence.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored history is one string with entries joined by "&&"; each entry containing the
        // input is collected.
        List<String> arr = Arrays.asList(searchCache.split("&&"));
        List<String> borrow = new ArrayList<>();

        for (String item : arr) {
            if (item.contains(s)) {
                borrow.add(item);
            }
        }

        // Any matching entry hides both the result container and the empty view; no match shows
        // the result container.
        if (!GrouperUtil.isEmptyList(borrow)) {
            visibleTipPage();
        } else {
            visibleResultPage();
        }
    }

    /**
     * Hides both the result container and the empty view.
     */
    private void visibleTipPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GrouperUtil.setVisibility(mSearchResultLl, View.INVISIBLE);
        GrouperUtil.setVisibility(mSearchResultCev, View.INVISIBLE);
    }

    /**
     * Shows the result container and hides the empty view.
     */
    private void visibleResultPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GrouperUtil.setVisibility(mSearchResultLl, View.VISIBLE);
        GrouperUtil.setVisibility(mSearchResultCev, View.INVISIBLE);
    }

    /**
     * Shows the empty view and hides the result container.
     */
    private void visibleEmptyPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GrouperUtil.setVisibility(mSearchResultLl, View.INVISIBLE);
        GrouperUtil.setVisibility(mSearchResultCev, View.VISIBLE);
    }

    /**
     * 输入框内容变化后隐藏联想词列表
     *
     * @param s 输入框中的字符
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5399, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Blank or whitespace-only text always hides the suggestion view.
        if (TextUtils.isEmpty(s.toString().trim())) {
            mReactHelper.hideReactView();
            return;
        }
        // The flag set by doJump is consumed once, leaving the suggestion view as it is for that
        // change.
        if (isJumpToSearchResult) {
            isJumpToSearchResult = false;
            return;
        }
        // Every other change also hides the suggestion view.
        mReactHelper.hideReactView();
    }

    /*
     * 收回输入框
     * */
    private void closeKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // peekDecorView returns null when the window has no decor view yet, in which case there is
        // no keyboard token to hide.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard regardless of how it was opened.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 获取联想词
     *
     * @param key 输入的关键字
     */
    private void getReactWord(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5401, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        GrouperReactWordTask reactWordTask = new GrouperReactWordTask();
        // The key is the only request parameter; the id routes the reply to showReactWord through
        // onNetResult.
        reactWordTask.setLoadingType(0);
        reactWordTask.setId(3145732);
        reactWordTask.setParams(key);
        executeNetTask(reactWordTask);
    }

    /**
     * Task请求任务结果回调方法
     *
     * @param task   Task请求任务，用于判断任务id以及接收返回参数
     * @param result 请求结果，包括请求期间的状态码，请求返回的数据等
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5402, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies are dispatched by the id set on each task; failed replies change nothing.
        switch (task.getId()) {
            case 3145731:// 热门关键词
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData() instanceof GrouperHotWordListBean) {
                        GrouperHotWordListBean bean = (GrouperHotWordListBean) result.getData();
                        showHotWords(bean);
                        // The empty view is shown only when both the hot-word list and the parsed
                        // history are empty; otherwise it is hidden so hot words or history remain
                        // visible.
                        if ((bean.getHotWordList() == null || bean.getHotWordList().isEmpty()) && (GrouperHistory.parseHistory() == null || GrouperHistory.parseHistory().isEmpty())) {
                            visibleEmptyPage();
                        } else {
                            GrouperUtil.setVisibility(mSearchResultCev, View.INVISIBLE);
                        }
                    } else {
                        // Success without a hot-word bean still shows the empty view when there is
                        // no saved history.
                        if (GrouperHistory.parseHistory() == null || GrouperHistory.parseHistory().isEmpty()) {
                            visibleEmptyPage();
                        }
                    }
                }
                break;
            case 3145732:// 联想词
                if (result.isSuccess()) {
                    // A successful suggestion reply is cast directly to the suggestion model.
                    showReactWord((GrouperReactModel) result.getData());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示联想词
     *
     * @param bean 服务器返回的联想词bean对象
     */
    private void showReactWord(GrouperReactModel bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5403, new Class[]{GrouperReactModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The current trimmed input is passed along with the reply.
        String key = mSearchEt.getText().toString().trim();
        mReactHelper.showReactList(bean, key);
    }

    /**
     * 显示热门词汇
     *
     * @param bean 服务器返回的热门词汇bean对象
     */
    private void showHotWords(GrouperHotWordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5404, new Class[]{GrouperHotWordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        final List<GrouperHotWordModel> list = bean.getHotWordList();

        // An empty or null list hides the hot-word block and leaves mHotList as it was.
        if (list == null || list.isEmpty()) {
            mViewHolder.mHotLayout.setVisibility(View.GONE);
            return;
        }
        mViewHolder.mHotLayout.setVisibility(View.VISIBLE);
        // The click listener reads mHotList at click time, so it must match the adapter's list.
        mHotList = list;
        mGrouperFlowHotAdapter = new GrouperFlowHotAdapter(getSuningActivity(), mHotList);

        mViewHolder.mHotFlowView.setAdapter(mGrouperFlowHotAdapter);
        mViewHolder.mHotFlowView.setOnFlowItemClickListener(new GrouperReactAttrFlowView.OnFlowItemClickListener() {
            @Override
            public void onFlowItemClick(View parent, int position) {
                if (PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 5411, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                GrouperHotWordModel hotWordModel = mHotList.get(position);
                // The code is the position plus one, zero-padded to two digits: position 0 logs
                // "500003001", position 11 logs "500003012".
                String stringId = String.format("5000030%02d", position + 1);
                StatisticsTools.setClickEvent(stringId);
                // A hot word with a link URL opens that page; otherwise its element name is
                // searched.
                if (!TextUtils.isEmpty(hotWordModel.getLinkUrl())) {
                    PageRouterUtils.homeBtnForward(hotWordModel.getLinkUrl());
                } else {
                    String keyWord = hotWordModel.getElementName();
                    doJump(keyWord);
                }

            }
        });
    }

    private void showDefaultWord(String searchTip) {
        if (PatchProxy.proxy(new Object[]{searchTip}, this, changeQuickRedirect, false, 5405, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty tip becomes both the hint and the fallback keyword; otherwise the hint comes
        // from a string resource and there is no fallback.
        if (!TextUtils.isEmpty(searchTip)) {
            mDefaultWord = searchTip;
            mSearchEt.setHint(mDefaultWord);
        } else {
            mDefaultWord = null;
            mSearchEt.setHint(getResources().getString(R.string.fragment_search_fun_good));
        }
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onShow();
    }

    /**
     * Groups the hot-word flow view and its surrounding block, filled in onViewCreated.
     */
    public class ViewHolder {
        GrouperReactAttrFlowView mHotFlowView;
        View mHotLayout;

    }

    /**
     * Groups the history flow view and its block, filled in onViewCreated.
     */
    public class HistoryViewHolder {
        GrouperReactAttrFlowView mHistoryFlowView;
        View mHistoryLayout;

    }

    /**
     * 与搜索结果页开关
     */
    public interface SearchListener {
        /**
         * A null keyword means cancel or back; a non-null keyword asks the host to show results
         * for it.
         */
        void onShowSearchResult(String keyword);

    }

}
