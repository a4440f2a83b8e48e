package com.mivaro.mobile.smallshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.smallshop.activity.SSCommodityDetailActivity;
import com.mivaro.mobile.smallshop.activity.SmallShopSearchActivity;
import com.mivaro.mobile.smallshop.util.PinSearchUtil;
import com.mivaro.mobile.smallshop.widget.PinBlockView;
import com.mivaro.mobile.smallshop.widget.RefreshLoadRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Searching the shop's goods: results with a "no more" floor, a sold-out item that does not open,
 * a word that finds nothing, and the words kept as search history.
 */
public class SearchGoodsTest extends ShopTestBase {

    /** The history is kept in SuningSP, which outlives one test's application. */
    @Before
    public void clearHistory() {
        SuningSP.getInstance().putPreferencesVal(PinSearchUtil.SP_SEARCH_HISTORY, "");
    }

    static SmallShopSearchActivity open() {
        Intent intent = new Intent().putExtra("search_storecode", "S01").putExtra("search_suppliercode ", "0070138");
        return Robolectric.buildActivity(SmallShopSearchActivity.class, intent).setup().get();
    }

    static void search(SmallShopSearchActivity activity, String word) {
        ((EditText) activity.findViewById(R.id.ss_goods_search_et)).setText(word);
        activity.findViewById(R.id.ss_goods_search_tv).performClick();
    }

    @Test
    public void searchListsGoodsOpensOneAndKeepsTheWord() {
        SmallShopSearchActivity activity = open();
        search(activity, "rice");
        RecyclerView results = ((RefreshLoadRecyclerView) activity.findViewById(R.id.ss_goods_search_result_recyclerview)).getContentView();
        // two goods and the "no more" floor
        await(() -> results.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ss_goods_search_result_rl).getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ss_goods_search_result_item_outside_ll).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ss_goods_search_result_item_outside_ll).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SSCommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("detail_commoditycode"));

        activity.findViewById(R.id.ss_goods_search_delete_pdf).performClick();
        search(activity, "zzz");
        View nothing = activity.findViewById(R.id.ss_goods_search_result_nothing);
        await(() -> nothing.getVisibility() == View.VISIBLE);

        SmallShopSearchActivity again = open();
        PinBlockView history = again.findViewById(R.id.ss_goods_search_history_pin_blockview);
        assertEquals(2, history.getChildCount());
        history.getChildAt(0).performClick();
        assertEquals("zzz", ((TextView) again.findViewById(R.id.ss_goods_search_et)).getText().toString());
    }

    @Test
    public void wordWithASpaceIsSentWhole() {
        search(open(), "rice bag");
        await(() -> backend.requests().stream().anyMatch(r -> r.path().endsWith("getStoreCommodityList.json")
                && r.query().contains("keyword=rice%20bag&")));
    }
}
