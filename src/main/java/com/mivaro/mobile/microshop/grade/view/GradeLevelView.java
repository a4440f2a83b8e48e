/*
 * Compound view that inflates a fixed layout into this LinearLayout and shows a level icon, a
 * level label and a range label. The three values come only from XML attributes, read once in the
 * three-argument constructor. The constructor then binds the child views and pushes the values
 * into them. That order matters because applyValues uses the child views that bindViews finds, and
 * nothing updates the values afterward.
 */
package com.mivaro.mobile.microshop.grade.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * 等级图标自定义View
 */
public class GradeLevelView extends LinearLayout {

    public static ChangeQuickRedirect changeRedirect;
    private ImageView levelIcon;
    private TextView levelText;
    private TextView levelRange;
    private Drawable levelDrawable;
    private String levelLabel;
    private String rangeLabel;

    public GradeLevelView(Context context) {
        this(context, null);
    }

    public GradeLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index 0, 1 and 2 rather than by named styleable constants, so the
        // declared attribute order must stay icon, label, range. The array is recycled right after
        // the three reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradeLevelView, defStyleAttr, 0);
        // 属性顺序：图标、等级文字、等级范围
        levelDrawable = a.getDrawable(0);
        levelLabel = a.getString(1);
        rangeLabel = a.getString(2);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_grade_level, this);
        bindViews(this);
        applyValues();
    }

    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view},
                this, changeRedirect, false, 8932, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }

        levelIcon = (ImageView)view.findViewById(R.id.iv_level_icon);
        levelText = (TextView) view.findViewById(R.id.iv_level_text);
        levelRange = (TextView) view.findViewById(R.id.iv_level_range);
    }

    private void applyValues() {
        if (PatchProxy.proxy(new Object[0],
                this, changeRedirect, false, 8933, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Without an icon attribute the image from the layout stays in place. The two texts are
        // set even when they are null.
        if (levelDrawable != null) {
            levelIcon.setImageDrawable(levelDrawable);
        }

        levelText.setText(levelLabel);
        levelRange.setText(rangeLabel);
    }

}
