package com.mivaro.mobile.microshop.microshop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent drawing surface of a fixed size laid over the share poster: each finger stroke
 * becomes a line of the current colour and width; undo removes the last stroke.
 */
public class PaintView extends View {
    private final int viewWidth;
    private final int viewHeight;
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private int paintSize = 10;
    private int paintColor = 0xFFFF0000;
    private Path currentPath;

    public PaintView(Context context, int width, int height) {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        setFocusable(true);
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    /** Removes the last stroke; does nothing when there is none. */
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(paintSize);
                paint.setColor(paintColor);
                currentPath = new Path();
                currentPath.moveTo(event.getX(), event.getY());
                paths.add(currentPath);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(event.getX(), event.getY());
                }
                break;
            default:
                currentPath = null;
                break;
        }
        invalidate();
        return true;
    }
}
