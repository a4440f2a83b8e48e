package com.mivaro.mobile.yunxin.ui.chat2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Null-safe view helpers of the chat screens.
 */
public class ViewUtils {

    /** Sets the visibility when the view exists and shows another one. */
    public static void setVisibility3(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibilityAll(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            setVisibility(view, visibility);
        }
    }

    /** Shows the text; an empty text leaves the view as it is. */
    public static void setTextIfNotEmpty(TextView view, CharSequence text) {
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    /** The order status text of an order or product row. */
    public static void setStatusText(Context context, String status, TextView view) {
        if (view != null) {
            view.setText(status == null ? "" : status);
        }
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** Dims (alpha below 1) or restores the window behind a popup. */
    public static void setWindowAlpha(Context context, float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /** Makes a list inside a scrolling parent as tall as all its rows. */
    public static void fitListViewHeight(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** Grows the view to 1.2 times and back once. */
    public static Animator createPulseAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f));
        set.setDuration(500);
        return set;
    }

    /** Zooms the view in from nothing to its size. */
    public static Animator createZoomAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f));
        set.setDuration(500);
        return set;
    }
}
