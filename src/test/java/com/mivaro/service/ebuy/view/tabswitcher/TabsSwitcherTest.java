package com.mivaro.service.ebuy.view.tabswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.factory.TabsFactory;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.LvPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLvPage;
import com.mivaro.service.ebuy.view.tabswitcher.view.InListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The tab-switcher kit: a title row switches layout pages; the pages hear show and hide. */
@RunWith(RobolectricTestRunner.class)
public class TabsSwitcherTest {
    static class Page extends LayoutPage {
        final List<String> log;

        Page(Activity activity, List<String> log) {
            mContext = activity;
            mContentView = new TextView(activity);
            this.log = log;
        }

        @Override
        public int getLayoutResId() {
            return 0;
        }

        @Override
        public void onPageShow(int index) {
            log.add("show" + index);
        }

        @Override
        public void onPageHide(int index) {
            log.add("hide" + index);
        }
    }

    @Test
    public void clickingATabShowsItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalScrollView row = new HorizontalScrollView(activity);
        FrameLayout container = new FrameLayout(activity);
        List<String> log = new ArrayList<>();
        Page first = new Page(activity, log);
        Page second = new Page(activity, log);
        TabsFactory.createTabsSwitcher(TabsFactory.createTitleIndicator().willIndicate(row, "新品", "热卖"),
                TabsFactory.createLayoutSwitcher().willSwitch(container, first, second), 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((LinearLayout) row.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show0, hide0, show1]", log.toString());
        assertEquals(View.GONE, first.getContentView().getVisibility());
        assertEquals(View.VISIBLE, second.getContentView().getVisibility());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width / 2, ((LinearLayout) row.getChildAt(0)).getChildAt(0).getLayoutParams().width);
    }

    static class ListPage extends LvPage {
        final InListView list;

        ListPage(Activity activity) {
            super(activity);
            list = new InListView(activity);
        }

        @Override
        public int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public InListView getInListView() {
            return list;
        }

        @Override
        public void onPageShow(int index) {
        }

        @Override
        public void onPageHide(int index) {
        }
    }

    @Test
    public void aLayoutSwitcherHidesAndShowsListPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SvLvPage first = new SvLvPage(activity, new ListPage(activity));
        SvLvPage second = new SvLvPage(activity, new ListPage(activity));
        TabsFactory.createLayoutSwitcher().willSwitch(new FrameLayout(activity), first, second).showCurrentPager(-1, 1);
        assertEquals(View.GONE, first.getContentView().getVisibility());
        assertEquals(View.VISIBLE, second.getContentView().getVisibility());
    }

    @Test
    public void aScrollPageFindsTheViewsOfTheWrappedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Page stub = new Page(activity, new ArrayList<>());
        stub.getContentView().setId(7);
        assertSame(stub.getContentView(), new SvLayoutPage(activity, stub).findViewById(7));
    }
}
