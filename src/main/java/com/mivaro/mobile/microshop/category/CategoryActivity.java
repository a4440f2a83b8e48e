/*
 * Hosts one CategorySearchFragment in the activity's content area, passes it the launching
 * intent's extras as arguments, and fills in the page statistics for the category tab. Each
 * overridden method first calls PatchProxy with the static changeQuickRedirect, and runs its own
 * body only when that call reports the method as not supported.
 */
package com.mivaro.mobile.microshop.category;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.home.CategorySearchFragment;

/**
 * 分类Activity
 *
 */
public class CategoryActivity extends SuningActivity {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7953, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String resultTag = CategorySearchFragment.class.getSimpleName();
        CategorySearchFragment searchResultFragment = new CategorySearchFragment();
        // Extras are forwarded only when they exist, so a bare intent gives the fragment no
        // arguments bundle at all.
        if (intent != null && intent.getExtras() != null) {
            searchResultFragment.setArguments(intent.getExtras());
        }
        // replace runs on every onCreate with a fixed tag, including when the activity is
        // recreated, because there is no lookup of an existing fragment first.
        getFragmentManager().beginTransaction().replace(android.R.id.content, searchResultFragment, resultTag).commit();
        // Page name and layer 4 both use the category_tab string, and layer 1 is a fixed code.
        getPageStatisticsData().setPageName(getResources().getString(R.string.category_tab));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.category_tab));
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7954, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResources().getString(R.string.category_tab);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

}
