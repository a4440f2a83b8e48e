package com.mivaro.mobile.components.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * In-app image cropper for devices whose system crop screen is unusable. Takes the picture in the
 * intent data and the system crop extras (aspectX/aspectY, outputX/outputY, output, outputFormat);
 * "save" cuts the largest centred area of that aspect ratio, scales it to the output size, writes
 * it to the output Uri and returns RESULT_OK with that Uri; "cancel" returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    private static final String TAG = "CropImageActivity";

    private Bitmap mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpt_activity_crop_image);
        mSource = loadBitmap(getIntent().getData());
        if (mSource == null) {
            SuningLog.e(TAG, "cannot read image " + getIntent().getData());
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.cpt_iv_crop_image)).setImageBitmap(mSource);
        findViewById(R.id.cpt_btn_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.cpt_btn_crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
    }

    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            SuningLog.e(TAG, e.toString());
            return null;
        } finally {
            close(in);
        }
    }

    /** The centred part of the source with the requested aspect ratio, scaled to the output size. */
    Bitmap crop(Bitmap source, Intent intent) {
        int width = source.getWidth();
        int height = source.getHeight();
        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = height * aspectX / aspectY;
            } else {
                cropHeight = width * aspectY / aspectX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        if (outputX > 0 && outputY > 0) {
            return Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        return cropped;
    }

    private void saveAndFinish() {
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra("output");
        Bitmap result = crop(mSource, intent);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        String formatName = intent.getStringExtra("outputFormat");
        if (formatName != null) {
            try {
                format = Bitmap.CompressFormat.valueOf(formatName);
            } catch (IllegalArgumentException e) {
                SuningLog.e(TAG, "unknown format " + formatName);
            }
        }
        if (output != null) {
            OutputStream out = null;
            try {
                out = getContentResolver().openOutputStream(output);
                result.compress(format, 90, out);
            } catch (IOException e) {
                SuningLog.e(TAG, e.toString());
                setResult(RESULT_CANCELED);
                finish();
                return;
            } finally {
                close(out);
            }
        }
        Intent data = new Intent();
        data.setData(output);
        setResult(RESULT_OK, data);
        finish();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                SuningLog.e(TAG, e.toString());
            }
        }
    }
}
