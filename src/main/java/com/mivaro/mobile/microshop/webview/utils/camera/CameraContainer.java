/*
 * Layout that hosts a CameraView and turns user actions into camera calls. Touches become focus
 * requests. takePicture stores the caller's listener and triggers a capture. The JPEG bytes come
 * back through PictureTakenCallback, which hands them to a worker thread that crops and saves them
 * and reports the path to that listener. The package-visible size, saver and listener fields are
 * the state shared with those callbacks. Each method first asks PatchProxy for a replacement and
 * returns early when one is supported.
 */
package com.mivaro.mobile.microshop.webview.utils.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照容器<br>
 */
public class CameraContainer extends RelativeLayout {
    public static ChangeQuickRedirect redirect;

    /**
     * Capture events: onCaptureStarted fires right after the shot is requested. onImageSaved fires
     * later, from the saving thread, with the file path, or null when saving failed.
     */
    public interface CaptureListener {
        void onCaptureStarted();

        void onImageSaved(String imagePaths);
    }

    /**
     * Both callbacks are built once with this container as owner, so the same instances serve
     * every focus and capture.
     */
    private final Camera.AutoFocusCallback focusCallback = new TouchFocusCallback(this);
    private final Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);

    private CameraView cameraView;

    /**
     * Target size read by SaveImageTask; it stays 0 until setSize runs.
     */
    int size;
    /**
     * Created lazily on the first save and reused afterwards.
     */
    ImageSaver saver;
    /**
     * Set by takePicture and read from the saving thread once the image is written.
     */
    CaptureListener listener;

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        // view被touch时触发聚焦
        setOnTouchListener(new TouchFocusListener());
    }

    /**
     * Non-positive input falls back to 350, so setSize(0) and setSize(-5) both store 350.
     */
    public void setSize(int size) {
        if (size <= 0) {
            this.size = 350;
        } else {
            this.size = size;
        }
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, redirect, false, 11688, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.include_webviewjs_cameracontainer, this);
        cameraView = (CameraView) findViewById(R.id.cameraView);
    }

    /**
     * 切换相机的前后摄像头
     */
    public void switchCamera() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 11689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cameraView.toggleCamera();
    }

    /**
     * 开始拍照
     */
    public void takePicture(CaptureListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, redirect, false, 11690, new Class[]{CaptureListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is stored on the field as well as passed on, because the save step later
        // reads it from this container rather than from this call.
        this.listener = listener;
        capture(pictureCallback, this.listener);
    }

    /**
     * 调用相机拍照
     */
    public void capture(Camera.PictureCallback callback, CaptureListener listener) {
        if (PatchProxy.proxy(new Object[]{callback,listener}, this, redirect, false, 11691, new Class[]{Camera.PictureCallback.class,CaptureListener.class}, Void.TYPE).isSupported) {
            return;
        }
        cameraView.takePicture(callback, listener);
    }

    /**
     * 触摸聚焦<br>
     */
    private final class TouchFocusListener implements OnTouchListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v,event}, this, patchRedirect, false, 11698, new Class[]{View.class,MotionEvent.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }

            // Focus runs only when the finger lifts, so the point used is where the touch ends.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 聚焦区域
                Point point = new Point((int) event.getX(), (int) event.getY());
                cameraView.focusAt(point, focusCallback);
            }
            // Returning true for ACTION_DOWN too keeps the gesture with this listener; otherwise
            // the later ACTION_UP would not be delivered.
            return true;
        }
    }

    /**
     * Writes captured JPEG bytes to a fixed file on external storage after cropping. As an inner
     * class it can reach the container's context for toasts.
     */
    final class ImageSaver {
        public static ChangeQuickRedirect redirect;
        private int size = 350;

        public ImageSaver() {
            File folder = new File("/sdcard/suning.ebuy/image/js");
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        public String saveJpeg(byte[] data) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, redirect, false, 11695, new Class[]{byte[].class}, String.class);
            if (patchProxyResult.isSupported)
                return (String) patchProxyResult.result;

            if (data != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // 裁剪
                bitmap = cropBitmap(bitmap);
                // Every capture overwrites this same file, so only the latest photo is kept at
                // this path.
                File file = new File("/sdcard/suning.ebuy/image/js/js_camera.jpg");

                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(file);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Re-encodes the cropped bitmap at quality 100 into memory, then writes the
                    // whole byte array to the file in one call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    outStream.write(byteArrayOutputStream.toByteArray());
                    outStream.flush();
                    outStream.close();
                    return "/sdcard/suning.ebuy/image/js/js_camera.jpg";
                } catch (Exception e) {
                    SuningLog.e("CameraContainer", e.toString());
                }
            } else {
                Toast.makeText(getContext(), getContext().getString(com.mivaro.mobile.ucwv.R.string.take_pic_fail), Toast.LENGTH_SHORT).show();
            }
            // Reached on null data or after a failed write; SaveImageTask passes this null on to
            // onImageSaved.
            return null;
        }

        private Bitmap cropBitmap(Bitmap bitmap) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, redirect, false, 11696, new Class[]{Bitmap.class}, Bitmap.class);
            if (patchProxyResult.isSupported)
                return (Bitmap) patchProxyResult.result;

            // Keeps the full short side and 73% of the long side, starting 7.5% along it. Example:
            // 3000x4000 gives shortSide 3000 and longSide 4000, so a 3000x2920 crop from y=300.
            int w = bitmap.getWidth(); // 得到图片的宽，高
            int h = bitmap.getHeight();
            int retX, retY;
            int nw, nh;
            // 短边与长边
            int shortSide = w > h ? h : w;
            int longSide = w > h ? w : h;

            // The offset of 7.5% plus the length of 73% ends at 80.5% of the long side, so the
            // rectangle stays inside the bitmap as createBitmap requires. Integer division
            // truncates: a long side of 1001 gives length 730 and offset 75.
            if (w > h) {
                nw = longSide * 73 / 100;
                nh = shortSide;
                retX = longSide * 75 / 1000;
                retY = 0;
            } else {
                nw = shortSide;
                nh = longSide * 73 / 100;
                retX = 0;
                retY = longSide * 75 / 1000;
            }
            return Bitmap.createBitmap(bitmap, retX, retY, nw, nh, null, false);
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
