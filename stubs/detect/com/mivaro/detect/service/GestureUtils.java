// Stand-in for the device-detect SDK's com.mivaro.detect.service.GestureUtils (risk control that
// turns the user's recent gestures into a parameter for sensitive requests; the SDK is not part of
// the source). No gestures are analysed here: the parameter only names the device.
package com.mivaro.detect.service;

import android.os.Build;

public class GestureUtils {

    /** The "detect" request parameter, as a small JSON object. */
    public static String getParam() {
        return "{\"os\":\"android\",\"osVersion\":\"" + Build.VERSION.RELEASE + "\",\"model\":\"" + Build.MODEL + "\"}";
    }
}
