/*
 * Full-screen guide overlay drawn entirely in onDraw: a dark translucent layer with a rounded
 * window cleared near the top, then a hand image, wrapped tip text and a button image with a
 * label, stacked downwards. The draw helpers share contentOffsetY as a running vertical cursor,
 * each adding the height it used, so they must run in the order onDraw calls them, and the cursor
 * is zeroed at the start of every draw. Any finger lift on the overlay stores a shown flag in
 * preferences and hides the view shortly after.
 */
package com.mivaro.mobile.yunxin.ui.view.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;

/**
 *
 * 首次进入聊天会话指引界面
 */
public class SessionGuideView extends View{
    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel y where the next element starts; only meaningful within one onDraw pass.
     */
    private float contentOffsetY = 0;

    public SessionGuideView(Context context) {
        this(context, null);
        setClickable(true);
        this.context = context;
    }

    public SessionGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 17868, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        // Only the lift of a gesture acts; the flag is written on each lift until the posted hide
        // has run.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            this.postDelayed(new GuideHideRunnable(this), 100L);
            //记录已经显示过指引界面标识
            YunxinPreferenceUtil.setSessionGuideViewShown(this.context, true);
        }
        // Returning true for every event consumes the whole gesture, so views under the overlay
        // get no touches while it is visible.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, quickRedirect, false, 17869, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Zeroing here stops the cursor from growing across repeated draws.
        this.contentOffsetY = 0;
        // 绘制背景
        drawBackdrop(canvas);

        // 绘制手图片
        drawHandIcon(canvas, DisplayUtils.dpToPx(this.context, 10.0f));

        // 绘制提示文字
        drawTip(canvas);

        // 绘制我知道了
        drawKnownButton(canvas, DisplayUtils.dpToPx(this.context, 50.0f));
    }

    private void drawBackdrop(Canvas canvas){
        if (PatchProxy.proxy(new Object[]{canvas}, this, quickRedirect, false, 17870, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 顶部框到手机顶部尺寸
        float topFrameSpace = DisplayUtils.dpToPx(this.context, 40);
        // 框宽
        float frameWidth = DisplayUtils.dpToPx(this.context, 160);
        float frameTop = DisplayUtils.dpToPx(this.context, 5);
        float frameRadius = DisplayUtils.dpToPx(this.context, 10);
        int saveFlags = Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG;
        // The offscreen layer lets the CLEAR round rect below wipe only this layer's dark fill,
        // leaving a transparent window onto whatever lies under the view.
        int saveCnt = canvas.saveLayer(null, null, saveFlags);
        canvas.drawColor(Color.parseColor("#BB000000"));
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Centred horizontally: in a 1080 px wide view where 160 dp is 480 px, left is 300 and
        // right 780; vertically it spans 5 dp to 40 dp, 15 to 120 px at that density.
        RectF backdropRectangular = new RectF((getWidth() - frameWidth) / 2, frameTop, (getWidth() + frameWidth) / 2, topFrameSpace);
        canvas.drawRoundRect(backdropRectangular, frameRadius, frameRadius, this.paint);
        // The same paint draws the bitmaps later, so CLEAR mode must be removed before them.
        this.paint.setXfermode(null);
        canvas.restoreToCount(saveCnt);
        // The cursor moves 45 dp, five below the window's bottom edge at 40 dp.
        this.contentOffsetY += (frameTop + topFrameSpace);
    }

    private void drawHandIcon(Canvas canvas,int bitmapSize){
        if (PatchProxy.proxy(new Object[]{canvas,new Integer(bitmapSize)}, this, quickRedirect, false, 17871, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float spaceTop = DisplayUtils.dpToPx(this.context, 5);
        Bitmap handBitmap = decodeScaledBitmap(R.drawable.shou, bitmapSize);
        float handHeight = handBitmap.getHeight();
        float handWidth = handBitmap.getWidth();
        // Centred horizontally, 5 dp below the cursor; the cursor then moves past the image and
        // that gap.
        canvas.drawBitmap(handBitmap, (getWidth() - handWidth) / 2, this.contentOffsetY + spaceTop, this.paint);
        this.contentOffsetY += (handHeight + spaceTop);
    }

    private void drawTip(Canvas canvas){
        if (PatchProxy.proxy(new Object[]{canvas}, this, quickRedirect, false, 17872, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        float topSpace = DisplayUtils.dpToPx(this.context, 30);

        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(DisplayUtils.dpToPx(this.context, 16));
        String tipString = "\u53cc\u51fb\u6d88\u606f\u4e2d\u5fc3\uff0c\u53ef\u5feb\u901f\u6d88\u9664\u672a\u8bfb\u6d88\u606f\u54e6\uff01~";
        // Wraps the text into a 160 dp wide column with centred lines; getWidth then returns the
        // column width, which is what the horizontal centring uses.
        StaticLayout tipLayout = new StaticLayout(tipString, this.textPaint, DisplayUtils.dpToPx(this.context, 160), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        int tipWidth = tipLayout.getWidth();
        int tipHeight = tipLayout.getHeight();
        // The translate below undoes this one with the same values, so later drawing starts from
        // the untouched canvas origin.
        canvas.translate((getWidth() - tipWidth) / 2, this.contentOffsetY + topSpace);
        tipLayout.draw(canvas);
        canvas.translate(-(getWidth() - tipWidth) / 2, -(this.contentOffsetY + topSpace));
        this.contentOffsetY += (tipHeight + topSpace);
    }

    private void drawKnownButton(Canvas canvas, int mapIconSize){
        if (PatchProxy.proxy(new Object[]{canvas,new Integer(mapIconSize)}, this, quickRedirect, false, 17873, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float leftSpace = DisplayUtils.dpToPx(this.context, 20);
        Bitmap knownBitmap = decodeScaledBitmap(R.drawable.bt, mapIconSize);
        float knownBitmapHeight = knownBitmap.getHeight();
        float knownBitmapWidth = knownBitmap.getWidth();
        // The button's top is 20 dp below the cursor, centred horizontally.
        canvas.drawBitmap(knownBitmap, (getWidth() - knownBitmapWidth) / 2, this.contentOffsetY + leftSpace, this.paint);

        float spaceTop = DisplayUtils.dpToPx(this.context, 5);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(DisplayUtils.dpToPx(this.context, 17));
        String knownString = "\u6211\u77e5\u9053\u4e86";
        StaticLayout knownLayout = new StaticLayout(knownString, this.textPaint,
                DisplayUtils.dpToPx(this.context, 160), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        int knownWidth = knownLayout.getWidth();
        // The label's top sits at the button's vertical middle plus 5 dp, so the text overlaps the
        // lower half of the button image; as the last element, this method leaves contentOffsetY
        // unchanged.
        canvas.translate((getWidth() - knownWidth) / 2, this.contentOffsetY + leftSpace + knownBitmapHeight / 2 + spaceTop);
        knownLayout.draw(canvas);
        canvas.translate(-(getWidth() - knownWidth) / 2, -(this.contentOffsetY + leftSpace + knownBitmapHeight / 2 + spaceTop));
    }

    /**
     * 按目标宽度缩放图片
     */
    private Bitmap decodeScaledBitmap(int resId, int reqWidth) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(resId),new Integer(reqWidth)}, this, quickRedirect, false, 17874, new Class[]{Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }

        // The first decode only measures: with inJustDecodeBounds it fills outWidth and returns no
        // bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);

        options.inJustDecodeBounds = false;
        // Setting inDensity to the measured width and inTargetDensity to reqWidth makes the
        // decoder scale by reqWidth / outWidth; for example outWidth 200 and reqWidth 150 give
        // 0.75, applied to both sides so the aspect ratio is kept.
        options.inDensity = options.outWidth;
        options.inTargetDensity = reqWidth;

        return BitmapFactory.decodeResource(getResources(), resId, options);
    }

}
