/*
 * An activity that hosts only the search fragment in the window's content area and tags its
 * page-statistics data. onCreate reads an optional default-word bean from the intent. It reuses a
 * fragment already registered under the class's simple name, or else creates one marked as opened
 * from plain search. It then sets the page name and layers from a string resource.
 */
package com.mivaro.mobile.grouper.homesearch;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.fragment.GrouperSearchFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;

/**
 * 宝贝-搜索界面
 */
public class GrouperSearchActivity extends SuningActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5284, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        HomeCMSBean.CmsDefaultWord defaultWordBean = null;
        if (intent != null) {
            // Without extras the default word stays null, and the fragment is built with null.
            if (intent.getExtras() != null) {
                defaultWordBean = (HomeCMSBean.CmsDefaultWord) intent.getSerializableExtra("defaultWordBean");
            }
        }
        String fragmentTag = GrouperSearchFragment.class.getSimpleName();
        // Looking up by tag first avoids adding a second fragment when the framework has already
        // restored one after recreation.
        GrouperSearchFragment searchFragment = (GrouperSearchFragment) getFragmentManager().findFragmentByTag(fragmentTag);
        if (searchFragment == null) {
            searchFragment = GrouperSearchFragment.newInstance(GrouperSConstants.FROM_SEARCH, null,defaultWordBean);
            // replace removes whatever the content container already holds before adding this
            // fragment.
            getFragmentManager().beginTransaction().replace(android.R.id.content, searchFragment, fragmentTag).commit();
        }
        String pageNameGrouperSearch = this.getResources().getString(R.string.act_search_bomp);
        getPageStatisticsData().setPageName(pageNameGrouperSearch);
        getPageStatisticsData().setLayer1("20002");
        getPageStatisticsData().setLayer4(pageNameGrouperSearch);
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5285, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the runtime class's simple name, so a subclass reports its own name.
        return getClass().getSimpleName();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
}
