/*
 * Default tab entry: it inflates a title layout into itself, makes the title text the click target
 * and restyles that title when its selection changes. buildView must run before onSelectChanged,
 * because it creates the ViewHolder that onSelectChanged reads, and buildView reads the menu
 * item's category name, so setMenuItem must come first.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.R;

/**
 * 默认菜单项类
 */

public class DefaultMenuItemView extends MenuItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewHolder mViewHolder;

    public DefaultMenuItemView(Context context) {
        super(context);
    }

    public DefaultMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void buildView() {
        // When the patch proxy reports that a redirect handles this call, the rest of the method
        // is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View rootView = View.inflate(getContext(), R.layout.cpt_djh_main_title_menu, null);
        // The inflated root is added at wrap-content size, and the ids below are then looked up
        // through this view, so they resolve inside that root.
        addView(rootView, layoutParams);

        mViewHolder = new ViewHolder();
        mViewHolder.mMenuLayout = (LinearLayout) findViewById(R.id.djh_main_title_menu_layout);
        mViewHolder.mTextTitle = (TextView) findViewById(R.id.djh_menu_one_text);
        mViewHolder.mTextLine = (TextView) findViewById(R.id.djh_menu_one_line);
        mViewHolder.mImageView = (ImageView) findViewById(R.id.djh_menu_one_img);
        // Only the title forwards clicks, through MenuItemView.onClick, to the selection callback
        // with this view's index.
        mViewHolder.mTextTitle.setOnClickListener(this);
        mViewHolder.mTextLine.setVisibility(View.VISIBLE);

        mViewHolder.mTextTitle.setText(getMenuItem().getCategName());
    }

    @Override
    public void onSelectChanged(boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2527, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The underline made visible in buildView is hidden on every selection change, so after
        // the first change it stays invisible in both states.
        mViewHolder.mTextLine.setVisibility(View.INVISIBLE);

        // A selected title gets the highlight background and white text; an unselected one goes
        // back to the normal text color on a transparent background.
        if (isSelected) {
            mViewHolder.mTextTitle.setBackgroundResource(R.drawable.djh_bg_brand_hot_goods);
            mViewHolder.mTextTitle.setTextColor(getResources().getColor(R.color.cpt_no_transparent_white));
        } else {
            mViewHolder.mTextTitle.setTextColor(getResources().getColor(R.color.cpt_djh_title_normal));
            mViewHolder.mTextTitle.setBackgroundColor(getResources().getColor(R.color.cpt_djh_color_transparent_100));
        }
    }

    class ViewHolder {
        LinearLayout mMenuLayout;
        TextView mTextTitle;
        TextView mTextLine;
        ImageView mImageView;
    }
}
