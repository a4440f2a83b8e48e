package com.mivaro.mobile.grouper.choicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;
import com.mivaro.mobile.grouper.LeaderTestBase;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Search of the featured selection (GR 11): typing shows suggestions, a keyword lists the selection's goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class GrouperChoiceSearchTest extends LeaderTestBase {
    private static final String SEARCH = "/sumis-web/searchCommodity/v2/searchlist.json";

    @Test
    public void keywordListsTheSelectionGoods() throws Exception {
        reply(SUMIS, SEARCH, "{" + OK_HEAD + ",\"data\":{\"currIndex\":0,\"commodity\":[{\"commodityName\":\"Green tea\","
                + "\"commodityCode\":\"000000020002\",\"supplierCode\":\"S002\",\"commodityPrice\":\"19.90\","
                + "\"commissionPrice\":\"2.00\",\"monthlySales\":\"30\"}]}}");
        GrouperChoiceSearchResultActivity activity = Robolectric.buildActivity(GrouperChoiceSearchResultActivity.class,
                new Intent().putExtra(GrouperChoiceSConstants.SEARCH_KEY, "tea")).setup().get();
        View results = activity.getFragmentManager()
                .findFragmentByTag(GrouperChoiceSearchResultActivity.SEARCH_RESULT_TAG).getView();
        RecyclerView goods = (RecyclerView) ((PullBaseView) results.findViewById(R.id.rv_fragment_search_result)).getContentView();

        await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() >= 1);
        assertTrue(lastRequest(SEARCH).contains("searchKey=tea"));
        TextView title = row(goods, 0).findViewById(R.id.shop_item_goods_title);
        assertTrue(title.getText().toString().contains("Green tea"));
    }

    @Test
    public void typingAWordShowsItsSuggestions() throws Exception {
        URI ds = URI.create(SuningUrl.DS_SUNING_CN);
        String associate = ds.getPath() + "ds/mobileAssociate/tea-electric.json";
        reply(ds.getHost(), associate, "{\"associateWords\":[{\"keyword\":\"green tea\",\"keywordView\":\"green tea\"}]}");
        GrouperChoiceSearchActivity activity = Robolectric.buildActivity(GrouperChoiceSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_fragment_search)).setText("tea");
        ListView words = activity.findViewById(R.id.list_view_react_word);

        await(() -> words.getAdapter() != null && words.getAdapter().getCount() == 1);
        assertTrue(lastRequest(associate) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_view_react_word).getVisibility());
    }

    @Test
    public void anItemAddedOnItsPageRedrawsItsOwnRow() throws Exception {
        reply(SUMIS, SEARCH, "{" + OK_HEAD + ",\"data\":{\"currIndex\":0,\"commodity\":[{\"commodityName\":\"Green tea\","
                + "\"commodityCode\":\"000000020002\",\"supplierCode\":\"S002\",\"commodityPrice\":\"19.90\","
                + "\"commissionPrice\":\"2.00\",\"monthlySales\":\"30\"}]}}");
        GrouperChoiceSearchResultActivity activity = Robolectric.buildActivity(GrouperChoiceSearchResultActivity.class,
                new Intent().putExtra(GrouperChoiceSConstants.SEARCH_KEY, "tea")).setup().get();
        View results = activity.getFragmentManager()
                .findFragmentByTag(GrouperChoiceSearchResultActivity.SEARCH_RESULT_TAG).getView();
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
        EventBusProvider.postEvent(new PageInfoEvent(new PageInfoEvent.PageInfo(211, 0, "000000020002")));
        assertEquals(Collections.singletonList(0), changed);
    }
}
