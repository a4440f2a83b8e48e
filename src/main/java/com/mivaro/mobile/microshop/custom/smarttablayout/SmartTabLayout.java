package com.mivaro.mobile.microshop.custom.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable tab strip over a ViewPager: one tab per page title, an underline under the selected
 * tab; a tab click selects its page and is reported to the OnTabClickListener.
 */
public class SmartTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private OnTabClickListener onTabClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener pagerListener;
    private int selectedColor = 0xFFFF8800;
    private int normalColor = 0xFF333333;

    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /** Also told of the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        tabStrip.removeAllViews();
        if (viewPager != null && pagerListener != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        pagerListener = null;
        viewPager = pager;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onScrolled(position, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        pager.addOnPageChangeListener(pagerListener);
        PagerAdapter adapter = pager.getAdapter();
        int pad = dp(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClicked(position);
                    }
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setSelected(i == position);
            ((TextView) child).setTextColor(i == position ? selectedColor : normalColor);
        }
        tabStrip.onScrolled(position, 0f);
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The row of tabs, drawing the underline of the selected one. */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            paint.setColor(selectedColor);
        }

        void onScrolled(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (next != null && offset > 0f) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), paint);
        }
    }
}
