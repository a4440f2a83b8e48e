package com.mivaro.mobile.components.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.ListView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.download.TestSNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Area picker (province, then city) and address picker (saved address, or the area picker when none). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSNApplication.class)
public class AreaPickersTest {
    private static final Province JIANGSU = new Province("江苏", "100", "", "", 0);
    private final List<SNAddress> areas = new ArrayList<SNAddress>();
    private final List<SNReceiver> savedAddresses = new ArrayList<SNReceiver>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        TestSNApplication app = (TestSNApplication) activity.getApplication();
        app.locationService = new LocationService() {
            @Override
            public synchronized void queryProvinceList(boolean sync, QueryProvinceCallback callback) {
                callback.onQueryResult(Arrays.asList(JIANGSU, new Province("浙江", "110", "", "", 0)));
            }

            @Override
            public void queryCityList(Province province, boolean sync, QueryCityCallback callback) {
                callback.onQueryResult(Arrays.asList(new City(province, "南京", "9173", "025", "1000173", 0),
                        new City(province, "苏州", "9174", "0512", "1000174", 0)));
            }
        };
        app.userService = new UserService() {
            @Override
            public void queryReceiverList2(boolean sync, QueryReceiverListCallback callback) {
                callback.onQuerySuccess(savedAddresses);
            }
        };
    }

    private ListView list(DialogFragment dialog, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) dialog.getView().findViewById(id);
    }

    private DialogFragment shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void areaPickerWalksFromProvinceToCity() {
        SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder().setAreaType(SelectAreaDialog.TYPE_CITY);
        builder.setOnAreaSelectedListener(areas::add).show(activity.getFragmentManager());
        DialogFragment dialog = shown(new SelectAreaDialog().getName());
        ListView areaList = list(dialog, R.id.lv_dialog_select_area);
        assertEquals(2, areaList.getAdapter().getCount());
        areaList.performItemClick(null, 0, 0);
        list(dialog, R.id.lv_dialog_select_area).performItemClick(null, 1, 1);

        assertEquals("江苏 苏州", areas.get(0).getProvinceName() + " " + areas.get(0).getCityName());
        assertNull(shown(new SelectAreaDialog().getName()));
    }

    @Test
    public void addressPickerReturnsTheChosenSavedAddress() {
        SNReceiver home = new SNReceiver("张三", "13800000000", new SNAddress(new District(new City(JIANGSU, "南京", "9173", "025", "1000173", 0), "玄武区", "11365", "0250101", "", 0)), "中山路1号", "210000", true);
        savedAddresses.add(home);
        final List<SNReceiver> chosen = new ArrayList<SNReceiver>();
        new SelectAddressDialog.Builder().setOnAddressSelectedListener(chosen::add).show(activity.getFragmentManager());
        DialogFragment dialog = shown(new SelectAddressDialog().getName());
        list(dialog, R.id.lv_dialog_select_address).performItemClick(null, 0, 0);
        assertEquals("张三", chosen.get(0).getReceiverName());
    }

    @Test
    public void addressPickerWithoutSavedAddressesOpensTheAreaPicker() {
        new SelectAddressDialog.Builder().setAreaType(SelectAddressDialog.TYPE_CITY)
                .setOnAreaSelectedListener(areas::add).show(activity.getFragmentManager());
        DialogFragment dialog = shown(new SelectAddressDialog().getName());
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ViewSwitcher switcher = (android.widget.ViewSwitcher) dialog.getView().findViewById(R.id.vs_dsa);
        assertEquals(1, switcher.getDisplayedChild());
    }
}
