/*
 * Entry activity for search. It reads an optional default-word bean from the launch Intent and
 * puts a single GrouperChoiceSearchFragment into the content area in FROM_SEARCH mode, with no
 * search key yet. It also fills the page statistics data with the featured-page title.
 */
package com.mivaro.mobile.grouper.choicesearch;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.fragment.GrouperChoiceSearchFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;

/**
 * 搜索入口页面
 *
 */
public class GrouperChoiceSearchActivity extends SuningActivity {

    /**
     * Passed to every PatchProxy.proxy call in this activity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If PatchProxy handles onCreate, the whole method body below is skipped, including
        // super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4587, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        HomeCMSBean.CmsDefaultWord cmsDefaultWord = null;
        // With no extras, cmsDefaultWord stays null and is passed to the fragment as null.
        if (intent != null && intent.getExtras() != null) {
            cmsDefaultWord = (HomeCMSBean.CmsDefaultWord) intent.getSerializableExtra("defaultWordBean");
        }

        String fragmentName = GrouperChoiceSearchFragment.class.getSimpleName();
        // After the activity is recreated, the FragmentManager restores the fragment under this
        // tag. Looking it up first avoids stacking a second copy in the content area.
        GrouperChoiceSearchFragment grouperChoiceSearchFragment = (GrouperChoiceSearchFragment) getFragmentManager().findFragmentByTag(fragmentName);
        if (grouperChoiceSearchFragment == null) {
            grouperChoiceSearchFragment = GrouperChoiceSearchFragment.newInstance(GrouperChoiceSConstants.FROM_SEARCH, null, cmsDefaultWord);
            getFragmentManager().beginTransaction().replace(android.R.id.content, grouperChoiceSearchFragment, fragmentName).commit();
        }
        // The same localized title serves as both the page name and layer 4 of the statistics
        // data.
        String title = getResources().getString(R.string.suning_featured);
        getPageStatisticsData().setPageName(title);
        getPageStatisticsData().setLayer1("20003");
        getPageStatisticsData().setLayer4(title);
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4588, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the runtime class's simple name, for example GrouperChoiceSearchActivity.
        return getClass().getSimpleName();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
}
