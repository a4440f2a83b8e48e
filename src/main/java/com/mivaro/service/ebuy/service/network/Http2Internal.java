/*
 * Rewrites outgoing request URLs, upgrading http to https when a flag is set and then swapping the
 * host for an HTTP/2 host taken from a switch configuration. One lazily created instance holds the
 * flag and an origin-to-HTTP/2 host map. configHttps2() reads the app version and loads the map
 * from a locally cached switch value or, if none is stored, from a network switch task.
 * performModify() consults both on each call. The map is locked on itself because
 * setHttps2Enable() clears and refills it while performModify() may be reading it.
 */
package com.mivaro.service.ebuy.service.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.okhttp.internal.Internal;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Http2Internal implements SuningCaller.HttpUrlModifier {
    static final String TAG = Http2Internal.class.getSimpleName();

    /**
     * Switch name requested from the network; the next constant is the key under which the
     * received configuration is cached and later read back.
     */
    private static final String NAME_HTTPS2_SWITCH = "agw_http_2";
    private static final String KEY_HTTPS2_SWITCH = "agw_http_2_switch_value";

    public static ChangeQuickRedirect changeQuickRedirect;
    private static Http2Internal mInstance;

    public static Http2Internal getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19803, new Class[0], Http2Internal.class);
        if (result.isSupported) {
            return (Http2Internal) result.result;
        }
        // Locking on the class keeps two threads from each creating an instance; the OkHttp
        // Internal singleton is captured once, at creation.
        synchronized (Http2Internal.class) {
            if (mInstance == null) {
                mInstance = new Http2Internal(Internal.instance);
            }
        }
        return mInstance;
    }

    private String https2FastHost = "";
    private String versionName;

    private boolean httpsEnabled = false;
    /**
     * Maps an original host to its HTTP/2 host; an empty map means no host replacement.
     */
    private Map<String, String> https2Map = new HashMap<>();

    private Internal mInternal;

    private Http2Internal(Internal internal) {
        mInternal = internal;
    }

    /**
     * 按开关将http升级为https，再按配置替换为HTTP/2域名
     */
    @Override
    public String performModify(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 19804, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With the flag off and the map empty, the URL is returned unchanged without being parsed.
        if (httpsEnabled || !https2Map.isEmpty()) {
            URL originURL = null;
            try {
                originURL = new URL(url);
            } catch (MalformedURLException e) {
                SuningLog.e(TAG, e);
            }
            // An unparseable URL passes through unchanged rather than failing the request.
            if (originURL == null) {
                return url;
            }

            String usingProtocol = originURL.getProtocol();
            URL httpsURL = originURL;
            if (httpsEnabled && "http".equals(usingProtocol)) {
                String target = "https" + originURL.toString().substring(usingProtocol.length());
                try {
                    httpsURL = new URL(target);
                    SuningLog.d(TAG, "performModify [HTTPS] : " + url + " ---> " + target);
                } catch (MalformedURLException e) {
                    SuningLog.e(TAG, e);
                    httpsURL = null;
                }
            }
            // A failed rebuild also falls back to the untouched original URL.
            if (httpsURL == null) {
                return url;
            }

            // https-only mode, so there is no host to look up.
            if (https2Map.isEmpty()) {
                return httpsURL.toString();
            }
            synchronized (https2Map) {
                String https2Host = https2Map.get(httpsURL.getHost());
                if (!TextUtils.isEmpty(https2Host)) {
                    String https2Target = "https://" + https2Host + httpsURL.getFile();
                    SuningLog.d(TAG, "performModify [HTTPS2] : " + url + " ---> " + https2Target);
                    return https2Target;
                }
            }
            // Hosts absent from the map keep the https URL.
            return httpsURL.toString();
        } else {
            return url;
        }
    }

    public void setHttpsEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 19805, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        httpsEnabled = enable;
        SuningLog.d(TAG, "setHttpsEnable : " + httpsEnabled);
    }

    final void setHttps2Enable(JSONObject config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 19806, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (https2Map) {
            // The map is cleared first, so a config that is disabled, matches no version or lacks
            // domainList leaves host replacement off.
            https2Map.clear();

            int enable = config.optInt("enable", 0);
            String appVersion = config.optString("appVersion", "");
            // appVersion is a comma-separated list compared by exact equality, so 1.0,2.0 matches
            // versionName 2.0 but an entry with a surrounding space does not; before
            // configHttps2() sets versionName it is null and nothing matches.
            String[] versions = appVersion.split(",");
            boolean matchVersion = false;
            for (int i = 0; i < versions.length; i++) {
                if (versions[i].equals(versionName)) {
                    matchVersion = true;
                    break;
                }
            }
            if (enable == 1 && matchVersion) {
                JSONObject domainList = config.optJSONObject("domainList");
                if (domainList != null) {
                    Iterator<String> it = domainList.keys();
                    while (it.hasNext()) {
                        String originHost = it.next();
                        String https2Host = domainList.optString(originHost);
                        // Pairs with an empty key or value are skipped.
                        if (!TextUtils.isEmpty(originHost) && !TextUtils.isEmpty(https2Host)) {
                            SuningLog.d(TAG, "setHttps2Enable : " + originHost + " ---> " + https2Host);
                            https2Map.put(originHost, https2Host);
                        }
                    }
                }
            }
        }

    }

    public void configHttps2(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19807, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // setHttps2Enable() compares against versionName, so it is read before any config is
            // applied; a missing package leaves it empty.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        SuningLog.d(TAG, "configHttps2 [version name] : " + versionName);

        try {
            URL fastURL = new URL(SuningUrl.FAST_SUNING_COM);
            https2FastHost = fastURL.getHost();
        } catch (MalformedURLException e) {
            https2FastHost = "fast.shop.example";
        }
        SuningLog.d(TAG, "configHttps2 [fast host] : " + https2FastHost);

        final SwitchConfigManager manager = SwitchConfigManager.getInstance(context);
        // A cached configuration wins; the network is queried only when nothing is stored.
        String https2Config = manager.getSwitchValue(KEY_HTTPS2_SWITCH, "");
        if (TextUtils.isEmpty(https2Config)) {
            SwitchConfigTask task = new SwitchConfigTask(NAME_HTTPS2_SWITCH);
            task.setLoadingType(0);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
                    if (PatchProxy.proxy(new Object[]{suningNetTask, result}, this, changeQuickRedirect, false, 19808, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On success with JSONObject data, the config is applied and then persisted
                    // under KEY_HTTPS2_SWITCH, so the next configHttps2() call takes the local
                    // branch; failure or other data leaves the map as it was.
                    if (result.isSuccess()) {
                        Object data = result.getData();
                        if (data != null && data instanceof JSONObject) {
                            JSONObject config = (JSONObject) data;
                            setHttps2Enable(config);
                            manager.putString(KEY_HTTPS2_SWITCH, config.toString());
                            manager.saveSwitchConfigPreference();
                            SuningLog.d(TAG, "configHttps2 [Network] : " + config.toString());
                        }
                    }
                }
            });
            task.execute();
        } else {
            SuningLog.d(TAG, "configHttps2 [Local] : " + https2Config);
            try {
                // Invalid cached JSON is logged and leaves the map unchanged, and no network fetch
                // is tried in that case.
                setHttps2Enable(new JSONObject(https2Config));
            } catch (JSONException e) {
                SuningLog.e(TAG, e);
            }
        }
    }
}
