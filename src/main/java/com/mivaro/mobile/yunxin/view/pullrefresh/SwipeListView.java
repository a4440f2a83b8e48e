/*
 * Adds swipe-to-reveal to a ListView: a leftward drag slides one row's content by up to
 * swipeOffset pixels, exposing a strip at its right edge. onInterceptTouchEvent records the down
 * point and the touched row view, moving the earlier one into previousItemView. onTouchEvent then
 * decides between swipe and scroll, drags the row, and on release opens or closes it. The
 * scrolling flag marks that a row is open and feeds back into both touch methods, so the next
 * touch closes that row instead of clicking. Opening and closing are animated by ScrollHandler,
 * which moves the row toward its target in 10 ms steps posted as messages.
 */
package com.mivaro.mobile.yunxin.view.pullrefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;

public class SwipeListView extends ListView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Width in pixels of the strip revealed at a row's right edge; it is also the largest drag
     * allowed and, halved, the threshold for opening.
     */
    private int swipeOffset = 300;
    /**
     * When true, rows at footer positions can be swiped as well.
     */
    private boolean allowAnyItem = false;
    /**
     * When true, touches that start on header rows are handled like touches on any other row.
     */
    private boolean allowHeaderTouch = false;
    private float downX;
    private float downY;
    /**
     * Row view under the latest ACTION_DOWN. previousItemView holds the one before it, which is
     * the row that may still be open.
     */
    private View currentItemView;
    private View previousItemView;
    /**
     * null until the gesture moves past the touch slop, then true for a horizontal swipe and false
     * for a vertical scroll; it is cleared on each ACTION_DOWN.
     */
    private Boolean swipeState;
    private boolean clickEnabled = true;
    /**
     * True from slideOpen until slideClose, that is, while a row is left open.
     */
    private boolean scrolling;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(R.drawable.list_item_bg);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 18076, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Read as (a swipe has been decided && it is horizontal) || a row is open. In either
            // case the parent is asked not to take over the gesture.
            if (swipeState != null && swipeState || scrolling) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            final float x = ev.getX();
            final float y = ev.getY();

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                swipeState = null;
                downX = x;
                downY = y;
                // pointToPosition gives a negative value off any row; in that case the tracked
                // views are left unchanged.
                int pos = pointToPosition((int) downX, (int) downY);

                if (pos >= 0) {
                    // Turns the adapter position into a child index relative to the first visible
                    // row.
                    View v = this.getChildAt(pos - getFirstVisiblePosition());
                    previousItemView = currentItemView;
                    currentItemView = v;
                }
                //滑动
            } else if ((ev.getAction() == MotionEvent.ACTION_MOVE)) {
                float dx = x - downX;
                float dy = y - downY;

                // A move of at least 5 pixels on both axes is not intercepted here. Any other move
                // clears the pressed highlight before the normal interception runs.
                if (Math.abs(dx) >= 5.0f && Math.abs(dy) >= 5.0f) {
                    return false;
                }
                resetPressedState();
                //滑动手势结束
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                //判断是否在滑动的item内容内的手势结束
                if (scrolling && (previousItemView != currentItemView || isBeforeSwipeThreshold(x))) {
                    // When a row is open and the release lands on another row, or left of the
                    // revealed strip, the open row is closed and the gesture is claimed; with a
                    // width of 1080 and an offset of 300, any x below 780 counts.
                    slideClose(previousItemView);
                    return true;
                }
            }
            return super.onInterceptTouchEvent(ev);
        }
    }

    private boolean isBeforeSwipeThreshold(float x) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x)}, this, patchRedirect, false, 18077, new Class[]{Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return x < getWidth() - swipeOffset;
        }
    }

    private boolean canSwipeAt(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, patchRedirect, false, 18079, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Footer rows are excluded unless allowAnyItem is set; a negative position off any row
            // passes the test.
            return allowAnyItem || (pointToPosition((int) x, (int) y) < getCount() - getFooterViewsCount());
        }
    }

    private boolean isHeaderOrOutside(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, patchRedirect, false, 18080, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            if (allowHeaderTouch)
                return true;
            // True unless the point lands on a header row: with one header, position 0 gives
            // false, and position 1 and above give true.
            int pos = pointToPosition((int) x, (int) y);
            //是否在header之外
            return ((pos < 0) || (pos >= getHeaderViewsCount()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 18081, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            final float x = event.getX();

            // Both checks use the down point, so the outcome holds for the whole gesture. A
            // gesture that starts on a blocked header or footer row is consumed without reaching
            // ListView.
            if (canSwipeAt(downX, downY) && isHeaderOrOutside(downX, downY)) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A new touch while a row is open closes that row and disables clicks, so this
                    // gesture cannot select an item.
                    if (scrolling) {
                        clickEnabled = false;
                        slideClose(previousItemView);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // dx is positive for a leftward drag, the only direction that opens a row.
                    float dx = downX - x;
                    float dy = event.getY() - downY;
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // The direction is fixed once either axis passes the slop. It becomes a swipe
                    // only if a row view was found and the horizontal travel is larger.
                    if (swipeState == null && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                        swipeState = currentItemView != null && Math.abs(dx) > Math.abs(dy);
                    }
                    if (swipeState != null && swipeState) {
                        // The row content follows the finger, clamped to 0..swipeOffset; for
                        // example, a 350 px drag with an offset of 300 stops at 300.
                        currentItemView.scrollTo((int) Math.max(0, Math.min(dx, swipeOffset)), 0);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Release or cancel clears any leftover pressed highlight before deciding what
                    // to do with the row.
                    resetPressedState();

                    // A release while a row is already open closes that row first.
                    if (scrolling) {
                        slideClose(previousItemView);
                    }

                    if (swipeState != null && swipeState) {
                        // The row opens when dragged further than half the offset, 150 px with the
                        // default 300; otherwise it slides back to 0.
                        if ((downX - x) > (swipeOffset * 1.0f / 2.0f)) {
                            slideOpen(currentItemView);
                        } else {
                            slideClose(currentItemView);
                        }
                        // A cancel copy of the event clears ListView's own press and click
                        // tracking, so the swipe does not also select the row. The copy is
                        // recycled right after use.
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        return true;
                    } else if (!clickEnabled) {
                        clickEnabled = true;
                        return true;
                    }
                }
                return super.onTouchEvent(event);
            }
            return true;
        }
    }

    /**
     * Clears the pressed state of both the row and the list, so a drag does not leave a
     * highlighted row behind.
     */
    private void resetPressedState() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentItemView != null) {
            currentItemView.setPressed(false);
        }
        this.setPressed(false);
        refreshDrawableState();
    }

    private void slideOpen(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 18083, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call gets its own ScrollHandler. Its first message carries the view, the view's
        // current scroll X and the target, which is swipeOffset for opening.
        ScrollHandler handler = new ScrollHandler();
        Message msg = handler.obtainMessage();
        msg.obj = view;
        msg.arg1 = view.getScrollX();
        msg.arg2 = swipeOffset;
        msg.sendToTarget();
        scrolling = true;
    }

    private void slideClose(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 18084, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing while no row has been touched yet, that is, while currentItemView is null.
        if (currentItemView == null) {
            return;
        }
        ScrollHandler handler = new ScrollHandler();
        Message msg = handler.obtainMessage();
        msg.obj = view;
        msg.arg1 = view.getScrollX();
        msg.arg2 = 0;
        msg.sendToTarget();
        scrolling = false;
    }

    /**
     * Animates one view's horizontal scroll toward a target by posting messages back to itself. A
     * stepSize of zero means no run is in progress, so the next message starts one from its obj,
     * arg1 and arg2.
     */
    class ScrollHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        private View targetView;
        private int stepSize = 0;
        private int currentX;
        private int targetX;
        private boolean running = false;

        ScrollHandler() {
        }

        private void reset() {
            running = false;
            stepSize = 0;
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 18086, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);

            if (stepSize == 0) {
                if (running) {
                    return;
                }
                running = true;
                targetView = (View) msg.obj;
                currentX = msg.arg1;
                targetX = msg.arg2;
                // The step is a tenth of the distance, truncated toward zero: from 0 to 295 it is
                // 29 px.
                stepSize = (int) ((targetX - currentX) * 10 * 1.0 / 100.0);
                if (stepSize < 0 && stepSize > -1) {
                    stepSize = -1;
                } else if (stepSize > 0 && stepSize < 1) {
                    stepSize = 1;
                }

                // Distances under 10 px are applied in one jump, because a tenth of them would
                // truncate to a zero step.
                if (Math.abs(targetX - currentX) < 10) {
                    targetView.scrollTo(targetX, 0);
                    reset();
                    return;
                }
            }

            currentX = currentX + stepSize;

            // The step that would pass the target is replaced by the target itself: from 0 to 295
            // the positions go 29, 58 and so on up to 290, then 319 is clamped to 295.
            boolean isLastStep = (stepSize > 0 && currentX > targetX) || (stepSize < 0 && currentX < targetX);

            if (isLastStep) {
                currentX = targetX;
            }

            targetView.scrollTo(currentX, 0);
            // Redraws the list so the moved row content is shown.
            SwipeListView.this.invalidate();

            if (!isLastStep) {
                // The next step comes after 10 ms; the 0-to-295 example takes eleven steps, ending
                // about 100 ms after the first.
                sendEmptyMessageDelayed(0, 10L);
            } else {
                // Clearing stepSize and running lets a later message on this handler start a new
                // run.
                reset();
            }
        }
    }
}
