/*
 * Writes the chosen address into public cookies scoped to the site's cookie domain, so later calls
 * made through the shared network caller carry the city, province and district codes. The one
 * static method reads codes from the address, trims a leading zero from the province code, and
 * registers six cookies in a fixed order. A null address or an unparsable site URL leaves every
 * cookie unchanged.
 */
package com.mivaro.mobile.microshop.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.util.DomainUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 工具类
 */
public class AddressCookieUtils {


    /**
     * Patch hook: when it is set and PatchProxy.proxy reports isSupported, the method returns
     * before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void addCityCookies(SNAddress address) {

        if (PatchProxy.proxy(new Object[]{address}, null, changeQuickRedirect, true, 11072, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }

        if (address == null) {
            return;
        }
        URI uri;
        try {
            // The cookie domain comes from the host of the configured site URL; if that constant
            // cannot be parsed as a URI, the error is logged and no cookie is set.
            uri = new URI(SuningUrl.WWW_SUNING_COM);
        } catch (URISyntaxException e) {
            SuningLog.e("setLoginCookie", e);
            return;
        }
        String host = DomainUtils.getCookieDomain(uri.getHost());
        // cityCode and cityId both carry the city PD code, and province and provinceCode below
        // share one value.
        SuningCaller.getInstance().addPublicCookie("cityCode", address.getCityPDCode(), host);
        SuningCaller.getInstance().addPublicCookie("cityId", address.getCityPDCode(), host);
        String provinceStr = "";
        // Codes of three or more characters that start with "0" lose only that character, so "010"
        // becomes "10" while "100" stays "100". A null, empty or two-character code such as "01"
        // leaves provinceStr as "", and that value is still written.
        if (!TextUtils.isEmpty(address.getProvinceB2CCode()) && address.getProvinceB2CCode().length() > 2) {
            if ("0".equals(address.getProvinceB2CCode().substring(0, 1))) {
                provinceStr = address.getProvinceB2CCode().substring(1, address.getProvinceB2CCode().length());
            } else {
                provinceStr = address.getProvinceB2CCode();
            }
        }
        SuningCaller.getInstance().addPublicCookie("provinceCode", provinceStr, host);
        SuningCaller.getInstance().addPublicCookie("province", provinceStr, host);
        SuningCaller.getInstance().addPublicCookie("city", address.getCityMDMCode(), host);
        SuningCaller.getInstance().addPublicCookie("district", address.getDistrictMDMCode(), host);
    }
}
