/*
 * Obtains one FingerprintClient per process and hands it to the caller's listener. init rejects a
 * null listener, reuses a cached client if one exists, and otherwise starts a background
 * VersionCheckTask. That task asks the server which package version to use, then loads the bundled
 * native client through loadSdk, loads a downloaded package whose digest matches through
 * loadExtSdk, or starts a FlyHostView fallback client tagged with a numeric code. The chosen
 * client is stored in the static fpClient, which later init calls reuse. The static methods and
 * run first offer the call to PatchProxy and return when a patch handles it.
 */
package com.mivaro.fpinterface;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FpLoader {
    /**
     * Cache shared by init and the background task; once set, init skips the version check. The
     * context-null branch calls onFail without assigning it, so the next init checks again.
     */
    private static FingerprintClient fpClient;
    public static ChangeQuickRedirect patchRedirect;

    private FpLoader() {
    }

    public synchronized static void init(Context context, BottomButtonClickListener callback, String appCode, Environment2 environment, String url) {
        if (PatchProxy.proxy(new Object[]{context, callback, appCode, environment, url}, null, patchRedirect, true, 547, new Class[]{Context.class, BottomButtonClickListener.class, String.class, Environment2.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rejected up front because each path passes the listener on, to onSuccess, onFail or a
        // client's start.
        if (callback == null) {
            throw new RuntimeException("callback can not be null");
        }
        if (fpClient == null) {
            // The version check does network I/O, which Android forbids on the main thread, so it
            // runs on a new thread. Two init calls made before the first task assigns fpClient
            // each start their own task.
            new Thread(new VersionCheckTask(callback, context, appCode, environment, url)).start();
        } else {
            // With a cached client the listener is called synchronously on the caller's thread.
            callback.onSuccess(fpClient);
        }
    }

    /**
     * Copies the body of a GET with 5-second connect and read timeouts into the file at
     * downloadFile.
     */
    private static void downloadFile(String urlPath, String downloadFile, Context context) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{urlPath, downloadFile, context}, null, patchRedirect, true, 548, new Class[]{String.class, String.class, Context.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Opening the stream creates or truncates the target before the request is sent, so a
        // cached file at this path is emptied even if the download then fails.
        File file = new File(downloadFile);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlPath).openConnection();
        httpURLConnection.setReadTimeout(5000);
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setRequestMethod("GET");
        if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = httpURLConnection.getInputStream();
            byte[] bArr = new byte[1024];
            for (int read = inputStream.read(bArr); read != -1; read = inputStream.read(bArr)) {
                fileOutputStream.write(bArr, 0, read);
            }
            inputStream.close();
            fileOutputStream.close();
            return;
        }
        fileOutputStream.close();
        // Removing the file on a non-200 reply makes the caller's fileDigest return null, and its
        // TextUtils.isEmpty check then routes to loadSdk.
        file.delete();
    }

    /**
     * Asks native code for the bundled client through this package's class loader. Only a
     * FingerprintClient result is stored, started and passed to onSuccess; any other result uses
     * fallback code 5 and an Exception uses code 6. UnsatisfiedLinkError is an Error, not an
     * Exception, so it escapes to VersionCheckTask, which uses code 4.
     */
    private static void loadSdk(BottomButtonClickListener callback, Context context, String appCode, Environment2 environment, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{callback, context, appCode, environment, url}, null, patchRedirect, true, 549, new Class[]{BottomButtonClickListener.class, Context.class, String.class, Environment2.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            // Loads the native library if no instance exists yet, which loadSignature needs.
            Detect.getInstance(context);
            Object loadSignature = Detect.loadSignature(context, FpLoader.class.getClassLoader());
            if (loadSignature instanceof FingerprintClient) {
                fpClient = (FingerprintClient) loadSignature;
                fpClient.start(context, callback, appCode, environment, url);
                callback.onSuccess(fpClient);
                return;
            }
            Detect.getInstance(context);
            // Dropping the singleton makes the next getInstance load the library again.
            Detect.reset();
            fpClient = FlyHostView.createFallbackClient(5, null);
            fpClient.start(context, callback, appCode, environment, url);
        } catch (Exception e) {
            Detect.getInstance(context);
            Detect.reset();
            fpClient = FlyHostView.createFallbackClient(6, null);
            fpClient.start(context, callback, appCode, environment, url);
        }
    }

    /**
     * Same flow and fallback codes as loadSdk, but native loadExt builds the client from the
     * verified package at extPath.
     */
    private static void loadExtSdk(BottomButtonClickListener callback, Context context, String appCode, Environment2 environment, String url, String extPath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{callback, context, appCode, environment, url, extPath}, null, patchRedirect, true, 550, new Class[]{BottomButtonClickListener.class, Context.class, String.class, Environment2.class, String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            Detect.getInstance(context);
            Object loadExt = Detect.loadExt(context, FpLoader.class.getClassLoader(), extPath);
            if (loadExt instanceof FingerprintClient) {
                fpClient = (FingerprintClient) loadExt;
                fpClient.start(context, callback, appCode, environment, url);
                callback.onSuccess(fpClient);
                return;
            }
            Detect.getInstance(context);
            Detect.reset();
            fpClient = FlyHostView.createFallbackClient(5, null);
            fpClient.start(context, callback, appCode, environment, url);
        } catch (Exception e) {
            Detect.getInstance(context);
            Detect.reset();
            fpClient = FlyHostView.createFallbackClient(6, null);
            fpClient.start(context, callback, appCode, environment, url);
        }
    }

    /**
     * Background job that chooses and loads a client. Fallback codes passed to FlyHostView here
     * and in the load methods: 1 unsupported, 2 HTTP or I/O failure, 3 unparsable JSON, 4 native
     * link error, 5 native result not a client, 6 native load exception, 7 no version object, 8
     * non-success status.
     */
    static class VersionCheckTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        private String appCode;
        private BottomButtonClickListener callback;
        private Context context;
        private FpLoader.Environment2 environment;
        /**
         * Raw body of the version reply, kept so the status and JSON fallbacks can pass it on; it
         * stays null if the request fails before the body is read.
         */
        private String resultJson;
        private String url;

        public VersionCheckTask(BottomButtonClickListener callback, Context context, String appCode, FpLoader.Environment2 environment, String url) {
            this.callback = callback;
            this.context = context;
            this.appCode = appCode;
            this.environment = environment;
            this.url = url;
        }

        /**
         * Reads the version reply, then picks, in order: fallback 1 when unsupported, the bundled
         * client when the announced version is 1.4.4, a cached package whose digest matches, a
         * freshly downloaded package whose digest matches, or the bundled client when no package
         * verifies.
         */
        @Override
        public void run() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 551, new Class[0], Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
            try {
                String host = null;
                // The environment picks the collector host; with no environment, a url matching
                // Patterns.WEB_URL is taken as the host instead.
                if (this.environment == FpLoader.Environment2.SIT) {
                    host = "dfpsit.collector.example";
                } else if (this.environment == FpLoader.Environment2.PRD) {
                    host = "";
                } else if (this.environment == FpLoader.Environment2.PRE) {
                    host = "dfppre.collector.example";
                } else if (this.environment == FpLoader.Environment2.PREN) {
                    host = "";
                } else if (this.environment == FpLoader.Environment2.POC) {
                    host = "";
                } else if (this.environment == FpLoader.Environment2.PST) {
                    host = "";
                } else if (this.environment == null && !TextUtils.isEmpty(this.url) && Patterns.WEB_URL.matcher(this.url).matches()) {
                    host = this.url;
                    // A custom host also replaces url with an http address on that host for the
                    // android-porto.json resource, and every later start call receives that value.
                    this.url = String.format("http://%s/dfprs-collect", host) + "/fp/android-porto.json";
                }

                // Brand and model are URL-encoded so spaces or symbols in them keep the query
                // valid; appCode is appended as given.
                String query = "brand=" + URLEncoder.encode(Build.BRAND, "UTF-8") + "&model=" + URLEncoder.encode(Build.MODEL, "UTF-8") + "&appCode=" + this.appCode;
                // The version check always uses https on the chosen host, even when the custom url
                // above was turned into an http address.
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(String.format("https://%s/dfprs-collect", host) + "/version.json" + "?" + query).openConnection();
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setConnectTimeout(5000);
                // Any status other than 200 becomes fallback 2 with the code in its message.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] bArr = new byte[1024];
                    int read = inputStream.read(bArr);
                    while (read != -1) {
                        baos.write(bArr, 0, read);
                        read = inputStream.read(bArr);
                    }
                    inputStream.close();
                    baos.close();
                    // new String without a charset uses the platform default, UTF-8 on Android.
                    this.resultJson = new String(baos.toByteArray());
                    JSONObject jSONObject = new JSONObject(this.resultJson);
                    // Only a status of 000000 continues; any other becomes fallback 8 with the raw
                    // body. A missing key or wrong type throws JSONException, which becomes
                    // fallback 3.
                    if ("000000".equals(jSONObject.getString(""))) {
                        // When support is false, fallback 1 is started and nothing is downloaded.
                        if (!jSONObject.getBoolean("support")) {
                            FpLoader.fpClient = FlyHostView.createFallbackClient(1, null);
                            FpLoader.fpClient.start(this.context, this.callback, this.appCode, this.environment, this.url);
                            return;
                        }
                        JSONObject jSONObject2 = jSONObject.getJSONObject("version");
                        if (jSONObject2 != null) {
                            String version = jSONObject2.getString("version");
                            String packageMd5 = jSONObject2.getString("packageMd5");
                            String updateUrl = jSONObject2.getString("updateUrl");
                            // When the announced version matches the one bundled here, the native
                            // library's own client is used and no package is fetched.
                            if ("1.4.4".equals(version)) {
                                FpLoader.loadSdk(this.callback, this.context, this.appCode, this.environment, this.url);
                                return;
                            } else if (this.context == null) {
                                this.callback.onFail("context can not be null");
                                return;
                            } else {
                                // Cached package for the announced version
                                String str = this.context.getCacheDir().getAbsolutePath() + File.separator + "" + version + ".jpg";
                                // A cached package is reused only if its digest matches
                                // packageMd5; otherwise it is downloaded again over the same path.
                                if (new File(str).exists()) {
                                    if (FingerprintUtils.fileDigest(str).equals(packageMd5)) {
                                        FpLoader.loadExtSdk(this.callback, this.context, this.appCode, this.environment, this.url, str);
                                        return;
                                    } else {
                                        // updateUrl is appended to the same https base used for
                                        // the version check.
                                        FpLoader.downloadFile(String.format("https://%s/dfprs-collect", host) + updateUrl, str, this.context);
                                        String downloadedDigest = FingerprintUtils.fileDigest(str);
                                        // A null digest means downloadFile got a non-200 reply and
                                        // deleted the file; both that and a mismatch fall back to
                                        // the bundled client.
                                        if (!TextUtils.isEmpty(downloadedDigest) && downloadedDigest.equals(packageMd5)) {
                                            FpLoader.loadExtSdk(this.callback, this.context, this.appCode, this.environment, this.url, str);
                                            return;
                                        } else {
                                            FpLoader.loadSdk(this.callback, this.context, this.appCode, this.environment, this.url);
                                            return;
                                        }
                                    }
                                } else {
                                    // No cached copy: download first, then verify before loading.
                                    FpLoader.downloadFile(String.format("https://%s/dfprs-collect", host) + updateUrl, str, this.context);
                                    String fileDigest = FingerprintUtils.fileDigest(str);
                                    if (!TextUtils.isEmpty(fileDigest) && fileDigest.equals(packageMd5)) {
                                        FpLoader.loadExtSdk(this.callback, this.context, this.appCode, this.environment, this.url, str);
                                        return;
                                    } else {
                                        FpLoader.loadSdk(this.callback, this.context, this.appCode, this.environment, this.url);
                                        return;
                                    }
                                }
                            }
                        } else {
                            FpLoader.fpClient = FlyHostView.createFallbackClient(7, this.resultJson);
                            FpLoader.fpClient.start(this.context, this.callback, this.appCode, this.environment, this.url);
                            return;
                        }
                    } else {
                        FpLoader.fpClient = FlyHostView.createFallbackClient(8, this.resultJson);
                        FpLoader.fpClient.start(this.context, this.callback, this.appCode, this.environment, this.url);
                        return;
                    }
                } else {
                    FpLoader.fpClient = FlyHostView.createFallbackClient(2, "httpCode=" + httpURLConnection.getResponseCode());
                    FpLoader.fpClient.start(this.context, this.callback, this.appCode, this.environment, this.url);
                    return;
                }
            } catch (IOException e) {
                // Network or file errors, including those thrown by downloadFile, become fallback
                // 2 with the exception text.
                FpLoader.fpClient = FlyHostView.createFallbackClient(2, e.toString());
                FpLoader.fpClient.start(this.context, this.callback, this.appCode, this.environment, this.url);
            } catch (JSONException e2) {
                // resultJson holds the body that failed to parse.
                FpLoader.fpClient = FlyHostView.createFallbackClient(3, this.resultJson);
                FpLoader.fpClient.start(this.context, this.callback, this.appCode, this.environment, this.url);
            } catch (UnsatisfiedLinkError e3) {
                // Raised by native library loading or by native calls in loadSdk and loadExtSdk,
                // whose own handlers catch only Exception.
                FpLoader.fpClient = FlyHostView.createFallbackClient(4, null);
                FpLoader.fpClient.start(this.context, this.callback, this.appCode, this.environment, this.url);
            } catch (Exception e4) {
                // Any other exception goes to the listener's onFail, and no fallback client is
                // started here.
                if (this.callback != null) {
                    this.callback.onFail(e4.toString());
                }
            }
        }
    }

    /**
     * Selects the collector host in VersionCheckTask; passing null with a url uses that url as a
     * custom host.
     */
    public enum Environment2 {
        PRE, PRD, SIT, PREN, POC, PST;

        public static ChangeQuickRedirect patchRedirect;
    }
}
