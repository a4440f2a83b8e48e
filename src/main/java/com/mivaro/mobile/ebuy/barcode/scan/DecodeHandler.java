package com.mivaro.mobile.ebuy.barcode.scan;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.ui.CaptureActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Drives camera scanning for CaptureActivity. On the main thread it asks the camera for a preview
 * frame ({@code R.id.auto_focus} starts the cycle); a worker thread decodes the frame with zxing;
 * a hit goes to {@link CaptureActivity#handleDecodeResult}, a miss asks for the next frame.
 */
public class DecodeHandler extends Handler {
    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("barcode-decode");
    private final Handler decodeWorker;
    private boolean running = true;

    public DecodeHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeWorker = new Handler(decodeThread.getLooper());
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.auto_focus || message.what == R.id.restart_preview || message.what == R.id.decode_failed) {
            requestFrame();
        } else if (message.what == R.id.decode_succeeded) {
            running = false;
            activity.handleDecodeResult((Result) message.obj, null);
        }
    }

    /** Starts scanning again after a result was handled. */
    public void restartPreviewAndDecode() {
        running = true;
        requestFrame();
    }

    private void requestFrame() {
        CameraManager cameraManager = activity.getCameraManager();
        if (cameraManager == null) {
            return;
        }
        cameraManager.requestPreviewFrame(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                final int width = size.width;
                final int height = size.height;
                decodeWorker.post(new Runnable() {
                    @Override
                    public void run() {
                        decodeFrame(data, width, height);
                    }
                });
            }
        });
    }

    void decodeFrame(byte[] data, int width, int height) {
        Result result = null;
        if (data != null && data.length >= width * height) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        if (result != null) {
            obtainMessage(R.id.decode_succeeded, result).sendToTarget();
        } else {
            sendEmptyMessage(R.id.decode_failed);
        }
    }

    /** Stops scanning and ends the decode thread. */
    public void quit() {
        running = false;
        removeCallbacksAndMessages(null);
        decodeThread.quit();
    }
}
