/*
 * Runs the search result page, with a SearchResultFragment list and a SearchFragment bar both
 * added to the content area and only one of them shown at a time. The keyword and default word
 * come from the intent. Each fragment is created once and found again by tag after that. The
 * activity implements both fragments' listener interfaces, and through them setSearchBarVisible,
 * onSuggestedKeyword and onKeywordSelected swap which fragment is visible, edit the bar's text or
 * start a new search. The back key hides the bar first, then closes an open filter drawer, and
 * only after that falls through to the base behaviour.
 */
package com.mivaro.mobile.microshop.category;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.fragment.SearchFragment;
import com.mivaro.mobile.microshop.category.fragment.SearchResultFragment;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;

/**
 * 搜索结果页
 */
public class SearchResultActivity extends SuningActivity
        implements SearchFragment.SearchListener, SearchResultFragment.SearchResultListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are set in onCreate, either to new instances or to the ones the FragmentManager
     * kept across recreation.
     */
    private SearchFragment searchBarFragment;
    private SearchResultFragment resultListFragment;

    /**
     * The tags are the fragments' simple class names, used both to add the fragments and to find
     * them again.
     */
    public static final String resultListFragmentTag = SearchResultFragment.class.getSimpleName();
    public static final String searchBarFragmentTag = SearchFragment.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7958, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        String keyword = "";
        HomeCMSBean.CmsDefaultWord defaultWordBean = null;
        // When the intent has no "search_key" extra, keyword becomes null rather than staying at
        // the empty default.
        if (getIntent() != null) {
            keyword = getIntent().getStringExtra("search_key");
            defaultWordBean = (HomeCMSBean.CmsDefaultWord) getIntent().getSerializableExtra("defaultWordBean");
        }
        // A single transaction adds whichever fragments are missing and then sets their
        // visibility.
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        //初始化搜索结果列表Fragment
        resultListFragment = (SearchResultFragment) getFragmentManager().findFragmentByTag(resultListFragmentTag);
        if (resultListFragment == null) {
            resultListFragment = SearchResultFragment.newInstance(keyword);
            // add is used instead of replace, so both fragments sit in android.R.id.content
            // together and only visibility decides which one is seen.
            ft.add(android.R.id.content, resultListFragment, resultListFragmentTag);
        }

        //初始化搜索栏
        searchBarFragment = (SearchFragment) getFragmentManager().findFragmentByTag(searchBarFragmentTag);
        if (searchBarFragment == null) {
            searchBarFragment = SearchFragment.newInstance(
                    "FROM_SEARCH_RESULT", keyword, defaultWordBean);
            ft.add(android.R.id.content, searchBarFragment, searchBarFragmentTag);
        }

        // hide and show are also applied to recovered fragments, so after recreation the result
        // list is always the one shown.
        ft.hide(searchBarFragment).show(resultListFragment).commit();
        String title = getResources().getString(R.string.act_search_bomp_result);
        getPageStatisticsData().setPageName(title);
        getPageStatisticsData().setLayer1("10007");
        getPageStatisticsData().setLayer4(title);
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7959, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // While the bar is shown, back acts like choosing a null keyword. The list is shown again
        // and reset to the top, but because the keyword is empty no new search starts.
        if (searchBarFragment != null && searchBarFragment.isVisible()) {
            this.onKeywordSelected(null);
            return true;
        }

        //返回时优先关闭筛选栏
        if (resultListFragment != null && resultListFragment.isVisible() && resultListFragment.isFilterDrawerOpen()) {
            resultListFragment.onBackKeyPressed();
            return true;
        }
        return super.onBackKeyPressed();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7960, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getClass().getSimpleName();
    }

    /**
     * 设置搜索栏可见和隐藏结果页
     *
     * @param clearText true，清空搜索key
     */
    @Override
    public void setSearchBarVisible(boolean clearText) {
        if (PatchProxy.proxy(new Object[]{clearText ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7961, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The fragments are swapped before the view check, so the bar is shown even when its view
        // does not exist yet; in that case the text handling below is skipped.
        getFragmentManager().beginTransaction().hide(resultListFragment).show(searchBarFragment).commit();
        if (searchBarFragment.getView() == null) {
            return;
        }
        // When clearText is true the keyword field is emptied. Otherwise, if the field still holds
        // text, only the delete icon is made visible.
        if (clearText) {
            EditText etKeyword = (EditText) searchBarFragment.getView().findViewById(R.id.et_fragment_search);
            etKeyword.setText(null);
        } else if (!TextUtils.isEmpty(((EditText) searchBarFragment.getView().findViewById(R.id.et_fragment_search)).getText().toString())) {
            searchBarFragment.getView().findViewById(R.id.iv_fragment_search_delete).setVisibility(View.VISIBLE);
        }
    }


    /**
     * 输入联想词更新搜索栏文字
     */
    @Override
    public void onSuggestedKeyword(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 7962, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (searchBarFragment.getView() != null) {
            EditText etKeyword = (EditText) searchBarFragment.getView().findViewById(R.id.et_fragment_search);
            // The bar fragment is itself this field's TextWatcher. It is removed while the text is
            // set, so this programmatic change does not reach it, and is added back afterwards.
            etKeyword.removeTextChangedListener(searchBarFragment);
            etKeyword.setText(keyword);
            etKeyword.requestFocus();
            // The cursor is moved to the end of the text. keyword must be non-null here, because
            // length() is called on it.
            etKeyword.setSelection(keyword.length());
            etKeyword.addTextChangedListener(searchBarFragment);
        }
    }

    /**
     * 显示搜索结果
     */
    @Override
    public void onKeywordSelected(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 7963, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Until onCreate has set both fragments, this method does nothing.
        if (searchBarFragment == null || resultListFragment == null) {
            return;
        }
        getFragmentManager().beginTransaction().hide(searchBarFragment).show(resultListFragment).commit();
        // Every call resets the list and scrolls it to the top, even with a null or empty keyword.
        // Only a non-empty keyword hides the result container and runs a new search.
        resultListFragment.resetAndScrollToTop();
        if (!TextUtils.isEmpty(keyword)) {
            resultListFragment.hideResultContainer();
            resultListFragment.searchKeyword(keyword);
        }
    }
}
