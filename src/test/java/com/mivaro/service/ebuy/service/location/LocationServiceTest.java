package com.mivaro.service.ebuy.service.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.mivaro.service.ebuy.LocalServer;
import com.mivaro.service.ebuy.SvcTestApp;
import com.mivaro.service.ebuy.config.PrdUrl;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.LocationDataDelivery;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.localization.RealTimeLocalizer;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Regions kept in the database, stores of a district, locating, and the current address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SvcTestApp.class)
public class LocationServiceTest {
    private LocalServer server;
    private LocationService service;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        SuningUrl.IPSERVICE_SUNING_COM = server.url();
        SuningUrl.WWW_SUNING_COM = server.url();
        service = ((SvcTestApp) RuntimeEnvironment.getApplication()).getLocationService();
    }

    @After
    public void tearDown() {
        PrdUrl.initPrdUrl();
        server.stop();
    }

    private static District district() throws Exception {
        Province province = new Province("江苏", "100", "", "", 1L);
        City city = new City(province, "南京", "9173", "025", "1000173", 1L);
        return new District(city, new JSONObject("{\"districtName\":\"鼓楼区\",\"districtB2CCode\":\"11366\","
                + "\"districtPDCode\":\"0250102\",\"lesCode\":\"0250102\"}"), 1L);
    }

    @Test
    public void provincesAndCitiesAreFetchedOnceThenReadFromTheDatabase() {
        server.answer("/provinceList.json", "{\"provinceList\":[{\"provinceName\":\"江苏\",\"provinceB2CCode\":\"100\"},"
                + "{\"provinceName\":\"浙江\",\"provinceB2CCode\":\"110\"}]}")
                .answer("/app/getAllCityDataByCode_100_.htm",
                        "{\"data\":[{\"cityName\":\"南京\",\"cityB2CCode\":\"9173\",\"cityPDCode\":\"025\"}]}");
        List<List<Province>> provinces = new ArrayList<>();
        service.queryProvinceList(false, provinces::add);
        LocalServer.await(() -> provinces.size() == 1);
        service.queryProvinceList(false, provinces::add);
        LocalServer.await(() -> provinces.size() == 2);
        assertEquals("浙江", provinces.get(1).get(1).getName());

        List<List<City>> cities = new ArrayList<>();
        Province jiangsu = provinces.get(1).get(0);
        service.queryCityList(jiangsu, false, cities::add);
        LocalServer.await(() -> cities.size() == 1);
        service.queryCityList(jiangsu, false, cities::add);
        LocalServer.await(() -> cities.size() == 2);
        assertEquals("025", cities.get(1).get(0).getPdCode());
        assertSame(jiangsu, cities.get(1).get(0).getProvince());
        assertEquals(2, server.hits.size());
    }

    @Test
    public void aThreeCharacterCodeMissingFromTheDatabaseIsFoundByItsPdCode() {
        server.answer("/app/getAllCityData_.htm", "{\"data\":[{\"provinceName\":\"江苏\",\"provinceB2CCode\":\"100\","
                + "\"cityName\":\"南京\",\"cityB2CCode\":\"9173\",\"cityPDCode\":\"025\"}]}");
        List<SNAddress> found = new ArrayList<>();
        service.queryAddressByCityCode("025", found::add);
        LocalServer.await(() -> found.size() == 1);
        assertEquals("9173", found.get(0) == null ? null : found.get(0).getCityB2CCode());
    }

    @Test
    public void provinceAnswerWithoutListGivesNull() {
        server.answer("/provinceList.json", "{\"error\":\"busy\"}");
        List<List<Province>> provinces = new ArrayList<>();
        service.queryProvinceList(true, provinces::add);
        LocalServer.await(() -> provinces.size() == 1);
        assertNull(provinces.get(0));
    }

    @Test
    public void storesOfADistrict() throws Exception {
        server.answer("/webapp/wcs/stores/servlet/SNiPhoneAppGetShopsView",
                "{\"shop\":[{\"storeName\":\"新街口店\",\"storeB2CCode\":\"7611\"}]}");
        List<List<Store>> stores = new ArrayList<>();
        service.queryStoreList(district(), true, stores::add);
        LocalServer.await(() -> stores.size() == 1);
        assertEquals("新街口店", new SNAddress(stores.get(0).get(0)).getStoreName());
        assertEquals("鼓楼区", stores.get(0).get(0).getDistrict().getName());
    }

    @Test
    public void locatingWithoutAFixFallsBackToTheCachedLocation() {
        SvcTestApp app = (SvcTestApp) RuntimeEnvironment.getApplication();
        new LocationDataDelivery(app).putLocateCityId("9173");
        List<EBuyLocation> delivered = new ArrayList<>();
        Localizer.getSmartLocalizer(app).locate((changed, location) -> delivered.add(changed ? null : location));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("9173", delivered.get(0).cityId);
    }

    @Test
    public void aSecondRealTimeLocateSoonAfterTheFirstGetsItsOwnFix() {
        RealTimeLocalizer localizer = Localizer.getRealTimeLocalizer((SvcTestApp) RuntimeEnvironment.getApplication());
        BDLocation fix = new BDLocation();
        fix.setProvince("江苏");
        fix.setCity("南京");
        List<EBuyLocation> first = new ArrayList<>();
        localizer.locate((changed, location) -> first.add(location));
        localizer.onReceiveLocation(fix);
        LocalServer.await(() -> first.size() == 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<String> second = new ArrayList<>();
        localizer.locate((changed, location) -> second.add(location == null ? null : location.cityName));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        localizer.onReceiveLocation(fix);
        LocalServer.await(() -> second.size() == 1);
        assertEquals("南京", second.get(0));
    }

    @Test
    public void newAddressIsAnnouncedSavedAndRestored() throws Exception {
        SNAddress address = new SNAddress(district());
        List<String> changes = new ArrayList<>();
        service.addCityChangedListener((newAddress, oldAddress) -> changes.add(newAddress.getDistrictName()));
        service.updateAddress(address);
        assertEquals("[鼓楼区]", changes.toString());
        assertEquals(address, new LocationService().getAddress());
        List<List<Store>> stores = new ArrayList<>();
        service.queryStoreList(district(), true, stores::add);
        LocalServer.await(() -> stores.size() == 1);
        assertTrue(server.cookies.get(0), server.cookies.get(0).contains("districtId=11366"));
    }

    @Test
    public void aWatcherLeavingOnTheChangeStillLetsTheNextOneHearIt() throws Exception {
        List<String> changes = new ArrayList<>();
        service.addCityChangedListener(new LocationService.CityWatcher() {
            @Override
            public void onCityChanged(SNAddress newAddress, SNAddress oldAddress) {
                service.removeCityChangedListener(this);
            }
        });
        service.addCityChangedListener((newAddress, oldAddress) -> changes.add(newAddress.getDistrictName()));
        service.updateAddress(new SNAddress(district()));
        assertEquals("[鼓楼区]", changes.toString());
    }
}
