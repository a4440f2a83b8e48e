/*
 * Computes the great-circle distance in meters between two latitude/longitude points with the
 * haversine formula on a sphere of radius EARTH_RADIUS, rounded to four decimal places.
 */
package com.mivaro.service.ebuy.service.location.localization;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DistanceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final double EARTH_RADIUS = 6371004;//地球半径(单位m)


    /**
     * 获取两点间距离(单位m)
     */
    public static double getDistanceWith2Point(double lat1, double lng1, double lat2, double lng2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lat1, lng1, lat2, lng2}, null, changeQuickRedirect, true, 19704, new Class[]{Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (double) result.result;
        }

        double radLat1 = (lat1 * Math.PI / 180.0);

        double radLat2 = (lat2 * Math.PI / 180.0);

        double a = radLat1 - radLat2;

        double b = (lng1 - lng2) * Math.PI / 180.0;

        // Gives the central angle in radians. For (0,0) to (0,1), a is 0 and s equals b, about
        // 0.017453; times the radius that is about 111195 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;

        // Rounds to four decimals: 1234.567891 becomes 12345678.91, rounds to 12345679, and is
        // then divided back to 1234.5679.
        s = Math.round(s * 10000d) / 10000d;

        return s;
    }
}
