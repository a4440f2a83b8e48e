/*
 * Builds a two-tab header by inflating layout_order_tab into this LinearLayout, and lets the
 * caller choose through setTabData whether both tabs or only one is visible. A click on either tab
 * reports its index (1 or 2) to the registered OnTabChangeLinsten, then restyles the tabs through
 * setTabShow and disables both tabs for 200 ms. The isAll flag decides whether the underline views
 * stay visible after restyling. Every constructor runs initView, so the tab views exist before any
 * other method touches them.
 */
package com.mivaro.mobile.grouper.shopgallery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class TabChangeLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Each method starts with a PatchProxy guard that reads this field; when proxy reports
     * isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    LinearLayout llTab1;
    LinearLayout llTab2;
    private TextView tvTab1;
    private View vTab1;
    private TextView tvTab2;
    private View vTab2;
    private Context mContext;
    private OnTabChangeLinsten onTabChangeLinsten;
    /**
     * Set to true only by setTabData(0); nothing here sets it back to false.
     */
    private boolean isAll;

    public OnTabChangeLinsten getOnTabChangeLinsten() {
        return onTabChangeLinsten;
    }

    public void setOnTabChangeLinsten(OnTabChangeLinsten onTabChangeLinsten) {
        this.onTabChangeLinsten = onTabChangeLinsten;
    }

    public TabChangeLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TabChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TabChangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing this as root attaches the inflated children to this layout, so the returned view
        // is this layout and the lookups below search those new children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_tab, this);
        llTab1 = view.findViewById(R.id.ll_tab_1);
        tvTab1 = view.findViewById(R.id.tv_tab_1);
        vTab1 = view.findViewById(R.id.v_tab_1);
        llTab2 = view.findViewById(R.id.ll_tab_2);
        tvTab2 = view.findViewById(R.id.tv_tab_2);
        vTab2 = view.findViewById(R.id.v_tab_2);

        // Both tabs share this listener, and onClick tells them apart by view id.
        llTab1.setOnClickListener(this);
        llTab2.setOnClickListener(this);
    }



    /**
     * 0 显示两个tab, 1 只显示第一个, 其他只显示第二个
     *
     * @param type tab类型
     */
    public void setTabData(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6049, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // For type 0 both tabs show, isAll becomes true and tab 1 is highlighted with its
        // underline. Type 1 and any other value change only visibility, so no tab is highlighted
        // and isAll keeps its earlier value.
        if (0 == type) {
            llTab1.setVisibility(VISIBLE);
            llTab2.setVisibility(VISIBLE);
            isAll = true;
            setTabShow(1);
        } else if (1 == type) {
            llTab1.setVisibility(View.VISIBLE);
            llTab2.setVisibility(View.GONE);

        } else {
            llTab1.setVisibility(View.GONE);
            llTab2.setVisibility(View.VISIBLE);

        }
    }

    //控制tab展示
    private void setTabShow(int index) {

        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 6050, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Index 1 makes tab 1 white and dims tab 2 with color_50ffffff. Any other index, such as
        // 2, does the reverse.
        if (1 == index) {
            tvTab1.setTextColor(mContext.getResources().getColor(R.color.white));
            tvTab2.setTextColor(mContext.getResources().getColor(R.color.color_50ffffff));
            vTab1.setVisibility(View.VISIBLE);
            vTab2.setVisibility(View.GONE);

        } else {
            tvTab2.setTextColor(mContext.getResources().getColor(R.color.white));
            tvTab1.setTextColor(mContext.getResources().getColor(R.color.color_50ffffff));
            vTab2.setVisibility(View.VISIBLE);
            vTab1.setVisibility(View.GONE);
        }
        // Unless setTabData(0) has set isAll, both underlines are hidden, so only the text colour
        // marks the selected tab.
        if (!isAll) {
            vTab2.setVisibility(View.GONE);
            vTab1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6051, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_tab_1:
                // The listener is called before the restyle. It must be set through
                // setOnTabChangeLinsten before a tab can be clicked, because it is called
                // directly.
                onTabChangeLinsten.onTabChange(1);
                setTabShow(1);
                // Both tabs stay disabled until the Runnable posted below re-enables them 200 ms
                // later. A second tap inside that window cannot report another change.
                llTab1.setEnabled(false);
                llTab2.setEnabled(false);
                llTab1.postDelayed(
                        // 200ms后重新启用tab
                        new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6052, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                llTab1.setEnabled(true);
                                llTab2.setEnabled(true);
                            }
                        }, 200);
                break;
            case R.id.ll_tab_2:
                // Same sequence as tab 1, but it reports index 2 and highlights the second tab.
                onTabChangeLinsten.onTabChange(2);
                setTabShow(2);
                llTab1.setEnabled(false);
                llTab2.setEnabled(false);
                llTab1.postDelayed(
                        // 200ms后重新启用tab
                        new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6053, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                llTab1.setEnabled(true);
                                llTab2.setEnabled(true);
                            }
                        }, 200);
                break;
            default:
                break;
        }
    }

    public interface OnTabChangeLinsten {

        /**
         * Receives 1 for the first tab or 2 for the second, the same numbering that setTabShow
         * uses.
         */
        void onTabChange(int index);


    }
}
