// Stand-in for the device-detect SDK's com.mivaro.detect.service.DetectHandler (risk control that
// samples a screen's touch events; the SDK is not part of the source). It only counts the touches it
// is shown, so screens that feed it run as before.
package com.mivaro.detect.service;

import android.app.Activity;
import android.view.MotionEvent;

public class DetectHandler {
    private final String screen;
    private int touches;

    public DetectHandler(Activity activity) {
        this.screen = activity == null ? "" : activity.getClass().getName();
    }

    public void invoke(MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touches++;
        }
    }

    @Override
    public String toString() {
        return "DetectHandler[" + screen + ", touches=" + touches + "]";
    }
}
