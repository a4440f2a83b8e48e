package com.mivaro.mobile.microshop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopScreensTestBase;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.MagicViewPager;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.activity.HomeAdActivitiesActivity;
import com.mivaro.mobile.microshop.home.activity.HomeAdCommoditiesActivity;
import com.mivaro.mobile.microshop.home.animation.HomeSubTabFragment;
import com.mivaro.mobile.microshop.home.animation.HomeTabFragment;
import com.mivaro.mobile.microshop.popularize.CreateActionShareActivity;

import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs MS 10 and 11: the home tab's CMS floors and goods, and the home ad landings. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ShopScreensTestBase {
    static final String CMS_PATH = "/scms/api/app/mengshi_sy.json";
    static final String GOODS_PATH = "/sumis-web/xStore/commodity/getStoreCommodityList.json";
    static final String CMS = "{\"data\":["
            + "{\"modelFullCode\":\"lianban\",\"tag\":[{\"elementName\":\"B1\",\"picUrl\":\"/b1.png\",\"linkUrl\":\"https://m.shop.example/b1\"}]},"
            + "{\"modelFullCode\":\"sy_icon\",\"tag\":[{\"elementName\":\"Coupons\",\"picUrl\":\"/i1.png\",\"linkUrl\":\"https://m.shop.example/i1\"}]},"
            + "{\"modelFullCode\":\"ss_moren\",\"tag\":[{\"elementName\":\"rice cooker\",\"linkUrl\":\"\"}]},"
            + "{\"modelFullCode\":\"sy_Tab\",\"tag\":[{\"elementName\":\"Selected\",\"elementDesc\":\"1\"}]}]}";
    static final String GOODS = "{\"head\":{\"successFlg\":\"1\"},\"data\":{\"commodityList\":["
            + "{\"commodityName\":\"Kettle 1.5L\",\"commodityCode\":\"000000001\",\"supplierCode\":\"0070001\","
            + "\"commodityPrice\":\"99.00\",\"commission\":\"5.00\"}]}}";

    private static RecyclerView list(View root, int id) {
        View found = root.findViewById(id);
        // a list may hand its own id on to the recycler inside it
        return found instanceof RecyclerView ? (RecyclerView) found
                : (RecyclerView) ((RefreshLoadRecyclerView) found).getContentView();
    }

    private HomeTabFragment openHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.getCurrentFragment() instanceof HomeFragment);
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        MagicViewPager pager = home.getView().findViewById(R.id.vp_tab);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        return (HomeTabFragment) home.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void homeTabShowsTheCmsFloorsAndTheFirstGoodsPage() throws Exception {
        reply("lib.shop.example", CMS_PATH, CMS);
        reply("sumfs.shop.example", GOODS_PATH, GOODS);
        HomeTabFragment tab = openHomeTab();
        RecyclerView floors = list(tab.getView(), R.id.rrv_home);
        // banner, menu, then the goods page
        await(() -> floors.getAdapter().getItemCount() == 3);
        assertTrue(shows(row(floors, 2), "Kettle 1.5L"));
        assertTrue(lastRequest(GOODS_PATH).contains("pageNum=1"));
        assertEquals("rice cooker", ((android.widget.TextView) tab.getActivity().findViewById(R.id.text_hint02)).getHint().toString());
    }

    @Test
    public void aBannerLinkWithoutQueryGetsTheShopCodesAsItsQuery() throws Exception {
        reply("lib.shop.example", CMS_PATH, CMS);
        reply("sumfs.shop.example", GOODS_PATH, GOODS);
        HomeTabFragment tab = openHomeTab();
        RecyclerView floors = list(tab.getView(), R.id.rrv_home);
        await(() -> floors.getAdapter().getItemCount() == 3);
        android.widget.AdapterView<?> gallery = row(floors, 0).findViewById(R.id.common_view_gallery);
        gallery.performItemClick(null, 0, 0);
        Intent web = next(1);
        assertTrue(web.getStringExtra("background"), web.getStringExtra("background").startsWith("https://m.shop.example/b1?storeCode="));
    }

    @Test
    public void aFailedReloadKeepsTheShownFloorsAndOnlyTellsTheUser() throws Exception {
        reply("lib.shop.example", CMS_PATH, CMS);
        reply("sumfs.shop.example", GOODS_PATH, GOODS);
        HomeTabFragment tab = openHomeTab();
        RecyclerView floors = list(tab.getView(), R.id.rrv_home);
        await(() -> floors.getAdapter().getItemCount() == 3);
        java.nio.file.Files.delete(data.resolve("lib.shop.example" + CMS_PATH));
        tab.getView().findViewById(R.id.tv_network_error_refresh).performClick();
        await(() -> tab.getString(R.string.network_error_title).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, floors.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, floors.getVisibility());
    }

    @Test
    public void aFailedLaterGoodsPageKeepsTheShownGoods() throws Exception {
        reply("lib.shop.example", CMS_PATH, CMS);
        reply("sumfs.shop.example", GOODS_PATH, GOODS);
        HomeTabFragment tab = openHomeTab();
        RecyclerView floors = list(tab.getView(), R.id.rrv_home);
        await(() -> floors.getAdapter().getItemCount() == 3);
        java.nio.file.Files.delete(data.resolve("sumfs.shop.example" + GOODS_PATH));
        tab.onLoad(null);
        await(() -> tab.getString(R.string.network_error_title).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(floors.isShown());
        assertTrue(shows(row(floors, 2), "Kettle 1.5L"));
    }

    @Test
    public void adActivitiesLandingListsTheActivitiesAndOpensTheirShare() throws Exception {
        reply("sumfs.shop.example", "/sumis-web/tuike/ad/v1/queryAdActivity.json", "{\"head\":{\"successFlg\":\"1\"},"
                + "\"data\":{\"adActivities\":[{\"activityId\":\"A77\",\"topic\":\"Spring sale\",\"startDate\":\"03-01\","
                + "\"endDate\":\"03-09\",\"commissionRate\":\"8\",\"url\":\"https://m.shop.example/a77\"}]}}");
        MainActivity main = loginToMain();
        Bundle extras = new Bundle();
        extras.putString("adId", "AD9");
        new IntentRouter(main).openHomeAdActivities(extras);
        Intent intent = next(1);
        HomeAdActivitiesActivity landing = open(intent, HomeAdActivitiesActivity.class);
        RecyclerView activities = list(landing.getWindow().getDecorView(), R.id.rrv_home_function_actities);
        await(() -> activities.getAdapter() != null && activities.getAdapter().getItemCount() == 1);
        assertTrue(lastRequest("/sumis-web/tuike/ad/v1/queryAdActivity.json").contains("adId=AD9"));
        View card = row(activities, 0);
        assertTrue(shows(card, "Spring sale"));
        card.findViewById(R.id.ad_activity_share).performClick();
        Intent share = next(1);
        assertEquals(CreateActionShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("A77", share.getStringExtra("activityId"));
    }

    @Test
    public void adCommoditiesLandingShowsItsTabsGoods() throws Exception {
        reply("sumfs.shop.example", "/sumis-web/tuike/ad/v1/queryAdPageHeadInfo.json", "{\"head\":{\"successFlg\":\"1\"},"
                + "\"data\":{\"pageTitle\":\"Spring picks\",\"flags\":[{\"id\":3,\"flag\":\"Food\"}]}}");
        reply("sucs.shop.example", "/api/tuike/cmmdty/adCmmdtyPic.json", "{\"cmmdty\":{\"head\":{\"successFlg\":\"1\"},"
                + "\"data\":{\"commodities\":[{\"commodityName\":\"Kettle 1.5L\",\"commodityCode\":\"000000001\","
                + "\"supplierCode\":\"0070001\",\"commodityPrice\":\"99.00\"}]}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("adId", "AD5");
        new IntentRouter(main).openHomeAdCommodities(extras);
        HomeAdCommoditiesActivity landing = open(next(1), HomeAdCommoditiesActivity.class);
        await(() -> requested("/api/tuike/cmmdty/adCmmdtyPic.json"));
        String asked = lastRequest("/api/tuike/cmmdty/adCmmdtyPic.json");
        assertTrue(asked, asked.contains("adId=AD5") && asked.contains("flagId=3"));
        HomeSubTabFragment food = null;
        for (android.app.Fragment f : landing.getFragmentManager().getFragments()) {
            food = f instanceof HomeSubTabFragment ? (HomeSubTabFragment) f : food;
        }
        RecyclerView goods = list(food.getView(), R.id.rrv_sub_home);
        await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        boolean shown = false;
        for (int i = 0; i < goods.getAdapter().getItemCount(); i++) {
            View r = row(goods, i);
            shown |= r != null && shows(r, "Kettle 1.5L");
        }
        assertTrue(shown);
    }
}
