/*
 * PhoneStateListener that writes the latest signal reading, as a decimal string, into the static
 * StatisticsService.signalStrength, choosing the reading by the service's networkType.
 */
package com.mivaro.statistics.tools;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 获取信号强度值
 */
public final class SignalStrengthListener extends PhoneStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SignalStrengthListener(StatisticsService service1) {
        this.service = service1;
    }

    @Override public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        if (PatchProxy.proxy(new Object[]{signalStrength}, this, changeQuickRedirect, false, 21732, new Class[]{SignalStrength.class}, Void.TYPE).isSupported) {
            return;
        }

        // A non-GSM signal uses the CDMA dBm value when networkType is 2 and the EVDO dBm value
        // when it is 3; e.g. a CDMA reading of -85 stores "-85".
        if (!signalStrength.isGsm()) {
            if (this.service.networkType == 2) {
                StatisticsService.signalStrength = Integer.toString(signalStrength.getCdmaDbm());
                return;
            }

            if (this.service.networkType == 3) {
                StatisticsService.signalStrength = Integer.toString(signalStrength.getEvdoDbm());
                return;
            }
        }

        // GSM signals and any other non-GSM type land here; getGsmSignalStrength is an ASU value
        // from 0 to 31, or 99 when unknown, not dBm.
        StatisticsService.signalStrength = Integer.toString(signalStrength.getGsmSignalStrength());


    }
}
