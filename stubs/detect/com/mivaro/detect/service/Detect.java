// Stand-in for the device-detect SDK's com.mivaro.detect.service.Detect (reports the device's
// fingerprint to the risk-control server at start-up; the SDK is not part of the source). Nothing
// is sent: there is no fingerprint to report.
package com.mivaro.detect.service;

import android.content.Context;

public class Detect {

    public static void sendDeviceInfo(Context context, String url) {
    }
}
