package com.mivaro.mobile.microshop.home.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choice.ui.SuningChoiceActivity;
import com.mivaro.mobile.microshop.ShopScreensTestBase;
import com.mivaro.mobile.microshop.SubTabRow;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The group-buy tab (MS 14, GR 10): its row of category tabs lays out, hides and shows on a drag, and a tab loads its goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PgSubFragmentTest extends ShopScreensTestBase {

    @Test
    public void tabRowShowsTheCategoriesHidesOnADragAndATabLoadsItsGoods() throws Exception {
        // the user's categories: the group-buy tab only (id 2); four category tabs and a full page of goods
        reply("sucs.shop.example", "/api/tuike/homepage/combination.json", "{\"homepageCategory\":{\"head\":{\"successFlg\":\"1\"},"
                + "\"data\":{\"categories\":[{\"id\":2,\"name\":\"Group buy\"}]}}}");
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"actId\":\"P").append(i).append("\",\"itemName\":\"Rice ").append(i)
                    .append("\",\"memberNum\":2,\"price\":39.9,\"commission\":2.0,\"productCode\":\"000000007\",\"venderCode\":\"0070001\"}");
        }
        reply("pgua.shop.example", "/api/pgs/channelcomView.do", "{\"cates\":[{\"cateName\":\"Picks\",\"cateId\":\"0\"},"
                + "{\"cateName\":\"Food\",\"cateId\":\"12\"},{\"cateName\":\"Home\",\"cateId\":\"13\"},{\"cateName\":\"Baby\",\"cateId\":\"14\"}],"
                + "\"enrolls\":{\"realCount\":10,\"list\":[" + goods + "]}}");
        reply("pgua.shop.example", "/api/pgs/commissionView.do", "{\"enrolls\":{\"realCount\":0,\"list\":[]}}");
        Activity start = Robolectric.buildActivity(Host.class).setup().get();
        new IntentRouter(start).openSuningChoice();
        SuningChoiceActivity choice = open(shadowOf(start).getNextStartedActivity(), SuningChoiceActivity.class);
        await(() -> groupBuy(choice) != null && groupBuy(choice).goodsAdapter.getItemCount() == 10);
        PgSubFragment groupBuy = groupBuy(choice);
        RecyclerView tabs = groupBuy.getView().findViewById(R.id.tab_menu);
        await(() -> tabs.getAdapter().getItemCount() == 4);
        View food = SubTabRow.hidesAndShowsOnADrag(groupBuy.getView(), groupBuy.recyclerView);
        assertTrue(shows(food, "Food"));
        food.performClick();
        await(() -> requested("/api/pgs/commissionView.do"));
        assertTrue(lastRequest("/api/pgs/commissionView.do").contains("id=12"));
    }

    @Test
    public void addToCartFlightTakesItsOverlayOffTheScreenWhenItEnds() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        int children = decor.getChildCount();
        new FlyAnimHelper(host).flyToCart(new ImageView(host), new View(host), new int[]{10, 20}, new int[]{300, 600});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(children, decor.getChildCount());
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
