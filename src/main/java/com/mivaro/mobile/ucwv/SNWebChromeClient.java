/*
 * Handles the page-facing browser events of a SuningWebView: JavaScript alert, confirm and prompt
 * dialogs, console logging, geolocation prompts, load progress, titles, fullscreen video views and
 * file-upload requests. Most handlers first call PatchProxy.proxy; when the returned result
 * reports isSupported, the method returns that result, or just returns, and skips its own body.
 * Progress and title events read and write flags on the owning SuningWebView (is80FinishedOnce,
 * isFreshedTitle), so the early finish at 80% runs once and a title from onReceivedTitle is not
 * overwritten by it. File requests store a pending upload callback, show a SelectPictureDialog,
 * and launch a camera or gallery activity through the context, which must therefore be an
 * Activity; that Activity gets the result and answers the callbacks through the getters or
 * clearValueCallBack.
 */
package com.mivaro.mobile.ucwv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.ucwv.view.SelectPictureDialog;
import com.mivaro.statistics.tools.JSUCWebChromeClient;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extends JSUCWebChromeClient and calls super in the prompt, console, geolocation and progress
 * handlers, so behaviour added by the parent still runs in those paths.
 */
public class SNWebChromeClient extends JSUCWebChromeClient {
    private static final String TAG = "SNWebChromeClient";
    /**
     * Static, so one value feeds every PatchProxy.proxy call made by every instance, including the
     * calls inside the anonymous dialog listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pending callback from the openFileChooser overloads, which deliver a single Uri; it is
     * replaced on each new request.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, which delivers an array of Uris; it is held
     * separately from mUploadMessage, and the Activity picks whichever one is non-null.
     */
    private ValueCallback<Uri[]> mValueCallbackHigh;
    /**
     * Built on the first call to getVideoLoadingProgressView and reused after that.
     */
    private View mVideoProgressView;
    private SuningWebView mWebview;
    private Context mContext;
    private SNPluginInterface pluginInterface;
    /**
     * 创建照片存放文件目录
     */
    String dirPath = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;
    /**
     * Stays empty until the camera button is chosen; it then holds the timestamped name of the
     * photo file inside dirPath.
     */
    String fileName = "";

    /**
     * The context is used to build every dialog and view here and is cast to Activity to start the
     * pickers, so it has to be an Activity for uploads to work.
     */
    public SNWebChromeClient(Context context, SuningWebView snWebView) {
        this.mWebview = snWebView;
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    SelectPictureDialog mUpdatePicDialog;
    /**
     * False by default, so page alerts are confirmed silently unless setJSAlertEnable(true) is
     * called.
     */
    private boolean jsAlertEnable = false;

    public void setJSAlertEnable(boolean enable) {
        this.jsAlertEnable = enable;
    }

    // 显示Alert
    @Override
    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
        // Returning true in both branches tells the WebView that this client answers the JsResult,
        // so result.confirm or result.cancel must always be reached.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 12859, new Class[]{WebView.class, String.class, String.class, JsResult.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // When enabled, OK confirms and cancelling the dialog cancels; the script's alert call
        // stays blocked until one of them happens.
        if (jsAlertEnable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(message);
            builder.setTitle("Alert");
            builder.setCancelable(true);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12880, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    result.confirm();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 12881, new Class[]{DialogInterface.class}, void.class).isSupported) {
                        return;
                    }

                    result.cancel();
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 12882, new Class[]{DialogInterface.class, int.class, KeyEvent.class}, boolean.class);
                    if (patchProxyResult.isSupported) {
                        return (boolean) patchProxyResult.result;
                    }

                    // Back confirms the result and returns false, so the key is not consumed and
                    // the dialog's normal back handling still runs; any other key returns true and
                    // is swallowed.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        result.confirm();
                        return false;
                    }

                    return true;
                }
            });
            builder.show();
            return true;
        }
        // With alerts disabled the result is confirmed at once, so the script goes on without any
        // UI.
        result.confirm();
        return true;
    }

    // 显示确认框
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Shown whatever jsAlertEnable says; the page's confirm() gets true only from OK, while
        // Cancel, cancelling the dialog or Back all call result.cancel.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 12860, new Class[]{WebView.class, String.class, String.class, JsResult.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setTitle("Confirm");
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12883, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }

                result.confirm();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12884, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }

                result.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 12885, new Class[]{DialogInterface.class}, void.class).isSupported) {
                    return;
                }

                result.cancel();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 12886, new Class[]{DialogInterface.class, int.class, KeyEvent.class}, boolean.class);
                if (patchProxyResult.isSupported) {
                    return (boolean) patchProxyResult.result;
                }

                // Back cancels here instead of confirming as the alert does, and returns false so
                // the dialog can still close.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    result.cancel();
                    return false;
                }

                return true;
            }
        });
        builder.show();

        return true;
    }

    // 设置输入框
    @Override
    public final boolean onJsPrompt(WebView view, String url, final String message, final String defaultValue, final JsPromptResult result) {
        // Declared final, so subclasses cannot change the order: bridge first, then the parent
        // class, then a local dialog.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 12861, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // The SuningWebView bridge gets the first chance; a non-null string from it becomes the
        // prompt's return value with no dialog shown.
        String r = mWebview.bridge.promptOnJsPrompt(url, message, defaultValue);
        if (r != null) {
            result.confirm(r);
        } else {
            // If the parent class reports that it handled the prompt, nothing else is done here.
            if (super.onJsPrompt(view, url, message, defaultValue, result)) {
                return true;
            }
            // The fallback dialog cannot be cancelled, so only OK, which returns the EditText
            // contents, or Cancel can end it, and the result is always answered.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(message);

            final EditText text = new EditText(mContext);
            if (defaultValue != null) {
                text.setText(defaultValue);
            }
            builder.setView(text);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12887, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    String value = text.getText().toString();
                    result.confirm(value);
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12878, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                        return;
                    }

                    result.cancel();
                }
            });
            builder.show();
        }

        // True is returned on every path that reaches here, because each one has answered the
        // result or left it to a dialog button.
        return true;
    }

    // 控制台信息
    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 12862, new Class[]{ConsoleMessage.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        if (consoleMessage.message() != null)
            SuningLog.d(TAG, String.format("%s: Line %d : %s", consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message()));
        return super.onConsoleMessage(consoleMessage);
    }

    // 地理位置控制
    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 12863, new Class[]{String.class, GeolocationPermissions.Callback.class}, void.class).isSupported) {
            return;
        }

        // The parent handler runs first and then this dialog is shown as well; the dialog's
        // buttons answer the callback.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // the user answers whether this origin may have the location
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The prompt text is a string resource formatted with the requesting origin.
        builder.setMessage(mContext.getString(R.string.ucwv_geolocation_prompt, origin));
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // In invoke(origin, allow, retain), passing false for retain means the choice is
                // not remembered, so the origin is asked again the next time.
                callback.invoke(origin, true, false);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, false, false);
            }
        });
        builder.show();
    }

    // 进度达到80%时可提前按加载完成处理
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 12864, new Class[]{WebView.class, int.class}, void.class).isSupported) {
            return;
        }

        // The parent sees every progress update, even after the SuningWebView has been destroyed;
        // the early-finish logic below is skipped in that case.
        super.onProgressChanged(view, newProgress);
        if (mWebview.hasDestroyed()) {
            return;
        }
        // Example: with enableFinishWhen80Percent set, the first update of 85 sets
        // is80FinishedOnce, marks the client's load as finished and runs onAfterPageLoad; a later
        // 100 does nothing here because the flag is already set.
        if (mWebview.enableFinishWhen80Percent && newProgress >= 80 && !mWebview.is80FinishedOnce) {
            mWebview.is80FinishedOnce = true;
            mWebview.getSNWebViewClient().setLoadedOneFinish(true);
            mWebview.onAfterPageLoad(view, mWebview.getUrl());
            if (!mWebview.isFreshedTitle) {
                String title = mWebview.getTitle();
                if (title == null) {
                    title = "";
                } else if (title.toLowerCase().startsWith("http://") || title.toLowerCase().startsWith("https://")) {
                    title = "";
                }
                mWebview.handleTitle(title);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 12865, new Class[]{WebView.class, String.class}, void.class).isSupported) {
            return;
        }

        // Null or empty titles are ignored and isFreshedTitle stays false, so the 80% path may
        // still set a title.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        mWebview.handleTitle(title);
        // Set after handleTitle, so the 80% path will not replace this title later.
        mWebview.isFreshedTitle = true;
    }

    // 显示自定义的视频图像View
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 12866, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, void.class).isSupported) {
            return;
        }

        // Fullscreen video is shown and hidden by the SuningWebView itself, which keeps the
        // callback.
        mWebview.showCustomView(view, callback);
    }

    // 显示自定义的视频图像View结束
    @Override
    public void onHideCustomView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12867, new Class[0], void.class).isSupported) {
            return;
        }

        mWebview.hideCustomView();
    }

    // 视频加载时显示的进度View
    @Override
    public View getVideoLoadingProgressView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12868, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }

        // Built lazily: a vertical LinearLayout holding a centred ProgressBar. Its RelativeLayout
        // params with CENTER_IN_PARENT only centre it when the view sits in a RelativeLayout.
        if (mVideoProgressView == null) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.setLayoutParams(mLayoutParams);
            ProgressBar bar = new ProgressBar(mContext);
            LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            barLayoutParams.gravity = Gravity.CENTER;
            bar.setLayoutParams(barLayoutParams);
            layout.addView(bar);
            mVideoProgressView = layout;
        }
        return mVideoProgressView;
    }

    public void setSNpluginInterface(SNPluginInterface plugin) {
        this.pluginInterface = plugin;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, 12869, new Class[]{ValueCallback.class}, void.class).isSupported) {
            return;
        }

        openFileChooser(uploadMsg, "*/*");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType}, this, changeQuickRedirect, false, 12870, new Class[]{ValueCallback.class, String.class}, void.class).isSupported) {
            return;
        }

        openFileChooser(uploadMsg, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 12871, new Class[]{ValueCallback.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        // The new callback replaces any earlier one, and then the picture dialog is shown.
        setUploadMessage(uploadMsg);
        setImge();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 12872, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // Returning true tells the WebView that this client will answer filePathCallback later,
        // from the Activity's result handling or through clearValueCallBack.
        mValueCallbackHigh = filePathCallback;
        setImge();
        return true;
    }

    /**
     * Used with dirPath to find the photo the camera wrote; it is empty if the camera branch has
     * never run.
     */
    public String getFileName() {
        return fileName;
    }

    public void setUploadMessage(ValueCallback<Uri> mValueCallback) {
        this.mUploadMessage = mValueCallback;
    }

    public ValueCallback<Uri> getValueCallback() {
        return mUploadMessage;
    }

    public ValueCallback<Uri[]> getValueCallbackHigh() {
        return mValueCallbackHigh;
    }

    /**
     * Each pending callback gets null, which tells the page that nothing was picked, and is then
     * dropped, so it is answered at most once.
     */
    public void clearValueCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12873, new Class[0], void.class).isSupported) {
            return;
        }

        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mValueCallbackHigh != null) {
            mValueCallbackHigh.onReceiveValue(null);
            mValueCallbackHigh = null;
        }
    }

    /**
     * Drops the references without calling onReceiveValue, unlike clearValueCallBack, and runs
     * without a PatchProxy check.
     */
    public void destoryValueCallBack() {
        if (mUploadMessage != null) {
            mUploadMessage = null; // 用来接收文件上传的回调函数
        }
        if (mValueCallbackHigh != null) {
            mValueCallbackHigh = null; // 用来接收文件上传的回调函数
        }
    }

    private void updateMyHeaderImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12874, new Class[0], void.class).isSupported) {
            return;
        }

        // The dialog is built once and reused; its cancel listener clears the callbacks when the
        // user dismisses it with Back or by touching outside.
        if (mUpdatePicDialog == null) {
            mUpdatePicDialog = new SelectPictureDialog(getContext(), mUpdateHeaderImageListener);
            mUpdatePicDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 12879, new Class[]{DialogInterface.class}, void.class).isSupported) {
                        return;
                    }

                    clearValueCallBack();

                }
            });
        }
        mUpdatePicDialog.show();
    }

    /**
     * mkdir creates only the last level of the path, and the File is returned whether or not the
     * directory was created or already existed.
     */
    final File creatSDDir(String dirPath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dirPath}, this, changeQuickRedirect, false, 12875, new Class[]{String.class}, File.class);
        if (patchProxyResult.isSupported) {
            return (File) patchProxyResult.result;
        }

        File dir = new File(dirPath);
        dir.mkdir();
        return dir;
    }

    /**
     * Chooses the action by the id of the clicked view: camera, storage, or anything else, which
     * counts as a cancel.
     */
    private View.OnClickListener mUpdateHeaderImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12877, new Class[]{View.class}, void.class).isSupported) {
                return;
            }

            if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                try {
                    // The name is 14 timestamp digits followed by ".jpg"; EXTRA_OUTPUT makes the
                    // camera write the full image to dirPath/fileName, and request code 1015 is
                    // what the Activity's result handling receives.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    // 必须确保外部存储可用
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // 创建照片存放文件目录
                        creatSDDir(dirPath);
                        // 创建图片
                        fileName = dateFormat.format(new Date()) + ".jpg";
                        // 调用相机
                        Intent photo = new Intent("android.media.action.IMAGE_CAPTURE");
                        photo.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dirPath, fileName)));// 文件放在sd:/Suning/
                        ((Activity) getContext()).startActivityForResult(photo, 1015);
                    } else {
                        // With no mounted external storage the user is told and the pending
                        // callbacks are answered with null, so the page's request does not hang.
                        SuningToast.showMessage(getContext(), R.string.insert_sdcard);
                        clearValueCallBack();
                    }
                } catch (Exception e) {
                    // Any exception, such as a context that is not an Activity or no camera
                    // activity to start, ends the same way: a toast and cleared callbacks.
                    SuningToast.showMessage(getContext(), R.string.camera_is_not_available);
                    clearValueCallBack();
                }
                // dismiss does not fire the cancel listener, so the callbacks survive for the
                // camera result; on the failure paths above they have already been cleared.
                mUpdatePicDialog.dismiss();
            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                // Opens the system content picker for openable images with request code 1014; this
                // branch has no try/catch, so a failed launch throws out of onClick.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                ((Activity) getContext()).startActivityForResult(intent, 1014);
                mUpdatePicDialog.dismiss();
            } else {
                // Other clicks close the dialog only if it is showing, and they clear the
                // callbacks because no picker was started.
                if (mUpdatePicDialog.isShowing()) {
                    mUpdatePicDialog.dismiss();
                    clearValueCallBack();
                }
            }
        }
    };

    private void setImge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12876, new Class[0], void.class).isSupported) {
            return;
        }

        // Wraps updateMyHeaderImage behind its own PatchProxy check; both file-chooser paths come
        // through here.
        updateMyHeaderImage();
    }

    /**
     * After this, getContext returns null, so dialogs and pickers must not be used once the client
     * is destroyed.
     */
    public void destroy() {
        if (mContext != null)
            mContext = null;
    }

}
