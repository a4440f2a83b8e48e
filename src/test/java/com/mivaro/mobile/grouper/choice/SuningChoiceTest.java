package com.mivaro.mobile.grouper.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.LeaderTestBase;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choice.ui.ChoiceHomeTabFragment;
import com.mivaro.mobile.grouper.choice.ui.ChoiceSubFragment;
import com.mivaro.mobile.grouper.choice.ui.SuningChoiceActivity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.SubTabRow;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Browsing the featured selection (GR 10): the tab list and search hint, then a category tab's goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class SuningChoiceTest extends LeaderTestBase {
    private static final String SUCS = "sucs.shop.example";
    private static final String GOODS = "/api/tuike/cmmdty/homepageCategoryCmmdtyPic.json";

    /** Opens the selection with one category tab, Fruit (id 3, with the given JSON members added), and returns that tab. */
    private ChoiceSubFragment openFruit(String members) throws Exception {
        reply(SUCS, "/api/tuike/homepage/combination.json", "{\"defaultSearchWord\":{" + OK_HEAD
                + ",\"data\":{\"words\":\"apples\"}},\"homepageCategory\":{" + OK_HEAD
                + ",\"data\":{\"categories\":[{\"id\":3,\"name\":\"Fruit\"" + members + "}]}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new IntentRouter(host).openSuningChoice();
        Intent intent = shadowOf(host).getNextStartedActivity();
        SuningChoiceActivity choice = Robolectric.buildActivity(SuningChoiceActivity.class, intent).setup().get();
        await(() -> subFragment(choice) != null);
        return subFragment(choice);
    }

    @Test
    public void categoryTabListsItsGoods() throws Exception {
        reply(SUCS, GOODS, "{\"homepageCategoryCmmdty\":{" + OK_HEAD + ",\"data\":{\"commodities\":["
                + "{\"commodityName\":\"Red apple\",\"commodityCode\":\"000000010001\",\"supplierCode\":\"S001\","
                + "\"commodityPrice\":\"9.90\",\"commissionPrice\":\"1.00\",\"monthlySales\":\"12\"}]}}}");
        ChoiceSubFragment fruit = openFruit("");
        TextView hint = fruit.getActivity().findViewById(R.id.search_head_view).findViewById(R.id.text_hint02);
        View root = fruit.getView();
        RecyclerView goods = (RecyclerView) ((RefreshLoadRecyclerView) root.findViewById(root.hashCode())).getContentView();
        await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() >= 1);
        assertEquals("apples", hint.getHint().toString());
        // the header (back button, search bar) is on screen at the top, above the tab strip
        Activity choice = fruit.getActivity();
        Rect top = new Rect(), back = new Rect(), search = new Rect(), tabs = new Rect();
        choice.findViewById(android.R.id.content).getGlobalVisibleRect(top);
        assertTrue(choice.findViewById(R.id.iv_back).getGlobalVisibleRect(back) && back.top == top.top);
        assertTrue(choice.findViewById(R.id.search_head_view).getGlobalVisibleRect(search)
                && choice.findViewById(R.id.tab_layout).getGlobalVisibleRect(tabs) && search.bottom <= tabs.top);
        assertTrue(lastRequest(GOODS).contains("categoryId=3"));
        TextView title = row(goods, 0).findViewById(R.id.tv_item_home_title);
        assertTrue(title.getText().toString().contains("Red apple"));
    }

    @Test
    public void subCategoriesShowAsATabRowAndATabLoadsItsGoods() throws Exception {
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"commodityName\":\"Apple ").append(i).append("\",\"commodityCode\":\"00000001000")
                    .append(i).append("\",\"supplierCode\":\"S001\",\"commodityPrice\":\"9.90\",\"commissionPrice\":\"1.00\"}");
        }
        reply(SUCS, GOODS, "{\"homepageCategoryCmmdty\":{" + OK_HEAD + ",\"data\":{\"commodities\":[" + goods + "]}}}");
        ChoiceSubFragment fruit = openFruit(",\"categories\":[{\"id\":31,\"name\":\"Apples\"},{\"id\":32,\"name\":\"Pears\"},"
                + "{\"id\":33,\"name\":\"Plums\"},{\"id\":34,\"name\":\"Grapes\"}]");
        // the first sub-category is chosen at once
        View root = fruit.getView();
        RecyclerView list = (RecyclerView) ((RefreshLoadRecyclerView) root.findViewById(root.hashCode())).getContentView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        assertTrue(lastRequest(GOODS).contains("categoryId=31"));
        View pears = SubTabRow.hidesAndShowsOnADrag(root, list);
        assertEquals("Pears", ((TextView) pears.findViewById(R.id.home_menu_name)).getText().toString());
        backend.clearRequests();
        pears.performClick();
        await(() -> lastRequest(GOODS) != null);
        assertTrue(lastRequest(GOODS).contains("categoryId=32"));
    }

    @Test
    public void tabToTopScrollsTheFeaturedListBackToItsFirstRow() throws Exception {
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"commodityName\":\"Pick ").append(i).append("\",\"commodityCode\":\"00000002000")
                    .append(i).append("\",\"supplierCode\":\"S001\",\"commodityPrice\":\"9.90\"}");
        }
        reply(SUCS, "/api/tuike/homepage/combination.json", "{\"homepageCategory\":{" + OK_HEAD
                + ",\"data\":{\"categories\":[{\"id\":1,\"name\":\"Picks\"}]}},\"homepageChosenCmmdty\":{" + OK_HEAD
                + ",\"data\":{\"commodities\":[" + goods + "]}}}");
        reply(LIB, "/scms/api/app/tuike401.json", "{\"data\":[]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new IntentRouter(host).openSuningChoice();
        SuningChoiceActivity choice = Robolectric.buildActivity(SuningChoiceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = featuredList(choice)) != null && list[0].getAdapter().getItemCount() >= 10);
        list[0].scrollToPosition(9);
        row(list[0], 9);
        LinearLayoutManager rows = (LinearLayoutManager) list[0].getLayoutManager();
        assertNotEquals(0, rows.findFirstVisibleItemPosition());

        choice.tabToTop(0);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 50 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue("the scroll message keeps coming back", looper.isIdle());
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }

    private static RecyclerView featuredList(Activity activity) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof ChoiceHomeTabFragment && f.getView() != null) {
                return (RecyclerView) ((RefreshLoadRecyclerView) f.getView().findViewById(R.id.rrv_home)).getContentView();
            }
        }
        return null;
    }

    private static ChoiceSubFragment subFragment(Activity activity) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof ChoiceSubFragment && f.getView() != null) {
                return (ChoiceSubFragment) f;
            }
        }
        return null;
    }
}
