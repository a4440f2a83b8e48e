/*
 * Full-screen portrait activity that takes a photo, has it saved and uploaded, and returns the
 * result to its caller. Intent extras supply the title, a size and the upload URL. Pressing the
 * shutter disables it and onCaptureStarted shows a loading view. onImageSaved starts the upload
 * with a main-looper ResultHandler, which hides that view, sets the picUrl result and finishes.
 * Without an upload URL the activity closes at once.
 */
package com.mivaro.mobile.microshop.webview.utils.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.webview.utils.ImageUploader;

import java.util.HashSet;
import java.util.Set;

public class TakePhotoActivity extends SuningActivity implements View.OnClickListener, CameraContainer.CaptureListener {
    public static ChangeQuickRedirect redirect;

    private CameraContainer cameraContainer;
    private ImageButton shutterButton;
    private int size;
    private String title;
    private String uploadUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirect, false, 11709, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_webviewjs_camera);

        TextView tvTitle = (TextView) findViewById(com.mivaro.dl.ebuy.R.id.title);
        cameraContainer = (CameraContainer) findViewById(R.id.container);
        shutterButton = (ImageButton) findViewById(R.id.btn_shutter_camera);
        ImageView switchButton = (ImageView) findViewById(R.id.btn_switch_camera);

        // 为按钮添加事件响应
        shutterButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Extras are read before setSize so the container gets the validated size.
        readIntentExtras();
        cameraContainer.setSize(size);
        tvTitle.setText(title);
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 11710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // A missing title becomes an empty string.
        title = intent.hasExtra("title") ? intent.getStringExtra("title") : "";
        // A missing, zero or negative size becomes 350.
        size = intent.getIntExtra("size", 350);
        if (size <= 0) {
            size = 350;
        }
        uploadUrl = intent.getStringExtra("uploadUrl");
        // finish() only schedules closing, so the rest of onCreate still runs after this.
        if (TextUtils.isEmpty(uploadUrl)) {
            SuningToast.showMessage(this, com.mivaro.mobile.ucwv.R.string.take_pic_uploadurl_is_null);
            // 上传url为空时直接关闭拍照页
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 11711, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_shutter_camera:
                // 拍照时禁用拍照按钮
                shutterButton.setClickable(false);
                // The button stays disabled until onImageSaved runs, so repeated taps cannot start
                // overlapping captures.
                cameraContainer.takePicture(this);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_switch_camera:
                // Switching reopens the camera with the other facing.
                cameraContainer.switchCamera();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCaptureStarted() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 11712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading view stays up until ResultHandler hides it.
        showLoadingView();
    }

    @Override
    public void onImageSaved(String imagePaths) {
        if (PatchProxy.proxy(new Object[]{imagePaths}, this, redirect, false, 11713, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 图片已保存，开始上传图片
        ImageUploader uploadUtils = new ImageUploader();
        // The single saved path goes into a set for the uploader. The size goes with it, along
        // with a ResultHandler bound to the main looper so that its messages run on the UI thread.
        Set<String> images = new HashSet<String>();
        images.add(imagePaths);
        uploadUtils.startUpload(uploadUrl, images, size, new ResultHandler(this, Looper.getMainLooper()));

        // Re-enables the shutter that onClick disabled.
        shutterButton.setClickable(true);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 11714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public String getStatisticsTitle() {
        // No statistics title is supplied for this screen.
        return null;
    }
}
