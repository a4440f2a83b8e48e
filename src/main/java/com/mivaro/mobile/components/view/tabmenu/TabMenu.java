/*
 * Horizontally scrolling tab strip: setData clears the strip, builds one tab view per MenuItem
 * through an ItemStyleFactory and selects the first. A selection, whether from code or from a tab
 * click, restyles every child and posts a message to a handler, which then scrolls so the chosen
 * tab's left edge sits at the left. The handler holds the menu weakly and finds the offset by
 * summing the widths of the earlier tabs. Style and factory must be set before setData to affect
 * the tabs it builds.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 菜单控件
 */
public class TabMenu extends LinearLayout {

    /**
     * Message code the handler checks before scrolling.
     */
    private static final int MSG_SCROLL_TITLE_TWO = 1002;
    public static ChangeQuickRedirect changeQuickRedirect;
    HorizontalScrollView mHorizontalScrollView;
    LinearLayout mLinearLayout;
    /**
     * Told about a tab click only after the strip has updated its own selection.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * Passed to the factory on each build; zero by default, which equals STYLE_TYPE_SIMPLE.
     */
    private int mItemStyle;
    /**
     * Created in setData when none has been set.
     */
    private ItemStyleFactory mFactory;
    private MyHandler mHandler;

    public TabMenu(Context context) {
        super(context);
        initView();
    }

    public TabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every constructor calls this, so the inflated layout, both found views and the handler
        // exist before any other method runs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View rootView = View.inflate(getContext(), R.layout.cpt_common_menu_title_all, null);
        addView(rootView, layoutParams);

        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.common_title_scroll_tab);
        mLinearLayout = (LinearLayout) findViewById(R.id.common_title_menu_layout);
        // 初始化handler
        mHandler = new MyHandler(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Only read in setData, so it does not change tabs already built.
     */
    public void setStyle(int style) {
        mItemStyle = style;
    }

    public void setItemStyleFactory(ItemStyleFactory factory) {
        mFactory = factory;
    }

    /**
     * 设置菜单项
     *
     * @param itemList 菜单项目列表
     */
    public void setData(List<MenuItem> itemList) {
        if (PatchProxy.proxy(new Object[]{itemList}, this, changeQuickRedirect, false, 2531, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns early and leaves the current tabs in place.
        if (itemList == null) {
            return;
        }
        int length = itemList.size();
        if (length < 1) {
            return;
        }
        //处理重复生成title
        if (mLinearLayout != null) {
            // Removing the old children makes the new views take child positions 0 to n-1,
            // matching the indices they are given; select and getChildWidthTwo rely on that match.
            mLinearLayout.removeAllViews();
        }
        for (int i = 0; i < length; i++) {
            MenuItem item = itemList.get(i);
            if (mFactory == null) {
                mFactory = new ItemStyleFactory();
            }
            MenuItemView menuItemView = mFactory.buildMenuView(getContext(), mItemStyle);
            menuItemView.setIndex(i);
            menuItemView.setMenuItem(item);
            // buildView runs after setIndex and setMenuItem because the default view reads the
            // item's name while building.
            menuItemView.buildView();
            menuItemView.setmOnMenuTabClick(new OnMenuItemClick() {

                @Override
                public void selectTab(int index, MenuItemView view) {
                    // Inside this anonymous class, changeQuickRedirect resolves to TabMenu's
                    // static field.
                    if (PatchProxy.proxy(new Object[]{new Integer(index), view}, this, changeQuickRedirect, false, 2535, new Class[]{Integer.TYPE, MenuItemView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The strip restyles and scrolls first, so the external listener sees the new
                    // selection.
                    select(index);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.selectTab(index, view);
                    }
                }
            });
            mLinearLayout.addView(menuItemView, i);
        }

        // The first tab starts selected after every non-empty setData.
        select(0);
    }

    /**
     * 设置选择项
     *
     * @param position 项目位置
     */
    public void select(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2532, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each child is cast to MenuItemView, so only views built by setData may sit in this
        // layout. A position outside the child range leaves every tab unselected.
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            MenuItemView menuItemView = (MenuItemView) mLinearLayout.getChildAt(i);
            if (position == i) {
                menuItemView.onSelectChanged(true);
            } else {
                menuItemView.onSelectChanged(false);
            }
        }

        scrollViewToIndex(position);
    }

    /**
     * 返回滚动条距离左边的距离
     */
    private int getChildWidthTwo(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2533, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Sums the widths of tabs 0 to position-1, which is the left edge of the tab at position;
        // for example, widths 120, 80 and 100 give 200 for position 2. Widths read zero until
        // layout has run.
        int totalWidth = 0;
        for (int i = 0; i < position; i++) {
            MenuItemView view = (MenuItemView) mLinearLayout.getChildAt(i);
            totalWidth = totalWidth + view.getWidth();
        }
        return totalWidth;
    }

    private void scrollViewToIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2534, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // sendMessage queues the scroll, so it runs on a later turn of the looper of the thread
        // that created the handler, not during this call.
        Message msg = new Message();
        // The index travels boxed in obj and is unboxed in handleMessage.
        msg.obj = index;
        msg.what = MSG_SCROLL_TITLE_TWO;
        mHandler.sendMessage(msg);
    }

    /**
     * Instances of static inner classes do not hold an implicit reference to their outer class.
     */
    private static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        // WeakReference to the outer class's instance.
        WeakReference<TabMenu> mActivity;

        /**
         * A queued message then does not keep the menu reachable once nothing else refers to it.
         */
        MyHandler(TabMenu menu) {
            mActivity = new WeakReference<TabMenu>(menu);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2536, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            TabMenu activity = mActivity.get();
            // If the menu has been collected, the message is dropped.
            if (activity == null) {
                return;
            }
            if (msg.what == MSG_SCROLL_TITLE_TWO) {
                int x = (Integer) msg.obj;
                int val = activity.getChildWidthTwo(x);
                if (activity.mHorizontalScrollView != null) {

                    // Only the x offset changes; y stays at zero for the horizontal scroll.
                    activity.mHorizontalScrollView.smoothScrollTo(val, 0);
                }
            }

        }
    }
}
