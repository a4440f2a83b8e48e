/*
 * On each tab page selection, records a click statistic tied to the page position. If the selected
 * page's cached fragment is a PgFragment, it also asks that fragment to check whether its sort
 * changed. The scroll callbacks have empty bodies.
 */
package com.mivaro.mobile.microshop.pingou.activity;

import android.app.Fragment;
import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.pingou.fragment.PgFragment;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class PinGouPageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PinGouActivity activity;

    PinGouPageChangeListener(PinGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10214, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The code is the base number plus the position: page 0 sends "120003001" and page 2 sends
        // "120003003".
        StatisticsTools.setClickEvent("" + (Integer.parseInt("120003001") + position));
        // When the lookup yields null or a fragment that is not a PgFragment, the sort check is
        // skipped.
        Fragment fragment = activity.adapter.getCachedFragment(position);
        if (fragment != null && fragment instanceof PgFragment) {
            ((PgFragment) fragment).checkSortChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
