// Stand-in for android-gif-drawable's GifDrawable (served versions do not fit the calls; no native decoder
// here). The resource must hold GIF data, else the constructor throws like the library does; the first
// frame is decoded with BitmapFactory and drawn; start/stop only switch the running state, so no loop
// completes and listeners are kept for the caller.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final CopyOnWriteArrayList<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private boolean running;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        byte[] data;
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        }
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF resource: " + id);
        }
        frame = BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** The decoded image, or null when nothing could be decoded. */
    public Object getNativeInfoHandle() {
        return frame;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    /** Stops and frees the decoded frame; the drawable draws nothing after this. */
    public void recycle() {
        running = false;
        if (frame != null) {
            frame.recycle();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return frame != null ? frame.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return frame != null ? frame.getHeight() : -1;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null && !frame.isRecycled()) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
