package com.mivaro.mobile.ebuy.barcode.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the barcode screens: back button on the left, a title (or a custom header view)
 * in the middle, and text buttons and an action view on the right.
 */
public class TitleBar {
    private final Activity activity;
    private final RelativeLayout root;
    private final ImageView back;
    private final TextView title;
    private final LinearLayout right;
    private View header;

    public TitleBar(Activity activity) {
        this.activity = activity;
        root = new RelativeLayout(activity);
        back = new ImageView(activity);
        back.setImageResource(android.R.drawable.ic_media_previous);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        root.addView(back, lp);
        title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        header = title;
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tp.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(title, tp);
        right = new LinearLayout(activity);
        right.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(right, rp);
    }

    public View getView() {
        return root;
    }

    public void setBackListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setRightView(View view) {
        right.addView(view);
    }

    /** Adds a text button before the right-side views and returns it. */
    public TextView addTextButton(int textRes, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        right.addView(button, 0);
        return button;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        header.setOnClickListener(listener);
    }

    /** Puts a custom view in place of the title. */
    public void setHeaderView(View view) {
        int index = root.indexOfChild(header);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tp.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.removeView(header);
        header = view;
        root.addView(view, index, tp);
    }
}
