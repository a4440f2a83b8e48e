package com.mivaro.mobile.ucwv.ui.title;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down menu of the web view title bar: a column of entries (icon, title, badge) shown under
 * an anchor view; a click closes it and tells the listener.
 */
public class WebViewPopupMenu {

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }

    private final Activity mActivity;

    private List<MenuItem> mItems = new ArrayList<>();

    private OnItemSelectedListener mListener;

    private PopupWindow mPopupWindow;

    private ImageLoader mImageLoader;

    public WebViewPopupMenu(Activity activity) {
        mActivity = activity;
    }

    public MenuItem add(int itemId) {
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        mItems.add(item);
        return item;
    }

    public MenuItem add(int itemId, int titleRes) {
        MenuItem item = add(itemId);
        item.setTitle(mActivity.getString(titleRes));
        return item;
    }

    public MenuItem add(int itemId, int titleRes, boolean showCircle) {
        MenuItem item = add(itemId, titleRes);
        item.setShowCircle(showCircle);
        return item;
    }

    public MenuItem add(int itemId, int titleRes, boolean showMsgNum, String msgNum) {
        MenuItem item = add(itemId, titleRes);
        item.setShowMsgNum(showMsgNum, msgNum);
        return item;
    }

    public int size() {
        return mItems.size();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Sets the badge of the message center entry: a dot (true) or the number numText (false). */
    public void updateMsgNum(boolean isShowDotOrNum, String numText) {
        for (MenuItem item : mItems) {
            if (item.hasBadge) {
                item.setShowCircle(isShowDotOrNum);
                item.setShowMsgNum(!isShowDotOrNum, numText);
            }
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            ViewGroup list = (ViewGroup) mPopupWindow.getContentView();
            ViewGroup fresh = (ViewGroup) createContentView();
            list.removeAllViews();
            while (fresh.getChildCount() > 0) {
                View row = fresh.getChildAt(0);
                fresh.removeViewAt(0);
                list.addView(row);
            }
        }
    }

    public void show(View anchor) {
        mPopupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
    }

    private void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private View createContentView() {
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        for (final MenuItem item : mItems) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(mActivity);
            if (item.getIcon() != null) {
                icon.setImageDrawable(item.getIcon());
            } else if (!TextUtils.isEmpty(item.getIconStr())) {
                if (mImageLoader == null) {
                    mImageLoader = new ImageLoader(mActivity);
                }
                mImageLoader.loadImage(item.getIconStr(), icon);
            }
            row.addView(icon, new LinearLayout.LayoutParams(2 * padding, 2 * padding));
            TextView title = new TextView(mActivity);
            title.setText(item.getTitle());
            title.setPadding(padding, 0, padding, 0);
            row.addView(title);
            if (item.isShowMsgNum() && !TextUtils.isEmpty(item.getMsgNum())) {
                TextView num = new TextView(mActivity);
                num.setText(item.getMsgNum());
                num.setTextColor(Color.RED);
                row.addView(num);
            } else if (item.isShowCircle()) {
                View dot = new View(mActivity);
                dot.setBackgroundColor(Color.RED);
                row.addView(dot, new LinearLayout.LayoutParams(padding / 2, padding / 2));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemSelected(item);
                    }
                }
            });
            list.addView(row);
        }
        return list;
    }
}
