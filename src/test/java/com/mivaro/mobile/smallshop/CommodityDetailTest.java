package com.mivaro.mobile.smallshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.activity.SSCommodityDetailActivity;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods detail: the goods' facts, similar goods of its category (sold-out ones do not open), and
 * sharing, which hands the goods to the share page.
 */
public class CommodityDetailTest extends ShopTestBase {

    @Test
    public void detailShowsGoodsSimilarGoodsAndShares() {
        ShopTestApp.Router router = new ShopTestApp.Router();
        PageRouterUtils.init(router);
        Intent intent = new Intent().putExtra("detail_shopcode", "S01").putExtra("detail_commoditycode", "1001")
                .putExtra("detail_suppliercode", "0070138");
        SSCommodityDetailActivity activity = Robolectric.buildActivity(SSCommodityDetailActivity.class, intent).setup().get();
        RecyclerView similar = activity.findViewById(R.id.ss_commodity_detail_more_tuijain_rv);
        await(() -> similar.getAdapter() != null && similar.getAdapter().getItemCount() == 2);
        assertEquals("东北大米", ((TextView) activity.findViewById(R.id.ss_commodity_detail_name)).getText().toString());
        assertEquals("¥39.90", ((TextView) activity.findViewById(R.id.ss_commodity_detail_price)).getText().toString());
        assertEquals("(预计提成5%)", ((TextView) activity.findViewById(R.id.ss_commodity_detail_commision_rate)).getText().toString());
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("getStoreCommodityList.json")
                && r.query().contains("cScategoryCode=C01")));

        shadowOf(Looper.getMainLooper()).idle();
        similar.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        similar.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("detail_commoditycode"));

        activity.findViewById(R.id.ss_commodity_detail_share).performClick();
        String share = router.opened.get(0);
        assertTrue(share, share.startsWith("https://shop.example/index.html?adTypeCode=2001&adId={"));
        assertTrue(share, share.contains("\"commodityCode\":\"1001\""));
    }

    @Test
    public void goodsWithoutSimilarGoodsSaysThereAreNoMore() {
        Intent intent = new Intent().putExtra("detail_shopcode", "S01").putExtra("detail_commoditycode", "1003")
                .putExtra("detail_suppliercode", "0070138");
        SSCommodityDetailActivity activity = Robolectric.buildActivity(SSCommodityDetailActivity.class, intent).setup().get();
        View noMore = activity.findViewById(R.id.ss_commodity_detail_no_more_tv);
        await(() -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ss_commodity_detail_more_tuijain_rv).getVisibility());
    }

    @Test
    public void goodsWithoutDetailKeepTheScreenOpen() {
        Intent intent = new Intent().putExtra("detail_shopcode", "S01").putExtra("detail_commoditycode", "1004")
                .putExtra("detail_suppliercode", "0070138");
        SSCommodityDetailActivity activity = Robolectric.buildActivity(SSCommodityDetailActivity.class, intent).setup().get();
        await(() -> "commodity==null".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) activity.findViewById(R.id.ss_commodity_detail_name)).getText().toString());
    }
}
