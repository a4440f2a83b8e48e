/*
 * An activity that stacks two fragments in the content area, a result list and a search input, and
 * swaps which one is visible instead of opening another screen. It implements both fragments'
 * listener interfaces. onShowSearchResult and onShowSearchPage swap the visible fragment, and
 * onRefreshSearchKey copies a key into the input box. Both fragment fields are set in onCreate,
 * and onShowSearchPage and onRefreshSearchKey use them without null checks, so those callbacks
 * rely on onCreate having run. Back pressed while the input is showing returns to the results
 * instead of leaving.
 */
package com.mivaro.mobile.grouper.homesearch;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.fragment.GrouperSearchFragment;
import com.mivaro.mobile.grouper.homesearch.fragment.GrouperSearchResultFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;

/**
 * 宝贝-搜索结果界面
 */
public class GrouperSearchResultActivity extends SuningActivity implements GrouperSearchFragment.SearchListener,
        GrouperSearchResultFragment.SearchResultListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These tags let onCreate find fragments the framework restored, so recreation does not add
     * duplicates.
     */
    public static final String SEARCH_RESULT_TAG = GrouperSearchResultFragment.class.getSimpleName();
    public static final String SEARCH_TAG = GrouperSearchFragment.class.getSimpleName();

    private GrouperSearchFragment mGrouperSearchFragment;
    private GrouperSearchResultFragment mGrouperSearchResultFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5286, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // getStringExtra returns null when the extra is absent, so the empty default only holds
        // when there is no intent.
        String searchKey = "";
        HomeCMSBean.CmsDefaultWord defaultWordBean = null;
        if (getIntent() != null){
            searchKey = getIntent().getStringExtra(GrouperSConstants.SEARCH_KEY);
            defaultWordBean = (HomeCMSBean.CmsDefaultWord)getIntent().getSerializableExtra("defaultWordBean");
        }
        mGrouperSearchResultFragment = (GrouperSearchResultFragment) getFragmentManager().findFragmentByTag(SEARCH_RESULT_TAG);
        // Both fragments go into one transaction. When either was restored, only the missing one
        // is added.
        if (mGrouperSearchResultFragment == null){
            mGrouperSearchResultFragment = GrouperSearchResultFragment.newInstance(searchKey);
            transaction.add(android.R.id.content,mGrouperSearchResultFragment,SEARCH_RESULT_TAG);
        }
        mGrouperSearchFragment = (GrouperSearchFragment)getFragmentManager().findFragmentByTag(SEARCH_TAG);
        if (mGrouperSearchFragment == null){
            mGrouperSearchFragment = GrouperSearchFragment.newInstance(GrouperSConstants.FROM_SEARCH_RESULT,searchKey,defaultWordBean);
            transaction.add(android.R.id.content,mGrouperSearchFragment,SEARCH_TAG);
        }
        // Runs after a restore as well, so the activity always opens on the results with the input
        // hidden.
        transaction.hide(mGrouperSearchFragment).show(mGrouperSearchResultFragment).commit();

        String pageName = this.getResources().getString(R.string.act_search_bomp_result);
        getPageStatisticsData().setPageName(pageName);
        getPageStatisticsData().setLayer1("20002");
        getPageStatisticsData().setLayer4(pageName);
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5287, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back while the input is showing calls onShowSearchResult with null. That only swaps the
        // views and resets the sort; it does not start a new search.
        if (mGrouperSearchFragment != null && mGrouperSearchFragment.isVisible()){
            onShowSearchResult(null);
            return true;
        }
        return super.onBackKeyPressed();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5288, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getClass().getSimpleName();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    /**
     * 返回搜索界面
     */
    @Override
    public void onShowSearchPage(boolean clearEditText) {
        if (PatchProxy.proxy(new Object[]{new Byte(clearEditText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5289, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The swap comes before the view check, so it happens even when the input fragment has no
        // view yet.
        getFragmentManager().beginTransaction().hide(mGrouperSearchResultFragment).show(mGrouperSearchFragment).commit();

        if (mGrouperSearchFragment.getView() == null){
            return ;
        }

        // Clearing sets the text to null. Otherwise the delete icon is made visible when the box
        // holds text; this method never hides it.
        if (clearEditText){
            EditText editText = (EditText) mGrouperSearchFragment.getView().findViewById(R.id.et_fragment_search);
            editText.setText(null);
        }
        else {
            EditText editText = (EditText)mGrouperSearchFragment.getView().findViewById(R.id.et_fragment_search);
            if (!TextUtils.isEmpty(editText.getText().toString())){
                mGrouperSearchFragment.getView().findViewById(R.id.iv_fragment_search_delete).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onRefreshSearchKey(String searchKey) {
        if (PatchProxy.proxy(new Object[]{searchKey}, this, changeQuickRedirect, false, 5290, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mGrouperSearchFragment.getView() != null) {
            EditText editText = (EditText) mGrouperSearchFragment.getView().findViewById(R.id.et_fragment_search);
            // The fragment is the box's text watcher. Detaching it while the text is set keeps its
            // callbacks from firing for this change, and it is attached again afterwards.
            editText.removeTextChangedListener(mGrouperSearchFragment);
            editText.setText(searchKey);
            editText.requestFocus();
            // Puts the cursor after the last character; searchKey must not be null here, because
            // its length is read.
            editText.setSelection(searchKey.length());
            editText.addTextChangedListener(mGrouperSearchFragment);
        }
    }

    /**
     * 显示搜索结果
     * @param keyword 去中心搜索的词，可能为null
     */

    @Override
    public void onShowSearchResult(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 5291, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without doing anything if onCreate has not yet set both fields.
        if (mGrouperSearchFragment == null || mGrouperSearchResultFragment == null){
            return ;
        }
        getFragmentManager().beginTransaction().hide(mGrouperSearchFragment).show(mGrouperSearchResultFragment).commit();
        // The sort is reset on every call, even when no keyword is given.
        mGrouperSearchResultFragment.resetSortType();
        // Only a non-empty keyword starts a new search. The result view is made invisible first,
        // then the fragment is given the word.
        if (!TextUtils.isEmpty(keyword)){
            mGrouperSearchResultFragment.setViewInvisible();
            mGrouperSearchResultFragment.onGetSearchKey(keyword);
        }
    }
}
