package com.mivaro.mobile.microshop.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.GrouperSearchResultActivity;
import com.mivaro.mobile.microshop.ShopScreensTestBase;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.popularize.event.PageInfoEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.mobile.microshop.category.widget.SearchSortLayout;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs MS 12 and 13: categories to the store search, and the product search with its result list. */
@RunWith(RobolectricTestRunner.class)
public class CategorySearchTest extends ShopScreensTestBase {
    static final String RESULT_PATH = "/api/tuike/search/combination.json";

    @Test
    public void aCategoryWordOpensTheStoreSearchForIt() throws Exception {
        reply("lib.shop.example", "/scms/api/app/tuike372.json", "{\"data\":[{\"modelFullCode\":\"list_name\","
                + "\"tag\":[{\"elementName\":\"Kitchen\"}],\"nodes\":[{\"modelFullCode\":\"list_title\","
                + "\"tag\":[{\"elementName\":\"Pots\"}],\"nodes\":[{\"tag\":[{\"elementName\":\"Kettle\",\"linkUrl\":\"\"}]}]}]}]}");
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)).setup().get();
        RecyclerView categories = screen.findViewById(R.id.rv_fragment_category);
        RecyclerView details = screen.findViewById(R.id.rv_fragment_category_detail);
        await(() -> categories.getAdapter().getItemCount() == 1);
        assertTrue(shows(row(categories, 0), "Kitchen"));
        // the section's title, then its word
        await(() -> details.getAdapter().getItemCount() == 2);
        row(details, 1).performClick();
        Intent search = next(1);
        assertEquals(GrouperSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Kettle", search.getStringExtra("search_key"));
    }

    private SearchActivity openSearch() {
        // The plugin base opens the search screen by its class name.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), SearchActivity.class.getName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void searchShowsHotWordsAndSuggestionsThenSearchesTheTypedWord() throws Exception {
        reply("lib.shop.example", "/scms/api/app/tuikehot.json", "{\"data\":[{\"modelFullCode\":\"search_hot\","
                + "\"tag\":[{\"elementName\":\"rice cooker\"}]}]}");
        URI ds = URI.create(SuningUrl.DS_SUNING_CN);
        reply(ds.getHost(), ds.getPath() + "ds/mobileAssociate/ket-electric.json",
                "{\"associateWords\":[{\"keyword\":\"kettle\",\"keywordView\":\"kettle\"}]}");
        SearchActivity screen = openSearch();
        View hot = screen.findViewById(R.id.layout_hot);
        await(() -> hot.getVisibility() == View.VISIBLE && shows(hot, "rice cooker"));
        EditText input = screen.findViewById(R.id.et_fragment_search);
        input.setText("ket");
        await(() -> requested(ds.getPath() + "ds/mobileAssociate/ket-electric.json"));
        input.setText("kettle");
        screen.findViewById(R.id.tv_fragment_search_cancel).performClick();
        Intent search = next(1);
        assertEquals(GrouperSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("kettle", search.getStringExtra("search_key"));
        assertTrue(SearchConfigStore.getString2("search_history").contains("kettle"));
    }

    @Test
    public void searchingWithAnEmptyFieldAndNoHintOnlyTellsTheUser() {
        SearchActivity screen = openSearch();
        screen.findViewById(R.id.tv_fragment_search_cancel).performClick();
        await(() -> screen.getString(R.string.act_search_error_hint).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(1));
    }

    static final String RESULTS = "{\"searchResult\":{\"head\":{\"successFlg\":\"1\"},\"data\":{\"currIndex\":0,"
            + "\"commodity\":[{\"commodityName\":\"Kettle 1.5L\",\"commodityCode\":\"000000001\",\"supplierCode\":\"0070001\","
            + "\"commodityPrice\":\"99.00\",\"commissionPrice\":\"5.00\",\"couponActiveId\":\"C42\"}]}}}";

    @Test
    public void resultsListTheGoodsAndSortFilterAndAddAskTheBackend() throws Exception {
        reply("sucs.shop.example", RESULT_PATH, RESULTS);
        reply("sumfs.shop.example", "/sumis-web/myselected/v2/saveMySelectedCommodity.json", "{\"code\":\"1\"}");
        loginToMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("search_key", "kettle");
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) ((RefreshLoadRecyclerView) screen.findViewById(R.id.rv_fragment_search_result)).getContentView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        assertTrue(lastRequest(RESULT_PATH).contains("searchKey=kettle"));
        // the goods' coupons are asked for by their activity ids
        await(() -> requested("/sumis-web/commodity/queryCommodityCoupon.json"));
        assertTrue(lastRequest("/sumis-web/commodity/queryCommodityCoupon.json").contains("C42"));
        // the price tab sorts by price
        SearchSortLayout sort = screen.findViewById(R.id.ssl_fragment_search_result);
        backend.clearRequests();
        sort.getChildAt(3).performClick();
        await(() -> lastRequest(RESULT_PATH) != null);
        assertTrue(lastRequest(RESULT_PATH), lastRequest(RESULT_PATH).contains("sort=price-asc"));
        // the filter's price range, once the sorted page is shown (its goods' coupons asked for: the search task is done, a busy one ignores a new search)
        await(() -> requested("/sumis-web/commodity/queryCommodityCoupon.json"));
        backend.clearRequests();
        ((EditText) screen.findViewById(R.id.et_fragment_search_result_drawer_lowest)).setText("50");
        ((EditText) screen.findViewById(R.id.et_fragment_search_result_drawer_highest)).setText("10");
        screen.findViewById(R.id.btn_fragment_search_result_sure).performClick();
        await(() -> lastRequest(RESULT_PATH) != null);
        assertTrue(lastRequest(RESULT_PATH), lastRequest(RESULT_PATH).contains("price=%5B10%2C50%5D") || lastRequest(RESULT_PATH).contains("price=[10,50]"));
        await(() -> requested("/sumis-web/commodity/queryCommodityCoupon.json"));
        // prices are ordered by value, not as text: 5 to 12 stays in order
        backend.clearRequests();
        ((EditText) screen.findViewById(R.id.et_fragment_search_result_drawer_lowest)).setText("5");
        ((EditText) screen.findViewById(R.id.et_fragment_search_result_drawer_highest)).setText("12");
        screen.findViewById(R.id.btn_fragment_search_result_sure).performClick();
        await(() -> lastRequest(RESULT_PATH) != null);
        assertTrue(lastRequest(RESULT_PATH), lastRequest(RESULT_PATH).contains("price=%5B5%2C12%5D") || lastRequest(RESULT_PATH).contains("price=[5,12]"));
        // add to my selection
        View good = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && good == null; i++) {
            View r = row(list, i);
            good = r == null ? null : r.findViewById(R.id.shop_item_goods_add);
        }
        good.performClick();
        await(() -> requested("/sumis-web/myselected/v2/saveMySelectedCommodity.json"));
        assertTrue(lastRequest("/sumis-web/myselected/v2/saveMySelectedCommodity.json").contains("000000001"));
    }

    /** The goods page's "added" event (from the result list, flag 211) redraws that goods' own row. */
    @Test
    public void anItemAddedOnItsPageRedrawsItsOwnRow() throws Exception {
        reply("sucs.shop.example", RESULT_PATH, RESULTS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("search_key", "kettle");
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) ((RefreshLoadRecyclerView) screen.findViewById(R.id.rv_fragment_search_result)).getContentView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        List<Integer> changed = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        // no keyword header above a plain result, so the first goods is row 0
        EventBusProvider.postEvent(new PageInfoEvent(new PageInfoEvent.PageInfo(211, 0, "000000001")));
        assertEquals(Collections.singletonList(0), changed);
    }
}
