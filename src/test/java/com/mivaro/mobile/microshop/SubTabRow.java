package com.mivaro.mobile.microshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.grouper.R;

import java.time.Duration;

/** The sub-tab pages' row of category tabs: a header at the top of the page that a drag of the goods hides and shows. */
public final class SubTabRow {
    private SubTabRow() {
    }

    /**
     * Checks that the page's tab row is on screen at its top with its height, slides out on a drag of the goods up
     * and back on a drag down; returns the row's second tab as laid out on the page.
     */
    public static View hidesAndShowsOnADrag(View page, RecyclerView goods) {
        View row = page.findViewById(R.id.layout_tab_menus);
        assertAtTop(page, row);
        drag(goods, 1200, 700);
        assertEquals(-row.getHeight(), ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin);
        assertFalse("tab row still on screen", row.getGlobalVisibleRect(new Rect()));
        drag(goods, 700, 1200);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin);
        assertAtTop(page, row);
        View tab = ((RecyclerView) page.findViewById(R.id.tab_menu)).getChildAt(1);
        assertTrue("tab not on screen", tab.getHeight() > 0 && tab.getGlobalVisibleRect(new Rect()));
        return tab;
    }

    private static void assertAtTop(View page, View row) {
        Rect top = new Rect();
        Rect seen = new Rect();
        page.getGlobalVisibleRect(top);
        assertTrue("tab row not on screen", row.getHeight() > 0 && row.getGlobalVisibleRect(seen));
        assertEquals(top.top, seen.top);
        assertEquals(row.getHeight(), seen.height());
    }

    /** A finger on the list moving from one height to another, then the row's animation run out. */
    private static void drag(View list, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
