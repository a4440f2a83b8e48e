package com.mivaro.mobile.grouper.homesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;
import com.mivaro.mobile.grouper.LeaderTestBase;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Search of the leader store's goods (GR 9): a keyword lists the store's goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class GrouperSearchTest extends LeaderTestBase {
    private static final String FIND = "/sumis-web/xStore/commodity/getStoreCommodityList.json";

    @Test
    public void keywordListsTheStoreGoods() throws Exception {
        reply(SUMIS, FIND, "{" + OK_HEAD + ",\"data\":{\"relCount\":1,\"commodityList\":[{\"commodityName\":\"Red apple\","
                + "\"commodityCode\":\"000000010001\",\"supplierCode\":\"S001\",\"commodityPrice\":\"9.90\","
                + "\"commission\":\"1.00\",\"monthlySales\":\"12\",\"isSale\":\"1\","
                + "\"picUrl\":\"//img.shop.example/p/1.jpg\"}]}}");
        GrouperSearchResultActivity activity = Robolectric.buildActivity(GrouperSearchResultActivity.class,
                new Intent().putExtra(GrouperSConstants.SEARCH_KEY, "apple")).setup().get();
        View results = activity.getFragmentManager()
                .findFragmentByTag(GrouperSearchResultActivity.SEARCH_RESULT_TAG).getView();
        RecyclerView goods = (RecyclerView) ((PullBaseView) results.findViewById(R.id.rv_fragment_search_result)).getContentView();

        await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() >= 1);
        assertTrue(lastRequest(FIND).contains("keyword=apple"));
        TextView title = row(goods, 0).findViewById(R.id.shop_item_goods_title);
        assertTrue(title.getText().toString().contains("Red apple"));
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    @Test
    public void anItemAddedOnItsPageRedrawsItsOwnRow() throws Exception {
        reply(SUMIS, FIND, "{" + OK_HEAD + ",\"data\":{\"relCount\":1,\"commodityList\":[{\"commodityName\":\"Red apple\","
                + "\"commodityCode\":\"000000010001\",\"supplierCode\":\"S001\",\"commodityPrice\":\"9.90\","
                + "\"commission\":\"1.00\",\"monthlySales\":\"12\",\"isSale\":\"1\"}]}}");
        GrouperSearchResultActivity activity = Robolectric.buildActivity(GrouperSearchResultActivity.class,
                new Intent().putExtra(GrouperSConstants.SEARCH_KEY, "apple")).setup().get();
        View results = activity.getFragmentManager()
                .findFragmentByTag(GrouperSearchResultActivity.SEARCH_RESULT_TAG).getView();
        RecyclerView goods = (RecyclerView) ((PullBaseView) results.findViewById(R.id.rv_fragment_search_result)).getContentView();
        await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() >= 1);
        List<Integer> changed = new ArrayList<>();
        goods.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        // no keyword header above a plain result, so the first goods is row 0
        EventBusProvider.postEvent(new PageInfoEvent(new PageInfoEvent.PageInfo(211, 0, "000000010001")));
        assertEquals(Collections.singletonList(0), changed);
    }
}
