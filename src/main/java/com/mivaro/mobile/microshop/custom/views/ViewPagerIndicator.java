/*
 * A row of page markers for a ViewPager. Attributes set item size, spacing, corner radius, two
 * colors and a style; pageCount sets the measured width and currentPage which item is highlighted.
 * onDraw loops over the pages and hands each index to the drawing method for the style, which
 * paints the shape in normalColor and, for the current page, paints the same shape again in
 * selectedColor. As a page-change listener, only onPageSelected acts, moving the highlight.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * 多样式ViewPager指示器
 */
public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    // item宽度
    private int itemWidth;
    // item高度
    private int itemHeight;
    //样式
    private int indicatorStyle;
    //item间隔
    private int spacing;
    //圆角矩形圆角大小
    private int cornerRadius;
    //普通状态颜色
    private int normalColor;
    //选中状态颜色
    private int selectedColor;
    //页卡数
    private int pageCount;
    //当前页
    private int currentPage;
    //指示器
    private RectF indicatorRect;
    //三角形路径
    private Path trianglePath;
    private Paint paint;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        if (PatchProxy.proxy(new Object[]{context, attrs, Integer.valueOf(defStyle), Integer.valueOf(defStyleRes)}, this, changeQuickRedirect, false, 8831, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The android_public_space_10dp size is the fallback for width, height, spacing and corner
        // radius.
        int defaultDimen = getResources().getDimensionPixelSize(R.dimen.android_public_space_10dp);
        // Styleable indices used: 1 width, 4 height, 5 spacing, 6 corner radius, 2 normal color, 3
        // selected color, 0 style, which defaults to 0, the circle style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator, defStyle, defStyleRes);
        itemWidth = typedArray.getDimensionPixelSize(1, defaultDimen);
        itemHeight = typedArray.getDimensionPixelSize(4, defaultDimen);
        spacing = typedArray.getDimensionPixelSize(5, defaultDimen);
        cornerRadius = typedArray.getDimensionPixelSize(6, defaultDimen);
        normalColor = typedArray.getColor(2, getResources().getColor(R.color.color_ff6600));
        selectedColor = typedArray.getColor(3, getResources().getColor(R.color.color_fa4b4b));
        indicatorStyle = typedArray.getInt(0, 0);
        typedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        indicatorRect = new RectF();
        trianglePath = new Path();
    }

    /**
     * Only the highlight changes, so a redraw suffices; an index outside 0 to pageCount - 1
     * highlights nothing.
     */
    public void setCurrentPage(int currentPage) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPage)}, this, changeQuickRedirect, false, 8832, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.currentPage = currentPage;
        postInvalidate();
    }

    /**
     * The width depends on the count, so a new layout is requested, not just a redraw.
     */
    public void setPageCount(int pageCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageCount)}, this, changeQuickRedirect, false, 8833, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pageCount = pageCount;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8834, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //宽度= 所有宽度和 + 所有间隔总和
        int width = itemWidth * pageCount + (pageCount - 1) * spacing;
        // Width is every item plus the gaps between them, so 3 items of 20px with 10px spacing
        // give 60 + 20 = 80px; height is itemHeight. Measure specs and padding are not consulted,
        // and 0 pages gives a width of -spacing.
        setMeasuredDimension(width, itemHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8835, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        for (int i = 0; i < pageCount; i++) {
            // Styles: 0 circles, 1 and 2 rectangles, 3 triangles, 4 and 5 rounded rectangles; any
            // other value draws nothing.
            switch (indicatorStyle) {
                case 0:
                    drawCircleItem(canvas, i);
                    break;
                case 1:
                case 2:
                    drawRectItem(canvas, i);
                    break;
                case 3:
                    drawTriangleIndicator(canvas, i);
                    break;
                case 4:
                case 5:
                    drawRoundRectItem(canvas, i);
                    break;
            }

        }

    }

    private void drawTriangleIndicator(Canvas canvas, int index) {
        if (PatchProxy.proxy(new Object[]{canvas, index}, this, changeQuickRedirect, false, 8836, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(normalColor);
        drawTriangle(canvas, index);
        // Inside this branch currentPage equals index, so the highlighted triangle lands on the
        // same place.
        if (currentPage == index) {
            paint.setColor(selectedColor);
            drawTriangle(canvas, currentPage);
        }

    }

    private void drawTriangle(Canvas canvas, int index) {
        if (PatchProxy.proxy(new Object[]{canvas, index}, this, changeQuickRedirect, false, 8837, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Items start every itemWidth + spacing pixels; with 20px items and 10px spacing, index 2
        // starts at 60.
        float startX = (itemWidth + spacing) * index;
        float endY = itemHeight;
        trianglePath.reset();
        // The path runs bottom-left, apex at top center, bottom-right, so the triangle points up
        // and fills the item box.
        trianglePath.moveTo(startX, endY);
        trianglePath.lineTo(startX + itemWidth * 0.5f, 0);
        trianglePath.lineTo(startX + itemWidth, endY);
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);
    }

    private void drawRoundRectItem(Canvas canvas, int index) {
        if (PatchProxy.proxy(new Object[]{canvas, index}, this, changeQuickRedirect, false, 8838, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float startX = (itemWidth + spacing) * index;
        float endX = startX + itemWidth;
        float endY = itemHeight;
        paint.setColor(normalColor);
        indicatorRect.set(startX, 0, endX, endY);
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, paint);
        // The current page is drawn twice, the selected color covering the normal one in the same
        // bounds.
        if (currentPage == index) {
            paint.setColor(selectedColor);
            indicatorRect.set(startX, 0, endX, endY);
            canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, paint);
        }
    }

    private void drawRectItem(Canvas canvas, int index) {
        if (PatchProxy.proxy(new Object[]{canvas, index}, this, changeQuickRedirect, false, 8839, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float startX = (itemWidth + spacing) * index;
        float endX = startX + itemWidth;
        float endY = itemHeight;
        paint.setColor(normalColor);
        // Plain rectangles fill the whole item box, unlike the circle, which is fitted inside it.
        canvas.drawRect(startX, 0, endX, endY, paint);
        if (currentPage == index) {
            paint.setColor(selectedColor);
            canvas.drawRect(startX, 0, endX, endY, paint);
        }

    }

    private void drawCircleItem(Canvas canvas, int index) {
        if (PatchProxy.proxy(new Object[]{canvas, index}, this, changeQuickRedirect, false, 8840, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Center x is half an item plus the offset of earlier items: 20px items, 10px spacing and
        // index 2 give 10 + 60 = 70.
        float cx = itemWidth * 0.5f + (itemWidth + spacing) * index;
        float cy = itemHeight * 0.5f;
        // The radius uses the smaller side, so the circle fits inside a non-square item box.
        float radius = Math.min(itemWidth, itemHeight) * 0.5f;
        paint.setColor(normalColor);
        canvas.drawCircle(cx, cy, radius, paint);
        if (currentPage == index) {
            paint.setColor(selectedColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }


    /**
     * Scroll offsets are ignored; the highlight jumps when a page is selected, not while dragging.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Forwards the selected position to setCurrentPage, which redraws.
     */
    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8841, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
