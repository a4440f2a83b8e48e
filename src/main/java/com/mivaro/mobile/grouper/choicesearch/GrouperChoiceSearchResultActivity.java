/*
 * Results page that keeps two fragments in the same content container: the keyword input fragment
 * and the result list. It switches between them with hide and show, not replace, so each fragment
 * keeps its views and state. It implements both fragments' listener interfaces, and the fragments
 * call these methods to swap pages, put a keyword into the input box or start a new search. Both
 * fragment fields are set in onCreate, and the listener methods depend on them afterwards. The
 * back key first returns from the input page to the results, then closes the result drawer, and
 * only then falls back to the default behaviour.
 */
package com.mivaro.mobile.grouper.choicesearch;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.fragment.GrouperChoiceSearchFragment;
import com.mivaro.mobile.grouper.choicesearch.fragment.GrouperChoiceSearchResultFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;

/**
 * 搜索结果页面
 *
 */
public class GrouperChoiceSearchResultActivity extends SuningActivity implements GrouperChoiceSearchFragment.SearchListener,
        GrouperChoiceSearchResultFragment.SearchResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tags come from the class simple names and are used with findFragmentByTag, so fragments
     * restored after recreation are reused and not added twice.
     */
    public static final String SEARCH_RESULT_TAG = GrouperChoiceSearchResultFragment.class.getSimpleName();
    public static final String SEARCH_TAG = GrouperChoiceSearchFragment.class.getSimpleName();
    private GrouperChoiceSearchResultFragment mGrouperChoiceSearchResultFragment;
    private GrouperChoiceSearchFragment mGrouperChoiceSearchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4589, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is missing, so key can end up null even
        // though it starts as "".
        String key = "";
        HomeCMSBean.CmsDefaultWord cmsDefaultWord = null;
        if (getIntent() != null) {
            key = getIntent().getStringExtra(GrouperChoiceSConstants.SEARCH_KEY);
            cmsDefaultWord = (HomeCMSBean.CmsDefaultWord) getIntent().getSerializableExtra("defaultWordBean");
        }
        // The soft keyboard starts hidden because the result list is shown first, not the input
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // One transaction adds any missing fragments and then sets their visibility, so both
        // changes are committed together.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        mGrouperChoiceSearchResultFragment = (GrouperChoiceSearchResultFragment) getFragmentManager().findFragmentByTag(SEARCH_RESULT_TAG);
        if (mGrouperChoiceSearchResultFragment == null) {
            mGrouperChoiceSearchResultFragment = GrouperChoiceSearchResultFragment.newInstance(key);
            fragmentTransaction.add(android.R.id.content, mGrouperChoiceSearchResultFragment, SEARCH_RESULT_TAG);
        }
        mGrouperChoiceSearchFragment = (GrouperChoiceSearchFragment) getFragmentManager().findFragmentByTag(SEARCH_TAG);
        if (mGrouperChoiceSearchFragment == null) {
            mGrouperChoiceSearchFragment = GrouperChoiceSearchFragment.newInstance(GrouperChoiceSConstants.FROM_SEARCH_RESULT, key, cmsDefaultWord);
            fragmentTransaction.add(android.R.id.content, mGrouperChoiceSearchFragment, SEARCH_TAG);
        }
        // This runs on restore as well, so a recreated activity always opens on the result page
        // with the input page hidden.
        fragmentTransaction.hide(mGrouperChoiceSearchFragment).show(mGrouperChoiceSearchResultFragment).commit();
        String title = getResources().getString(R.string.suning_featured);
        getPageStatisticsData().setPageName(title);
        getPageStatisticsData().setLayer1("20003");
        getPageStatisticsData().setLayer4(title);
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4590, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null key only swaps back to the results: onShowSearchResult resets the sort but skips
        // onGetSearchKey, so no new search starts.
        if (mGrouperChoiceSearchFragment != null && mGrouperChoiceSearchFragment.isVisible()) {
            onShowSearchResult(null);
            return true;
        }
        if (mGrouperChoiceSearchResultFragment != null && mGrouperChoiceSearchResultFragment.isVisible() &&
                mGrouperChoiceSearchResultFragment.isDrawerOpen()) {
            mGrouperChoiceSearchResultFragment.onBackKeyPressed();
            return true;
        }
        return super.onBackKeyPressed();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4591, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getClass().getSimpleName();
    }

    @Override
    public void onShowSearchPage(boolean clearSearchKey) {
        if (PatchProxy.proxy(new Object[]{new Byte(clearSearchKey ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4592, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The swap is committed even when the input fragment has no view yet; only the edit-box
        // changes below are then skipped.
        getFragmentManager().beginTransaction().
                hide(mGrouperChoiceSearchResultFragment).
                show(mGrouperChoiceSearchFragment).
                commit();

        if (mGrouperChoiceSearchFragment.getView() == null) {
            return;
        }
        // When clearSearchKey is true, the box is emptied. Otherwise, if the box already holds
        // text such as "phone", the delete icon is shown again.
        if (clearSearchKey) {
            EditText editText = (EditText) mGrouperChoiceSearchFragment.getView().findViewById(R.id.et_fragment_search);
            editText.setText(null);
        } else {
            if (!TextUtils.isEmpty(((EditText) mGrouperChoiceSearchFragment.getView().findViewById(R.id.et_fragment_search)).getText().toString())) {
                mGrouperChoiceSearchFragment.getView().findViewById(R.id.iv_fragment_search_delete).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onRefreshSearchKey(String searchKey) {
        if (PatchProxy.proxy(new Object[]{searchKey}, this, changeQuickRedirect, false, 4593, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mGrouperChoiceSearchFragment.getView() != null) {
            EditText editText = (EditText) mGrouperChoiceSearchFragment.getView().findViewById(R.id.et_fragment_search);
            // The fragment itself is the box's TextWatcher. Removing it around setText keeps this
            // programmatic change from reaching it as typing; it is added back afterwards.
            editText.removeTextChangedListener(mGrouperChoiceSearchFragment);
            editText.setText(searchKey);
            editText.requestFocus();
            // Puts the cursor at the end of the key; for "shoes" that is index 5.
            editText.setSelection(searchKey.length());
            editText.addTextChangedListener(mGrouperChoiceSearchFragment);
        }
    }

    @Override
    public void onShowSearchResult(String searchKey) {
        if (PatchProxy.proxy(new Object[]{searchKey}, this, changeQuickRedirect, false, 4594, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If either fragment is missing, nothing changes, and the sort is not reset.
        if (mGrouperChoiceSearchFragment != null && mGrouperChoiceSearchResultFragment != null) {
            getFragmentManager().beginTransaction().hide(mGrouperChoiceSearchFragment).show(mGrouperChoiceSearchResultFragment).commit();
        } else {
            return;
        }

        // The sort is reset on every return to the results, even when no new keyword is given.
        mGrouperChoiceSearchResultFragment.resetSortType();
        // An empty or null key only switches pages. A non-empty key hides the result views and
        // asks the result fragment to search with it.
        if (!TextUtils.isEmpty(searchKey)) {
            mGrouperChoiceSearchResultFragment.setViewInvisible();
            mGrouperChoiceSearchResultFragment.onGetSearchKey(searchKey);
        }

    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
}
