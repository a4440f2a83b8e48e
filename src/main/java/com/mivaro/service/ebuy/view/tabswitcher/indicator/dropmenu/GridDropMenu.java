/*
 * Popup window that shows the tab titles in a grid below the expand button. The constructor sizes
 * the window from the decorator, sets a padded FrameLayout as its content and configures the grid.
 * The grid joins the window only when setData gives it an adapter, so setData must run before
 * setSelectPosition or showing the popup. Clicking an item marks it in the adapter, reports the
 * position to the mediator and dismisses the window, so the mediator must be set before the first
 * item click.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.DropMenuDecorator;

public class GridDropMenu extends PopupWindow {

    private GridView mGridView;
    private Context mContext;
    private DropMenuDecorator mDecorator;
    DropMenuAdapter mMenuAdapter;
    private FrameLayout mRootView;

    protected TabsSwitcherMediator mTabsSwitcherMediator;

    public void setTabsSwitcherMediator(TabsSwitcherMediator tabsSwitcherMediator) {
        mTabsSwitcherMediator = tabsSwitcherMediator;
    }

    public GridDropMenu(Context context, DropMenuDecorator decorator) {
        super(context);
        mContext = context;
        mDecorator = decorator;
        // initWindow reads mDecorator, so the decorator is assigned before it runs.
        initWindow();
        initRootView();
        initGridView();
    }

    private void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Focusable, so the popup takes key and touch focus while it is shown; whether outside
        // touches reach it follows the decorator flag.
        setFocusable(true);
        setOutsideTouchable(mDecorator.isMenuCanOutsideTouchable());
        setBackgroundDrawable(new ColorDrawable(mDecorator.getMenuBgColor()));
        setWidth(mDecorator.getMenuWidth());
        setHeight(mDecorator.getMenuHeight());
    }

    private void initRootView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView = new FrameLayout(mContext);
        int padding = mDecorator.getMenuPadding();
        mRootView.setPadding(padding, padding, padding, padding);
        setContentView(mRootView);
    }

    private void initGridView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mGridView = new GridView(mContext);
        // A transparent cache hint and selector leave item highlighting to the adapter's views.
        mGridView.setCacheColorHint(0x00000000);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setNumColumns(mDecorator.getGridNumColumns());
        mGridView.setHorizontalSpacing(mDecorator.getGridHorizontalSpacing());
        mGridView.setVerticalSpacing(mDecorator.getGridVerticalSpacing());
    }

    public void setData(CharSequence... data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20611, new Class[]{CharSequence[].class},
                Void.TYPE).isSupported) {
            return;
        }
        // Meant to run once: the grid is added to the root here, and Android refuses a view that
        // already has a parent.
        mMenuAdapter = new DropMenuAdapter(mContext, mDecorator, data);
        mGridView.setAdapter(mMenuAdapter);
        mGridView.setOnItemClickListener(mGridItemClickListener);
        mRootView.addView(mGridView);
    }

    public void setSelectPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20612, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Needs mMenuAdapter, which exists only after setData.
        mMenuAdapter.setSelectPosition(position);
    }

    /**
     * Initialized with the other fields before the constructor body runs, so it already exists
     * when setData attaches it.
     */
    private AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 20613,
                    new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mMenuAdapter.setSelectPosition(position);
            // 通知外层的Tabs切换效果
            mTabsSwitcherMediator.onTabChanged(position);
            // Dismissing fires any OnDismissListener set by the owner, such as one that resets the
            // expand button.
            dismiss();
        }
    };
    /**
     * Static redirect target that PatchProxy.proxy checks at the start of each method; when it
     * handles a call, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
