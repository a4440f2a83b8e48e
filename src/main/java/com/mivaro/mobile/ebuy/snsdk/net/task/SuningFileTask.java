/*
 * Uploads multipart form data (text fields, files and in-memory byte arrays) with OkHttp on a
 * worker thread, and delivers the outcome on the main thread. execute() checks the task state and
 * URL, builds the request with buildRequest(), and derives a client with 30-second timeouts and
 * redirects turned on. It then creates the Call, calls onStart() and starts a new thread running
 * run(). run() executes the call, turns the Response into a SuningNetResult through the subclass's
 * onNetResponse/onNetErrorResponse, and posts it to a main-looper handler, which calls the result
 * listener and then onFinished(). cancel() sets a flag that run() checks before and after the
 * blocking call, so a canceled task's result is dropped.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/**
 * Subclasses supply the URL, text fields and files, and convert the JSON reply or the error code
 * into a SuningNetResult; the base class owns threading, cancellation and lifecycle callbacks.
 */
public abstract class SuningFileTask implements Runnable {

    /**
     * Values for loadingType; this class only stores the chosen value and returns it from
     * getLoadingType.
     */
    public static final int TL_TYPE_NONE = 0;
    public static final int TL_TYPE_NORMAL = 1;
    public static final int TL_TYPE_FOLLOW_UP = 2;
    /**
     * Form field name given to every file part and byte-array part unless getFileFormName is
     * overridden.
     */
    public static final String NAME_FILE_DEF = "file";

    /**
     * Fallback content type for file-map entries with a null MediaType, for every file from
     * getPostFileList, and for every byte-array part.
     */
    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Sent as the User-Agent header of each request; it is built once when the class loads, from
     * the OS release, the default locale's language and the device model, and is read again on
     * every build.
     */
    public static String USER_AGENT = "Mozilla/5.0(Linux; " + "U;" + "SNEBUY-APP;SNCLIENT" +
            "; " + "Android " + Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage() +
            "; " + Build.MODEL + ")" + " AppleWebKit/533.0 " +
            "(KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

    /**
     * getMethod returns POST by default; the returned string goes to Request.Builder.method
     * together with the multipart body.
     */
    protected static final String METHOD_POST = "POST";
    protected static final String METHOD_PUT = "PUT";

    private int id;

    private LifecycleCallbacks lifecycleCallbacks;
    /**
     * 完成结果的监听器
     */
    private OnResultListener onResultListener;
    /**
     * 上传进度的监听器
     */
    private ProgressListener progressListener;
    /**
     * 请求头
     */
    private final Map<String, String> mHeaders = new HashMap<String, String>();
    /**
     * 任务tag
     */
    private Object mTag = null;
    /**
     * 页面name
     */
    private String pageName;
    /**
     * 判断此任务是否正在运行
     */
    private boolean isRunning;
    /**
     * 是否被取消
     */
    private boolean mCanceled = false;
    /**
     * 加载条的样式
     * 0：无加载条
     * 1：一般的加载条
     * 2：无加载的后续加载条
     */
    private int loadingType = TL_TYPE_NORMAL;
    /**
     * 加载条是否可以取消
     */
    private boolean loadingCancelable = false;


    /**
     * Created in execute() before the worker thread starts; run() executes it and cancel() cancels
     * it, so a cancel before execute only sets the flag.
     */
    private Call mRequestCall;
    /**
     * UI线程的handler
     */
    private Handler mHandler;

    public SuningFileTask() {
        // Bound to the main looper, so results are delivered on the UI thread whichever thread
        // created the task.
        mHandler = new TaskHandler(Looper.getMainLooper(), this);
    }

    /**
     * 执行上传任务
     */
    public final void execute() {

        // mCanceled is never reset, so a canceled task can never be executed again; a task that is
        // still running is also refused.
        if (isRunning() || isCanceled()) {
            if (SuningLog.logEnabled) {
                SuningLog.w(this, "is running or is canceled.");
            }
            return;
        }

        final String url = getUrl();
        // Returns before onStart(), so neither the lifecycle callbacks nor the result listener
        // fire for an empty URL.
        if (TextUtils.isEmpty(url)) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, "url is empty.");
            }
            return;
        }

        Request request = buildRequest(url);

        // A null request means the multipart body could not be built; again no callback fires.
        if (request == null) {
            return;
        }

        OkHttpClient okHttpClient = SuningCaller.getInstance().getOKHttpClient();

        // Clone构建的时候会把okHttpClient的配置都带上
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // Redirect following is forced on for uploads even when the shared client has it disabled.
        if (!okHttpClient.followRedirects() || !okHttpClient.followSslRedirects()) {
            builder.followRedirects(true).followSslRedirects(true);
        }

        okHttpClient = builder.build();
        // 重新赋值
        mRequestCall = okHttpClient.newCall(request);

        // onStart() runs on the calling thread before the worker starts, so isRunning is already
        // true and an immediate second execute() is rejected.
        onStart();

        // 启动线程
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * 构建请求
     */
    private Request buildRequest(String url) {

        Request.Builder requestBuilder = new Request.Builder()
                ;
        // 调用url修改器
        SuningCaller.HttpUrlModifier urlModifier = SuningCaller.getInstance().getHttpUrlModifier();
        // The URL modifier, when one is registered, may rewrite the URL; otherwise the URL is used
        // unchanged.
        requestBuilder.url(urlModifier != null ? urlModifier.performModify(url) : url);
        // 目前没有做请求体的压缩处理

        mHeaders.put("User-Agent", USER_AGENT);
        // 获取设置的headers
        Map<String, String> headers = getHeaders();
        if (headers != null && !headers.isEmpty()) {
            mHeaders.putAll(headers);
        }
        Set<Map.Entry<String, String>> ketSet = mHeaders.entrySet();
        for (Map.Entry<String, String> entry : ketSet) {
            String name = entry.getKey();
            String value = entry.getValue();
            // Headers with an empty name or a null value are skipped rather than added.
            if (TextUtils.isEmpty(name) || value == null) {
                continue;
            }

            requestBuilder.addHeader(name, value);
        }

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // FORM type makes the body multipart/form-data.
        multipartBuilder.setType(MultipartBody.FORM);

        // 添加string post数据
        List<NameValuePair> stringBodyList = getPostTextList();
        if (stringBodyList != null && !stringBodyList.isEmpty()) {
            for (NameValuePair param : stringBodyList) {
                // Parameters without a name are dropped, and a null value is sent as an empty
                // string.
                if (TextUtils.isEmpty(param.getName())) {
                    continue;
                }
                if (param.getValue() == null) {
                    multipartBuilder.addFormDataPart(param.getName(), "");
                } else {
                    multipartBuilder.addFormDataPart(param.getName(), param.getValue());
                }
            }
        } else if (SuningLog.logEnabled) {
            SuningLog.e(this, "post string list is null or empty.");
        }

        // 创建请求的文件
        Map<File, MediaType> fileMap = getFileMap();
        // getFileMap() takes precedence; getPostFileList() is consulted only when the map is null
        // or empty. Listed files become HashMap keys, so the same path listed twice produces a
        // single part.
        if (fileMap == null || fileMap.isEmpty()) {
            List<File> fileList = getPostFileList();
            if (fileList != null && !fileList.isEmpty()) {
                fileMap = new HashMap<File, MediaType>();
                for (File file : fileList) {
                    fileMap.put(file, MEDIA_TYPE_MARKDOWN);
                }
            }
        }

        // 添加fileData到body中
        if (fileMap != null && !fileMap.isEmpty()) {
            Set<File> fileKeySet = fileMap.keySet();
            for (File file : fileKeySet) {
                // Null or nonexistent files are skipped silently. Every file part shares the
                // getFileFormName() field, with the file's own name as the filename, and HashMap
                // iteration means part order need not match the list order.
                if (file == null || !file.exists()) {
                    continue;
                }
                MediaType mediaType = fileMap.get(file);
                multipartBuilder.addFormDataPart(getFileFormName(),
                        file.getName(), RequestBody.create(mediaType != null ? mediaType :
                                MEDIA_TYPE_MARKDOWN, file));
            }
        } else if (SuningLog.logEnabled) {
            SuningLog.e(this, "post file list is null or empty.");
        }

        // Byte-array parts come after file parts: each map key becomes the part's filename, the
        // field name comes from getFileFormName(), and null or empty keys or null arrays are
        // skipped.
        Map<String, byte[]> byteArrMap = getByteArrayMap();
        if (byteArrMap != null && !byteArrMap.isEmpty()) {
            Set<String> keySet = byteArrMap.keySet();
            for (String fileName : keySet) {
                if (fileName != null && !fileName.isEmpty()) {
                    byte[] bytes = byteArrMap.get(fileName);
                    if (bytes == null) {
                        continue;
                    }

                    multipartBuilder.addFormDataPart(getFileFormName(), fileName,
                            RequestBody.create(MEDIA_TYPE_MARKDOWN, bytes));
                }
            }
        }

        MultipartBody multipartBody = null;
        // MultipartBody.Builder.build() throws IllegalStateException when no part was added. For
        // example, with no text fields, no existing files and no byte arrays, this returns null
        // and execute() stops.
        try {
            multipartBody = multipartBuilder.build();
        } catch (IllegalStateException ise) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, ise);
            }
        }

        if (multipartBody == null) {
            return null;
        }

        // The progress listener is read here at build time, so setting one after execute() does
        // not affect this request.
        if (progressListener != null) {
            requestBuilder.method(getMethod(),
                    new ProgressRequestBody(multipartBody, progressListener));

        } else {
            requestBuilder.method(getMethod(), multipartBody);
        }
        return requestBuilder.build();
    }


    @Override
    public void run() {

        // mRequestCall is null only when run() is called without a preceding execute();
        // onFinished() then runs on the current thread.
        if (mRequestCall == null) {
            onFinished();

            if (SuningLog.logEnabled) {
                SuningLog.e(this, "Request call is null.");
            }
            return;
        }
        Response response;
        try {
            // cancel() from another thread makes execute() throw an IOException, which the check
            // in the catch block drops. A canceled task therefore posts no message, and neither
            // onResultListener nor onFinished() is called.
            if (isCanceled()) {
                return;
            }
            response = mRequestCall.execute();

            if (isCanceled()) {
                // The body is closed to release the connection when the result is discarded.
                response.body().close();
                return;
            }

            // onResponse() and the subclass parsing run on this worker thread; only the resulting
            // object crosses to the main thread through msg.obj.
            Message msg = mHandler.obtainMessage();
            msg.obj = onResponse(response);
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            if (isCanceled()) {
                return;
            }
            Message msg = mHandler.obtainMessage();

            // An I/O failure is reported with code -1 and an empty message, which keeps it apart
            // from HTTP status codes.
            msg.obj = onNetErrorResponse(-1, "");
            mHandler.sendMessage(msg);

            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
    }


    public SuningNetResult onResponse(Response response) {

        // A non-2xx response is closed unread and its status is passed on; for example, a 404
        // becomes onNetErrorResponse(404, "").
        if (!response.isSuccessful()) {
            String errorMsg = "";
            response.body().close();
            return onNetErrorResponse(response.code(), errorMsg);
        }


        try {
            // string() reads the whole body and closes it. The reply must be a JSON object; a JSON
            // array or malformed text throws JSONException and falls through to the error path, so
            // a 200 carrying "[]" becomes onNetErrorResponse(200, "").
            String resp = response.body().string();
            if (SuningLog.logEnabled) {
                SuningLog.d(this, resp);
            }

            return onNetResponse(new JSONObject(resp));
        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        } catch (JSONException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }

        return onNetErrorResponse(response.code(), "");
    }


    /**
     * 在UI线程中执行的方法
     *
     * @param msg 这里的msg是run方法中发送来的
     */
    public final void handleMessage(Message msg) {
        // msg.obj is whatever onResponse or onNetErrorResponse returned. The listener is called
        // before onFinished(), so isRunning is still true during the callback.
        SuningNetResult result = (SuningNetResult) msg.obj;
        if (onResultListener != null) {
            onResultListener.onResult(this, result);
        }
        onFinished();
    }


    /**
     * 设置该任务的id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取该任务的id
     */
    public int getId() {
        return id;
    }

    /**
     * 获取该任务的tag对象
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * 设置该任务的tag对象
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * 获取请求任务的页面名
     */
    public String getPageName() {
        return pageName;
    }

    /**
     * 设置页面名
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
        // A null page name is stored as an empty string, so getPageName never returns null after
        // this setter.
        if (this.pageName == null) {
            this.pageName = "";
        }
    }

    /**
     * 取消本次请求
     */
    public void cancel() {
        // Repeated calls are ignored. onCanceled() runs on the caller's thread and clears
        // isRunning; calling this before execute() makes execute() refuse the task.
        if (isCanceled()) {
            return;
        }

        mCanceled = true;

        if (mRequestCall != null) {
            mRequestCall.cancel();
        }

        onCanceled();
    }

    public void setLifecycleCallbacks(LifecycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    public final void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public final void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Overrides must call super, or isRunning is not set and the lifecycle callbacks are skipped;
     * the same holds for onCanceled and onFinished.
     */
    public void onStart() {
        isRunning = true;
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onStart2(this);
        }
    }

    public void onCanceled() {
        isRunning = false;
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onCanceled2(this);
        }
    }

    public void onFinished() {
        isRunning = false;
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onFinished2(this);
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 设置loading的样式:
     * 0：无加载条
     * 1：一般的加载条
     * 2：无加载的后续加载条
     */
    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public void setLoadingCancelable(boolean loadingCancelable) {
        this.loadingCancelable = loadingCancelable;
    }

    public boolean isLoadingCancelable() {
        return loadingCancelable;
    }

    public interface LifecycleCallbacks {

        void onStart2(SuningFileTask task);

        void onCanceled2(SuningFileTask task);

        void onFinished2(SuningFileTask task);
    }

    public interface OnResultListener {

        void onResult(SuningFileTask task, SuningNetResult result);
    }

    /**
     * Forwards each message to the task's handleMessage while the weakly held task is still
     * reachable; otherwise the result is dropped.
     */
    private class TaskHandler extends Handler {

        WeakReference<SuningFileTask> taskRef;

        TaskHandler(Looper looper, SuningFileTask task) {
            super(looper);
            taskRef = new WeakReference<SuningFileTask>(task);
        }

        @Override
        public void handleMessage(Message msg) {
            SuningFileTask task = taskRef.get();
            if (task != null) {
                task.handleMessage(msg);
            }
        }
    }

    /**
     * Wraps the multipart body so that its content type and length pass through unchanged, while
     * the bytes are written through a ProgressSink built around OkHttp's sink.
     */
    public class ProgressRequestBody extends RequestBody {

        private final RequestBody requestBody;
        private BufferedSink bufferedSink;
        ProgressListener progressListener;

        public ProgressRequestBody(RequestBody body, ProgressListener progressListener) {
            requestBody = body;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A new wrapped sink is created around the given sink on every write.
            try {
                bufferedSink = Okio.buffer(wrapSink(sink));
                requestBody.writeTo(bufferedSink);
                // The flush pushes the buffered bytes to OkHttp's sink before writeTo returns.
                bufferedSink.flush();
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(SuningFileTask.this, e);
                }
                // Any failure during the write is reported to the listener on the worker thread
                // and then rethrown, so OkHttp fails the call and run() maps it to error code -1.
                if (progressListener != null) {
                    progressListener.onError(e);
                }
                throw e;
            }
        }

        /**
         * 包装sink，用于统计上传进度
         */
        private Sink wrapSink(Sink sink) {

            return new ProgressSink(this, sink);
        }
    }


    public interface ProgressListener {

        void onProgress(long written, long total, boolean done);

        void onError(Exception e);
    }

    /**
     * Called on the worker thread with the parsed JSON object of a successful response.
     */
    public abstract SuningNetResult onNetResponse(JSONObject jsonObject);

    /**
     * Called on the worker thread with the HTTP status, or with -1 for an I/O failure; in this
     * class errorMsg is always an empty string.
     */
    public abstract SuningNetResult onNetErrorResponse(int errorCode, String errorMsg);

    public abstract String getUrl();

    public String getMethod() {
        return METHOD_POST;
    }

    /**
     * Merged after User-Agent; null or empty adds no headers.
     */
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * Called once per request build; a null or empty result is only logged.
     */
    public abstract List<NameValuePair> getPostTextList();

    /**
     * 返回这个map的key将会是文件的name，见{@link #getFileFormName()}。
     * 如果没有，将默认使用{@link #NAME_FILE_DEF}
     */
    public Map<String, byte[]> getByteArrayMap() {
        return null;
    }

    /**
     * 文件表单提交所需的key值
     */
    public String getFileFormName() {
        return NAME_FILE_DEF;
    }

    /**
     * 获取需提交的文件
     * 如果MediaType为null，则使用默认的类型，见MEDIA_TYPE_MARKDOWN。
     */
    public Map<File, MediaType> getFileMap() {
        return null;
    }

    /**
     * Read only when getFileMap() returns null or empty, and each listed file is then sent as
     * MEDIA_TYPE_MARKDOWN.
     */
    public abstract List<File> getPostFileList();


    public void onRetry(int retryCount, Request request) {
    }
    /**
     * 默认返回{@link #getFileFormName()}的值。
     */
    public String getFileFormName(int retryCount) {
        return getFileFormName();
    }


}
