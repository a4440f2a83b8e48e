/*
 * Answers two location requests from web pages. execute sends "getGeoPosition" to a real-time
 * localizer and "getLesPosition" to a smart localizer, and rejects any other action with an empty
 * error. Both lookups are asynchronous. Their callback flattens the delivered location into one
 * comma-separated string whose first field is a completeness flag, then posts the reply to the
 * main thread through a one-shot Handler. The getLesPosition answer also fills in fallbacks for a
 * missing city name and adds a city-code field. Every method first offers its call to PatchProxy
 * and returns the patched result instead whenever isSupported is true.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.webview.utils.PriceFormatter;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;

import org.json.JSONException;

public class Location extends Plugin {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; each method runs its own
     * body unless the proxy result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String TAG = "SnappApp";
    Activity activity;

    @Override
    public void pluginInitialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the activity from the inherited web view interface, so that interface must already
        // be set when initialisation runs.
        activity = mWebviewInterface.getActivity();
    }

    @Override
    public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
        // Each method passes its own distinct number to the proxy, so a replacement is matched to
        // this exact method; a patched result is returned as the Boolean it carries.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, args, callbackContext}, this, changeQuickRedirect, false, 11532, new Class[]{String.class, Args.class, CallbackContext.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both known actions return true as soon as the lookup starts; the answer reaches the page
        // later through callbackContext.
        if ("getGeoPosition".equals(action)) {
            getGeoPosition(callbackContext);
            return true;
        }
        if ("getLesPosition".equals(action)) {
            getLesPosition(callbackContext);
            return true;
        }
        // Unknown actions get an empty error message and false, so the caller sees them as not
        // handled.
        callbackContext.error("");
        return false;
    }

    public void getGeoPosition(final CallbackContext callbackContext) {
        if (PatchProxy.proxy(new Object[]{callbackContext}, this, changeQuickRedirect, false, 11533, new Class[]{CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }
        // The lookup runs on the application instance, and its reply arrives in onDataDelivered;
        // since every reply is re-posted to the main looper, the delivering thread does not
        // matter.
        Localizer.getRealTimeLocalizer(SuningApplication.getInstance()).locate(new Localizer.OnInterceptedCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataDelivered(boolean intercepted, EBuyLocation eBuyLocation) {
                boolean incomplete;
                if (PatchProxy.proxy(new Object[]{new Byte(intercepted ? (byte) 1 : (byte) 0), eBuyLocation}, this, changeQuickRedirect, false, 11535, new Class[]{Boolean.TYPE, EBuyLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No location at all yields "0,,,,,,": status 0 followed by six empty fields, the
                // same layout as a full answer.
                if (eBuyLocation == null) {
                    // A Handler bound to the main looper runs handleMessage on the main thread, so
                    // callbackContext is always called there.
                    new Handler(Looper.getMainLooper()) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void handleMessage(Message message) {
                            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11536, new Class[]{Message.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            callbackContext.success("0,,,,,,");
                        }
                    }.sendEmptyMessage(0);
                    return;
                }
                double longitude = eBuyLocation.longitude;
                double latitude = eBuyLocation.latitude;
                String province = eBuyLocation.province;
                String cityName = eBuyLocation.cityName;
                String district = eBuyLocation.district;
                String street = eBuyLocation.street;
                // A coordinate counts as present only when it is at least 0.001, because value -
                // 0.001 < 0 is the missing test, so zero and negative values also count as
                // missing. Each name must be non-null and non-empty.
                if (!(longitude - 0.001 < 0.0d) && !(latitude - 0.001 < 0.0d) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(district) && !TextUtils.isEmpty(street)) {
                    incomplete = false;
                } else {
                    incomplete = true;
                }
                // 1 when every field is present, 0 otherwise
                final int status = (incomplete ? 1 : 0) ^ 1;
                // Fields in order: status, longitude, latitude, province, city, district, street,
                // with missing ones left empty. Example: longitude 118.78, latitude 32.04 and all
                // four names set gives "1,118.78,32.04,P,C,D,S"; an empty street gives
                // "0,118.78,32.04,P,C,D,".
                final String data = new StringBuffer().append(status).append(",").append((longitude - 0.001d) < 0.0d ? "" : longitude + "").append(",").append((latitude - 0.001d) < 0.0d ? "" : latitude + "").append(",").append(TextUtils.isEmpty(province) ? "" : province).append(",").append(TextUtils.isEmpty(cityName) ? "" : cityName).append(",").append(TextUtils.isEmpty(district) ? "" : district).append(",").append(TextUtils.isEmpty(street) ? "" : street).toString();
                // data is final so the anonymous Handler can capture it; sendEmptyMessage(0)
                // queues one message, so success is called once per delivered location.
                new Handler(Looper.getMainLooper()) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void handleMessage(Message message) {
                        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11537, new Class[]{Message.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callbackContext.success(data);
                    }
                }.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Same flow as getGeoPosition, but it uses the smart localizer and appends an eighth field
     * when a location is delivered.
     */
    public void getLesPosition(final CallbackContext callbackContext) {
        if (PatchProxy.proxy(new Object[]{callbackContext}, this, changeQuickRedirect, false, 11534, new Class[]{CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }
        Localizer.getSmartLocalizer(SuningApplication.getInstance()).locate(new Localizer.OnInterceptedCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataDelivered(boolean intercepted, EBuyLocation eBuyLocation) {
                boolean incomplete;
                if (PatchProxy.proxy(new Object[]{new Byte(intercepted ? (byte) 1 : (byte) 0), eBuyLocation}, this, changeQuickRedirect, false, 11538, new Class[]{Boolean.TYPE, EBuyLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (eBuyLocation == null) {
                    new Handler(Looper.getMainLooper()) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void handleMessage(Message message) {
                            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11539, new Class[]{Message.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            callbackContext.success("0,,,,,,");
                        }
                    }.sendEmptyMessage(0);
                    return;
                }
                double longitude = eBuyLocation.longitude;
                double latitude = eBuyLocation.latitude;
                String province = eBuyLocation.province;
                String cityName = eBuyLocation.cityName;
                String district = eBuyLocation.district;
                String street = eBuyLocation.street;
                // cityCodePd feeds only the extra eighth field and plays no part in the status.
                String cityCodePd = eBuyLocation.cityCodePd;
                // Status is judged on the raw values before any fallback, so a missing city gives
                // status 0 even though the city field below gets filled in.
                if (!(longitude - 0.001 < 0.0d) && !(latitude - 0.001 < 0.0d) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(district) && !TextUtils.isEmpty(street)) {
                    incomplete = false;
                } else {
                    incomplete = true;
                }
                // 1 when every field is present, 0 otherwise
                final int status = (incomplete ? 1 : 0) ^ 1;
                // A missing city becomes the base_city string resource and a missing city code
                // becomes "025", so those two fields are never empty. Example: everything set
                // except city and city code gives "0,lon,lat,P,<base_city text>,D,S,025".
                final String data = new StringBuffer().append(status).append(",").append((longitude - 0.001d) < 0.0d ? "" : longitude + "").append(",").append((latitude - 0.001d) < 0.0d ? "" : latitude + "").append(",").append(TextUtils.isEmpty(province) ? "" : province).append(",").append(TextUtils.isEmpty(cityName) ? PriceFormatter.getStringRes(R.string.base_city) : cityName).append(",").append(TextUtils.isEmpty(district) ? "" : district).append(",").append(TextUtils.isEmpty(street) ? "" : street).append(",").append(TextUtils.isEmpty(cityCodePd) ? "025" : cityCodePd).toString();
                new Handler(Looper.getMainLooper()) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void handleMessage(Message message) {
                        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11540, new Class[]{Message.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callbackContext.success(data);
                    }
                }.sendEmptyMessage(0);
            }
        });
    }
}
