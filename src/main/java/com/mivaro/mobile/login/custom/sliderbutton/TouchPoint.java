/*
 * Holds one touch sample (a position, a timestamp and a pressure) and renders it as a bracketed
 * list for use in text. The setters pass x, y and pressure through DeviceUtils.roundToTwoDecimals
 * before storing them, while the timestamp is fixed by the constructor; the private getters serve
 * only toString.
 */
package com.mivaro.mobile.login.custom.sliderbutton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchPoint {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays 0 until setX is called, as y and pressure do until their setters run.
     */
    private float x;

    public void setX(float x) {
        if (PatchProxy.proxy(new Object[]{new Float(x)}, this, patchRedirect, false, 6467, new Class[]{float.class}, void.class).isSupported) {
            return;
        }

        this.x = DeviceUtils.roundToTwoDecimals(x);
    }

    private float getX() {
        return x;
    }

    private float y;

    public void setY(float y) {
        if (PatchProxy.proxy(new Object[]{new Float(y)}, this, patchRedirect, false, 6468, new Class[]{float.class}, void.class).isSupported) {
            return;
        }

        this.y = DeviceUtils.roundToTwoDecimals(y);
    }

    private float getY() {
        return y;
    }

    private long timestamp;

    private long getTimestamp() {
        return timestamp;
    }

    public void setPressure(float pressure) {
        if (PatchProxy.proxy(new Object[]{new Float(pressure)}, this, patchRedirect, false, 6469, new Class[]{float.class}, void.class).isSupported) {
            return;
        }

        this.pressure = DeviceUtils.roundToTwoDecimals(pressure);
    }

    private float pressure;

    private float getPressure() {
        return pressure;
    }


    public TouchPoint(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6470, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Example: x 12.5, y 30.0, timestamp 1000 and pressure 0.75 give [12.5,30.0,1000,0.75].
        return "[" + getX() + "," + getY() + "," + getTimestamp() + "," + getPressure() + "]";
    }
}
