package com.mivaro.mobile.microshop.home.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choice.ui.SuningChoiceActivity;
import com.mivaro.mobile.microshop.ShopScreensTestBase;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group-buy tab (MS 14, GR 10): its row of category tabs lays out, hides and shows on a drag, and a tab loads its goods. */
@RunWith(RobolectricTestRunner.class)
public class PgSubFragmentTest extends ShopScreensTestBase {

    @Test
    public void tabRowShowsTheCategoriesHidesOnADragAndATabLoadsItsGoods() throws Exception {
        // the user's categories: the group-buy tab only (id 2)
        reply("sucs.shop.example", "/api/tuike/homepage/combination.json", "{\"homepageCategory\":{\"head\":{\"successFlg\":\"1\"},"
                + "\"data\":{\"categories\":[{\"id\":2,\"name\":\"Group buy\"}]}}}");
        reply("pgua.shop.example", "/api/pgs/channelcomView.do", "{\"cates\":[{\"cateName\":\"Picks\",\"cateId\":\"0\"},"
                + "{\"cateName\":\"Food\",\"cateId\":\"12\"}],\"enrolls\":{\"realCount\":1,\"list\":[{\"actId\":\"P1\","
                + "\"itemName\":\"Rice 5kg\",\"memberNum\":2,\"price\":39.9,\"commission\":2.0,\"productCode\":\"000000007\",\"venderCode\":\"0070001\"}]}}");
        reply("pgua.shop.example", "/api/pgs/commissionView.do", "{\"enrolls\":{\"realCount\":0,\"list\":[]}}");
        Activity start = Robolectric.buildActivity(Host.class).setup().get();
        new IntentRouter(start).openSuningChoice();
        SuningChoiceActivity choice = open(shadowOf(start).getNextStartedActivity(), SuningChoiceActivity.class);
        await(() -> groupBuy(choice) != null && groupBuy(choice).goodsAdapter.getItemCount() > 0);
        PgSubFragment groupBuy = groupBuy(choice);
        RecyclerView tabs = groupBuy.getView().findViewById(R.id.tab_menu);
        View tabRow = groupBuy.getView().findViewById(R.id.layout_tab_menus);
        await(() -> tabs.getAdapter().getItemCount() == 2 && tabRow.getHeight() > 0);
        // dragging the goods up by 250 px slides the row out; back down slides it in
        drag(groupBuy.recyclerView, 600, 350);
        assertEquals(-tabRow.getHeight(), ((ViewGroup.MarginLayoutParams) tabRow.getLayoutParams()).topMargin);
        drag(groupBuy.recyclerView, 350, 600);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) tabRow.getLayoutParams()).topMargin);
        View food = row(tabs, 1);
        assertTrue(shows(food, "Food"));
        food.performClick();
        await(() -> requested("/api/pgs/commissionView.do"));
        assertTrue(lastRequest("/api/pgs/commissionView.do").contains("id=12"));
    }

    /** A finger on the list moving from one height to another, then the row's animation run out. */
    private static void drag(View list, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static PgSubFragment groupBuy(Activity activity) {
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof PgSubFragment && f.getView() != null) {
                return (PgSubFragment) f;
            }
        }
        return null;
    }
}
