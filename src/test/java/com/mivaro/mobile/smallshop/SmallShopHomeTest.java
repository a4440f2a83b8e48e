package com.mivaro.mobile.smallshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.activity.SSNearbyAddressActivity;
import com.mivaro.mobile.smallshop.activity.SmallShopActivity;
import com.mivaro.mobile.smallshop.activity.SmallShopSearchActivity;
import com.mivaro.mobile.smallshop.util.SmallSharePrefUtil;
import com.mivaro.mobile.smallshop.widget.RefreshLoadRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The small-shop home: from the located position it finds the city, the POI and its store, then
 * shows the categories and the store's goods; without a store it offers to choose an address.
 */
public class SmallShopHomeTest extends ShopTestBase {

    @Test
    public void locatedHomeShowsStoreCategoriesAndGoods() {
        // the position the map location fix stores
        SmallSharePrefUtil.putString("latitude", "32.04");
        SmallSharePrefUtil.putString("longitude", "118.78");
        SmallShopActivity activity = Robolectric.buildActivity(SmallShopActivity.class).setup().get();
        RecyclerView goods = ((RefreshLoadRecyclerView) activity.findViewById(R.id.ryc_shop_right)).getContentView();
        // the banner floor, then the two goods
        await(() -> goods.getAdapter().getItemCount() == 3);
        assertEquals("送至新街口广场", ((TextView) activity.findViewById(R.id.tv_top_location)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.ryc_shop_left)).getAdapter().getItemCount());
        assertEquals("P100", SmallSharePrefUtil.getString("sn_poiId"));

        activity.findViewById(R.id.ll_top_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmallShopSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("S01", search.getStringExtra("search_storecode"));
    }

    @Test
    public void withoutPositionTheDefaultPoiIsUsedAndNoStoreOffersAnotherAddress() {
        SmallShopActivity activity = Robolectric.buildActivity(SmallShopActivity.class).setup().get();
        View noShop = activity.findViewById(R.id.error_no_shop);
        await(() -> noShop.getVisibility() == View.VISIBLE);
        assertEquals("送至示例商城总部", ((TextView) activity.findViewById(R.id.tv_top_location)).getText().toString());
        // the default POI is not kept as the user's own
        assertEquals(null, SmallSharePrefUtil.getString("sn_poiId"));

        activity.findViewById(R.id.shop_error_btn).performClick();
        assertEquals(SSNearbyAddressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
