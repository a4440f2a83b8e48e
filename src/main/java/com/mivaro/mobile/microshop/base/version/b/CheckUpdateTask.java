/*
 * Builds and sends the version-check request and turns its JSON reply into a result for
 * CheckUpdateListener, which the constructor attaches. checkUpdate stores the caller's
 * UpdateCallback and then executes the task; parseResponse and the listener both read that stored
 * callback later. The URL carries the app version, installed plugin versions and hot-patch
 * version, plus the channel id on the C path.
 */
package com.mivaro.mobile.microshop.base.version.b;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.version.utils.ApkUtils;
import com.mivaro.mobile.microshop.patch.PatchKeys;
import com.mivaro.mobile.microshop.patch.PatchUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.FunctionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class CheckUpdateTask extends SuningJsonTask {


    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only by checkUpdate and read by CheckUpdateListener when the response arrives.
     */
    UpdateCallback callback;

    /*
     * (non-Javadoc)
     * @see com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask#onNetResponse(java.lang.Object)
     */
    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    /**
     * A reply whose code is "0" becomes a failed result with an empty message. Any other code, an
     * absent one included, becomes a successful result holding the "data" object, which is null
     * when that key is missing or not an object. With no callback set, the method returns null
     * instead.
     */
    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, patchRedirect, false, 7442, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningNetResult result = null;
        if ("0".equals(json.optString("code"))) {
            result = new BasicNetResult(false, "");
            return result;
        } else if (callback != null) {
            JSONObject jObj = json.optJSONObject("data");
            result = new BasicNetResult(true, jObj);
        }
        return result;
    }

    public CheckUpdateTask() {
        setOnResultListener(new CheckUpdateListener(this));
    }

/*
 * (non-Javadoc)
 *
 * @see
 * com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask#onNetErrorResponse(com
 * .suning.mobile.ebuy.snsdk.net.model.SuningNetError)
 */

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError err) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{err}, this, patchRedirect, false, 7443, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors become a failed result carrying the error's message.
        return new BasicNetResult(false, err.getMessage());
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7444, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            StringBuilder sb = new StringBuilder();
            // The test host is used only when the configured environment is "sit".
            if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                sb.append("http://api.test.example/");
            } else {
                sb.append(SuningUrl.VFAST_SUNING_COM);
            }
            // The NewCToB switch, default "0", picks the B or C path name here and also decides
            // below whether the channel id is appended.
            String strB2C = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("NewCToB", "0");
            if ("1".equals(strB2C)) {
                sb.append("channelpack/queryClientPackNewB_");
            } else {
                sb.append("channelpack/queryClientPackNewC_");
            }
            sb.append("20181228");
            sb.append("_").append(ApkUtils.getAppVersionCode(SuningApplication.getInstance().getApplicationContext()));
            sb.append("_").append("2");
            sb.append("_");
            // The plugin segment is the URL-encoded JSON from PluginInfo.getPluginVersions, or
            // empty when no plugin version is stored or encoding fails.
            String plugins = PluginInfo.getPluginVersions();
            if (!TextUtils.isEmpty(plugins)) {
                try {
                    sb.append(URLEncoder.encode(plugins, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    SuningLog.e("CheckUpdate", e);
                }
            }else{
                sb.append("");
            }
            sb.append("_").append("1").append("_");
            sb.append(ApkUtils.getAppVersionName(SuningApplication.getInstance().getApplicationContext()));
            String grayVersion = SuningSP.getInstance().getPreferencesVal(PatchKeys.versionKey, "0");
            // The stored gray version is sent only when it is non-empty and
            // PatchUtils.isPatchFileExists() is true; otherwise the segment is "0".
            if (!TextUtils.isEmpty(grayVersion) && PatchUtils.isPatchFileExists()) {
                sb.append("_").append(grayVersion);
            } else {
                sb.append("_").append("0");
            }
            sb.append("_");
            // Example on the C path, with version code 120, no plugins, version name 1.2.0, no
            // patch and channel abc: NewC_ plus the fixed token, then _120_2__1_1.2.0_0__abc.html.
            // On the B path the same inputs end in _0_.html.
            if(!"1".equals(strB2C)){
                sb.append("_").append(FunctionUtils.getChannelId(SuningApplication.getInstance()));
            }
            sb.append(".html");
            return sb.toString();
        }
    }

    /**
     * 检查更新
     *
     * @param updateCallback
     */
    public void checkUpdate(UpdateCallback updateCallback) {
        // The callback must be stored before execute so that parseResponse and the listener see
        // it; a later call replaces it.
        if (!PatchProxy.proxy(new Object[]{updateCallback}, this, patchRedirect, false, 7445, new Class[]{UpdateCallback.class}, Void.TYPE).isSupported) {
            this.callback = updateCallback;
            execute();
        }
    }


    public interface UpdateCallback {

        void onNoUpdate();

        void onUpdate(UpdateInfo updateInfo);
    }
}
