/*
 * Builds a horizontal tab strip with an expand button at its right end, plus a grid popup that
 * lists the same titles. Tab events from the mediator go to an inner TitleCursorIndicator, which
 * draws the scrolling strip, and the grid is kept on the selected position. The expand button's
 * view tag records whether the menu is open: opening shows the popup and swaps the strip for a
 * hint text, and closing restores them. willIndicate must run before setTabsMediator or any tab
 * event, because it creates the views and the menu those calls use. Each method other than the
 * constructor first offers the call to PatchProxy with changeQuickRedirect and returns early when
 * that reports isSupported.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator.dropmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.base.BaseIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleIndicator;

import java.util.ArrayList;

public class DropMenuIndicator extends BaseIndicator<Decorators> {

    /**
     * Expand button on the right of the strip. Its tag holds "open" or "close", or null before the
     * first click, which counts as closed. That tag is the only record of whether the popup is
     * open.
     */
    LinearLayout mBtnExpand;
    /**
     * Weighted FrameLayout that stacks the scrolling strip and the hint text in the space left of
     * the expand button.
     */
    private FrameLayout mLayoutSubTabs;
    //实际显示横向标签的Indicator，本类把标签事件转发给它
    private TitleCursorIndicator mStubIndicator = new TitleCursorIndicator();
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * Titles passed to willIndicate. The strip and the grid share them, so both index the same
     * tabs.
     */
    private CharSequence[] mData;
    private ImageView mIvExpand;
    private TextView mTvHint;
    private GridDropMenu mDropMenu;
    /**
     * Icon resources read from the decorator; -1 means not yet read, and setImageResource ignores
     * any value that is not above zero.
     */
    private int mIconOpenResId = -1;
    private int mIconCloseResId = -1;

    public DropMenuIndicator() {
    }

    @Override
    public DropMenuIndicator setDecorators(Decorators decorators) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorators}, this, changeQuickRedirect, false, 20585, new Class[]{Decorators.class},
                DropMenuIndicator.class);
        if (result.isSupported) {
            return (DropMenuIndicator) result.result;
        }
        // The inner strip gets the same decorators so both parts draw with one style; returning
        // this allows chaining.
        super.setDecorators(decorators);
        mStubIndicator.setDecorators(decorators);
        return this;
    }

    @Override
    public void setTabsMediator(TabsSwitcherMediator mediator) {
        if (PatchProxy.proxy(new Object[]{mediator}, this, changeQuickRedirect, false, 20586, new Class[]{TabsSwitcherMediator.class},
                Void.TYPE).isSupported) {
            return;
        }
        // mDropMenu is created in willIndicate, so this must be called after it. The grid needs
        // the mediator to report item clicks.
        super.setTabsMediator(mediator);
        mDropMenu.setTabsSwitcherMediator(mediator);
        mStubIndicator.setTabsMediator(mediator);
    }

    public DropMenuIndicator willIndicate(LinearLayout layoutSubTabsParent, CharSequence... data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutSubTabsParent, data}, this, changeQuickRedirect, false, 20587, new Class[]{LinearLayout.class, CharSequence[].class},
                DropMenuIndicator.class);
        if (result.isSupported) {
            return (DropMenuIndicator) result.result;
        }
        // Null or empty data builds nothing, and the view and menu fields stay unset.
        if (data == null || data.length == 0) return this;
        mData = data;
        // The steps run in this order because each one uses fields set by the earlier ones. The
        // frame must exist before the strip and hint go into it, and the button must exist before
        // its icon, menu and click handler. Adding the frame before the button also puts the strip
        // on the left.
        addSubTabsLayout(layoutSubTabsParent);
        addSubTabs();
        addSubTabsHint();
        addExpandButton(layoutSubTabsParent);
        addExpandIcon();
        addDropMenu();
        setExpandButtonClick();
        return this;
    }


    public DropMenuIndicator willIndicate(LinearLayout layoutSubTabsParent,
                                          ArrayList<? extends TitleIndicator.Text> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutSubTabsParent, data}, this, changeQuickRedirect, false, 20588, new Class[]{LinearLayout.class,
                ArrayList.class}, DropMenuIndicator.class);
        if (result.isSupported) {
            return (DropMenuIndicator) result.result;
        }
        if (data == null || data.isEmpty()) return this;
        // The titles are pulled out of the list and passed to the array overload, which does the
        // building.
        willIndicate(layoutSubTabsParent, convertList2Array(data));
        return this;
    }


    private CharSequence[] convertList2Array(ArrayList<? extends TitleIndicator.Text> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20589, new Class[]{ArrayList.class},
                CharSequence[].class);
        if (result.isSupported) {
            return (CharSequence[]) result.result;
        }
        // Keeps size and order: a list of three items titled A, B and C yields the array [A, B,
        // C].
        CharSequence[] chars = new CharSequence[data.size()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = data.get(i).getTitle();
        }
        return chars;
    }


    private void addSubTabsLayout(LinearLayout layoutSubTabsParent) {
        if (PatchProxy.proxy(new Object[]{layoutSubTabsParent}, this, changeQuickRedirect, false, 20590, new Class[]{LinearLayout.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Horizontal, so the weighted frame and the fixed-width button sit side by side.
        layoutSubTabsParent.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutSubTabs = new FrameLayout(layoutSubTabsParent.getContext());
        // WRAP_CONTENT width with weight 1 makes the frame take whatever width the button leaves.
        layoutSubTabsParent.addView(mLayoutSubTabs, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void addSubTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHorizontalScrollView = new HorizontalScrollView(mLayoutSubTabs.getContext());
        // The inner indicator fills the scroll view with one tab per title before the scroll view
        // is attached to the frame.
        mStubIndicator.willIndicate(mHorizontalScrollView, mData);
        mLayoutSubTabs.addView(mHorizontalScrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void addSubTabsHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String hint = mDecorators.getDropMenuDecorator().getHintContent();
        int size = mDecorators.getDropMenuDecorator().getHintTextSize();
        int color = mDecorators.getDropMenuDecorator().getHintTextColor();
        int px = mDecorators.getDropMenuDecorator().getHintTextXPadding();
        int bgColor = mDecorators.getDropMenuDecorator().getHintTextBgColor();
        // The hint sits over the strip in the same frame and starts GONE. openDropMenu shows it in
        // place of the strip while the popup is open.
        mTvHint = new TextView(mLayoutSubTabs.getContext());
        mTvHint.setText(hint);
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mTvHint.setTextColor(color);
        mTvHint.setPadding(px, 0, px, 0);
        mTvHint.setBackgroundColor(bgColor);
        mTvHint.setGravity(Gravity.CENTER_VERTICAL);
        mTvHint.setSingleLine();
        mTvHint.setEllipsize(TextUtils.TruncateAt.END);
        mTvHint.setVisibility(View.GONE);
        mLayoutSubTabs.addView(mTvHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void addExpandButton(LinearLayout layoutSubTabsParent) {
        if (PatchProxy.proxy(new Object[]{layoutSubTabsParent}, this, changeQuickRedirect, false, 20593, new Class[]{LinearLayout.class},
                Void.TYPE).isSupported) {
            return;
        }
        int bgColor = mDecorators.getDropMenuDecorator().getExpandButtonBgColor();
        int width = mDecorators.getDropMenuDecorator().getExpandButtonWidth();
        mBtnExpand = new LinearLayout(layoutSubTabsParent.getContext());
        mBtnExpand.setBackgroundColor(bgColor);
        mBtnExpand.setGravity(Gravity.CENTER);
        // The button has the fixed width set by the decorator and fills the parent's height.
        layoutSubTabsParent.addView(mBtnExpand, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    private void addExpandIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both icons are read once here, so the open and close toggle can switch between them; the
        // open icon is shown first because the menu starts closed.
        mIconOpenResId = mDecorators.getDropMenuDecorator().getExpandIconOpenResId();
        mIconCloseResId = mDecorators.getDropMenuDecorator().getExpandIconCloseResId();
		
        mIvExpand = new ImageView(mBtnExpand.getContext());
        setImageResource(mIvExpand, mIconOpenResId);
        mBtnExpand.addView(mIvExpand, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void addDropMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The popup is built once per willIndicate call, and the drop-menu decorator sets its
        // size, padding and grid layout.
        mDropMenu = new GridDropMenu(mBtnExpand.getContext(), mDecorators.getDropMenuDecorator());
        mDropMenu.setData(mData);
        // Any dismissal while the tag is "open", such as an outside touch or a grid item click,
        // is routed through the button's click handler, so the handler runs closeDropMenu and
        // restores the icon, hint and strip.
        mDropMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20606, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Closing from the button sets the tag to "close" before dismissing, so this check
                // keeps that path from clicking again and looping.
                if ("open".equals(mBtnExpand.getTag())) {
                    mBtnExpand.performClick();
                }
            }
        });
    }

    private void setExpandButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtnExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20607, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // A null tag before the first click is not "open", so the first click opens the
                // menu.
                if ("open".equals(mBtnExpand.getTag())) {
                    closeDropMenu();
                } else {
                    openDropMenu();
                }
            }
        });
    }

    final void openDropMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tag is set first, so any later dismissal sees the menu as open and goes through the
        // click handler.
        mBtnExpand.setTag("open");
        setImageResource(mIvExpand, mIconCloseResId);
        mDropMenu.showAsDropDown(mBtnExpand);
        mTvHint.setVisibility(View.VISIBLE);
        mHorizontalScrollView.setVisibility(View.GONE);
    }

    final void closeDropMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tag must change before dismiss, because dismiss fires onDismiss, which would
        // otherwise see "open" and call performClick again.
        mBtnExpand.setTag("close");
        setImageResource(mIvExpand, mIconOpenResId);
        mDropMenu.dismiss();
        mTvHint.setVisibility(View.GONE);
        mHorizontalScrollView.setVisibility(View.VISIBLE);
    }

    private void setImageResource(ImageView imageView, int resId) {
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(resId)}, this, changeQuickRedirect, false, 20599,
                new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skips unset icons: the default -1, or 0, leaves the current image unchanged.
        if (resId > 0) {
            imageView.setImageResource(resId);
        }
    }

    @Override
    public void onTabSelected(int tabs) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabs)}, this, changeQuickRedirect, false, 20600, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Besides going to the strip, the same position is marked in the grid, so the popup shows
        // the current tab when it opens.
        mStubIndicator.onTabSelected(tabs);
        mDropMenu.setSelectPosition(tabs);
    }

    @Override
    public void onTabUnSelected(int tabs) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabs)}, this, changeQuickRedirect, false, 20601, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Only the strip is told here. The grid's mark moves through setSelectPosition on the next
        // onTabSelected.
        mStubIndicator.onTabUnSelected(tabs);
    }

    @Override
    public void onCursorChanged(int from, int to) {
        if (PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 20602,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cursor movement goes straight to the strip, which draws the cursor; the grid gets no
        // call.
        mStubIndicator.onCursorChanged(from, to);
    }

    @Override
    public void onPageScrolled(int pageCurrent, float percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageCurrent), new Float(percent)}, this, changeQuickRedirect, false, 20603,
                new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mStubIndicator.onPageScrolled(pageCurrent, percent);
    }

    @Override
    public void setStartPager(int startPager) {
        if (PatchProxy.proxy(new Object[]{new Integer(startPager)}, this, changeQuickRedirect, false, 20604,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the strip receives the start page, and the grid's mark is set later by
        // onTabSelected.
        mStubIndicator.setStartPager(startPager);
    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20605, new Class[]{Context.class},
                Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        // Builds a new Decorators from the context on each call rather than sharing one instance.
        return new Decorators(context);
    }
    /**
     * Static redirect target that PatchProxy.proxy checks at the start of each method; when it
     * handles a call, isSupported is true and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
