package com.mivaro.mobile.microshop.home.animation;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopScreensTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The group-buy tab (MS 14, GR 10): its row of category tabs lays out, and a tab loads its goods. */
@RunWith(RobolectricTestRunner.class)
public class PgSubFragmentTest extends ShopScreensTestBase {

    @Test
    public void tabRowShowsTheCategoriesAndATabLoadsItsGoods() throws Exception {
        reply("pgua.shop.example", "/api/pgs/channelcomView.do", "{\"cates\":[{\"cateName\":\"Picks\",\"cateId\":\"0\"},"
                + "{\"cateName\":\"Food\",\"cateId\":\"12\"}],\"enrolls\":{\"realCount\":0,\"list\":[]}}");
        reply("pgua.shop.example", "/api/pgs/commissionView.do", "{\"enrolls\":{\"realCount\":0,\"list\":[]}}");
        Bundle args = new Bundle();
        args.putInt("category_index", 1);
        PgSubFragment groupBuy = show(new PgSubFragment(), args);
        RecyclerView tabs = groupBuy.getView().findViewById(R.id.tab_menu);
        await(() -> tabs.getAdapter().getItemCount() == 2);
        View food = row(tabs, 1);
        assertTrue(shows(food, "Food"));
        food.performClick();
        await(() -> requested("/api/pgs/commissionView.do"));
        assertTrue(lastRequest("/api/pgs/commissionView.do").contains("id=12"));
    }
}
