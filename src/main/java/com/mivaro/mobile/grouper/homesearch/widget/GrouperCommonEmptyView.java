/*
 * An empty-state view that stacks an icon, a description line and a tip line vertically, centred
 * horizontally. initCommonEmptyView creates the three children, adds them with their margins, then
 * reads the layout's styled attributes for the icon and each line's color, size and text, falling
 * back to defaults for any attribute left unset. The public setters later change one child at a
 * time, each after the same patch check.
 */
package com.mivaro.mobile.grouper.homesearch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * 空视图
 *
 */
public class GrouperCommonEmptyView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mIconImageView;
    private TextView mDesTextView;
    private TextView mTipTextView;

    public GrouperCommonEmptyView(Context context) {
        // Passes null attributes down the chain, so every fallback in initCommonEmptyView applies.
        this(context, null);
    }

    public GrouperCommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrouperCommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCommonEmptyView(context, attrs);
    }

    public GrouperCommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Calls init itself because it does not chain through the three-argument constructor;
        // LinearLayout offers this constructor only from API level 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        initCommonEmptyView(context, attrs);
    }

    private void initCommonEmptyView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5597, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported)
            return;

        // Children appear top to bottom in the order they are added: icon, description, tip.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mIconImageView = new ImageView(context);
        mDesTextView = new TextView(context);
        mTipTextView = new TextView(context);

        // params is created before the icon is added but used only for the description; the icon
        // gets its own wrap-content params with no margin.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mIconImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.android_public_space_10dp);
        addView(mDesTextView, params);
        LayoutParams tipParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp);
        addView(mTipTextView, tipParams);

        // Both default style arguments are 0, so only the view's XML attributes, including any
        // style it names, are read; with null attrs every lookup returns its fallback.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GrouperCommonEmptyView, 0, 0);

        // Indices are positions in the GrouperCommonEmptyView styleable array; index 3 gives the
        // icon, and icon_empty is used when it is unset.
        Drawable drawable = typedArray.getDrawable(3);
        if (drawable == null) {
            drawable = ActivityCompat.getDrawable(context, R.mipmap.icon_empty);
        }
        mIconImageView.setImageDrawable(drawable);

        int desColor = typedArray.getColor(0, ActivityCompat.getColor(context, R.color.color_333333));
        mDesTextView.setTextColor(desColor);
        // A result of 0 means unset and gives 15sp; a set dimension is already in pixels and is
        // applied as px so it is not scaled again, e.g. 15dp at density 2 arrives as 30 and is set
        // as 30px.
        int desSize = typedArray.getDimensionPixelSize(1, 0);
        if (desSize == 0) {
            mDesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            mDesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, desSize);
        }
        // getString returns null for an absent attribute, which the TextView shows as empty text.
        String des = typedArray.getString(2);
        mDesTextView.setText(des);

        // The tip line follows the same pattern with its own indices and defaults: color_666666
        // and 12sp.
        int tipColor = typedArray.getColor(5, ActivityCompat.getColor(context, R.color.color_666666));
        mTipTextView.setTextColor(tipColor);
        int tipSize = typedArray.getDimensionPixelSize(6, 0);
        if (tipSize == 0) {
            mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipSize);
        }
        String tip = typedArray.getString(4);
        mTipTextView.setText(tip);
        // The TypedArray goes back to its pool here and must not be read afterwards.
        typedArray.recycle();
    }

    public void setTip(String tipStr) {
        if (PatchProxy.proxy(new Object[]{tipStr}, this, changeQuickRedirect, false, 5598, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        mTipTextView.setText(tipStr);
    }

    /**
     * Resolves the string through the view's context, then goes through setTip(String) and its own
     * patch check.
     */
    public void setTip(int tipStrId) {
        if (PatchProxy.proxy(new Object[]{tipStrId}, this, changeQuickRedirect, false, 5599, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        setTip(getContext().getString(tipStrId));
    }

    /**
     * Unlike the XML size, this value is taken as sp, so 12 matches the default tip size.
     */
    public void setTipSize(int tipSize) {
        if (PatchProxy.proxy(new Object[]{tipSize}, this, changeQuickRedirect, false, 5600, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tipSize);
    }

    public void setTipColor(int tipColor) {
        if (PatchProxy.proxy(new Object[]{tipColor}, this, changeQuickRedirect, false, 5601, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        mTipTextView.setTextColor(tipColor);
    }

    public void setDes(String desStr) {
        if (PatchProxy.proxy(new Object[]{desStr}, this, changeQuickRedirect, false, 5602, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        mDesTextView.setText(desStr);
    }

    public void setDes(int desStrId) {
        if (PatchProxy.proxy(new Object[]{desStrId}, this, changeQuickRedirect, false, 5603, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        setDes(getContext().getString(desStrId));
    }

    /**
     * Taken as sp, like setTipSize; 15 matches the default description size.
     */
    public void setDesSize(int desSize) {
        if (PatchProxy.proxy(new Object[]{desSize}, this, changeQuickRedirect, false, 5604, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        mDesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, desSize);
    }

    public void setDesColor(int desColor) {
        if (PatchProxy.proxy(new Object[]{desColor}, this, changeQuickRedirect, false, 5605, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        mDesTextView.setTextColor(desColor);
    }

    /**
     * A null drawable clears the icon; the icon_empty fallback applies only during construction.
     */
    public void setEmptyDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 5606, new Class[]{Drawable.class}, Void.TYPE).isSupported)
            return;
        mIconImageView.setImageDrawable(drawable);
    }
}
