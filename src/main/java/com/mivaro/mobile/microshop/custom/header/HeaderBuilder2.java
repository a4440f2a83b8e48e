package com.mivaro.mobile.microshop.custom.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the app's screens, built in code: a back action on the left, the title in the
 * middle (or a custom header view in its place) and the satellite menu on the right.
 */
public class HeaderBuilder2 {
    private final Context context;
    private final RelativeLayout root;
    private final ImageView backView;
    private final TextView titleView;
    private final FrameLayout centerLayout;
    private final FrameLayout rightLayout;
    private final LinearLayout actionLayout;

    public HeaderBuilder2(Context context) {
        this.context = context;
        root = new RelativeLayout(context);
        root.setBackgroundColor(Color.WHITE);
        int side = dp(48);

        backView = new ImageView(context);
        backView.setId(View.generateViewId());
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setContentDescription("back");
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(side, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        root.addView(backView, backParams);

        LinearLayout rightBar = new LinearLayout(context);
        rightBar.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(rightBar, rightParams);
        actionLayout = new LinearLayout(context);
        rightBar.addView(actionLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightLayout = new FrameLayout(context);
        rightBar.addView(rightLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        centerLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        centerParams.leftMargin = side;
        centerParams.rightMargin = side;
        root.addView(centerLayout, centerParams);

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        centerLayout.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public View getView() {
        return root;
    }

    public View getHeaderView() {
        return root;
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setBackVisibility(int visibility) {
        backView.setVisibility(visibility);
    }

    public void setBackActionBitmap(Bitmap bitmap) {
        backView.setImageBitmap(bitmap);
    }

    public void setBackActionDrawable(Drawable drawable) {
        backView.setImageDrawable(drawable);
    }

    public void setBackActionImageResource(int resid) {
        backView.setImageResource(resid);
    }

    public void setSatelliteMenuView(View view) {
        rightLayout.removeAllViews();
        if (view != null) {
            rightLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        }
    }

    /** Adds a text action on the right, before the satellite menu. */
    public TextView addTextAction(CharSequence text, View.OnClickListener listener) {
        TextView action = new TextView(context);
        action.setText(text);
        action.setGravity(Gravity.CENTER);
        action.setPadding(dp(8), 0, dp(8), 0);
        action.setOnClickListener(listener);
        actionLayout.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return action;
    }

    /** Puts a custom view in place of the title. */
    public void setHeaderView(View headerView) {
        centerLayout.removeAllViews();
        if (headerView != null) {
            centerLayout.addView(headerView);
        }
    }

    public void setMargin(int left, int top, int right, int bottom) {
        root.setPadding(left, top, right, bottom);
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setBackgroundResource(int resid) {
        root.setBackgroundResource(resid);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        root.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /** A Typeface style: Typeface.NORMAL, BOLD ... */
    public void setTitleStyle(int style) {
        titleView.setTypeface(Typeface.defaultFromStyle(style));
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleTextSize(int dpSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dpSize);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }
}
