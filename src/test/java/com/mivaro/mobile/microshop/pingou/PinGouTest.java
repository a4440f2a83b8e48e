package com.mivaro.mobile.microshop.pingou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopScreensTestBase;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.pingou.activity.PgSearchActivity;
import com.mivaro.mobile.microshop.pingou.activity.PinGouActivity;
import com.mivaro.mobile.microshop.pingou.fragment.PgRecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job MS 14: the group-buy channel with its tabs and recommendations, and its search. */
@RunWith(RobolectricTestRunner.class)
public class PinGouTest extends ShopScreensTestBase {

    @Test
    public void channelShowsItsCategoryTabsAndTheRecommendedGroupBuys() throws Exception {
        reply("pgua.shop.example", "/api/pgs/channelcomView.do", "{\"cates\":[{\"cateName\":\"Picks\",\"cateId\":\"0\"},"
                + "{\"cateName\":\"Food\",\"cateId\":\"12\"}],\"enrolls\":{\"realCount\":1,\"list\":[{\"actId\":\"P1\","
                + "\"itemName\":\"Rice 5kg\",\"memberNum\":2,\"price\":39.9,\"commission\":2.0,\"productCode\":\"000000007\","
                + "\"venderCode\":\"0070001\"}]}}");
        PinGouActivity channel = Robolectric.buildActivity(PinGouActivity.class).get();
        new IntentRouter(channel).openPinGou();
        channel = open(next(1), PinGouActivity.class);
        ViewPager pager = channel.findViewById(R.id.activity_pg_viewpager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        PgRecommendFragment picks = null;
        for (android.app.Fragment f : channel.getFragmentManager().getFragments()) {
            if (f instanceof PgRecommendFragment) {
                picks = (PgRecommendFragment) f;
            }
        }
        // the fragment gives its list its root view's hash as id
        RecyclerView goods = (RecyclerView) ((RefreshLoadRecyclerView) picks.getView()
                .findViewById(picks.getView().hashCode())).getContentView();
        await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        boolean shown = false;
        for (int i = 0; i < goods.getAdapter().getItemCount(); i++) {
            shown |= row(goods, i) != null && shows(row(goods, i), "Rice 5kg");
        }
        assertTrue(shown);
        // no price entry was answered, so the picture comes from the product's codes
        await(() -> requested("/b2c/catentries/70001-7_1_200x200.jpg"));
    }

    @Test
    public void searchSendsTheTypedWordAndListsTheGroupBuysFound() throws Exception {
        reply("ebuy.shop.example", "/emall/lpg/lpgSearch.json", "{\"errorCode\":\"\",\"goods\":[{\"catentDesc\":\"Rice 5kg\","
                + "\"partnumber\":\"000000007\",\"vendor\":\"0070001\",\"lpgId\":\"P1\",\"lpg_activeId\":\"A1\"}]}");
        PgSearchActivity search = Robolectric.buildActivity(PgSearchActivity.class, new Intent().setClassName(
                "com.mivaro.mobile.grouper", PgSearchActivity.class.getName())).setup().get();
        ((EditText) search.findViewById(R.id.edt_to_search)).setText("rice");
        search.findViewById(R.id.txt_pin_search).performClick();
        await(() -> requested("/emall/lpg/lpgSearch.json"));
        assertTrue(lastRequest("/emall/lpg/lpgSearch.json").contains("keyword=rice"));
        RecyclerView results = (RecyclerView) ((RefreshLoadRecyclerView) search.findViewById(R.id.lst_search_result)).getContentView();
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertTrue(shows(row(results, 0), "Rice 5kg"));
        await(() -> requested("/b2c/catentries/70001-7_1_200x200.jpg"));
    }
}
