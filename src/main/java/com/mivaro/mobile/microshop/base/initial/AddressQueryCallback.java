/*
 * Receives the address looked up for a city name; a null result is ignored, otherwise it is stored
 * in the location service of the LocationCallback that created it.
 */
package com.mivaro.mobile.microshop.base.initial;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.utils.AddressCookieUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

public class AddressQueryCallback implements LocationService.QueryAddressCallback {

  final LocationCallback parent;

  AddressQueryCallback(LocationCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onQueryResult(SNAddress address) {
    if (!PatchProxy.proxy(new Object[]{address}, this, patchRedirect, false, 7187, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
      if (address != null) {
        parent.locationService.updateAddress(address);
        // Cookies are built from the service's stored address, not from the argument, so they
        // match what updateAddress kept.
        AddressCookieUtils.addCityCookies(parent.locationService.getAddress());
      }
    }
  }

  public static ChangeQuickRedirect patchRedirect;
}
