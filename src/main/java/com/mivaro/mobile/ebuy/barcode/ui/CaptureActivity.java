/*
 * Runs a camera barcode scanner screen that can also decode an image picked from the gallery, then
 * routes each decoded text to a page, a product lookup or a confirm dialog. The camera is opened
 * from onResume through initCamera, either at once when the preview surface already exists or
 * later from surfaceCreated, and is torn down in onPause. The hasSurface, cameraManager and
 * decodeHandler fields carry that state between the lifecycle and surface callbacks. Decode
 * outcomes and gallery picks reach the activity as messages on a main-thread Handler that holds
 * the activity weakly. Camera and storage permission denials are remembered in BarcodePrefs, so
 * later checks can send the user to settings instead, and most methods first ask PatchProxy and
 * return its result early when the proxy reports the call as supported.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.barcode.BarcodeApplication;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.base.BarcodeBaseActivity;
import com.mivaro.mobile.ebuy.barcode.commodity.CommodityInfo;
import com.mivaro.mobile.ebuy.barcode.custom.ViewfinderView;
import com.mivaro.mobile.ebuy.barcode.helper.BarcodeHistoryManager;
import com.mivaro.mobile.ebuy.barcode.helper.BarcodePrefs;
import com.mivaro.mobile.ebuy.barcode.helper.CameraChecker;
import com.mivaro.mobile.ebuy.barcode.helper.PageNavigator;
import com.mivaro.mobile.ebuy.barcode.helper.ScanResultRouter;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;
import com.mivaro.mobile.ebuy.barcode.network.CommodityQueryTask;
import com.mivaro.mobile.ebuy.barcode.scan.CameraManager;
import com.mivaro.mobile.ebuy.barcode.scan.DecodeHandler;
import com.mivaro.mobile.ebuy.barcode.scan.InactivityTimer;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * This activity opens the camera and scans barcodes. It draws a viewfinder to
 * help the user place the barcode correctly, and it can also decode an image
 * picked from the gallery.
 */
public class CaptureActivity extends BarcodeBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Time of the last accepted click; being static, it is shared by every instance of this
     * activity, and isRapidClick both reads and updates it.
     */
    private static long lastClickTime;
    /**
     * True between surfaceCreated and surfaceDestroyed; initCamera uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Handed to DecodeHandler when it is created; in this class both this field and characterSet
     * are only ever set to null.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Notified on every decode result and shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each resume: true only while the ringer mode is normal.
     */
    private boolean playBeep;
    private boolean shouldVibrate;
    private ViewfinderView viewfinderView;

    private ImageView cancelButton;
    private TextView historyButton;
    private TextView galleryButton;

    private TextView guideView;
    private ImageView flashButton;
    /**
     * Mirrors the flash icon; onPause resets it to off because the camera is closed there.
     */
    private boolean flashOn = false;
    /**
     * Name of the last lifecycle step reached, written to the log with every decode result.
     */
    public String lastStatus = "";
    /**
     * Set false after a failed camera check or a denied request; while false the flash button only
     * shows a toast.
     */
    private boolean cameraAvailable = true;
    private Cursor cursor = null;

    /**
     * Created on the first successful camera open and quit and cleared in onPause, so it is null
     * while paused.
     */
    public DecodeHandler decodeHandler;
    /**
     * A new instance is made on each resume and cleared in onPause.
     */
    public CameraManager cameraManager;
    public SurfaceHolder surfaceHolder;
    /**
     * Receives every history record saved after a product query.
     */
    ScanResultRouter historyManager;

    /**
     * Holds the activity weakly so that a pending delayed message, such as the gallery pick posted
     * 500 ms later, does not keep a closed activity alive; messages arriving after the activity is
     * gone or finishing are dropped.
     */
    private static class CaptureHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final WeakReference<CaptureActivity> activityRef;

        public CaptureHandler(CaptureActivity activity) {
            this.activityRef = new WeakReference<CaptureActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3407,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            CaptureActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            // 10213 is the gallery message posted by onActivityResult; 10212 carries a decoded
            // Result and 10214 shows the not-found dialog; any other code is ignored.
            switch (message.what) {
                case 10212:
                    activity.handleDecodeMessage(message);
                    break;
                case 10213:
                    activity.handleGalleryMessage(message);
                    break;
                case 10214:
                    activity.showNotFoundToast();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created while the activity is constructed, so it uses the main thread's looper and all three
     * message kinds run on the UI thread.
     */
    final Handler handler = new CaptureHandler(this);

    /**
     * Notification of a barcode being found.
     *
     * @param msg Message whose obj is the decoded {@link Result}.
     */
    private void handleDecodeMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3360,
                new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        handleDecodeResult((Result) msg.obj, null);
    }

    /**
     * Turns the picked Uri into a file path and starts a background decode; a null Uri clears
     * galleryPhotoPath and no decode is started.
     */
    private void handleGalleryMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3361,
                new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri selectedImageUri = (Uri) msg.obj;
        if (selectedImageUri == null) {
            galleryPhotoPath = "";
            return;
        } else {
            // The path can still be null, when the scheme is neither content nor file or the
            // provider has no _data column; it is stored and the decode still starts.
            galleryPhotoPath = getPathFromUri(this, selectedImageUri);
        }
        // galleryPhotoPath is assigned before the thread is started.
        decodeImageAsync();
    }

    /**
     * Get a file path from a content or file Uri, using the _data field for
     * content Uris.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    public static String getPathFromUri(final Context context, final Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true,
                3362, new Class[]{Context.class, Uri.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this one authority the last path segment is returned as it is, with no provider
            // query.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Get the data column for this Uri. This is used for content Uris.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     */
    public static String queryDataColumn(final Context context, final Uri uri, final String selection,
                                         final String[] selectionArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs},
                null, changeQuickRedirect, true, 3363,
                new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Cursor cursor = null;
        final String data = "_data";
        final String[] projection = {data};
        try {
            // The resolver can return null here, for instance when no provider matches, and the
            // method then returns null.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // This is -1 if the provider has no _data column, and null is returned then.
                final int columnIndex = cursor.getColumnIndex(data);
                if (columnIndex >= 0) {
                    return cursor.getString(columnIndex);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 3364,
                new Class[]{Uri.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * 显示没有找到二维码的提示
     */
    private void showNotFoundToast() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3365, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        showMessageDialog((CharSequence) getString(R.string.act_search_barcode_not_find_barcode));
    }

    /**
     * Written by handleGalleryMessage before the decode thread starts; it is empty when the pick
     * returned no Uri.
     */
    String galleryPhotoPath = "";

    /**
     * Attached to the media player in initBeepSound and fired each time the beep finishes.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3366,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i("CaptureActivity", "onCreate");
        setContentView(R.layout.activity_barcode);
        lastStatus = "onCreate";
        BarcodePrefs.init(this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceHolder = surfaceView.getHolder();
        cancelButton = (ImageView) findViewById(R.id.scan_cancel_btn);
        cancelButton.setOnClickListener(this);
        historyButton = (TextView) findViewById(R.id.scan_history_time);
        galleryButton = (TextView) findViewById(R.id.scan_gallery_choce);
        flashButton = (ImageView) findViewById(R.id.scan_flash_lamp);
        guideView = (TextView) findViewById(R.id.tv_use_guide);
        historyButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        guideView.setOnClickListener(this);
        historyManager = new ScanResultRouter(this);
        // Starts false so the first onResume registers the surface callback instead of opening the
        // camera straight away.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        checkCameraPermission();

        // 统计代码
        getPageStatisticsData().setPageName("扫一扫");
        getPageStatisticsData().setLayer1("20002");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4("扫一扫");
    }


    /**
     * Loaded from BarcodePrefs; becomes non-zero once onRequestPermissionsResult records a camera
     * denial.
     */
    private int cameraPermissionCount = 0;

    /**
     * When the camera is unavailable, two cases are chosen. Example: after a recorded denial
     * (count 1) and with the system no longer offering a rationale, the settings dialog is shown;
     * on a first run (count 0) the no-camera dialog is shown and cameraAvailable becomes false.
     */
    private void checkCameraPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3367, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        if (!CameraChecker.isCameraAvailable()) {
            cameraPermissionCount = BarcodePrefs.getInstance().getInt("camera_permission_count", 0);
            boolean callCameraShowRequest = android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            if (!callCameraShowRequest && cameraPermissionCount != 0) {
                cameraDialog = createDialog("", getString(R.string.permission_no_camera_to_setting), null, null,
                        getString(R.string.to_setting), new FinishClickListener(CaptureActivity.this));
                showDialogFragment(cameraDialog);
            } else if (!CameraChecker.isCameraAvailable()) {
                cameraAvailable = false;
                noCameraDialog = createDialog("", getString(R.string.permission_no_camera), null, null,
                        getString(R.string.product_dialog_dismiss), new ResetClickListener(CaptureActivity.this));
                showDialogFragment(noCameraDialog);
            }
        } else {
            cameraAvailable = true;
        }
    }

    /**
     * Uses request code 1048577, the value onRequestPermissionsResult tests for the camera.
     */
    final void requestCameraPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3368, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1048577);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults},
                this, changeQuickRedirect, false, 3369, new Class[]{int.class, String[].class, int[].class},
                Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == 1048577) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraAvailable = true;
                // A granted permission is not enough: availability is asked of CameraChecker again
                // and cameraAvailable follows its answer.
                if (!CameraChecker.isCameraAvailable()) {
                    cameraAvailable = false;
                }
            } else {
                cameraAvailable = false;
                // Storing 1 makes the next checkCameraPermission take the settings branch once the
                // system stops offering a rationale.
                BarcodePrefs.getInstance().putInt("camera_permission_count", 1);
                cameraDialog = createDialog("", getString(R.string.permission_no_camera_to_setting), null,
                        null, getString(R.string.to_setting), new CloseClickListener(CaptureActivity.this));
                showDialogFragment(cameraDialog);
            }
        }
        if (requestCode == 12) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                // The storage counterpart of the camera counter, read back by
                // checkStoragePermission.
                BarcodePrefs.getInstance().putInt("sdcard_permission_count", 1);
                showMessageDialogWithButton(getString(R.string.permission_no_sdcard_to_setting), getString(R.string.to_setting), new BackClickListener(CaptureActivity.this));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Builds a dialog that cannot be cancelled, so the user has to press one of its buttons;
     * callers pass null for the left button text and listener.
     */
    private SuningDialogFragment createDialog(CharSequence title, CharSequence msg, CharSequence cancel, View.OnClickListener cancelListener,
                                              CharSequence sure, View.OnClickListener sureListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, msg, cancel, cancelListener, sure, sureListener},
                this, changeQuickRedirect, false, 3370, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class},
                SuningDialogFragment.class);
        if (proxyResult.isSupported) {
            return (SuningDialogFragment) proxyResult.result;
        }
        return new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(msg)
                .setLeftButton(cancel, cancelListener)
                .setRightButton(sure, sureListener)
                .setCancelable(false)
                .create();
    }

    /**
     * Kept in fields so onResume can dismiss them once the camera becomes available.
     */
    private SuningDialogFragment cameraDialog, noCameraDialog;
    private int sdcardPermissionCount = 0;

    /**
     * Opens the general system settings screen rather than this app's own page; the new-task flag
     * makes it start as a separate task.
     */
    final void openAppSettings() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3371, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3372,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this newer one.
        setIntent(intent);
        SuningLog.i("CaptureActivity", "onNewIntent");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3373, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.i("CaptureActivity", "onResume");
        // If the camera has become usable, for example after the user returns from settings, any
        // open permission dialog is dismissed before the camera is set up.
        if (CameraChecker.isCameraAvailable()) {
            if (noCameraDialog != null && noCameraDialog.isVisible()) {
                noCameraDialog.dismiss();
            }
            if (cameraDialog != null && cameraDialog.isVisible()) {
                cameraDialog.dismiss();
            }
        }
        initCamera();
    }

    private void initCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3374, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // A fresh manager is needed on every resume because onPause clears this field.
        cameraManager = new CameraManager(this);
        lastStatus = "onResume";
        // The surface already exists, so surfaceCreated() won't be called;
        // init the camera here.
        if (hasSurface) {
            // When the surface already exists, the camera and decoder start at once; otherwise
            // surfaceCreated does this later.
            initCameraAndDecoder(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.

            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate mode turns the beep off for this session; vibration stays on either
        // way.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // The player is created only once while playBeep is true and is kept until onDestroy.
        initBeepSound();
        shouldVibrate = true;
        if (viewfinderView != null) {
            viewfinderView.clearResultBitmap();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3375, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        lastStatus = "onPause";
        flashButton.setImageResource(R.drawable.led_lamp_close);
        flashOn = false;
        if (decodeHandler != null) {
            if (cameraManager != null) {
                cameraManager.stopPreview(true);
            }
            decodeHandler.quit();
            decodeHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        cameraManager = null;
    }

    /**
     * A valid barcode has been found, so give an indication of success and
     * handle the result.
     *
     * @param rawResult     The contents of the barcode.
     * @param barcodeBitmap Bitmap of the barcode image (not used).
     */
    public void handleDecodeResult(Result rawResult, Bitmap barcodeBitmap) {
        if (PatchProxy.proxy(new Object[]{rawResult, barcodeBitmap}, this, changeQuickRedirect, false, 3376,
                new Class[]{Result.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("statusActivity=" + lastStatus);
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        barcodeText = rawResult.getText();
        SuningLog.e(this, "---barcode---" + barcodeText);
        if (isUrl(barcodeText)) {
            if (barcodeText.startsWith("http://m.mivaro.com?adTypeCode=")) {
                PageRouterUtils.homeBtnForward(barcodeText);
            } else if (barcodeText.toLowerCase().contains("suning")) {
                searchBarcode(barcodeText);
            } else {
                // A cancellable dialog warns that opening an external link is risky and asks for
                // confirmation; the decoded text stays in barcodeText for use after the user
                // answers.
                linkWarningDialog = new CustomDialog.Builder()
                        .setTitle(null)
                        .setMessage("跳转外部链接有风险，确认跳转吗")
                        .setLeftButton("取消", R.color.color_999999, -1, new DismissClickListener(CaptureActivity.this))
                        .setRightButton("确认", R.color.color_ff4c42, -1, new SaveClickListener(CaptureActivity.this))
                        .setCancelable(true)
                        .create();
                showDialogFragment(linkWarningDialog);
            }
        } else {
            SuningToast.showMessage(CaptureActivity.this, R.string.barcode_request_error);
        }
    }

    SuningDialogFragment linkWarningDialog;

    /**
     * Last decoded text, package-visible and overwritten by every decode.
     */
    String barcodeText;

    /**
     * Looks the code up asynchronously; the city code comes from the location service, or the
     * fixed code "025" when the service is null, and the result comes back through
     * BarcodeResultListener built with this activity and the code.
     */
    private void searchBarcode(String barcodeStr) {
        if (PatchProxy.proxy(new Object[]{barcodeStr}, this, changeQuickRedirect, false, 3377,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LocationService mLocationService = BarcodeApplication.getInstance().getLocationService();
        String cityId = mLocationService != null ? mLocationService.getCityPDCode() : "025";
        CommodityQueryTask task = new CommodityQueryTask();
        task.setQueryParams(barcodeStr, cityId, 200);
        task.setOnResultListener(new BarcodeResultListener(CaptureActivity.this, barcodeStr));
        task.execute();
    }

    /** Entry points for BarcodeResultListener: a result without product codes, and a product. */
    static void showBarcodeOnly(CaptureActivity activity, CommodityInfo commodityInfo) {
        activity.saveHistoryAndShow(commodityInfo);
    }

    static void showCommodityInfo(CaptureActivity activity, CommodityInfo commodityInfo) {
        activity.saveHistoryAndDisplay(commodityInfo);
    }

    /**
     * Saves the record to history first and then hands the same record to the router.
     */
    private void saveHistoryAndShow(CommodityInfo commodityInfo) {
        if (PatchProxy.proxy(new Object[]{commodityInfo}, this, changeQuickRedirect, false, 3378,
                new Class[]{CommodityInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BarcodeRecord item = buildHistoryItem(commodityInfo);
        BarcodeHistoryManager.getInstance(this).save(item);
        historyManager.handleScanResult(item);
    }


    private void saveHistoryAndDisplay(CommodityInfo commodityInfo) {
        if (PatchProxy.proxy(new Object[]{commodityInfo}, this, changeQuickRedirect, false, 3379,
                new Class[]{CommodityInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BarcodeRecord item = buildHistoryItem(commodityInfo);
        BarcodeHistoryManager.getInstance(this).save(item);
        historyManager.handleScanResult(item);
    }

    /**
     * Copies the product fields into a new record; note that the main picture URL goes to scanUrl
     * and the barcode goes to scanImg.
     */
    private BarcodeRecord buildHistoryItem(CommodityInfo commodityInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commodityInfo}, this, changeQuickRedirect, false,
                3380, new Class[]{CommodityInfo.class}, BarcodeRecord.class);
        if (proxyResult.isSupported) {
            return (BarcodeRecord) proxyResult.result;
        }
        BarcodeRecord item = new BarcodeRecord();
        item.setScanName(commodityInfo.getCommodityName());
        item.setScanUrl(commodityInfo.getMainPicUrl());
        item.setScanImg(commodityInfo.getBarcode());
        item.setCommodityCode(commodityInfo.getCommodityCode());
        item.setSupplyCode(commodityInfo.getSupplierCode());
        item.setPgActivityId(commodityInfo.getPgActionId());
        return item;
    }

    private boolean isUrl(String barcodeStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{barcodeStr}, this, changeQuickRedirect, false,
                3381, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!TextUtils.isEmpty(barcodeStr) && (barcodeStr.contains("www") || barcodeStr.contains("http")
                || barcodeStr.contains("wap"))) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing while cameraManager is null, which is the case after onPause and before the
     * next onResume.
     */
    public void initCameraAndDecoder(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 3382,
                new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cameraManager == null) {
            return;
        }

        // A failure to open, whether an IOException or a RuntimeException, is only logged; no
        // decode handler is made and scanning does not run.
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            SuningLog.e(this, ioe);
            return;
        } catch (RuntimeException e) {
            SuningLog.e(this, e);
            return;
        }
        // An existing handler is reused, so only the first open after a pause creates a new one.
        if (decodeHandler == null) {
            decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
        }
        // Sends an auto_focus message to the decode handler each time the camera is opened here.
        decodeHandler.sendEmptyMessage(R.id.auto_focus);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3383,
                new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag stops a second surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCameraAndDecoder(holder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Returns the decode handler, which is null between onPause and the next successful camera
     * open.
     */
    public Handler createMenuActionView() {
        return decodeHandler;
    }

    public void dismissMenu() {

    }

    /**
     * Initialize the mediaPlayer object.
     */
    private void initBeepSound() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3384, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.didi);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once the data source has been set.
                file.close();
                mediaPlayer.setVolume(0.10f, 0.10f);
                // The player is prepared synchronously at 10 percent volume, so later starts play
                // without delay.
                mediaPlayer.prepare();
            } catch (IOException e) {
                SuningLog.e(this, e);
                // On failure the player is released and cleared, so playBeepAndVibrate plays no
                // sound.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Plays the beep only if the player was prepared, and vibrates for 200 ms while shouldVibrate
     * is true.
     */
    private void playBeepAndVibrate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3385, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (shouldVibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Example: clicks at 1000 ms and 1500 ms give an interval of 500, so the second is ignored and
     * lastClickTime stays at 1000; a click at 2100 gives 1100 and is accepted. An interval of zero
     * or less also counts as accepted.
     */
    private boolean isRapidClick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3386,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        final long currentTime = System.currentTimeMillis();
        final long timeInterval = currentTime - lastClickTime;
        if (0 < timeInterval && timeInterval < 1000L) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private void exitActivity() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3387, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3388,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isRapidClick()) {
            return;
        }
        int ivId = view.getId();
        if (ivId == R.id.scan_history_time) {
            startActivity(new Intent(this, ScanCodeHistoryActivity.class));
            // The history screen replaces this one rather than stacking on top of it.
            finish();
        } else if (ivId == R.id.scan_gallery_choce) {
            checkStoragePermission();
        } else if (ivId == R.id.scan_flash_lamp) {
            // With no usable camera the flash state and icon are left unchanged.
            if (!cameraAvailable) {
                SuningToast.showMessage(this, R.string.camera_open);
                return;
            }
            if (flashOn) {
                flashButton.setImageResource(R.drawable.led_lamp_close);
                if (cameraManager != null) {
                    cameraManager.turnOffFlash();
                }
            } else {
                flashButton.setImageResource(R.drawable.led_lamp_open);
                if (cameraManager != null) {
                    cameraManager.turnOnFlash();
                }
            }
            // The flag flips even when cameraManager is null, so icon and flag stay in step with
            // each other.
            flashOn = !flashOn;
        } else if (ivId == R.id.scan_cancel_btn) {
            exitActivity();
        } else if (ivId == R.id.tv_use_guide) {
            // Opens the usage guide page with a fixed path on a base URL.
            new PageNavigator(this).openWithBackground(SuningUrl.C_M_SUNING_COM + "saoyisaojiaochen.html");
        }
    }

    /**
     * Mirrors the camera check: a recorded denial with no rationale leads to a settings dialog,
     * any other missing permission leads to an explanation dialog, and an existing grant opens the
     * gallery at once.
     */
    private void checkStoragePermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3389, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            sdcardPermissionCount = BarcodePrefs.getInstance().getInt("sdcard_permission_count", 0);
            boolean callSdcardShowRequest = android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (!callSdcardShowRequest && sdcardPermissionCount != 0) {
                showMessageDialogWithButton(getString(R.string.permission_no_sdcard_to_setting), getString(R.string.to_setting), new ExitClickListener(CaptureActivity.this));
            } else if (android.support.v4.app.ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showMessageDialogWithButton(getString(R.string.permission_no_sdcard_2), getString(R.string.product_dialog_dismiss), new ActionClickListener(CaptureActivity.this));
            }
        } else {
            openGallery();
        }
    }

    /**
     * Uses request code 12, which onRequestPermissionsResult treats as the storage request.
     */
    final void requestStoragePermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3390, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12);
    }

    /**
     * May return null between onPause and the next onResume.
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Handles the image picked from the gallery.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data},
                this, changeQuickRedirect, false, 3391, new Class[]{int.class, int.class, Intent.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 相册返回
        if (resultCode == Activity.RESULT_OK && requestCode == 1016) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            Message msg = new Message();
            msg.what = 10213;
            msg.obj = uri;
            // The Uri goes through the handler with a 500 ms delay, and handleGalleryMessage
            // receives it as message 10213.
            handler.sendMessageDelayed(msg, 500);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3392, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        lastStatus = "onDestroy";
        if (viewfinderView != null) {
            viewfinderView.releaseBitmaps();
        }
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 3393, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks a gallery app for one image with request code 1016; if no app can handle the intent,
     * the error is only logged.
     */
    private void openGallery() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3394, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            openAlbumIntent.setType("image/*");
            startActivityForResult(openAlbumIntent, 1016);
        } catch (ActivityNotFoundException e) {
            SuningLog.e(this, e);
        }
    }

    // 获得图片上的二维码bitmap，启动一个线程来解析二维码
    private void decodeImageAsync() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3395, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            new Thread(new DecodeRunnable(this)).start();
        } catch (Exception e) {
            SuningLog.e(this, e);
            SuningToast.showMessage(this, R.string.do_not_get_SDCard);
        }
    }

    @Override
    public String getPageName() {
        return "扫一扫";
    }
}
