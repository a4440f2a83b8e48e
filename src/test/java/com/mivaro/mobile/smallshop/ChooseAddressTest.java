package com.mivaro.mobile.smallshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.smallshop.activity.ChooseAddressActivity;
import com.mivaro.mobile.smallshop.activity.SmallShopActivity;
import com.mivaro.mobile.smallshop.widget.smallTblayout.XTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Choosing the delivery address: POIs of the city by tab, a search whose pick becomes the shop's
 * POI and is kept in the search history, and deleting from that history.
 */
public class ChooseAddressTest extends ShopTestBase {

    static ChooseAddressActivity open() {
        Intent intent = new Intent().putExtra("poi_city_name", "Nanjing").putExtra("poi_city_locLat", "32.04")
                .putExtra("poi_city_locLng", "118.78").putExtra("poi_city_poi_id", "P100");
        return Robolectric.buildActivity(ChooseAddressActivity.class, intent).setup().get();
    }

    static void click(RecyclerView list, int position, boolean longClick) {
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        if (longClick) {
            item.performLongClick();
        } else {
            item.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListPoisAndSearchPickOpensTheShopAndIsKept() {
        ChooseAddressActivity activity = open();
        RecyclerView all = activity.findViewById(R.id.recyclerView_small_address_view);
        await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);

        ((XTabLayout) activity.findViewById(R.id.tabLayout_small)).getTabAt(1).select();
        await(() -> backend.requests().stream().anyMatch(r -> r.path().endsWith("getcitynearby.do")
                && r.query() != null && r.query().contains("poiTypeName=enterprise")));

        ((EditText) activity.findViewById(R.id.small_search_address_content)).setText("nju");
        RecyclerView found = activity.findViewById(R.id.recycle_small_search_poi_result);
        await(() -> found.getAdapter().getItemCount() == 2);
        click(found, 0, false);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmallShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("P200", shop.getStringExtra("shop_poiId"));
        assertTrue(activity.isFinishing());

        // the pick is in the history the next time the search box is entered empty
        ChooseAddressActivity again = open();
        again.findViewById(R.id.small_search_address_content).requestFocus();
        RecyclerView history = again.findViewById(R.id.recycle_small_search_poi_history);
        await(() -> history.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.line_small_search_poi_history).getVisibility());

        click(history, 0, true);
        again.getFragmentManager().executePendingTransactions();
        ((Activity) again).getFragmentManager().findFragmentByTag("SmallDeleteDialog").getView()
                .findViewById(R.id.btn_small_delete_confirm).performClick();
        assertEquals(0, history.getAdapter().getItemCount());

        // and stays deleted the next time
        ChooseAddressActivity third = open();
        third.findViewById(R.id.small_search_address_content).requestFocus();
        assertEquals(0, ((RecyclerView) third.findViewById(R.id.recycle_small_search_poi_history)).getAdapter().getItemCount());
    }
}
