package com.mivaro.mobile.microshop.custom.bottomtabbar;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.mivaro.service.ebuy.service.base.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the main screen: a row of tabs (icon + label) over a content area, each tab
 * showing its own fragment. Tab indexes follow the order of addTabItem.
 */
public class BottomTabBar extends LinearLayout {
    /** Index of the messages tab, where the unread badge shows. */
    private static final int MESSAGE_TAB = 2;

    private FragmentTabHost tabHost;
    private float imgWidth;
    private float imgHeight;
    private float fontSize = 12f;
    private int paddingTop;
    private int paddingMiddle;
    private int paddingBottom;
    private int selectedColor = Color.RED;
    private int unselectedColor = Color.GRAY;
    private OnTabChangeListener tabChangeListener;
    private OnTabInterceptListener tabInterceptListener;
    private final List<TextView> badges = new ArrayList<TextView>();

    public interface OnTabChangeListener {
        void onTabChange(int index, String tag);
    }

    public interface OnTabInterceptListener {
        /** True keeps the current tab (the click is handled elsewhere). */
        boolean interceptTab(String fragmentName);
    }

    public BottomTabBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Builds the content area and the tab row; fragments are added with the given manager. */
    public BottomTabBar init(FragmentManager manager) {
        removeAllViews();
        tabHost = new FragmentTabHost(getContext(), manager);
        addView(tabHost, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public BottomTabBar setImgSize(float width, float height) {
        imgWidth = width;
        imgHeight = height;
        return this;
    }

    public BottomTabBar setFontSize(float size) {
        fontSize = size;
        return this;
    }

    public BottomTabBar setTabPadding(int top, int middle, int bottom) {
        paddingTop = top;
        paddingMiddle = middle;
        paddingBottom = bottom;
        return this;
    }

    public BottomTabBar setChangeColor(int selected, int unselected) {
        selectedColor = selected;
        unselectedColor = unselected;
        return this;
    }

    public BottomTabBar addTabItem(String name, int selectedIcon, int normalIcon, Class<? extends Fragment> fragmentClass) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, paddingTop, 0, paddingBottom);
        FrameLayout iconFrame = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(selectedIcon));
        states.addState(new int[0], getResources().getDrawable(normalIcon));
        icon.setImageDrawable(states);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(
                imgWidth > 0 ? (int) imgWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                imgHeight > 0 ? (int) imgHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView badge = new TextView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badge.setBackground(dot);
        badge.setVisibility(View.GONE);
        iconFrame.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        badges.add(badge);
        item.addView(iconFrame);
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        label.setTextColor(unselectedColor);
        label.setPadding(0, paddingMiddle, 0, 0);
        item.addView(label);
        tabHost.addTab(name, item, label, fragmentClass);
        return this;
    }

    public BottomTabBar setShowDivider(boolean show) {
        tabHost.getTabWidget().setShowDividers(show ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
        return this;
    }

    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
        return this;
    }

    public void setOnTabSelectListener(OnTabInterceptListener listener) {
        tabInterceptListener = listener;
    }

    public FragmentTabHost getTabHost() {
        return tabHost;
    }

    /** Unread badge of the messages tab: type 0 hides it, 1 shows a dot, 2 shows numText. */
    public void onMessageEvent(MessageEvent event) {
        if (event == null || badges.size() <= MESSAGE_TAB) {
            return;
        }
        TextView badge = badges.get(MESSAGE_TAB);
        if (event.messageType == 1) {
            badge.setText("");
            badge.setMinWidth(dp(8));
            badge.setMinHeight(dp(8));
            badge.setVisibility(View.VISIBLE);
        } else if (event.messageType == 2 && !TextUtils.isEmpty(event.numText)) {
            badge.setText(event.numText);
            badge.setMinWidth(dp(16));
            badge.setMinHeight(dp(16));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Tab host over framework fragments: the tab of index i shows an instance of its fragment
     * class, created on first selection and hidden (not destroyed) when another tab is chosen.
     */
    public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
        private final FragmentManager manager;
        private final FrameLayout content;
        private final List<String> tags = new ArrayList<String>();
        private final List<Class<? extends Fragment>> classes = new ArrayList<Class<? extends Fragment>>();
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<TextView> labels = new ArrayList<TextView>();
        private String pendingTab;
        private Fragment currentFragment;
        private TabWidget tabWidget;
        private int current = -1;

        FragmentTabHost(Context context, FragmentManager manager) {
            super(context, null);
            this.manager = manager;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout tabContent = new FrameLayout(context);
            tabContent.setId(android.R.id.tabcontent);
            layout.addView(tabContent, new LinearLayout.LayoutParams(0, 0, 0));
            content = new FrameLayout(context);
            content.setId(View.generateViewId());
            layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            TabWidget tabWidget = new TabWidget(context);
            tabWidget.setId(android.R.id.tabs);
            tabWidget.setOrientation(LinearLayout.HORIZONTAL);
            tabWidget.setBackgroundColor(Color.WHITE);
            layout.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.tabWidget = tabWidget;
            setup();
        }

        void addTab(String tag, View indicator, TextView label, Class<? extends Fragment> fragmentClass) {
            tags.add(tag);
            classes.add(fragmentClass);
            fragments.add(null);
            labels.add(label);
            final int index = tags.size() - 1;
            // The tab host keeps the tabs itself (indicator in the tab widget, current index), so
            // it behaves the same on any TabHost implementation; the first tab is shown at once.
            tabWidget.addView(indicator);
            indicator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = classes.get(index) == null ? null : classes.get(index).getName();
                    if (tabInterceptListener != null && tabInterceptListener.interceptTab(name)) {
                        return;
                    }
                    setCurrentTab(index);
                }
            });
            if (current < 0) {
                setCurrentTab(0);
            }
        }

        @Override
        public void setCurrentTab(int index) {
            if (index < 0 || index >= tags.size() || index == current) {
                return;
            }
            current = index;
            tabWidget.setCurrentTab(index);
            onTabChanged(tags.get(index));
        }

        @Override
        public int getCurrentTab() {
            return current;
        }

        @Override
        public String getCurrentTabTag() {
            return current < 0 ? null : tags.get(current);
        }

        @Override
        public TabWidget getTabWidget() {
            return tabWidget;
        }

        @Override
        public void onTabChanged(String tabId) {
            int index = tags.indexOf(tabId);
            if (index < 0) {
                return;
            }
            FragmentTransaction ft = manager.beginTransaction();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            Fragment fragment = fragments.get(index);
            if (fragment == null) {
                fragment = Fragment.instantiate(getContext(), classes.get(index).getName());
                fragments.set(index, fragment);
                ft.add(content.getId(), fragment, tabId);
            } else {
                ft.show(fragment);
            }
            currentFragment = fragment;
            ft.commitAllowingStateLoss();
            manager.executePendingTransactions();
            for (int i = 0; i < labels.size(); i++) {
                labels.get(i).setTextColor(i == index ? selectedColor : unselectedColor);
            }
            if (tabChangeListener != null) {
                tabChangeListener.onTabChange(index, tabId);
            }
        }

        /** Index of the tab with this tag, or -1. */
        public int indexOfTab(String tag) {
            return tags.indexOf(tag);
        }

        public Fragment getFragment(int index) {
            return index >= 0 && index < fragments.size() ? fragments.get(index) : null;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        /** Name of a tab that is to be shown once the screen is back. */
        public String getPendingTab() {
            return pendingTab;
        }

        public void clearPendingTab() {
            pendingTab = null;
        }
    }
}
