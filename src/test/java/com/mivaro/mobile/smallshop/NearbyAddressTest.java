package com.mivaro.mobile.smallshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.mivaro.mobile.smallshop.activity.ChooseAddressActivity;
import com.mivaro.mobile.smallshop.activity.SSNearbyAddressActivity;
import com.mivaro.mobile.smallshop.activity.SmallShopActivity;
import com.mivaro.mobile.smallshop.util.SmallMapLocation;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Nearby addresses: the map location fix gives the current POI and the POIs around it; picking one
 * opens the shop there. Without the location permission the user is told to switch it on.
 */
public class NearbyAddressTest extends ShopTestBase {

    /** The map location service reports a fix to the listener the screen registered. */
    static void fix(double latitude, double longitude) throws Exception {
        Field field = SmallMapLocation.class.getDeclaredField("mLocationListener");
        field.setAccessible(true);
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setErrorCode(0);
        ((AMapLocationListener) field.get(SmallMapLocation.getInstance(RuntimeEnvironment.getApplication())))
                .onLocationChanged(location);
    }

    @Test
    public void locatedPoiAndNearbyPoisOpenTheShop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SSNearbyAddressActivity activity = Robolectric.buildActivity(SSNearbyAddressActivity.class).setup().get();
        fix(32.04, 118.78);
        RecyclerView nearby = activity.findViewById(R.id.ss_nearby_address_recyclerview);
        await(() -> nearby.getAdapter() != null && nearby.getAdapter().getItemCount() == 2);
        assertEquals("新街口广场", ((TextView) activity.findViewById(R.id.ss_nearby_address_current_location)).getText().toString());

        activity.findViewById(R.id.ss_nearby_address_fujin_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseAddressActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("P100", more.getStringExtra("poi_city_poi_id"));

        shadowOf(Looper.getMainLooper()).idle();
        nearby.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmallShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("P101", shop.getStringExtra("shop_poiId"));
        assertEquals("025", shop.getStringExtra("shop_cityCode"));
    }

    @Test
    public void reLocatingShowsAndOpensTheNewNearbyPois() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SSNearbyAddressActivity activity = Robolectric.buildActivity(SSNearbyAddressActivity.class).setup().get();
        fix(32.04, 118.78);
        RecyclerView nearby = activity.findViewById(R.id.ss_nearby_address_recyclerview);
        await(() -> nearby.getAdapter() != null && nearby.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.ss_nearby_address_re_location).performClick();
        fix(32.2, 118.6); // one POI near this place
        await(() -> nearby.getAdapter().getItemCount() == 1);
        nearby.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("P200", shadowOf(activity).getNextStartedActivity().getStringExtra("shop_poiId"));
    }

    @Test
    public void aCityLookupWithoutDataStillLoadsTheNearbyPois() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SSNearbyAddressActivity activity = Robolectric.buildActivity(SSNearbyAddressActivity.class).setup().get();
        fix(32.1, 118.9); // the city lookup for this place answers success without data
        RecyclerView nearby = activity.findViewById(R.id.ss_nearby_address_recyclerview);
        await(() -> nearby.getAdapter() != null && nearby.getAdapter().getItemCount() == 2);
        assertEquals("新街口广场", ((TextView) activity.findViewById(R.id.ss_nearby_address_current_location)).getText().toString());
    }

    @Test
    public void withoutLocationPermissionTheUserIsAskedToSwitchItOn() {
        SSNearbyAddressActivity activity = Robolectric.buildActivity(SSNearbyAddressActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("CustomDialog");
        dialog.getView().findViewById(R.id.cpt_btn_cdialog_left).performClick();
        assertEquals("定位服务未开启", ((TextView) activity.findViewById(R.id.ss_nearby_address_current_location)).getText().toString());
    }
}
