/*
 * A RelativeLayout row that builds its own two TextViews, a label pinned left and a value pinned
 * right with an end icon, and styles them from BothSideRelativeLayout XML attributes. Every
 * constructor ends in initViews, which creates the children, applies 10dp padding and reads the
 * attributes. setRightText and setRightIcon change the right side afterwards. Each non-trivial
 * method first lets a Robust patch, found through changeQuickRedirect, run in its place.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * Description : Component : 公用的带左右文字组件
 */
public class BothSideRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both are assigned only in initViews and stay null if a patch replaces initViews, which is
     * why the setters check rightText.
     */
    private TextView leftText;
    private TextView rightText;

    public BothSideRelativeLayout(Context context) {
        this(context, null);
    }

    public BothSideRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BothSideRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs, defStyleAttr);
    }

    public BothSideRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the RelativeLayout superclass constructor has returned, so getResources and
     * addView are usable here.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 8665, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams leftLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLP.addRule(CENTER_VERTICAL);
        // Indices 0 and 1 put the label first and the value second among the children, ahead of
        // any children added later.
        addView(leftText, 0, leftLP);

        RelativeLayout.LayoutParams rightLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLP.addRule(CENTER_VERTICAL);
        // ALIGN_PARENT_RIGHT pins the value to the right padding edge while the label stays at the
        // left, both vertically centered.
        rightLP.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, 1, rightLP);

        int padding10 = getResources().getDimensionPixelSize(R.dimen.android_public_space_10dp);
        setPadding(padding10, padding10, padding10, padding10);

        // The integer indices passed to the getters below are positions in the
        // BothSideRelativeLayout styleable array: 0 and 1 text sizes, 2 and 3 colors, 4 and 5
        // texts, 6 the right icon. Reordering that declare-styleable breaks them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BothSideRelativeLayout, defStyleAttr, 0);
        // -1 marks a missing attribute. A size that is set is already in pixels, so it is applied
        // with COMPLEX_UNIT_PX; otherwise 15sp (11sp for the right text) is used.
        int textSizeLeft = typedArray.getDimensionPixelSize(0, -1);
        if (textSizeLeft != -1) {
            leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLeft);
        } else {
            leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        leftText.setTextColor(typedArray.getColor(2,
                getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333)));
        // getString returns null when the attribute is absent, which leaves the text empty.
        leftText.setText(typedArray.getString(4));

        int textSizeRight = typedArray.getDimensionPixelSize(1, -1);
        if (textSizeRight != -1) {
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeRight);
        } else {
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }
        rightText.setTextColor(typedArray.getColor(3,
                getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_666666)));
        rightText.setText(typedArray.getString(5));

        Drawable rightDrawable = typedArray.getDrawable(6);
        if (rightDrawable == null) {
            // Without an icon attribute, the right text still shows the default arrow icon.
            rightDrawable = getResources().getDrawable(R.mipmap.icon_right_narrows);
        }
        int version = Build.VERSION.SDK_INT;
        // On API 17 and above the icon goes in the relative end slot, so it follows text
        // direction; older versions only have the absolute right slot.
        if (version >= 17) {//判断安卓版本
            rightText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        }
        rightText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp));

        // Must stay after the last typedArray read, because the array is handed back to a shared
        // pool.
        typedArray.recycle();
    }

    public void setRightText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8667, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rightText != null) {
            rightText.setText(text);
        }
    }

    /**
     * Replaces the right text's end icon with the given resource and keeps the compound padding
     * set in initViews; it uses the same API 17 split as initViews.
     */
    public void setRightIcon(int drawableResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableResId)}, this, changeQuickRedirect, false, 8668, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (rightText == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {//判断安卓版本
            rightText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    ActivityCompat.getDrawable(getContext(), drawableResId), null);
        } else {
            rightText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ActivityCompat.getDrawable(getContext(), drawableResId), null);
        }
    }
}
