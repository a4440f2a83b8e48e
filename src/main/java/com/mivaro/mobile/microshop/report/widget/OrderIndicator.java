package com.mivaro.mobile.microshop.report.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.utils.DisplayUtil;

/**
 * A horizontal strip of text tabs, one per ViewPager page, that keeps its selected tab in step
 * with the pager. bindViewPager builds the tabs with ids equal to their page index and registers
 * the strip as a page-change listener. Changes from the pager arrive in onPageSelected and go to
 * selectTab, while clicks go through TabClickListener to updateSelection. Both paths report to
 * IndicatorTabListener, whose onTabSelected moves the pager, and selectedTab records the last tab
 * chosen. bindViewPager needs the pager to already have its adapter.
 */
public class OrderIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public OrderIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public OrderIndicator(Context context) {
        this(context, null);
    }

    public OrderIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers run after super() and before the constructor body, so both helpers
     * already hold this when init runs.
     */
    final TabListener listener = new IndicatorTabListener(this);
    final View.OnClickListener tabClickListener = new TabClickListener(this);

    private View selectedTab;

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever height the parent offers, the strip measures to exactly 42dp; only the width
        // spec is passed through.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DisplayUtil.dpToPx(getContext(), 42.0F), MeasureSpec.EXACTLY));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A page index and a tab id are the same number, so the page position selects the matching
        // tab.
        selectTab(position);
    }

    ViewPager pager;

    /**
     * Called for clicks; a tab that is already selected only gets the reselect callback.
     */
    final void updateSelection(final View tab, int tabIndex) {
        if (tab == selectedTab) {
            if (listener != null) {
                listener.onTabReselected(tab, tabIndex);
            }
        } else {
            if (listener != null) {
                // The old tab's id is also its index, because bindViewPager sets each id to the
                // tab's position.
                listener.onTabDeselected(selectedTab, selectedTab.getId());
            }
            if (listener != null) {
                listener.onTabSelected(tab, tabIndex);
            }
        }
        // Updated after the callbacks, so selectedTab still names the old tab while they run.
        selectedTab = tab;
    }

    public void selectTab(int tabIndex) {
        // Works because tab ids equal page indices; an index with no tab leaves the selection
        // unchanged.
        View tab = findViewById(tabIndex);
        if (tab == null) {
            return;
        }
        if (tab != selectedTab) {
            if (listener != null) {
                listener.onTabDeselected(selectedTab, selectedTab.getId());
            }
            if (listener != null) {
                listener.onTabSelected(tab, tabIndex);
            }
        }
        selectedTab = tab;
    }

    public void bindViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        pager.addOnPageChangeListener(this);
        // The adapter is read once, so pages added later get no tab until this method is called
        // again.
        final PagerAdapter pagerAdapter = viewPager.getAdapter();
        // Rebinding clears the old tabs first, so tabs from an earlier bind do not remain.
        removeAllViews();
        // Zero width with weight 1 splits the strip evenly; for example, three pages on 300px give
        // 100px each.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(viewPager.getCurrentItem() == i ? ActivityCompat.getColor(getContext(), R.color.color_ff4c42) : ActivityCompat.getColor(getContext(), com.mivaro.mobile.yunxin.R.color.color_333333));
            // The tab for the pager's current page starts out as the selection, so the first
            // change has a tab to deselect.
            if (viewPager.getCurrentItem() == i) {
                selectedTab = textView;
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText(pagerAdapter.getPageTitle(i));
            textView.setId(i);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(tabClickListener);
            addView(textView, lp);
        }
    }

    interface TabListener {

        void onTabSelected(View tab, int tabIndex);

        void onTabReselected(View tab, int tabIndex);

        void onTabDeselected(View tab, int tabIndex);
    }
}
