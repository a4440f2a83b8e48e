/*
 * Listens for phone signal-strength changes and publishes the latest reading as a decimal string
 * in the static StatisticsService.signalStrength. Which reading it takes depends on the isGsm flag
 * and the service's networkType.
 */
package com.mivaro.sastatistics.tools;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SignalStrengthListener extends PhoneStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    SignalStrengthListener(StatisticsService statisticsService) {
        this.service = statisticsService;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        StringBuilder sb;
        int j;
        // When PatchProxy reports the call as handled, the static field is left unchanged.
        if (!PatchProxy.proxy(new Object[]{signalStrength}, this, changeQuickRedirect, false, 19595, new Class[]{SignalStrength.class}, Void.TYPE).isSupported) {
            if (signalStrength.isGsm()) {
                sb = new StringBuilder();
                j = signalStrength.getGsmSignalStrength();
            } else if (this.service.networkType == 1) {
                sb = new StringBuilder();
                j = signalStrength.getGsmSignalStrength();
            } else if (this.service.networkType == 2) {
                sb = new StringBuilder();
                j = signalStrength.getCdmaDbm();
            } else if (this.service.networkType == 3) {
                sb = new StringBuilder();
                j = signalStrength.getEvdoDbm();
            } else {
                sb = new StringBuilder();
                j = signalStrength.getGsmSignalStrength();
            }
            StatisticsService.signalStrength = sb.append(j).toString();
        }
    }
}
