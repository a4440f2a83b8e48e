/*
 * Shows the search entry page as a single SearchFragment in the content area. The fragment is
 * built in "FROM_SEARCH" mode with no keyword and with the optional default word that the
 * launching intent carries under "defaultWordBean". The fragment is looked up by its class-name
 * tag first, so a fragment the FragmentManager already holds is reused. Page statistics take their
 * name and layer 4 from the act_search_bomp string.
 */
package com.mivaro.mobile.microshop.category;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.fragment.SearchFragment;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;

/**
 * 搜索页Activity
 */
public class SearchActivity extends SuningActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7956, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        HomeCMSBean.CmsDefaultWord defaultWordBean = null;
        if (intent != null && intent.getExtras() != null) {
            // The cast assumes that the extra, when present, is a CmsDefaultWord. If the extra is
            // missing, defaultWordBean stays null.
            defaultWordBean = (HomeCMSBean.CmsDefaultWord) intent.getSerializableExtra("defaultWordBean");
        }
        String searchBarTag = SearchFragment.class.getSimpleName();
        // Reusing the tagged fragment keeps a recreated activity from replacing the restored
        // SearchFragment with a new one.
        SearchFragment searchFragment = (SearchFragment) getFragmentManager().findFragmentByTag(searchBarTag);
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance(
                    "FROM_SEARCH", null, defaultWordBean);
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, searchFragment, searchBarTag)
                    .commit();

        }
        String title = getResources().getString(R.string.act_search_bomp);
        getPageStatisticsData().setPageName(title);
        getPageStatisticsData().setLayer1("10007");
        getPageStatisticsData().setLayer4(title);
    }


    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7957, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unless the call is redirected, the statistics title is the class simple name,
        // "SearchActivity", and not the string set as the page name in onCreate.
        return getClass().getSimpleName();
    }
}
