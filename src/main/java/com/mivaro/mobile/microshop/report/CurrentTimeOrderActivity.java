/*
 * Shows two switchable panels of order lists, each a ViewPager of four OrderListFragment pages
 * with an OrderIndicator bound to it. onCreate sets the layout and header, then initViews looks up
 * the views and makes this activity the click listener of both tab containers, and initPagers
 * builds the fragments and adapters. The first panel's fragments get flag "1" and the second's
 * flag "2", with statuses "0" to "3" by page position, so both pagers share the four titles in
 * tabTitleIds. Tapping a tab recolours the labels, swaps the underlines and toggles which
 * container is visible, without rebuilding either pager. Every method first offers its call to
 * PatchProxy and returns the patched result when one is supported.
 */
package com.mivaro.mobile.microshop.report;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;
import com.mivaro.mobile.microshop.report.widget.OrderIndicator;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CurrentTimeOrderActivity extends SuningActivity implements View.OnClickListener {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each inner adapter declares
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to this in initViews, and read by initPagers and onClick for resources and the
     * FragmentManager, so initViews must run before either of them.
     */
    private SuningActivity activity;

    /**
     * Views of the first panel: tab container, content container, tab label, underline, page
     * indicator and pager, all bound in initViews.
     */
    private LinearLayout ebuyTabContainer;
    private LinearLayout ebuyContainer;
    private TextView ebuyTabText;
    private ImageView ebuyTabLine;
    private OrderIndicator ebuyIndicator;
    private ViewPager ebuyViewPager;

    /**
     * The same six views for the second panel, laid out as the mirror of the first.
     */
    private LinearLayout smallShopTabContainer;
    private LinearLayout smallShopContainer;
    private TextView smallShopTabText;
    private ImageView smallShopTabLine;
    private OrderIndicator smallShopIndicator;
    private ViewPager smallShopViewPager;

    /**
     * Each holds four fragments keyed 0 to 3 by pager position; the adapters answer with
     * get(position) and size(), so the keys must stay contiguous from 0.
     */
    private SparseArray<OrderListFragment> ebuyFragments;
    private SparseArray<OrderListFragment> smallShopFragments;
    /**
     * Title resources indexed by pager position and shared by both adapters; its four entries line
     * up with the four fragment keys of each pager.
     */
    private int[] tabTitleIds = {R.string.act_report_order_all_status, R.string.act_report_order_already_account,
            R.string.act_report_order_already_pay, R.string.act_report_order_pay_solid};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10795, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_time_order, true);
        setHeaderTitle(R.string.act_report_current_time_order);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        // The header back button goes through HeaderBackClickListener, which calls onBackPressed
        // on this activity.
        setHeaderBackClickListener(new HeaderBackClickListener(this));
        // initViews must come after setContentView, because its findViewById lookups only succeed
        // once the layout is set.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assigned here, before initPagers calls activity.getFragmentManager().
        activity = this;
        ebuyTabContainer = (LinearLayout) findViewById(R.id.ll_ebuy_order_tab);
        ebuyContainer = (LinearLayout) findViewById(R.id.ll_ebuy_order);
        ebuyTabText = (TextView) findViewById(R.id.tv_ebuy_order);
        ebuyTabLine = (ImageView) findViewById(R.id.iv_ebuy_order_line);
        ebuyIndicator = (OrderIndicator) findViewById(R.id.report_ebuy_order_indicator);
        ebuyViewPager = (ViewPager) findViewById(R.id.report_ebuy_view_pager);
        smallShopTabContainer = (LinearLayout) findViewById(R.id.ll_small_shop_order_tab);
        smallShopContainer = (LinearLayout) findViewById(R.id.ll_small_shop_order);
        smallShopTabText = (TextView) findViewById(R.id.tv_small_shop_order);
        smallShopTabLine = (ImageView) findViewById(R.id.iv_small_shop_order_line);
        smallShopIndicator = (OrderIndicator) findViewById(R.id.report_small_shop_order_indicator);
        smallShopViewPager = (ViewPager) findViewById(R.id.report_small_shop_view_pager);

        // Both tab containers share one listener; onClick tells them apart by view id.
        ebuyTabContainer.setOnClickListener(this);
        smallShopTabContainer.setOnClickListener(this);

        // Runs last because it needs both ViewPagers and indicators looked up above.
        initPagers();
    }

    private void initPagers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // First panel: each page's status equals its key and its flag is "1", which
        // OrderListFragment.loadPage sends through OrderPicTask.
        ebuyFragments = new SparseArray<>();
        ebuyFragments.put(0, OrderListFragment.newInstance("0", "1"));
        ebuyFragments.put(1, OrderListFragment.newInstance("1", "1"));
        ebuyFragments.put(2, OrderListFragment.newInstance("2", "1"));
        ebuyFragments.put(3, OrderListFragment.newInstance("3", "1"));
        // Both adapters use this activity's FragmentManager, so the platform fragment machinery
        // attaches the pages.
        StatusPagerAdapter statusPagerAdapter = new StatusPagerAdapter(activity.getFragmentManager());
        ebuyViewPager.setAdapter(statusPagerAdapter);
        ebuyIndicator.bindViewPager(ebuyViewPager);

        // Second panel: the same four statuses with flag "2", which loadPage routes to
        // StoreOrderTask instead.
        smallShopFragments = new SparseArray<>();
        smallShopFragments.put(0, OrderListFragment.newInstance("0", "2"));
        smallShopFragments.put(1, OrderListFragment.newInstance("1", "2"));
        smallShopFragments.put(2, OrderListFragment.newInstance("2", "2"));
        smallShopFragments.put(3, OrderListFragment.newInstance("3", "2"));
        FlagPagerAdapter flagPagerAdapter = new FlagPagerAdapter(activity.getFragmentManager());
        smallShopViewPager.setAdapter(flagPagerAdapter);
        smallShopIndicator.bindViewPager(smallShopViewPager);
        // Page statistics fields are filled once, from string resources plus a fixed layer1 code.
        getPageStatisticsData().setPageName(getResources().getString(R.string.page_order_title));
        getPageStatisticsData().setLayer1("20007");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.page_order_remark));
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10798, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The satellite menu for this screen holds only the home entry from getHomeMenu.
        List<MenuEntry> list = new ArrayList();
        list.add(getHomeMenu());
        return list;
    }

    @Override
    public boolean onSatelliteHomeClick(MenuItem2 item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10799, new Class[]{MenuItem2.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The click event is recorded before the base class handles the tap, and the base class's
        // result is returned unchanged.
        StatisticsTools.setClickEvent("800002001");
        return super.onSatelliteHomeClick(item);
    }

    @Override
    public boolean onSatelliteFeedbackClick(MenuItem2 item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10800, new Class[]{MenuItem2.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StatisticsTools.setClickEvent("800002002");
        return super.onSatelliteFeedbackClick(item);
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10801, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The title is the runtime simple class name, so a subclass would report its own name.
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10802, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches set the same six properties in mirror image: the chosen tab ends with dark
        // text, a visible underline and a visible container, the other with grey text, an
        // INVISIBLE underline that keeps its space, and a GONE container.
        switch (view.getId()) {
            case R.id.ll_ebuy_order_tab:
                ebuyTabText.setTextColor(activity.getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
                ebuyTabLine.setVisibility(View.VISIBLE);
                smallShopTabText.setTextColor(activity.getResources().getColor(R.color.color_818181));
                smallShopTabLine.setVisibility(View.INVISIBLE);
                ebuyContainer.setVisibility(View.VISIBLE);
                smallShopContainer.setVisibility(View.GONE);
                return;
            case R.id.ll_small_shop_order_tab:
                // Only selecting the second tab records a click event, and it does so even when
                // that tab is already selected.
                StatisticsTools.setClickEvent("130027001");
                ebuyTabText.setTextColor(activity.getResources().getColor(R.color.color_818181));
                ebuyTabLine.setVisibility(View.INVISIBLE);
                smallShopTabText.setTextColor(activity.getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
                smallShopTabLine.setVisibility(View.VISIBLE);
                ebuyContainer.setVisibility(View.GONE);
                smallShopContainer.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Serves the first panel: getItem and getCount read ebuyFragments and titles come from
     * tabTitleIds, so position 2 yields the status "2" fragment under the third title.
     */
    private class StatusPagerAdapter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10804, new Class[]{Integer.TYPE}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            return (Fragment) ebuyFragments.get(position);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10805, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return ebuyFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10806, new Class[]{Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            return getResources().getString(tabTitleIds[position]);
        }
    }

    /**
     * Mirrors StatusPagerAdapter but is backed by smallShopFragments, so each position yields the
     * flag "2" fragment with that status.
     */
    private class FlagPagerAdapter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        FlagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10807, new Class[]{Integer.TYPE}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            return (Fragment) smallShopFragments.get(position);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10808, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return smallShopFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10809, new Class[]{Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            return getResources().getString(tabTitleIds[position]);
        }
    }
}
