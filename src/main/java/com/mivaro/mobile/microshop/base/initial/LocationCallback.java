/*
 * Takes the result of a location request: it records whether locating succeeded, reports the place
 * to statistics, saves the city and coordinates to preferences, notifies the location service and,
 * on the first app launch, queries an address for the city. Once a city name is known, it ends by
 * refreshing the city cookies.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.utils.AddressCookieUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class LocationCallback implements Localizer.OnInterceptedCallback {

  final LocationLoader loader;
  final LocationService locationService;

  LocationCallback(LocationLoader loader, LocationService locationService) {
    this.loader = loader;
    this.locationService = locationService;
  }

  @Override
  public void onDataDelivered(boolean isSucceed, EBuyLocation location) {
    if (PatchProxy.proxy(new Object[]{new Byte(isSucceed ? (byte) 1 : (byte) 0), location}, this, patchRedirect, false, 7186, new Class[]{Boolean.TYPE, EBuyLocation.class}, Void.TYPE).isSupported) {
      return;
    }

    if (isSucceed) {
      // Event value "0" marks a successful locate and "1" a failed one.
      StatisticsTools.customEvent("LocationType", "LocationType", "0");
    } else {
      StatisticsTools.customEvent("LocationType", "LocationType", "1");
    }

    // A zero locate time stops here, before statistics, preferences or cookies are touched.
    if (location.locateTimeMillion == 0L) {
      return;
    }

    String pCode = location.province;
    String discode = location.district;
    String cCode = location.cityName;
    double mlatitude = location.latitude;
    double mlogitude = location.longitude;

    // The place is reported only when province, city and district are all non-empty; coordinates
    // are sent as strings, e.g. 31.2 becomes "31.2".
    if (!TextUtils.isEmpty(pCode) && !TextUtils.isEmpty(cCode) && !TextUtils.isEmpty(discode)) {
      StatisticsTools.location(pCode, cCode, discode, location.street, mlatitude + "", mlogitude + "");
    }

    // Without a city name, the GPS flag is saved as "false" and the later steps are skipped,
    // including the cookie refresh.
    if (TextUtils.isEmpty(location.cityName)) {
      SuningSP.getInstance().putPreferencesVal("goodsDetialGpsSucess", "false");
      return;
    }

    SuningSP.getInstance().putPreferencesVal("goodsDetialGpsSucess", "true");
    SuningSP.getInstance().putPreferencesVal("locationCity", cCode);
    SuningSP.getInstance().putPreferencesVal("initialLocationCityLatitude", mlatitude + "");
    SuningSP.getInstance().putPreferencesVal("initialLocationCityLongitude", mlogitude + "");

    locationService.onEnterAppLocationCompleted(isSucceed, location);

    // 首次进入应用时根据定位的城市查询一个地址保存
    if (SuningApplication.getInstance().getDeviceInfoService().isFirstEnterApp()) {
      // The looked-up address reaches the service through AddressQueryCallback, which also
      // refreshes the cookies itself.
      locationService.queryAddressByCityName(location.cityName, new AddressQueryCallback(this));
    }

    AddressCookieUtils.addCityCookies(locationService.getAddress());
  }

  public static ChangeQuickRedirect patchRedirect;

}
