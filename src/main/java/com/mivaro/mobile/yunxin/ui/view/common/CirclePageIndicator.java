/*
 * Draws one circle per ViewPager page plus a filled dot for the current page, and lets the user
 * change pages by tapping or dragging on the indicator. setViewPager binds a pager and registers
 * this view as its page change listener. onPageScrolled, onPageSelected and
 * onPageScrollStateChanged then update currentPage, selectedPage, positionOffset and scrollState
 * and call invalidate. onDraw reads those fields to place the dot. Touches become
 * pager.setCurrentItem calls for taps, or a fake drag for moves. Orientation 0 lays the circles
 * out horizontally and any other value vertically, with measuring swapping axes to match.
 */
package com.mivaro.mobile.yunxin.ui.view.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.R;

public class CirclePageIndicator extends View implements PageChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    private float radius;
    private final Paint pagePaint;
    private final Paint strokePaint;
    private final Paint fillPaint;
    /**
     * Page last reported by onPageScrolled or onPageSelected. onDraw places the dot from it unless
     * snap is on.
     */
    private int currentPage;
    /**
     * Set only in onPageSelected. onDraw reads it instead of currentPage only when snap is true.
     */
    private int selectedPage;
    /**
     * Fraction of the way toward the next page, from onPageScrolled. onDraw overwrites it with 0
     * or 1.
     */
    private float positionOffset;
    private int scrollState;
    private float fillRadius;
    /**
     * X of the tracked pointer at the last handled event, or -1 before any touch.
     */
    private float lastMotionX;
    /**
     * Pointer id, not index, of the finger being tracked. It is -1 when no gesture is tracked.
     */
    private int activePointerId;
    private boolean isDragging;
    private boolean centered;
    private boolean snap;
    private int orientation;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Distance in pixels a move must exceed before it counts as a drag.
     */
    private int touchSlop;

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.lastMotionX = -1.0F;
        this.activePointerId = -1;
        // In the layout editor no attributes are read, so the paints keep default colors and the
        // radii and touch slop stay zero.
        if (!this.isInEditMode()) {
            Resources res = this.getResources();
            int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
            int defaultFillColor = res.getColor(R.color.circle_current_fill_color);
            int defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
            float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
            float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
            float defaultFillRadius = res.getDimension(R.dimen.fill_circle_indicator_radius);
            // Values from XML or the style win; each one falls back to the resource default read
            // above.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
            this.centered = typedArray.getBoolean(R.styleable.CirclePageIndicator_centered, true);
            this.orientation = typedArray.getInt(R.styleable.CirclePageIndicator_orientation, 0);
            this.pagePaint.setStyle(Paint.Style.FILL);
            this.pagePaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor));
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_strokeColor, defaultStrokeColor));
            this.strokePaint.setStrokeWidth(typedArray.getDimension(R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.fillPaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_circleFillColor, defaultFillColor));
            this.radius = typedArray.getDimension(R.styleable.CirclePageIndicator_circleRadius, defaultRadius);
            this.fillRadius = typedArray.getDimension(R.styleable.CirclePageIndicator_fillRadius, defaultFillRadius);
            this.snap = typedArray.getBoolean(R.styleable.CirclePageIndicator_snap, false);
            Drawable background = typedArray.getDrawable(R.styleable.CirclePageIndicator_strokeBackground);
            if(background != null) {
                this.setBackgroundDrawable(background);
            }

            // The TypedArray is recycled only after every attribute has been read from it.
            typedArray.recycle();
            ViewConfiguration configuration = ViewConfiguration.get(context);
            this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        }
    }

    public CirclePageIndicator(Context context) {
        this(context, (AttributeSet)null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        // Both shorter constructors end here, passing the theme attribute so a theme can style
        // every indicator.
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 17291, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Nothing is drawn until a pager is bound, or when its adapter reports zero pages.
        if(this.pager != null) {
            int count = this.pager.getAdapter().getCount();
            if(count != 0) {
                // A current page at or past the page count is clamped to the last page.
                // setCurrentItem invalidates, so the circles are drawn on the next pass.
                if(this.currentPage >= count) {
                    this.setCurrentItem(count - 1);
                } else {
                    int longSize;
                    int longPaddingBefore;
                    int longPaddingAfter;
                    int shortPaddingBefore;
                    // The long axis is the one the circles line up along: width with left/right
                    // padding for orientation 0, height with top/bottom padding otherwise.
                    if(this.orientation == 0) {
                        longSize = this.getWidth();
                        longPaddingBefore = this.getPaddingLeft();
                        longPaddingAfter = this.getPaddingRight();
                        shortPaddingBefore = this.getPaddingTop();
                    } else {
                        longSize = this.getHeight();
                        longPaddingBefore = this.getPaddingTop();
                        longPaddingAfter = this.getPaddingBottom();
                        shortPaddingBefore = this.getPaddingLeft();
                    }

                    // Circle centers are spaced three fill radii apart.
                    float threeRadius = this.fillRadius * 3.0F;
                    float shortOffset = shortPaddingBefore + this.fillRadius;
                    float longOffset = longPaddingBefore + this.fillRadius;
                    if(this.centered) {
                        // Centering shifts the first circle so the row sits in the middle of the
                        // padded area. For example, width 100, no padding, fillRadius 4 and 3
                        // pages give longOffset 4 + 50 - 18 = 36, so the centers fall at 36, 48
                        // and 60.
                        longOffset += (longSize - longPaddingBefore - longPaddingAfter) / 2.0F - count * threeRadius / 2.0F;
                    }

                    float pageRadius = this.radius;
                    // The filled page circle shrinks by half the stroke width, so it ends at the
                    // inner edge of the ring drawn at the full radius. For example, radius 6 with
                    // stroke 2 gives 5.
                    if(this.strokePaint.getStrokeWidth() > 0.0F) {
                        pageRadius -= this.strokePaint.getStrokeWidth() / 2.0F;
                    }

                    for(int iLoop = 0; iLoop < count; ++iLoop) {
                        float dX = iLoop * threeRadius + longOffset;
                        float dY;
                        if(this.orientation == 0) {
                            dY = shortOffset;
                        } else {
                            dY = dX;
                            dX = shortOffset;
                        }

                        // A fully transparent page color skips the fill draw.
                        if(this.pagePaint.getAlpha() > 0) {
                            canvas.drawCircle(dX, dY, pageRadius, this.pagePaint);
                        }

                        // The ring is drawn only for a positive stroke width, since only then do
                        // the two radii differ.
                        if(pageRadius != this.radius) {
                            canvas.drawCircle(dX, dY, this.radius, this.strokePaint);
                        }
                    }

                    // With snap, the dot follows the selected page alone. Without it, the dot
                    // follows currentPage plus the rounded offset.
                    float fillOffset = (this.snap ? this.selectedPage : this.currentPage) * threeRadius;
                    if(!this.snap) {
                        // Round the scroll offset to a whole page
                        if(this.positionOffset > 0.5) {
                            // For example, an offset of 0.7 while scrolling from page 1 puts the
                            // dot on page 2, while 0.3 keeps it on page 1.
                            this.positionOffset = 1.0F;
                        } else {
                            this.positionOffset = 0.0F;
                        }
                        fillOffset += this.positionOffset * threeRadius;
                    }

                    float dX;
                    float dY;
                    if(this.orientation == 0) {
                        // The dot shares the circles' offsets, so it lands exactly on a circle
                        // center.
                        dX = fillOffset + longOffset;
                        dY = shortOffset;
                    } else {
                        dX = shortOffset;
                        dY = fillOffset + longOffset;
                    }

                    canvas.drawCircle(dX, dY, this.fillRadius, this.fillPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 17292, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else if(super.onTouchEvent(ev)) {
            return true;
        } else if(this.pager != null && this.pager.getAdapter().getCount() != 0) {
            // Masks out the pointer index.
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            switch(action) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture tracks the first pointer and remembers where it went down.
                    this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    this.lastMotionX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release without a drag counts as a tap. The left third of the view goes
                    // back a page and the right third forward: with width 300, x below 100 or
                    // above 200. The middle third does nothing.
                    if(!this.isDragging) {
                        int count = this.pager.getAdapter().getCount();
                        float width = (float)this.getWidth();
                        float halfWidth = width / 2.0F;
                        float sixthWidth = width / 6.0F;
                        if(this.currentPage > 0 && ev.getX() < halfWidth - sixthWidth) {
                            // A cancelled tap is still consumed, but it does not change pages.
                            if(action != MotionEvent.ACTION_CANCEL) {
                                this.pager.setCurrentItem(this.currentPage - 1);
                            }

                            return true;
                        }

                        if(this.currentPage < count - 1 && ev.getX() > halfWidth + sixthWidth) {
                            if(action != MotionEvent.ACTION_CANCEL) {
                                this.pager.setCurrentItem(this.currentPage + 1);
                            }

                            return true;
                        }
                    }

                    // Any other release ends tracking and finishes a fake drag still running on
                    // the pager.
                    this.isDragging = false;
                    this.activePointerId = -1;
                    if(this.pager.isFakeDragging()) {
                        this.pager.endFakeDrag();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The tracked pointer is found by id because its index can change as other
                    // fingers go down or up.
                    float active = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, this.activePointerId));
                    float delta = active - this.lastMotionX;
                    // Until the move passes the touch slop, lastMotionX stays put, so delta is
                    // measured from the down position.
                    if(!this.isDragging && Math.abs(delta) > (float)this.touchSlop) {
                        this.isDragging = true;
                    }

                    if(this.isDragging) {
                        this.lastMotionX = active;
                        // A fake drag is begun on the first dragging move. If beginFakeDrag
                        // refuses, that move is dropped.
                        if(this.pager.isFakeDragging() || this.pager.beginFakeDrag()) {
                            this.pager.fakeDragBy(delta);
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A newly added finger becomes the tracked pointer.
                    int actionIndex = MotionEventCompat.getActionIndex(ev);
                    this.lastMotionX = MotionEventCompat.getX(ev, actionIndex);
                    this.activePointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int pointerIndex = MotionEventCompat.getActionIndex(ev);
                    int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                    // If the tracked finger lifts, tracking moves to another pointer: index 1 when
                    // index 0 lifts, otherwise index 0.
                    if(pointerId == this.activePointerId) {
                        int newPointerIndex = pointerIndex == 0?1:0;
                        this.activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                    }

                    // lastMotionX is reset to the now-tracked pointer so the next move's delta
                    // does not jump.
                    this.lastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, this.activePointerId));
            }

            // Once a pager with pages is bound, every event reaching here is consumed.
            return true;
        } else {
            return false;
        }
    }

    public void setViewPager(ViewPager view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 17293, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebinding the same pager does nothing. A different pager replaces the old one, whose
        // page listener is first cleared.
        if(this.pager != view) {
            if(this.pager != null) {
                this.pager.setOnPageChangeListener((ViewPager.OnPageChangeListener)null);
            }

            // A pager without an adapter is rejected because drawing, measuring and touch all read
            // its page count.
            if(view.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            } else {
                this.pager = view;
                this.pager.setOnPageChangeListener(this);
                this.invalidate();
            }
        }
    }

    public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 17295, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(this.pager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        } else {
            // The pager is moved first, then currentPage is set directly, so the dot moves without
            // waiting for the pager's callbacks.
            this.pager.setCurrentItem(item);
            this.currentPage = item;
            this.invalidate();
        }
    }

    public void redraw() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, patchRedirect, false, 17297, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // onPageSelected checks this for idle.
        this.scrollState = state;
        if(this.pageListener != null) {
            this.pageListener.onPageScrollStateChanged(state);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{position, new Float(positionOffset), new Integer(positionOffsetPixels)}, this, patchRedirect, false, 17298, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position is the first page currently shown and positionOffset the fraction toward the
        // next; onDraw reads both.
        this.currentPage = position;
        this.positionOffset = positionOffset;
        this.invalidate();
        if(this.pageListener != null) {
            this.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 17299, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without snap, a selection arriving mid-scroll is ignored here and the dot keeps
        // following onPageScrolled. When idle, or with snap, both pages update at once.
        if(this.snap || this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.currentPage = position;
            this.selectedPage = position;
            this.invalidate();
        }

        if(this.pageListener != null) {
            this.pageListener.onPageSelected(position);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 17300, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For a vertical indicator the long axis is the height, so measureWidth sizes the height
        // spec and measureHeight the width spec.
        if(this.orientation == 0) {
            this.setMeasuredDimension(this.measureWidth(widthMeasureSpec), this.measureHeight(heightMeasureSpec));
        } else {
            this.setMeasuredDimension(this.measureHeight(widthMeasureSpec), this.measureWidth(heightMeasureSpec));
        }

    }

    private int measureWidth(int measureSpec) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, patchRedirect, false, 17301, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // An exact spec is used unchanged, as is any spec while no pager is bound. Otherwise the
        // size is computed from the page count.
        if(specMode != MeasureSpec.EXACTLY && this.pager != null) {
            int count = this.pager.getAdapter().getCount();
            float pageWidth = 2.0F * this.radius;
            // The width is count diameters, plus one radius between neighbours, plus padding, with
            // 1 added before truncating. For example, radius 5, 3 pages and no padding give 30 +
            // 10 + 1 = 41.
            int desiredWidth = (int)(this.getPaddingLeft() + this.getPaddingRight() + count * pageWidth + (count - 1) * this.radius + 1.0F);
            if(specMode == MeasureSpec.AT_MOST) {
                // AT_MOST caps the desired size at the parent's limit; UNSPECIFIED takes it whole.
                result = Math.min(desiredWidth, specSize);
            } else {
                result = desiredWidth;
            }
        } else {
            result = specSize;
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, patchRedirect, false, 17302, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if(specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // One diameter plus vertical padding plus 1. For example, radius 5 and 4 pixels of
            // padding on each side give 10 + 8 + 1 = 19.
            result = (int)(this.radius * 2.0F + this.getPaddingTop() + this.getPaddingBottom() + 1.0F);
            if(specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }
}
