package com.mivaro.mobile.smallshop.widget.smallTblayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs tied to a ViewPager: one tab per page, titled with the page title; picking a tab
 * turns the pager and turning the pager selects the tab. Listeners hear selection changes.
 */
public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public final class Tab {
        private final int mPosition;
        private final CharSequence mText;
        final FrameLayout mView;
        private View mCustomView;

        Tab(int position, CharSequence text) {
            mPosition = position;
            mText = text;
            mView = new FrameLayout(getContext());
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            mView.addView(label);
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public int getPosition() {
            return mPosition;
        }

        public CharSequence getText() {
            return mText;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            mView.removeAllViews();
            mView.addView(view);
            return this;
        }

        public void select() {
            selectTab(this);
        }
    }

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelected;
    private ViewPager mViewPager;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Which dividers the tab strip shows (LinearLayout SHOW_DIVIDER_* flags; 0 shows none). */
    public void setDividerGravity(int gravity) {
        mStrip.setShowDividers(gravity);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = null;
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            mTabs.add(tab);
            mStrip.addView(tab.mView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (!mTabs.isEmpty()) {
            mSelected = mTabs.get(viewPager.getCurrentItem());
            mSelected.mView.setSelected(true);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < mTabs.size()) {
                    selectTab(mTabs.get(position));
                }
            }
        });
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return mSelected == null ? -1 : mSelected.getPosition();
    }

    void selectTab(Tab tab) {
        Tab previous = mSelected;
        if (previous == tab) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        mSelected = tab;
        if (previous != null) {
            previous.mView.setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabUnselected(previous);
            }
        }
        tab.mView.setSelected(true);
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.getPosition()) {
            mViewPager.setCurrentItem(tab.getPosition());
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            listener.onTabSelected(tab);
        }
    }
}
