/*
 * Starts one location request through the app's localizer and passes it a LocationCallback bound
 * to the app's location service; locate2 is the public entry and only delegates.
 */
package com.mivaro.mobile.microshop.base.initial;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.utils.AddressCookieUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.Localizer;

public class LocationLoader {

  public void locate2() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7183, new Class[0], Void.TYPE).isSupported) {
      requestLocation();
    }
  }

  private void requestLocation() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7184, new Class[0], Void.TYPE).isSupported) {
      LocationService locationService = SuningApplication.getInstance().getLocationService();
      LocationCallback callback = new LocationCallback(this, locationService);
      Localizer.getSmartLocalizer(SuningApplication.getInstance()).locate(callback);
      // Refreshes the city cookies from the service's current address here as well, separately
      // from the callback's own refresh after a city is found.
      AddressCookieUtils.addCityCookies(locationService.getAddress());
    }
  }

  public static ChangeQuickRedirect patchRedirect;
}
