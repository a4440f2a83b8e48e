/*
 * A title bar menu built from an inflated layout: the constructor adds the layout as a child,
 * initViews collects its text, line and image views into a MenuHolder, and a click on the text
 * view reports menuIndex to the registered OnMenuClickListener.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class TitleMenu extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Starts at 0; its value is passed as it stands to onMenuClick.
     */
    private int menuIndex;//选中的菜单
    private OnMenuClickListener listener;
    private MenuHolder menuHolder;

    public TitleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View menuView = View.inflate(context, R.layout.layout_title_menu, null);
        addView(menuView, lp);
        // initViews must run after addView, because findViewById only searches views already
        // attached under this layout.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        menuHolder = new MenuHolder();
        // The ids come from com.mivaro.dl.ebuy.R, not the grouper R used for the layout; a missing
        // text id would make the setOnClickListener call below throw a NullPointerException.
        menuHolder.menuText = (TextView) this.findViewById(com.mivaro.dl.ebuy.R.id.djh_menu_one_text);
        menuHolder.menuLine = (TextView) this.findViewById(com.mivaro.dl.ebuy.R.id.djh_menu_one_line);
        menuHolder.menuImage = (ImageView) this.findViewById(com.mivaro.dl.ebuy.R.id.djh_menu_one_img);
        menuHolder.menuText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8829, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener registered the click is dropped.
        if (listener != null) {
            listener.onMenuClick(menuIndex);
        }
    }

    public class MenuHolder {
        TextView menuText;
        TextView menuLine;
        ImageView menuImage;
    }

    public interface OnMenuClickListener {
        void onMenuClick(int index);
    }

}
