package com.mivaro.mobile.smallshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.activity.ChooseCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Choosing a city: hot cities, all cities grouped under their initial letter, filtering by name or
 * pinyin; the picked city goes back to the address screen.
 */
public class ChooseCityTest extends ShopTestBase {

    @Test
    public void citiesAreIndexedFilteredByPinyinAndPicked() {
        Intent intent = new Intent().putExtra("city_name", "Nanjing").putExtra("city_locLat", "32.04").putExtra("city_locLng", "118.78");
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        ListView cities = activity.findViewById(R.id.small_all_city_list);
        RecyclerView hot = activity.findViewById(R.id.recycle_small_hot_city_list);
        // header (current and hot cities) + 4 cities
        await(() -> cities.getAdapter().getCount() == 5 && hot.getAdapter().getItemCount() == 2);
        assertEquals("N", letterOf(cities, 2));
        assertEquals(View.GONE, cities.getAdapter().getView(3, null, cities).findViewById(R.id.tv_catalog).getVisibility());

        ((EditText) activity.findViewById(R.id.small_search_city_content)).setText("nan");
        assertEquals(3, cities.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.recycle_small_hot_city_list).getVisibility());
        ((EditText) activity.findViewById(R.id.small_search_city_content)).setText("xyz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.small_search_no_data).getVisibility());
        ((EditText) activity.findViewById(R.id.small_search_city_content)).setText("");

        shadowOf(Looper.getMainLooper()).idle();
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(696593, shadowOf(activity).getResultCode());
        assertEquals("北京市", shadowOf(activity).getResultIntent().getStringExtra("city_name"));
        assertEquals("39.90", shadowOf(activity).getResultIntent().getStringExtra("city_locLat"));
    }

    static String letterOf(ListView cities, int position) {
        TextView letter = cities.getAdapter().getView(position, null, cities).findViewById(R.id.tv_catalog);
        return letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : null;
    }
}
