/*
 * Draws the scanner overlay: a mask outside a centred frame, four corner images, a scan line that
 * moves down inside the frame, and a notice text above it. The constructor reads the screen
 * density and default display, scales the corner length and scan speed, then decodes every bitmap
 * through initBitmaps. Each onDraw gets its frame from getFramingRect, which takes its size from
 * the frame background bitmap, and ends by asking for a redraw of the frame area 10 ms later, so
 * the line keeps moving. The view's context must be a CaptureActivity, because onDraw casts it.
 * releaseBitmaps recycles the corner bitmaps, so it must run only after the view stops drawing.
 */
package com.mivaro.mobile.ebuy.barcode.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.helper.DensityUtils;
import com.mivaro.mobile.ebuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

@SuppressLint({"ResourceAsColor", "DrawAllocation"})
public class ViewfinderView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    boolean scanning;
    // Static, so it is shared by all instances, and each constructor overwrites it with its own
    // context's density.
    private static float density;
    private int scanLineY;
    // Pixels the scan line moves per redraw. It starts in dp, and the constructor scales it: 3 at
    // density 2 becomes 6.
    private int scanSpeed = 3;
    private Paint textPaint = new Paint();
    private int marginPx = 0;
    private float screenWidth = 0;
    private int noticeOffset = 22;
    private Paint maskPaint;
    // Only ever cleared here. While it is non-null, the mask is painted in resultColor instead of
    // maskColor.
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private Context context;
    private int cornerLength;
    private Bitmap cornerLeftUpBitmap;
    private Bitmap cornerLeftDownBitmap;
    private Bitmap cornerRightUpBitmap;
    private Bitmap cornerRightDownBitmap;
    private Bitmap scanLineBitmap;
    private Bitmap frameBitmap;
    // Its size comes from the left-up corner image alone, yet it is the source rectangle for all
    // four corners.
    private Rect cornerSrcRect;
    private Rect scanLineSrcRect;
    private Rect scanLineDestRect;
    private Display display;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        // Corner images span 20 dp inward from each frame corner, for example 60 px at density 3.
        cornerLength = (int) (20.0f * density);
        scanSpeed = (int) (scanSpeed * density);
        maskPaint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        marginPx = DensityUtils.dp2px(context, 15.0f);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Used in onDraw to centre the notice text across the whole screen width, not the view
        // width.
        screenWidth = wm.getDefaultDisplay().getWidth();
        display = wm.getDefaultDisplay();
        initBitmaps();
    }

    private void initBitmaps() {
        // If the patch redirect reports this call as supported, the body is skipped and nothing is
        // decoded.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cornerLeftUpBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.scan_left_up);
        cornerLeftDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.scan_left_down);
        cornerRightUpBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.scan_right_up);
        cornerRightDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.scan_right_down);
        scanLineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_center_scroll);
        frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_find_view);
        scanLineSrcRect = new Rect(0, 0, scanLineBitmap.getWidth(), scanLineBitmap.getHeight());
        scanLineDestRect = new Rect();
        cornerSrcRect = new Rect(0, 0, cornerLeftUpBitmap.getWidth(), cornerLeftUpBitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3349, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws ClassCastException if the view is inflated in any other context.
        CaptureActivity mActivity = (CaptureActivity) context;
        marginPx = DensityUtils.dp2px(context, 15.0f);
        Rect frame = getFramingRect();

        if (!scanning) {
            scanning = true;
            scanLineY = frame.top + 10;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The corner images reach 3 dp outside the frame, rounded: at density 2, (int)(6 + 0.5) =
        // 6 px.
        int dpBorder = (int) (3.0f * density + 0.5);
        maskPaint.setColor(resultBitmap != null ? resultColor : maskColor);
        // These four rectangles cover the top band, the left strip, the right strip and the bottom
        // band, leaving only the frame undimmed.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        Rect leftUpDestRect = new Rect(frame.left - dpBorder,
                frame.top - dpBorder,
                frame.left + cornerLength,
                frame.top + cornerLength);
        canvas.drawBitmap(cornerLeftUpBitmap, cornerSrcRect, leftUpDestRect, new Paint());

        Rect leftDownDestRect = new Rect(frame.left - dpBorder,
                frame.bottom - cornerLength,
                frame.left + cornerLength,
                frame.bottom + dpBorder);
        canvas.drawBitmap(cornerLeftDownBitmap, cornerSrcRect, leftDownDestRect, new Paint());

        Rect rightUpDestRect = new Rect(frame.right - cornerLength,
                frame.top - dpBorder,
                frame.right + dpBorder,
                frame.top + cornerLength);
        canvas.drawBitmap(cornerRightUpBitmap, cornerSrcRect, rightUpDestRect, new Paint());

        Rect rightDownDestRect = new Rect(frame.right - cornerLength,
                frame.bottom - cornerLength,
                frame.right + dpBorder,
                frame.bottom + dpBorder);
        canvas.drawBitmap(cornerRightDownBitmap, cornerSrcRect, rightDownDestRect, new Paint());
        // With top 300, bottom 800 and speed 6, the line starts at 310 and moves 6 px per frame.
        // It jumps back to 310 once it reaches 790.
        scanLineY += scanSpeed;
        if (scanLineY >= frame.bottom - 10) {
            scanLineY = frame.top + 10;
        }
        // The line is inset 5 px from each side of the frame and keeps the bitmap's own height.
        scanLineDestRect.set(frame.left + 5,
                scanLineY,
                frame.right - 5,
                scanLineY + scanLineBitmap.getHeight());
        if (null != mActivity) {
            // The line is drawn only while the activity's lastStatus is "onResume". The mask and
            // corners are drawn in every case.
            if ("onResume".equals(mActivity.lastStatus)) {
                canvas.drawBitmap(scanLineBitmap, scanLineSrcRect, scanLineDestRect, new Paint());
            }
        }
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.android_public_text_size_12sp));
        String noticeText = context.getString(R.string.scan_notice_text);
        float textWidth = textPaint.measureText(noticeText);
        float baseX = (screenWidth - textWidth) / 2;
        textPaint.setColor(context.getResources().getColor(R.color.search_color_eight));
        // The baseline sits 37 dp above the frame top.
        canvas.drawText(noticeText, baseX, frame.top - DensityUtils.dp2px(context, 37), textPaint);
        // Only the frame's inner rows are invalidated, so the mask and text are not redrawn on
        // each tick. The view keeps calling this for as long as it is drawn.
        postInvalidateDelayed(10, frame.left, frame.top + 10, frame.right, frame.bottom - 10);
    }

    public Rect getFramingRect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3350, new Class[0], Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        // The frame is centred on the default display. With a 1080x1920 display and an 800x800
        // bitmap, the result is left 140, top 560, right 940, bottom 1360.
        int top = (display.getHeight() - frameBitmap.getHeight()) / 2;
        int left = (display.getWidth() - frameBitmap.getWidth()) / 2;
        Rect frame = new Rect(left, top, left + frameBitmap.getWidth(), top + frameBitmap.getHeight());
        return frame;
    }

    public void clearResultBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resultBitmap = null;
        // The next draw paints the mask in maskColor again.
        invalidate();
    }

    public void releaseBitmaps() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(this, "-------releaseBitmap() --------");
        // Only the four corner bitmaps are recycled and nulled here. The null checks let this run
        // more than once.
        if (cornerLeftUpBitmap != null) {
            cornerLeftUpBitmap.recycle();
            cornerLeftUpBitmap = null;
        }
        if (cornerLeftDownBitmap != null) {
            cornerLeftDownBitmap.recycle();
            cornerLeftDownBitmap = null;
        }
        if (cornerRightUpBitmap != null) {
            cornerRightUpBitmap.recycle();
            cornerRightUpBitmap = null;
        }
        if (cornerRightDownBitmap != null) {
            cornerRightDownBitmap.recycle();
            cornerRightDownBitmap = null;
        }
    }

}
