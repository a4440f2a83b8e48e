/*
 * Adapts an array of CharSequence labels into drop-down menu rows, one single-line centred
 * TextView per label. getView styles the row at mSelectPosition with the decorator's selected text
 * size, colour and background, and every other row with the unselected ones. setSelectPosition
 * stores the new index and calls notifyDataSetChanged, so the list rebinds its rows and the
 * highlight moves.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator.dropmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.DropMenuDecorator;

/**
 * 下拉菜单适配器
 *
 */
@SuppressWarnings("unused")
public class DropMenuAdapter extends BaseAdapter {
    /**
     * Static redirect hook checked through PatchProxy.proxy by the methods with more than a single
     * return; the constructor and the count, item and id methods skip it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    /**
     * The varargs array is kept by reference, so getCount and getItem see any later change the
     * caller makes to it.
     */
    private CharSequence[] mData;
    private DropMenuDecorator mDecorator;
    /**
     * Starts at 0, so the first row shows as selected until setSelectPosition is called; a value
     * outside 0 to getCount() minus 1 leaves every row unselected.
     */
    private int mSelectPosition;

    public DropMenuAdapter(Context context, DropMenuDecorator decorator,
                           CharSequence... data) {
        mContext = context;
        mData = data;
        mDecorator = decorator;
    }

    public void setSelectPosition(int selectPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectPosition)}, this, changeQuickRedirect, false, 20579, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 20580, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A recycled convertView is cast to TextView, so it must be one made here; padding,
        // gravity, single-line and end ellipsis are set only on new views, since recycled rows
        // keep them.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            final int padding = mDecorator.getItemPadding();
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Text, size, colour and background are set on every bind, because a recycled row may
        // still carry the other selection state.
        final boolean isSelect = position == mSelectPosition;
        textView.setText(mData[position]);
        setTextSize(textView, isSelect);
        setTextColor(textView, isSelect);
        setTextBg(textView, isSelect);
        return textView;
    }

    private void setTextSize(TextView textView, boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{textView, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20581, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sizes are applied in sp, so a decorator value of 14 gives 14 sp text.
        final float size = isSelect
                ? mDecorator.getItemSelectedTextSize() : mDecorator.getItemUnSelectedTextSize();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private void setTextColor(TextView textView, boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{textView, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20582, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int color = isSelect
                ? mDecorator.getItemSelectedTextColor() : mDecorator.getItemUnSelectedTextColor();
        textView.setTextColor(color);
    }

    private void setTextBg(TextView textView, boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{textView, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20583, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The background id is chosen the same way and may be 0 or negative, which setTabTextBg
        // turns into no background.
        final int resId = isSelect
                ? mDecorator.getItemSelectedTextBgResId()
                : mDecorator.getItemUnSelectedTextBgResId();
        setTabTextBg(textView, resId);
    }

    private void setTabTextBg(TextView textView, int resId) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(resId)}, this, changeQuickRedirect, false, 20584, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A resId of 0 or less clears the background, so a recycled view does not keep one set
        // earlier.
        if (resId > 0) {
            textView.setBackgroundResource(resId);
        } else {
            textView.setBackgroundResource(0);
        }
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    /**
     * Row ids are just positions, so an id refers to whatever label sits at that index.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
